/*
 * Holds an OCR outcome as a result code together with an error message, type, subtype and level.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

public class OcrResultBean {

    private String errorMsg;
    /**
     * Every int field starts at -1 rather than 0, so a value that was never set can be told apart
     * from a code of 0.
     */
    private int result = -1;
    private int errorType = -1;
    private int errorSubType = -1;
    private int errorLevel = -1;

    public int getErrorType() {
        return errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public int getResult() {
        return result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorSubType(int errorSubType) {
        this.errorSubType = errorSubType;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
