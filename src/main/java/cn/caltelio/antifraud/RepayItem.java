/*
 * Holds one row of the repayment list that RepaymentApi.parseRepayItems builds from the server
 * reply: an order header, one instalment term, or a clear-all row, told apart by itemType. Every
 * field is a plain mutable value with no validation, and amounts are ints in whatever unit the
 * server sends. Several fields, namely baseOrderNo, productCode, clearable and noClearFee, have
 * setters but no getter in this class, so they can be written here but not read back through it.
 */
package cn.caltelio.antifraud;

public class RepayItem {
    private int days;
    private String baseOrderNo;
    private int interest;
    private int penalty;
    private String orderSource;
    private String merchantHeadUrl;
    private int clearFee;
    /**
     * parseRepayItems fills this on header rows and clear-all rows, but not on term rows, where it
     * stays 0.
     */
    private int clearTotalAmt;
    private int totalTerms;
    private String wsmCashLoanRepaymentUrl;
    /**
     * parseRepayItems sets 0 for an order header row, 1 for a term row and 2 for a clear-all row.
     */
    private int itemType;
    /**
     * True on header and term rows only when the list was fetched with type -1, and always true on
     * clear-all rows.
     */
    private boolean clearable;
    private String productCode;
    /**
     * Filled only on term rows, from that term's principalBalance, as are interest, penalty and
     * days.
     */
    private int principalBalance;
    /**
     * For term rows parseRepayItems falls back to #FFFFFF when the term gives no colour; other
     * rows leave it null.
     */
    private String backgroundColor;
    /**
     * Set only on clear-all rows: true when the order's clearFee is 0, e.g. clearFee 0 gives true
     * and 1500 gives false.
     */
    private boolean noClearFee;
    private String merchantName;
    private String orderNo;
    private String productName;
    /**
     * Starts false; parseRepayItems never changes it, so only setSelected does.
     */
    private boolean isSelected = false;
    private int term;
    /**
     * Copied from each term's type field; header and clear-all rows keep the default 0.
     */
    private int type;

    public int getTotalTerms() {
        return totalTerms;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getMerchantHeadUrl() {
        return merchantHeadUrl;
    }

    public int getClearTotalAmt() {
        return clearTotalAmt;
    }

    public String getWsmCashLoanRepaymentUrl() {
        return wsmCashLoanRepaymentUrl;
    }

    public int getClearFee() {
        return clearFee;
    }

    public int getPrincipalBalance() {
        return principalBalance;
    }

    public int getInterest() {
        return interest;
    }

    public int getPenalty() {
        return penalty;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    public void setNoClearFee(boolean noClearFee) {
        this.noClearFee = noClearFee;
    }

    public int getDays() {
        return days;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public int getTerm() {
        return term;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setPenalty(int penalty) {
        this.penalty = penalty;
    }

    public void setTotalTerms(int totalTerms) {
        this.totalTerms = totalTerms;
    }

    public void setClearFee(int clearFee) {
        this.clearFee = clearFee;
    }

    public void setClearTotalAmt(int clearTotalAmt) {
        this.clearTotalAmt = clearTotalAmt;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setMerchantHeadUrl(String merchantHeadUrl) {
        this.merchantHeadUrl = merchantHeadUrl;
    }

    public void setPrincipalBalance(int principalBalance) {
        this.principalBalance = principalBalance;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBaseOrderNo(String baseOrderNo) {
        this.baseOrderNo = baseOrderNo;
    }

    public void setWsmCashLoanRepaymentUrl(String wsmCashLoanRepaymentUrl) {
        this.wsmCashLoanRepaymentUrl = wsmCashLoanRepaymentUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setType(int type) {
        this.type = type;
    }
}
