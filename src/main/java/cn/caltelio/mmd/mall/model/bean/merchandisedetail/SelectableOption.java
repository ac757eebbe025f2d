/*
 * Models one choice with a key, a display value and three flags (selected, enabled, required). The
 * full constructor sets all five at once, while the no-argument one leaves them at null and false.
 */
package cn.caltelio.mmd.mall.model.bean.merchandisedetail;

public class SelectableOption {
    /**
     * key has no getter or setter. It can only be set through the five-argument constructor and is
     * not read anywhere in this class.
     */
    private String key;
    private String value;
    private boolean isSelected;
    private boolean enabled;
    private boolean required;

    public SelectableOption() {
    }

    public SelectableOption(String key, String value, boolean isSelected, boolean enabled, boolean required) {
        this.key = key;
        this.value = value;
        this.isSelected = isSelected;
        this.enabled = enabled;
        this.required = required;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRequired() {
        return required;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
