package cn.caltelio.mmd.common.model.bean;

/**
 * A label with its value.
 */
public class Pair {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
