package cn.caltelio.antifraud;

/**
 * Describes a register event with the same four fields as LoginInfo. ReportThread.reportRegister
 * sends them under event "register", using apiCode when cid is empty.
 */
public class RegisterInfo extends BaseInfo {
    /**
     * When null or empty, reportRegister substitutes the static apiCode.
     */
    private String cid;
    private String userId;
    private String userName;
    private String userNickname;

    public RegisterInfo() {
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

    public String toString() {
        return "RegisterInfo{cid='" + this.cid + '\'' + ", user_id='" + this.userId + '\'' + ", user_name='" + this.userName + '\'' + ", user_nickname='" + this.userNickname + '\'' + '}';
    }
}
