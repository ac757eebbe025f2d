package cn.caltelio.mmd.wallet.common.model.bean;

/**
 * The result of a wallet application and its description.
 */
public class ApplyResultBean {
    private int result;
    private String desc;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
