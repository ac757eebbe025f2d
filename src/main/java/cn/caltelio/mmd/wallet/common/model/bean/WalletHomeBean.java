/*
 * Serializable model of the wallet home screen. It holds two parallel sets of limit data, basis
 * and special, each with an amount, a status, description strings and string lists, plus repayment
 * state, wallet status, order counts and an order number. The public constants name the int and
 * string codes these fields carry, but no setter checks a value against them. Four getters join a
 * stored string list into one newline-separated string instead of returning the list, and
 * setBasisOrderCount caps its count at 999.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包首页实体类
 */
public class WalletHomeBean implements Serializable {
    /**
     * 待跳转支Bolt款
     */
    public static final int SPECIAL_ORDER_STATUS_TO_PAY = 1;
    /**
     * 待修复放款订单
     */
    public static final int SPECIAL_ORDER_STATUS_PATCH_BOLT = 2;
    /**
     * 支Bolt审核中
     */
    public static final int SPECIAL_ORDER_STATUS_AUDITING = 3;
    /**
     * 未开通
     */
    public static final int SPECIAL_STATUS_NEW = 0;
    /**
     * 申请审核中
     */
    public static final int SPECIAL_STATUS_APPLY_AUDITING = 1;
    /**
     * 待激活
     */
    public static final int SPECIAL_STATUS_TO_ACTIVATE = 2;
    /**
     * 激活审核中
     */
    public static final int SPECIAL_STATUS_ACTIVATING = 3;
    /**
     * 已激活
     */
    public static final int SPECIAL_STATUS_ACTIVATED = 4;
    /**
     * 新用户
     */
    public static final int STATUS_NEW_USER = 0;
    /**
     * 已经申请分期
     */
    public static final int STATUS_HAS_STAGE_APPLY = 20;
    /**
     * 已申请支钱包卡，审核中
     */
    public static final int STATUS_AUDITING = 21;
    /**
     * 订单审核中
     */
    public static final int STATUS_ORDER_AUDITING = 23;
    /**
     * 待激活
     */
    public static final int STATUS_TO_ACTIVATE = 30;
    /**
     * 已激活
     */
    public static final int STATUS_ACTIVATED = 31;
    /**
     * 有未激活的未完成支Bolt订单
     */
    public static final int STATUS_HAS_UNFINISHED_ORDER = 32;
    /**
     * 激活审核中
     */
    public static final int STATUS_ACTIVATING = 33;
    /**
     * 之前支钱包审核过未动用失败
     */
    public static final int STATUS_WALLET_REJECT_TO_APPLY = 50;
    /**
     * 支钱包申请从来没使用失败
     */
    public static final int STATUS_WALLET_REJECT_NO_APPLY = 70;
    /**
     * 支钱包拒绝
     */
    public static final int STATUS_WALLET_APPLIED_INVALID = 60;
    /**
     * 新用户未开通支Bolt账单（紫）
     */
    public static final int STATUS_NEW_USER_NO_WALLET = 10;
    /**
     * 支钱包申请额度已过期
     */
    public static final int STATUS_TO_ACTIVE_OUT_DATE = 40;
    /**
     * Raw values of basicLimitUpFlag, kept private; callers see only the boolean from
     * getBasicLimitUpStatus.
     */
    private static final int BASIC_LIMIT_UP_FLAG_YES = 1;
    private static final int BASIC_LIMIT_UP_FLAG_NO = 0;
    /**
     * 未开通
     */
    public static final int BASIS_STATUS_NEW = 0;
    /**
     * 申请审核中
     */
    public static final int BASIS_STATUS_APPLY_AUDITING = 1;
    /**
     * 待激活
     */
    public static final int BASIS_STATUS_TO_ACTIVATE = 2;
    /**
     * 激活审核中
     */
    public static final int BASIS_STATUS_ACTIVATING = 3;
    /**
     * 已激活
     */
    public static final int BASIS_STATUS_ACTIVATED = 4;
    /**
     * 还款状态 -正常
     */
    public static final int REPAY_STATUS_NORMAL = 0;
    /**
     * 临近还款日
     */
    public static final int REPAY_STATUS_NEAR = 1;
    /**
     * 实际逾期
     */
    public static final int REPAY_STATUS_OVERDUE = 2;
    /**
     * 普通商户
     */
    public static final String MERCHANT_NORMAL = "1";
    /**
     * 二类商户
     */
    public static final String MERCHANT_CASH = "2";
    /**
     * 绿卡一类商户
     */
    public static final String MERCHANT_GREEN_CARD_1 = "3";
    /**
     * 绿卡二类商户
     */
    public static final String MERCHANT_GREEN_CARD_2 = "4";
    /**
     * Fixed version id; instances serialized under another value fail to deserialize.
     */
    private static final long serialVersionUID = 8084265783524852490L;
    /**
     * 快速申请支钱包卡基础额度
     */
    private int basisLimit;
    /**
     * -0代表未开通
     * -1 基础额度申请中
     * -2 支钱包卡申请成功待激活
     * -3 激活审核中
     * -4 已开通
     */
    private int basisLimitStatus;
    /**
     * 快速支钱包基础额度申请说明
     */
    private String basisLimitApplyDesc;
    /**
     * 基础额度说明标题
     */
    private String basisLimitDescTitle;
    /**
     * 快速申请支钱包卡基础额度说明
     */
    private List<String> basisLimitDescItemList;
    /**
     * 基础额定剩余可用额度
     */
    private String basisLimitRemainDesc;
    /**
     * 基础额定已使用额度
     */
    private String basisLimitUse;
    /**
     * 基础额定剩余可用额度说明
     */
    private List<String> basisLimitRemainItemList;
    /**
     * 还款状态
     * <p>
     * 还款正常 = 0
     * 临近还款 = 1
     * 实际逾期 = 2
     */
    private int repayStatus;
    /**
     * 还款说明
     */
    private String repayDesc;

