/*
 * Carries the three strings a pre-order is keyed by, appCode, collectionsOrderNo and thdUserId,
 * filled either through the constructor or through the setters.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.io.Serializable;

public class PreOrderBean implements Serializable {

    private static final long serialVersionUID = 4291192034990998912L;

    private String appCode;

    private String collectionsOrderNo;

    private String thdUserId;

    /**
     * Leaves all three fields null until the setters run, for code that builds the object empty
     * and fills it in afterwards.
     */
    public PreOrderBean() {
    }

    public PreOrderBean(String appCode, String collectionsOrderNo, String thdUserId, String phone, String type) {
        this.appCode = appCode;
        this.collectionsOrderNo = collectionsOrderNo;
        this.thdUserId = thdUserId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCollectionsOrderNo() {
        return collectionsOrderNo;
    }

    public String getThdUserId() {
        return thdUserId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCollectionsOrderNo(String collectionsOrderNo) {
        this.collectionsOrderNo = collectionsOrderNo;
    }

    public void setThdUserId(String thdUserId) {
        this.thdUserId = thdUserId;
    }
}
