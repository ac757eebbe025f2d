/*
 * Mutable holder for a user's address and living details. It keeps the province, city and county
 * by name and by numeric id, the street-level parts of the address down to the room, and a postal
 * code. It also holds household facts such as years lived there, housing type, house status,
 * education, occupation and industry. Values go in and out through plain accessors, with no
 * validation, trimming or cross-field checks.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class AddressBean {
    private String contact;
    private String province;
    private String city;
    /**
     * The ids sit beside the province and city names as separate fields, so setting a name never
     * updates its id, and setting an id never updates the name.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private String detailAddress;
    private String street;
    private String landmark;
    private String communityName;
    private String houseNo;
    private String buildingNo;
    private String unitNo;
    /**
     * floor is an int, unlike the other unit parts, which are strings. An unset floor reads as 0
     * rather than null, so a real ground floor stored as 0 looks the same as a missing one.
     */
    private int floor;
    private String roomNo;
    private String postCode;
    /**
     * These ints are stored exactly as given; the class enforces no range and gives no meaning to
     * the values. An unset one reads as 0.
     */
    private int livingYears;
    private int housingType;
    private int houseStatus;
    private int education;
    private String occupation;
    private String industry;

    /**
     * Getters return fields directly, so a null string set earlier comes back as null.
     */
    public String getContact() {
        return contact;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getStreet() {
        return street;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public int getFloor() {
        return floor;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getLivingYears() {
        return livingYears;
    }

    public String getPostCode() {
        return postCode;
    }

    public int getHousingType() {
        return housingType;
    }

    public int getHouseStatus() {
        return houseStatus;
    }

    public int getEducation() {
        return education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getProvince() {
        return province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setLivingYears(int livingYears) {
        this.livingYears = livingYears;
    }

    public void setHousingType(int housingType) {
        this.housingType = housingType;
    }

    public void setHouseStatus(int houseStatus) {
        this.houseStatus = houseStatus;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
