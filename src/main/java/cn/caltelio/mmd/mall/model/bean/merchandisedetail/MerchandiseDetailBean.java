/*
 * Carries the full detail of one merchandise item as a serializable value object: merchant data,
 * image lists, logistics and poundage text, parameters, a nested activity record and a list of
 * SubjectMerchandiseBean variants. Every accessor reads or assigns a field directly with no
 * copying or checks, so collections passed in or returned are shared with the caller. The only
 * preset instance value is paramsDataType, which starts at PARAMS_DATA_TYPE_MAP. All other fields
 * start at null, zero or false.
 */
package cn.caltelio.mmd.mall.model.bean.merchandisedetail;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class MerchandiseDetailBean implements Serializable {
    private static final long serialVersionUID = 5291386873837362760L;
    /**
     * These are the two declared values for paramsDataType. setParamsDataType accepts any int, so
     * other values are not rejected here.
     */
    public static final int PARAMS_DATA_TYPE_MAP = 1;
    public static final int PARAMS_DATA_TYPE_IMG = 2;
    /**
     * This nested activity record is serialized along with this bean, which works because
     * ActivityInfoBean is itself Serializable.
     */
    private ActivityInfoBean activityInfoBean;
    /**
     * Set through setJoinActivity and read through isJoinActivity. It is stored independently of
     * activityInfoBean, so either may be set without the other.
     */
    private boolean isJoinActivity;

    private String buyInfoImageUrl;
    private List<String> detailImageUrlList;
    private int couponCount;
    private List<String> imageUrlList;
    private String logisticsMoney;
    private String logisticsRange;
    private String merchandiseId;
    private String merchantId;
    private List<String> merchantLabels;
    private String merchantName;
    private String merchantUrl;
    /**
     * LinkedHashMap keeps key-value pairs in insertion order, so iterating the map from getParams
     * yields them in the order they were put in. A plain HashMap would not.
     */
    private LinkedHashMap<String, String> params;
    /**
     * Starts at 1 (PARAMS_DATA_TYPE_MAP) rather than Java's default 0, which matches neither
     * declared constant.
     */
    private int paramsDataType = PARAMS_DATA_TYPE_MAP;
    private String paramsImageUrl;
    private String poundage;
    private List<String> poundageList;
    private String showName;
    private String specialDesc;
    /**
     * Each element must be Serializable for this bean to serialize, and SubjectMerchandiseBean is.
     * A null list is also allowed.
     */
    private List<SubjectMerchandiseBean> subjectMerchandiseBeanList;
    /**
     * This is a raw int array: getTerms and setTerms hand over the same array reference. Changes a
     * caller makes to the returned array therefore show up in this bean.
     */
    private int[] terms;
    private String thumbnail;

    /**
     * These four int fields are set and read only through their own accessors. No method here
     * derives one from another.
     */
    private int firstCanGet;
    private int firstCategoryId;
    private int shareCanGet;
    private int secondCategoryId;

    public ActivityInfoBean getActivityInfoBean() {
        return activityInfoBean;
    }

    public String getBuyInfoImageUrl() {
        return buyInfoImageUrl;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public List<String> getDetailImageUrlList() {
        return detailImageUrlList;
    }

    public int getFirstCanGet() {
        return firstCanGet;
    }

    public int getFirstCategoryId() {
        return firstCategoryId;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getLogisticsMoney() {
        return logisticsMoney;
    }

    public String getLogisticsRange() {
        return logisticsRange;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public List<String> getMerchantLabels() {
        return merchantLabels;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    /**
     * Returns the stored map itself, or null if none was set.
     */
    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public int getParamsDataType() {
        return paramsDataType;
    }

    public String getParamsImageUrl() {
        return paramsImageUrl;
    }

    public String getPoundage() {
        return poundage;
    }

    public List<String> getPoundageList() {
        return poundageList;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public int getShareCanGet() {
        return shareCanGet;
    }

    public String getShowName() {
        return showName;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public List<SubjectMerchandiseBean> getSubjectMerchandiseBeanList() {
        return subjectMerchandiseBeanList;
    }

    public int[] getTerms() {
        return terms;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * This boolean getter uses the is prefix and its setter is setJoinActivity, so JavaBeans
     * introspection pairs them as the property joinActivity.
     */
    public boolean isJoinActivity() {
        return isJoinActivity;
    }

    public void setActivityInfoBean(ActivityInfoBean activityInfoBean) {
        this.activityInfoBean = activityInfoBean;
    }

    public void setBuyInfoImageUrl(String buyInfoImageUrl) {
        this.buyInfoImageUrl = buyInfoImageUrl;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setDetailImageUrlList(List<String> detailImageUrlList) {
        this.detailImageUrlList = detailImageUrlList;
    }

    public void setFirstCanGet(int firstCanGet) {
        this.firstCanGet = firstCanGet;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setJoinActivity(boolean joinActivity) {
        isJoinActivity = joinActivity;
    }

    public void setLogisticsMoney(String logisticsMoney) {
        this.logisticsMoney = logisticsMoney;
    }

    public void setLogisticsRange(String logisticsRange) {
        this.logisticsRange = logisticsRange;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLabels(List<String> merchantLabels) {
        this.merchantLabels = merchantLabels;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public void setParams(LinkedHashMap<String, String> params) {
        this.params = params;
    }

    public void setParamsDataType(int paramsDataType) {
        this.paramsDataType = paramsDataType;
    }

    public void setParamsImageUrl(String paramsImageUrl) {
        this.paramsImageUrl = paramsImageUrl;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public void setPoundageList(List<String> poundageList) {
        this.poundageList = poundageList;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setShareCanGet(int shareCanGet) {
        this.shareCanGet = shareCanGet;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public void setSubjectMerchandiseBeanList(List<SubjectMerchandiseBean> subjectMerchandiseBeanList) {
        this.subjectMerchandiseBeanList = subjectMerchandiseBeanList;
    }

    public void setTerms(int[] terms) {
        this.terms = terms;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
