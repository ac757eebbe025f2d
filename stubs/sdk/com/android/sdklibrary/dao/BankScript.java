// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves: a script that the
// SDK's pages run on a bank's site.
package com.android.sdklibrary.dao;

public class BankScript {
    String id;
    String bankUrl;
    String bankScript;
    int status;
    String createTime;
    String updateTime;
    boolean common;

    public String getBankScript() {
        return bankScript;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setBankScript(String bankScript) {
        this.bankScript = bankScript;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }
}
