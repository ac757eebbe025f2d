package cn.caltelio.antifraud;

/**
 * Describes a login event by the user's id, name and nickname. ReportThread.reportLogin sends
 * these three plus cid, or apiCode when cid is empty.
 */
public class LoginInfo extends BaseInfo {
    /**
     * When null or empty, reportLogin replaces it with the static apiCode from init.
     */
    private String cid;
    private String userId;
    private String userName;
    private String userNickname;

    public LoginInfo() {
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
        return "LoginInfo{cid='" + this.cid + '\'' + ", user_id='" + this.userId + '\'' + ", user_name='" + this.userName + '\'' + ", user_nickname='" + this.userNickname + '\'' + '}';
    }
}
