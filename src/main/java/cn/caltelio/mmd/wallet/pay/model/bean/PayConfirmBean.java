package cn.caltelio.mmd.wallet.pay.model.bean;

/**
 * Outcome of a pay-password payment: the server's title and text, and its pay result code
 * (0 paid; 1 to 3 pick the failure page shown).
 */
public class PayConfirmBean {

    private String title;
    private String content;
    private int payResultCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPayResultCode(int payResultCode) {
        this.payResultCode = payResultCode;
    }

    public int getPayStatus() {
        return payResultCode;
    }

    public int getResultType() {
        return payResultCode;
    }
}
