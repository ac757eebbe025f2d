/*
 * Plain pair of a title and a content string, with getters and setters and no checks on either
 * value.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class TitleContentBean {

    private String content;
    private String mTitle;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
