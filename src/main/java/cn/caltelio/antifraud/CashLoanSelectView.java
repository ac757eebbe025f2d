package cn.caltelio.antifraud;

import java.util.List;

/**
 * The cash loan apply home: the amount limits, the term, usage and coupon pickers and their
 * choices, the month pay, and the next page.
 */
public interface CashLoanSelectView extends BaseActivityView {
    void setCommitEnabled(boolean enabled);

    void setCouponSectionVisible(boolean visible);

    void showMoneyLimits(int startMoney, int maxMoney);

    void showTermDialog(List<String> termNames, int selectedIndex);

    void showUsageDialog(List<String> usageNames, int selectedIndex);

    void showCouponDialog(List<String> couponNames, int selectedIndex);

    void showTerm(String term);

    void showUsage(String usage);

    void showCoupon(String coupon);

    void showMonthPay(int monthPay);

    void showNoCouponPrompt();

    void showChooseTermPrompt();

    void openPage(String page);
}
