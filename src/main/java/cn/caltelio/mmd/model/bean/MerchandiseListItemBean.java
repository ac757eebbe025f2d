/*
 * Serializable row for a merchandise list: image URL, ids, names, a type string and the lowest
 * monthly payment.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class MerchandiseListItemBean implements Serializable {

    private static final long serialVersionUID = 25164510671718290L;

    private String imageUrl;
    private String merchandiseId;
    private String merchandiseName;
    private String merchantName;
    /**
     * minMonthPay is a float, so decimal amounts such as 12.5 are kept. However, binary floating
     * point cannot store every decimal exactly: 0.1f, for example, is held as a nearby value,
     * which matters if amounts are summed or compared for equality.
     */
    private float minMonthPay;
    private String type;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public float getMinMonthPay() {
        return minMonthPay;
    }

    public String getType() {
        return type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMinMonthPay(float minMonthPay) {
        this.minMonthPay = minMonthPay;
    }

    public void setType(String type) {
        this.type = type;
    }
}
