package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * One step in a cash loan order's history: its status code, what it says and when it happened.
 */
public class OrderStatus {
    private int status;
    private String desc;
    private String operateTime;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    /** The time of the step, as the server wrote it. */
    public String getDateText() {
        return operateTime;
    }
}