    /**
     * 交易信息描述
     */
    private String transactionsDesc;

    /**
     * 是否提升了额度
     * 0:无提升
     * 1:已提升
     */
    private int basicLimitUpFlag;

    /**
     * 钱包状态
     */
    private int walletStatus;

    /**
     * 基础额度订单数
     */
    private int basisOrderCount;

    /**
     * Lines of the special limit description, read back by getSpecialLimitDescItemList as one
     * joined string, never as a list.
     */
    private List<String> specialLimitDescItemList;
    /**
     * 支Bolt总额
     */
    private int specialLimit;
    /**
     * 已申请金额说明
     */
    private String specialLimitApplyDesc;
    /**
     * 已用额度说明标题
     */
    private String specialLimitDescTitle;
    /**
     * 支Bolt总剩余可用额度
     */
    private String specialLimitRemainDesc;
    /**
     * 支Bolt已使用额度
     */
    private String specialLimitUse;
    /**
     * 支Bolt额定剩余可用额度说明
     */
    private List<String> specialLimitRemainItemList;
    /**
     * -0代表未开通
     * -1 支Bolt金额审核中
     * -2 支Bolt申请成功待激活
     * -3 激活审核中
     * -4 已开通
     */
    private int specialLimitStatus;
    /**
     * 支Bolt订单数
     */
    private int specialOrderCount;
    /**
     * Holds any int the setter gets. The SPECIAL_ORDER_STATUS_ constants use 1 to 3, so the
     * default 0 matches none of them.
     */
    private int specialOrderStatus;
    /**
     * 支Bolt订单编号
     */
    private String specialOrderNo;
    /**
     * 状态描述
     */
    private String statusDesc;

    /**
     * True only when the flag equals 1; the default 0 and any other value, such as 2 or -1, give
     * false.
     */
    public boolean getBasicLimitUpStatus() {
        return basicLimitUpFlag == BASIC_LIMIT_UP_FLAG_YES;
    }

    /**
     * Limit amounts are ints while the used and remaining values are Strings, so the bean does no
     * arithmetic between total, used and remaining.
     */
    public int getBasisLimit() {
        return basisLimit;
    }

    public String getBasisLimitApplyDesc() {
        return basisLimitApplyDesc;
    }

