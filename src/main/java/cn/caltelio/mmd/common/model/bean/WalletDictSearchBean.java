package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

/**
 * An entry of a dictionary list (banks, areas, ...): name, value and whether it has sub-entries.
 */
public class WalletDictSearchBean implements Serializable {
    private String name;
    private String value;
    private boolean hasSub;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }
}
