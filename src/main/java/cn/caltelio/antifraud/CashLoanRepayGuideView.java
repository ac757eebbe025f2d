package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FeeItem;

/**
 * Repay guide view with one init method per day-count section; showContent and showNetError switch
 * between the content and the network error.
 */
public interface CashLoanRepayGuideView extends BaseActivityView {
    void initSevenDaysContent(FeeItem feeItemInfo);
    void initThirtyDaysContent(FeeItem feeItemInfo);
    void initAllDaysContent(FeeItem feeItemInfo);
    void showContent();
    void showNetError();
}
