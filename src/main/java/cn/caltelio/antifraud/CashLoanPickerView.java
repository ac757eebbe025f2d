package cn.caltelio.antifraud;

import java.util.List;

/**
 * The CPS market apply home: the amount limits, the term and usage pickers with the selected
 * index, the month pay, the submit button and the next page.
 */
public interface CashLoanPickerView extends BaseActivityView{
    void showTermPicker(List<String> terms, int selectedIndex);

    void showUsagePicker(List<String> usages, int selectedIndex);

    void showLimitRange(int minAmount, int maxAmount);

    void showMonthPay(int amount);

    void setSubmitEnabled(boolean enabled);

    void showTermText(String term);
    void showUsageText(String usage);

    void openNextPage(String route);
}
