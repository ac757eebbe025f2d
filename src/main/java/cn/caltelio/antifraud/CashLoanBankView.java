package cn.caltelio.antifraud;

import java.util.ArrayList;

/**
 * Bank list view of the cash-loan card bind, built on the bank-select view.
 */
public interface CashLoanBankView extends BankSelectView {
    void showBankList(ArrayList<String> dataList);
    void setBankName(String bankName);
}
