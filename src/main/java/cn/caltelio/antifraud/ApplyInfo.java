/*
 * Holds one applicant's limit-application form as strings plus three integer flags, filled field
 * by field by LimitApplyModel.fetchLimitApplyInfo from the server's content object. Most text
 * fields have a getter and a setter, while email and the three flags can only be set. The flags
 * are read back only through the boolean helpers at the end, which turn the raw integers into edit
 * and column decisions.
 */
package cn.caltelio.antifraud;

public class ApplyInfo {
    String company;
    String contactName;
    String contactPhone;
    /**
     * Acts as three states through the helpers below: 0 means absent, 1 means enabled, and any
     * other nonzero value such as 2 means present but not enabled.
     */
    int contactPersonColumn;
    String education;
    String educationId;
    String email;
    /**
     * Filled from optInt, so a reply without the key leaves 0 and isIdNoEditRequired then reports
     * false.
     */
    int idNoEditFlag;
    String idNo;
    String industry;
    String industryId;
    String monthIncome;
    String monthIncomeId;
    String name;
    /**
     * Same rule as idNoEditFlag: only 1 makes isNameEditRequired true, and a missing key leaves 0.
     */
    int nameEditFlag;

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return this.contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactPersonColumn(int contactPersonColumn) {
        this.contactPersonColumn = contactPersonColumn;
    }

    public String getEducation() {
        return this.education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducationId() {
        return this.educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdNoEditFlag(int idNoEditFlag) {
        this.idNoEditFlag = idNoEditFlag;
    }

    public String getIdNo() {
        return this.idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIndustry() {
        return this.industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryId() {
        return this.industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getMonthIncome() {
        return this.monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getMonthIncomeId() {
        return this.monthIncomeId;
    }

    public void setMonthIncomeId(String monthIncomeId) {
        this.monthIncomeId = monthIncomeId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEditFlag(int nameEditFlag) {
        this.nameEditFlag = nameEditFlag;
    }

    /**
     * Only the exact value 1 counts, so 2 or -1 both read as not required.
     */
    public boolean isNameEditRequired() {
        return this.nameEditFlag == 1;
    }

    public boolean isIdNoEditRequired() {
        return this.idNoEditFlag == 1;
    }

    /**
     * True for any nonzero value such as 2, whereas isContactPersonColumnEnabled is true only for
     * 1.
     */
    public boolean hasContactPersonColumn() {
        return this.contactPersonColumn != 0;
    }

    public boolean isContactPersonColumnEnabled() {
        return this.contactPersonColumn == 1;
    }
}
