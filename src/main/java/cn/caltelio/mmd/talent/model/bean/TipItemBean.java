/*
 * Mutable tip option that pairs its text with a selection flag, which starts false.
 */
package cn.caltelio.mmd.talent.model.bean;

public class TipItemBean {

    private boolean selected;

    private String content;

    public boolean isSelected() {
        return this.selected;
    }

    public String getContent() {
        return this.content;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
