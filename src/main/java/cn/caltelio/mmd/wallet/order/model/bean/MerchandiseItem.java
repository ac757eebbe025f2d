package cn.caltelio.mmd.wallet.order.model.bean;

/**
 * A merchandise line of an order.
 */
public class MerchandiseItem {
    private String subMerchandiseId;
    private String merchandiseName;
    private int merchandiseCount;

    public String getSubMerchandiseId() {
        return subMerchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public int getMerchandiseCount() {
        return merchandiseCount;
    }
}