    /**
     * Joins the list with a newline between items and none at the end: items a, b, c give
     * "a\nb\nc". A single item comes back unchanged, and a null or empty list gives null rather
     * than an empty string. A null element is concatenated as the text "null"; a null first item
     * stays null only if no items follow it.
     */
    public String getBasisLimitDescItemList() {
        String desc = null;
        if (basisLimitDescItemList != null) {
            for (int i = 0; i < basisLimitDescItemList.size(); i++) {
                // The first item replaces the initial null instead of being appended;
                // concatenating onto null would produce the text "null" followed by a newline.
                if (i == 0) {
                    desc = basisLimitDescItemList.get(0);
                } else {
                    desc = desc + "\n" + basisLimitDescItemList.get(i);
                }
            }
        }
        return desc;
    }

    public String getBasisLimitDescTitle() {
        return basisLimitDescTitle;
    }

    public String getBasisLimitRemainDesc() {
        return basisLimitRemainDesc;
    }

    public String getBasisLimitUse() {
        return basisLimitUse;
    }

    /**
     * Same joining as getBasisLimitDescItemList, applied to basisLimitRemainItemList: a null or
     * empty list gives null, otherwise the items are separated by newlines.
     */
    public String getBasisLimitRemainItemList() {
        String desc = null;
        if (basisLimitRemainItemList != null) {
            for (int i = 0; i < basisLimitRemainItemList.size(); i++) {
                if (i == 0) {
                    desc = basisLimitRemainItemList.get(0);
                } else {
                    desc = desc + "\n" + basisLimitRemainItemList.get(i);
                }
            }
        }
        return desc;
    }

    /**
     * Its values 0 to 4 coincide with BASIS_STATUS_NEW through BASIS_STATUS_ACTIVATED; the setter
     * accepts any int.
     */
    public int getBasisLimitStatus() {
        return basisLimitStatus;
    }

    public int getBasisOrderCount() {
        return basisOrderCount;
    }

    public String getRepayDesc() {
        return repayDesc;
    }

    /**
     * Compare with REPAY_STATUS_NORMAL, NEAR and OVERDUE (0, 1, 2); the default 0 equals
     * REPAY_STATUS_NORMAL.
     */
    public int getRepayStatus() {
        return repayStatus;
    }

    public int getSpecialLimit() {
        return specialLimit;
    }

    public String getSpecialLimitApplyDesc() {
        return specialLimitApplyDesc;
    }

    /**
     * Same newline joining as the basis getters, applied to specialLimitDescItemList; a null or
     * empty list gives null.
     */
    public String getSpecialLimitDescItemList() {
        String desc = null;
        if (specialLimitDescItemList != null) {
            for (int i = 0; i < specialLimitDescItemList.size(); i++) {
                if (i == 0) {
                    desc = specialLimitDescItemList.get(0);
                } else {
                    desc = desc + "\n" + specialLimitDescItemList.get(i);
                }
            }
        }
        return desc;
    }

    public String getSpecialLimitDescTitle() {
        return specialLimitDescTitle;
    }

    public String getSpecialLimitRemainDesc() {
        return specialLimitRemainDesc;
    }

    /**
     * Same newline joining, applied to specialLimitRemainItemList; a null or empty list gives
     * null.
     */
    public String getSpecialLimitRemainItemList() {
        String desc = null;
        if (specialLimitRemainItemList != null) {
            for (int i = 0; i < specialLimitRemainItemList.size(); i++) {
                if (i == 0) {
                    desc = specialLimitRemainItemList.get(0);
                } else {
                    desc = desc + "\n" + specialLimitRemainItemList.get(i);
                }
            }
        }
        return desc;
    }

    /**
     * Its values 0 to 4 coincide with SPECIAL_STATUS_NEW through SPECIAL_STATUS_ACTIVATED; no
     * check is made when it is set.
     */
    public int getSpecialLimitStatus() {
        return specialLimitStatus;
    }

    public String getSpecialLimitUse() {
        return specialLimitUse;
    }

    public int getSpecialOrderCount() {
        return specialOrderCount;
    }

    public int getSpecialOrderStatus() {
        return specialOrderStatus;
    }

