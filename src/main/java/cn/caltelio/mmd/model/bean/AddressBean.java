/*
 * Holds a postal address as five string parts, from province down to a free-text detail, each read
 * and written through plain accessors with no checks, so any part may be null or empty.
 */
package cn.caltelio.mmd.model.bean;

/**
 * Fields start as null, and nothing here joins them into one string, so callers build any display
 * form themselves.
 */
public class AddressBean {

    private String province;
    private String city;
    private String district;
    private String street;
    private String detail;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getDetail() {
        return detail;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
