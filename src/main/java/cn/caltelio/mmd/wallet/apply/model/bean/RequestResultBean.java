/*
 * Carries the error code, description and request id of a request as strings, all null until set.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

public class RequestResultBean {

    private String errorCode;
    private String desc;
    private String requestId;

    public String getErrorCode() {
        return errorCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