    public String getSpecialOrderNo() {
        return specialOrderNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTransactionsDesc() {
        return transactionsDesc;
    }

    /**
     * No range check is made; the default 0 equals STATUS_NEW_USER.
     */
    public int getWalletStatus() {
        return walletStatus;
    }

    /**
     * No getter returns this raw int; it is read only through getBasicLimitUpStatus.
     */
    public void setBasicLimitUpFlag(int basicLimitUpFlag) {
        this.basicLimitUpFlag = basicLimitUpFlag;
    }

    public void setBasisLimit(int basisLimit) {
        this.basisLimit = basisLimit;
    }

    public void setBasisLimitApplyDesc(String basisLimitApplyDesc) {
        this.basisLimitApplyDesc = basisLimitApplyDesc;
    }

    /**
     * Stores the caller's list itself, so items added to that list later appear in the next
     * getBasisLimitDescItemList result.
     */
    public void setBasisLimitDescItemList(List<String> basisLimitDescItemList) {
        this.basisLimitDescItemList = basisLimitDescItemList;
    }

    public void setBasisLimitDescTitle(String basisLimitDescTitle) {
        this.basisLimitDescTitle = basisLimitDescTitle;
    }

    public void setBasisLimitRemainDesc(String basisLimitRemainDesc) {
        this.basisLimitRemainDesc = basisLimitRemainDesc;
    }

    public void setBasisLimitUse(String basisLimitUse) {
        this.basisLimitUse = basisLimitUse;
    }

    public void setBasisLimitRemainItemList(List<String> basisLimitRemainItemList) {
        this.basisLimitRemainItemList = basisLimitRemainItemList;
    }

    public void setBasisLimitStatus(int basisLimitStatus) {
        this.basisLimitStatus = basisLimitStatus;
    }

    /**
     * 设置基础额度订单数
     *
     * @param basisOrderCount 订单数量，若订单多于999笔，需显示 999
     */
    public void setBasisOrderCount(int basisOrderCount) {
        // Caps counts above 999: 1500 is stored as 999, values of 999 and below pass through, and
        // negatives are kept unchanged.
        if (basisOrderCount > 999) {
            basisOrderCount = 999;
        }
        this.basisOrderCount = basisOrderCount;
    }

    public void setRepayDesc(String repayDesc) {
        this.repayDesc = repayDesc;
    }

    /**
     * Any int is kept, including values outside the REPAY_STATUS_ range of 0 to 2.
     */
    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setSpecialLimit(int specialLimit) {
        this.specialLimit = specialLimit;
    }

    public void setSpecialLimitApplyDesc(String specialLimitApplyDesc) {
        this.specialLimitApplyDesc = specialLimitApplyDesc;
    }

    /**
     * Stores the list reference itself; the joined text is built fresh on each
     * getSpecialLimitDescItemList call.
     */
    public void setSpecialLimitDescItemList(List<String> specialLimitDescItemList) {
        this.specialLimitDescItemList = specialLimitDescItemList;
    }

    public void setSpecialLimitDescTitle(String specialLimitDescTitle) {
        this.specialLimitDescTitle = specialLimitDescTitle;
    }

    public void setSpecialLimitRemainDesc(String specialLimitRemainDesc) {
        this.specialLimitRemainDesc = specialLimitRemainDesc;
    }

    public void setSpecialLimitRemainItemList(List<String> specialLimitRemainItemList) {
        this.specialLimitRemainItemList = specialLimitRemainItemList;
    }

    public void setSpecialLimitStatus(int specialLimitStatus) {
        this.specialLimitStatus = specialLimitStatus;
    }

    public void setSpecialLimitUse(String specialLimitUse) {
        this.specialLimitUse = specialLimitUse;
    }

    /**
     * 设置支Bolt订单数
     *
     * @param specialOrderCount 订单数量
     */
    public void setSpecialOrderCount(int specialOrderCount) {
        // Stored without the 999 cap that setBasisOrderCount applies, so 1500 stays 1500.
        this.specialOrderCount = specialOrderCount;
    }

    public void setSpecialOrderStatus(int specialOrderStatus) {
        this.specialOrderStatus = specialOrderStatus;
    }

    public void setSpecialOrderNo(String specialOrderNo) {
        this.specialOrderNo = specialOrderNo;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTransactionsDesc(String transactionsDesc) {
        this.transactionsDesc = transactionsDesc;
    }

    /**
     * The STATUS_ constants are sparse (0, 10, 20, 21, 23, 30 to 33, 40, 50, 60, 70), and this
     * setter keeps any int, including values between them.
     */
    public void setWalletStatus(int walletStatus) {
        this.walletStatus = walletStatus;
    }
}
