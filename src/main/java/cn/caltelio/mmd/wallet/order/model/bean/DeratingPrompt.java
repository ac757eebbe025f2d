package cn.caltelio.mmd.wallet.order.model.bean;

/**
 * A fee-reduction notice: title, subtitle and text.
 */
public class DeratingPrompt {
    private String title;
    private String subTitle;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
