/*
 * Mutable quote record: a product id, double rate, penalty rate, service fee and total amount,
 * plus int period days and installment count. No field is computed from another, so totalAmount
 * reflects only what the caller stored, not the rate or fees.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class LoanQuote {

    private String productId;
    private double rate;
    private double penaltyRate;
    private double serviceFee;
    private int periodDays;
    private double totalAmount;
    private int installmentCount;

    public String getProductId() {
        return productId;
    }

    public int getInstallmentCount() {
        return installmentCount;
    }

    public double getRate() {
        return rate;
    }

    public double getPenaltyRate() {
        return penaltyRate;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public int getPeriodDays() {
        return periodDays;
    }

    /**
     * Returns the stored double as is; no rounding or formatting happens here.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setPenaltyRate(double penaltyRate) {
        this.penaltyRate = penaltyRate;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setInstallmentCount(int installmentCount) {
        this.installmentCount = installmentCount;
    }

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

}
