/*
 * Process status and process type codes with a remark text. The int values are passed through as
 * given, with no meaning or range enforced here.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class RemarkBean {
    private int processStatus;
    private int processType;
    private String remark;

    public int getProcessStatus() {
        return processStatus;
    }

    public int getProcessType() {
        return processType;
    }

    public String getRemark() {
        return remark;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
