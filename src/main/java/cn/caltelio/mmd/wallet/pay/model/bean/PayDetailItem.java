/*
 * Read-only payment detail row holding a title, an int type, a subtitle and a tip, all fixed at
 * construction.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

public class PayDetailItem {

    private int type;
    private String title;
    private String subtitle;
    private String tip;

    /**
     * The parameter order differs from the field order: title comes first, then type, so mind the
     * positions when calling.
     */
    public PayDetailItem(String title, int type, String subtitle, String tip) {
        this.title = title;
        this.type = type;
        this.subtitle = subtitle;
        this.tip = tip;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTip() {
        return tip;
    }
}
