/*
 * Holds a shipment's express company and express number as plain strings, with getters and setters
 * and no checks.
 */
package cn.caltelio.mmd.mall.model.bean;

public class ExpressInfo {
    private String expressCompany;
    private String expressNo;

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
