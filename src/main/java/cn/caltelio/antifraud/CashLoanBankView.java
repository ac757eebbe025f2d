package cn.caltelio.antifraud;

import java.util.ArrayList;

/**
 * Bank list view built on CardAddView, with loading, empty and tip states.
 */
public interface CashLoanBankView extends CardAddView{
    void showBankList(ArrayList<String> dataList);
    void showBankEmpty();
    void showBankLoading();
    void hideBankLoading();
    void setBankEnabled(boolean bool);
    void showBankTip(String content);
    void setBankName(String bankName);
}
