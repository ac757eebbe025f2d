package cn.caltelio.antifraud;

/**
 * Describes a cash event for one user: account names, id, phone numbers, mail, real name and bank
 * card id. ReportThread.reportCash reads each getter and passes it through toSafeString, so a null
 * field goes out as an empty string. Only getters are declared.
 */
public class CashInfo extends BaseInfo {
    /**
     * When null or empty, reportCash sends the static apiCode set by ReportThread.init as api_code
     * instead.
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
    private String bankcardId;

    public CashInfo() {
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

    public String getBankcardId() {
        return this.bankcardId;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Labels follow the JSON keys reportCash writes. Any null field prints as "null" here,
     * although it is sent as "".
     */
    public String toString() {
        return "CashInfo{cid='" + this.cid + '\'' + ", user_id='" + this.userId + '\'' + ", user_name='" + this.userName + '\'' + ", user_nickname='" + this.userNickname + '\'' + ", id='" + this.id + '\'' + ", cell='" + this.cell + '\'' + ", biz_phone='" + this.bizPhone + '\'' + ", mail='" + this.mail + '\'' + ", name='" + this.name + '\'' + ", bankcard_id='" + this.bankcardId + '\'' + '}';
    }
}
