/*
 * Collects the display fields of a pay result screen through chained with-methods, then build
 * copies them into a new ResultOfPayBean. Each with-method returns this, so calls can be chained
 * in any order before build.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

public class PayResultBuilder {
    private int resultImg;
    private String title;
    private String result;
    private String content;
    private String btnContent;
    private int payResultStatus;//支付结果停留页状态
    private int mWhereFromType;//上个支付结果停留页的状态(区分正常支付和还款)
    private int mOrderType;//订单类型(小额钱包订单和买卖订单)

    /**
     * Each call makes a fresh bean from the builder's current values, so one builder can produce
     * several beans. Any field never set stays null or 0, and 0 matches none of the initial values
     * of the status, origin or order type constants in ResultOfPayBean.
     */
    public ResultOfPayBean build() {
        ResultOfPayBean resultOfPayBean = new ResultOfPayBean();
        resultOfPayBean.setResultImg(resultImg);
        resultOfPayBean.setTitle(title);
        resultOfPayBean.setResult(result);
        resultOfPayBean.setContent(content);
        resultOfPayBean.setBtnContent(btnContent);
        resultOfPayBean.setPayResultStatus(payResultStatus);
        resultOfPayBean.setWhereFromType(mWhereFromType);
        resultOfPayBean.setOrderType(mOrderType);
        return resultOfPayBean;
    }

    public PayResultBuilder withResultImg(int resultImg) {
        this.resultImg = resultImg;
        return this;
    }

    public PayResultBuilder withPayResultStatus(int payResultStatus) {
        this.payResultStatus = payResultStatus;
        return this;
    }

    /**
     * Expects PAY_RESULT_FROM_PAY or PAY_RESULT_FROM_REPAYMENT; the value is stored as given, with
     * no check.
     */
    public PayResultBuilder withWhereFromType(int fromType) {
        this.mWhereFromType = fromType;
        return this;
    }

    public PayResultBuilder withOrderType(int orderType) {
        this.mOrderType = orderType;
        return this;
    }

    public PayResultBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public PayResultBuilder withResult(String result) {
        this.result = result;
        return this;
    }

    public PayResultBuilder withContent(String content) {
        this.content = content;
        return this;
    }

    public PayResultBuilder withBtnContent(String btnContent) {
        this.btnContent = btnContent;
        return this;
    }
}
