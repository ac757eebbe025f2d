/*
 * Display flags: a title, a subtitle, and enabled and visible booleans, both false by default.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

public class StatusFlagBean {

    /**
     * The fields are package-private, so code in this package can change them directly without the
     * setters.
     */
    String title;
    String subtitle;
    boolean enabled;
    boolean visible;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
