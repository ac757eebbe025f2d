package cn.caltelio.mmd.common.model.bean;

/**
 * An entry of a dictionary list (banks, areas, ...): name, value and whether it has sub-entries.
 */
public class WalletDictSearchBean {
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
