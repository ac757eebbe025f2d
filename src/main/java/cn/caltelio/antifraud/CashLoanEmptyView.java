/*
 * View that shows a given list of loan products or an empty state.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanProductInfo;

import java.util.List;

public interface CashLoanEmptyView extends BaseActivityView{
    void showProducts(List<LoanProductInfo> loanProductInfos);
    void showEmptyView();
}
