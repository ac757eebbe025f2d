package cn.caltelio.mmd.model.bean;

/**
 * The answer to an amount application: its number, title and message.
 */
public class ApplyResultBean {
    private String applyNo;
    private String title;
    private String message;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
