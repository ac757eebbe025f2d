/*
 * View whose one callback shows two marketing texts, a history and a cut-down.
 */
package cn.caltelio.antifraud;

public interface CashLoanCodeView extends BaseActivityView{
    void showMarketingInfo(String history, String cutDown);
}
