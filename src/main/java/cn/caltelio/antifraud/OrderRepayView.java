package cn.caltelio.antifraud;

import java.util.List;

/**
 * WalletRepayListSevenDayPresenter drives this view and passes an order id to openTradingDetail.
 */
public interface OrderRepayView extends BaseActivityView {
    void showError();

    void showEmpty();

    void showRepayList(List<RepayItem> data);

    void openTradingDetail(String orderNo);

    void openCashLoanTradingDetail(String orderNo);

    void showNotSupportDialog();
}
