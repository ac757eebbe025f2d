package cn.caltelio.antifraud;

/**
 * Describes a lend event: the same user and contact fields as CashInfo, plus home and business
 * addresses instead of a bank card. ReportThread.reportLend copies every getter into the request
 * body through toSafeString, so null becomes an empty string.
 */
public class LendInfo extends BaseInfo {
    /**
     * When null or empty, reportLend uses ReportThread's static apiCode as api_code.
     */
    private String cid;
    private String userId;
    private String userName;
    private String userNickname;
    private String id;
    private String cell;
    private String bizPhone;
    private String mail;
    private String name;
    private String homeAddr;
    private String bizAddr;

    public LendInfo() {
    }

    public String getCid() {
        return this.cid;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserNickname() {
        return this.userNickname;
    }

    public String getCell() {
        return this.cell;
    }

    public String getBizPhone() {
        return this.bizPhone;
    }

    public String getMail() {
        return this.mail;
    }

    public String getHomeAddr() {
        return this.homeAddr;
    }

    public String getBizAddr() {
        return this.bizAddr;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Labels mirror the JSON keys in reportLend, including home_addr and biz_addr. Unset fields
     * print as "null".
     */
    public String toString() {
        return "LendInfo{cid='" + this.cid + '\'' + ", user_id='" + this.userId + '\'' + ", user_name='" + this.userName + '\'' + ", user_nickname='" + this.userNickname + '\'' + ", id='" + this.id + '\'' + ", cell='" + this.cell + '\'' + ", biz_phone='" + this.bizPhone + '\'' + ", mail='" + this.mail + '\'' + ", name='" + this.name + '\'' + ", home_addr='" + this.homeAddr + '\'' + ", biz_addr='" + this.bizAddr + '\'' + '}';
    }
}
