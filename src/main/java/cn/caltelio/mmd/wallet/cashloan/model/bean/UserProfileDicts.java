/*
 * Mutable profile form data: twelve single string answers about spouse, income, job, company,
 * address and contacts, plus four string lists used as choice dictionaries for occupation,
 * relation, marriage and education. Every value goes in and out through a plain getter or setter
 * with no checks, so empty values pass through unchanged and a value never set reads back as null.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;

public class UserProfileDicts {
    private String spouseName; // 配偶姓名
    private String spousePhone;// 配偶手机号
    /**
     * Kept as a String, so the income is neither parsed nor range-checked here.
     */
    private String monthlyIncome;// 月收入
    private String industry;// 行业
    private String companyName;// 公司名称
    /**
     * Like the other phone fields, held as a raw String with no format check in this class.
     */
    private String companyPhone;// 公司电话
    private String companyAddress;// 公司地址
    private String jobTitle;// 职位
    /**
     * A separate field from contactName; setting one leaves the other unchanged.
     */
    private String emergencyName;
    private String address;// 现居地址
    private String contactName;// 紧急联系人姓名
    private String contactPhone;// 紧急联系人手机号
    /**
     * The dictionary setters keep the caller's list reference as given, so changes the caller
     * later makes to that list show through the getters.
     */
    private List<String> occupationDict;// 职业字典
    private List<String> directRelationDict;// 关系字典
    private List<String> marriageDict;// 婚姻状态
    private List<String> educationDict;// 教育状态

    public String getAddress() {
        return address;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getSpousePhone() {
        return spousePhone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {

        return contactPhone;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public List<String> getOccupationDict() {
        return occupationDict;
    }

    public List<String> getDirectRelationDict() {
        return directRelationDict;
    }

    public List<String> getMarriageDict() {
        return marriageDict;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public List<String> getEducationDict() {
        return educationDict;
    }

    public void setOccupationDict(List<String> occupationDict) {
        this.occupationDict = occupationDict;
    }

    public void setDirectRelationDict(List<String> directRelationDict) {
        this.directRelationDict = directRelationDict;
    }

    public void setMarriageDict(List<String> marriageDict) {
        this.marriageDict = marriageDict;
    }

    public void setEducationDict(List<String> educationDict) {
        this.educationDict = educationDict;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public void setSpousePhone(String spousePhone) {
        this.spousePhone = spousePhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

}
