/*
 * Serializable record of a delivery address and its shipping details, plus the String keys used to
 * pass it and its source screen between components. getReceiverAddress is the only method with
 * logic, and every other member is a plain field accessor.
 */
package cn.caltelio.mmd.common.model.bean;

import cn.caltelio.utillib.StringUtils;

import java.io.Serializable;

public class AddressBean implements Serializable {
    /**
     * These keys are public and static but not final, so Java reads them at each use rather than
     * inlining them at compile time.
     */
    public static String EXTRA_ADDRESS_BEAN = "extra_address_bean";
    public static String EXTRA_ADDRESS_WHERE_FROM = "extra_address_where_from";
    public static String EXTRA_ADDRESS_WHERE_FROM_ADD = "address_where_from_add";
    public static String EXTRA_ADDRESS_WHERE_FROM_EDIT = "address_where_from_edit";
    public static String EXTRA_ADDRESS_WHERE_FROM_LIST_ADD = "address_where_from_List_add";
    public static String EXTRA_IS_FIRST_ADDRESS = "extra_is_first_address";
    public static String EXTRA_ADD_ADDRESS_BEAN = "extra_add_address_bean";
    private String province;
    private String city;
    private String district;
    private String area;
    private String detailAddr;
    private String receiverName;
    private String receiverPhone;
    /**
     * A long, so ids beyond int range fit; it stays 0 until set.
     */
    private long addressId;
    /**
     * A boolean flag, while DEFAULT_USE_STATUS_NO/YES are the ints 0 and 1; this class has no
     * conversion between the two.
     */
    private boolean isDefaultUse;

    public static final int DEFAULT_USE_STATUS_NO = 0;
    public static final int DEFAULT_USE_STATUS_YES = 1;

    private String expressNo;
    private String expressCompany;
    private String logisticsStatus;
    /**
     * These status codes are Strings, as logisticsStatus is, so matching one against the other is
     * a text comparison, not a numeric one.
     */
    public static final String HAS_BEEN_SHIPPED_STATUS = "1";
    public static final String HAS_BEEN_SIGNED_STATUS = "2";
    public static final String NOT_DELIVER_STATUS = "0";
    private String deliverDetail;

    public long getAddressId() {
        return addressId;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDeliverDetail() {
        return deliverDetail;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getDistrict() {
        return district;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Joins province, city, district and detailAddr in that order with no separator, skipping any
     * part that StringUtils.isNull flags; area is never included. Example: "P", "C", "D" and "X"
     * give "PCDX". If every part is skipped, the result is an empty string, not null.
     */
    public String getReceiverAddress() {
        StringBuilder address = new StringBuilder();
        if (!StringUtils.isNull(province)) {
            address.append(province);
        }
        if (!StringUtils.isNull(city)) {
            address.append(city);
        }
        if (!StringUtils.isNull(district)) {
            address.append(district);
        }
        if (!StringUtils.isNull(detailAddr)) {
            address.append(detailAddr);
        }
        return address.toString();
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public boolean isDefaultUse() {
        return isDefaultUse;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDefaultUse(boolean defaultUse) {
        isDefaultUse = defaultUse;
    }

    public void setDeliverDetail(String deliverDetail) {
        this.deliverDetail = deliverDetail;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
}
