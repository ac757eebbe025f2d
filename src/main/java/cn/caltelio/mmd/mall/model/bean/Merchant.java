/*
 * Groups one merchant's identity, tags, availability flag and merchandise list. ShoppingCart turns
 * each merchant into a header row followed by one row for each merchandise line. The list is
 * stored and returned by reference, so ShoppingCart's removals change it in place.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.util.List;

public class Merchant {
    private String merchantName;
    private String mMerchantId;
    private String merchantType;
    private String merchantCategory;
    /**
     * ShoppingCart drops a merchant whose list is empty when it indexes positions, and
     * getMerchandise indexes into this list.
     */
    private List<Merchandise> mMerchandiseList;

    public List<String> getTags() {
        return tags;
    }

    private List<String> tags;
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.merchantCategory = merchantCategory;
    }

    public List<Merchandise> getMerchandiseList() {
        return mMerchandiseList;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public Merchandise getMerchandise(int index) {
        // Delegates to List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
        return mMerchandiseList.get(index);
    }

    public void setAvailable(int availableFlag) {
        // Only the value 1 counts as available. Both 0 and 2, for example, give false.
        this.available = availableFlag == 1;
    }

    public void setMerchandiseList(List<Merchandise> merchandiseList) {
        mMerchandiseList = merchandiseList;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
