/*
 * Mutable holder for a verification response: a success flag, a message, and a numeric status and
 * type. Fields keep the Java defaults until they are set, so an unfilled bean reads as false, null
 * and 0.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

public class VerifyStatusBean{

    private boolean success;
    private String message;
    private int status;
    private int type;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
