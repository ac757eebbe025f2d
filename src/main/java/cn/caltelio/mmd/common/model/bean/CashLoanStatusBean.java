/*
 * Serializable record of a cash loan's state, plus the int codes its fields are compared with. The
 * codes fall into separate groups (STATUS_*, LOAN_TYPE_*, SMALL_LOAN_TYPE_*, BIG_STATUS_*,
 * NEW_STATUS_*), and several groups reuse the same numbers with different meanings. A value
 * therefore only means something next to the group it is checked against. Fields are set and read
 * through plain accessors with no validation.
 */
package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

public class CashLoanStatusBean implements Serializable {

    private static final long serialVersionUID = 7911802673176429730L;

    /**
     * STATUS_* codes run from 0 to 120 and are declared out of numeric order. Values such as 11
     * and 12 sit between the round tens, so a range check like status >= 10 && status < 20 would
     * also catch them.
     */
    public static final int STATUS_CANCELED_CASH_LOAN = 50;                             // 取消
    public static final int STATUS_NO_CASH_LOAN = 0;            // 无订单
    public static final int STATUS_AUDITING_CASH_LOAN = 10;     // 授信审核中
    public static final int STATUS_PASS_TO_SIGN_CASH_LOAN = 20; // 授信审核通过，待签约
    /**
     * This has the same comment as the value 20 but is a separate code, so a check for 20 alone
     * does not match 12.
     */
    public static final int STATUS_PASS_DIRECT_BY_MIME_TO_SIGN_CASH_LOAN = 12; // 授信审核通过，待签约
    public static final int STATUS_AUDITING_SIGNED_CASH_LOAN = 11; // 授信审核中，但是已签约
    public static final int STATUS_AUDIT_FAIL_CASH_LOAN = 30;   // 审核失败

    public static final int STATUS_FACE_FAIL_CASH_LOAN = 31;     // 人脸识别失败
    public static final int STATUS_TO_LOAN_CASH_LOAN = 40;      // 待放款
    public static final int STATUS_INVALID_CASH_LOAN = 60;      // 额度失效
    public static final int STATUS_REPAYMENT_CASH_LOAN = 70;    // 还款中
    public static final int STATUS_TO_ACTIVATE = 110;  //签约完成， 未激活
    public static final int STATUS_FACE_FAILED_FIVE = 120;//人脸识别连续五次被拒绝

    /**
     * LOAN_TYPE_* and SMALL_LOAN_TYPE_* both use 1 and 2, so the two sets are not interchangeable.
     */
    public static final int LOAN_TYPE_SAMLL = 1;                // 小额贷款
    public static final int LOAN_TYPE_BIG = 2;                  // 消费贷款

    //小额贷款来源
    public static final int SMALL_LOAN_TYPE_SELF = 1;           //自有小额贷
    public static final int SMALL_LOAN_TYPE_CPS = 2;            // cps小额贷

    /**
     * BIG_STATUS_* use 1 and 2; an unset bigCashLoanStatus is 0 and matches neither.
     */
    public static final int BIG_STATUS_TO_APPLY = 1;            // 大额马上消费未申请
    public static final int BIG_STATUS_APPLY_FINISHED = 2;      // 大额马上消费已申请


    /**
     * NEW_STATUS_* share 0, 10, 30, 60 and 70 with STATUS_* but not always the meaning: 60 means
     * waiting for withdrawal here and means the limit has expired in STATUS_*.
     */
    public static final int NEW_STATUS_TO_APPLY_LIMIT = 0;          //待申请授信
    public static final int NEW_STATUS_LIMIT_AUDITING = 10;         //授信审核中
    public static final int NEW_STATUS_ORDER_AUDITING = 20;         //借款订单审核中
    public static final int NEW_STATUS_AUDIT_FAIL = 30;             //审核失败
    public static final int NEW_STATUS_TO_SIGN = 40;                //待激活
    public static final int NEW_STATUS_WAIT_MONEY = 60;             //待提款
    public static final int NEW_STATUS_ZERO_LIMIT = 80;             //额度为0
    public static final int NEW_STATUS_TO_APPLY_ORDER = 50;         //待申请借款
    public static final int NEW_STATUS_TO_REPAYMENT = 70;           //还款中
    public static final int NEW_STATUS_TO_APPLY_ORDER_H5 = 90;      //跳转h5 处理


    private int amount;
    private String amountRemark;
    private int bigCashLoanStatus;
    private String buttonJumpUrl;
    private String buttonWord;
    private String desc;
    private int homeStatus;
    private String iconRemark1;
    private String iconRemark2;
    private String orderNo;
    private String pageDesc;
    private String pageremark;
    private String productName;
    private String remark;
    /**
     * show is held as text, not a boolean.
     */
    private String show;

    /**
     * Defaults to 0, which matches neither SMALL_LOAN_TYPE_SELF nor SMALL_LOAN_TYPE_CPS.
     */
    private int smallLoanType;//1 小额就是自有， 2 是cps小额
    /**
     * Defaults to 0, which equals both STATUS_NO_CASH_LOAN and NEW_STATUS_TO_APPLY_LIMIT, so an
     * unset status reads as either of those.
     */
    private int status;

    public int getAmount() {
        return amount;
    }

    public String getAmountRemark() {
        return amountRemark;
    }

    public int getBigCashLoanStatus() {
        return bigCashLoanStatus;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public String getButtonWord() {
        return buttonWord;
    }

    public String getDesc() {
        return desc;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public String getIconRemark1() {
        return iconRemark1;
    }

    public String getIconRemark2() {
        return iconRemark2;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public String getPageremark() {
        return pageremark;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    public String getShow() {
        return show;
    }

    public int getSmallLoanType() {
        return smallLoanType;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountRemark(String amountRemark) {
        this.amountRemark = amountRemark;
    }

    public void setBigCashLoanStatus(int bigCashLoanStatus) {
        this.bigCashLoanStatus = bigCashLoanStatus;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public void setButtonWord(String buttonWord) {
        this.buttonWord = buttonWord;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public void setIconRemark1(String iconRemark1) {
        this.iconRemark1 = iconRemark1;
    }

    public void setIconRemark2(String iconRemark2) {
        this.iconRemark2 = iconRemark2;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPageDesc(String pageDesc) {
        this.pageDesc = pageDesc;
    }

    public void setPageremark(String pageremark) {
        this.pageremark = pageremark;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setSmallLoanType(int smallLoanType) {
        this.smallLoanType = smallLoanType;
    }

    /**
     * Accepts any int; nothing limits it to the codes above.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
