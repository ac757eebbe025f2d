/*
 * Pairs a status with its description. With no setters, values come only from the two-argument
 * constructor, and the no-argument one leaves both fields null.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class StatusDescBean {

    private String status;
    private String desc;

    public StatusDescBean() {}

    public StatusDescBean(String status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
