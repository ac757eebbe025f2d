/*
 * Mutable holder for an audit result: a reason text, a name and three int status codes, each read
 * and written through a plain getter and setter, alongside public static status constants shared
 * by the class.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * 审核状态
 */
public class AuditStatus {
    public static int STATUS_PENDING = 1;
    public static int STATUS_REJECTED;
    public static int STATUS_EXPIRED;

    // 审核中,待确认,已完成
    public static int STATUS_REVIEW = 10;
    public static int STATUS_WAITING = 11;
    public static int STATUS_DONE = 12;

    private String reason;
    private String name;
    /**
     * Each of the three status codes starts at -1 rather than the int default of 0, and keeps -1
     * until its setter stores another value.
     */
    private int status = -1;
    private int reviewStatus = -1;
    private int verifyStatus = -1;

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
