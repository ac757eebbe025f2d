package cn.caltelio.antifraud;

import java.util.List;

/**
 * WalletRepayListSevenDayPresenter drives this view and passes an order id to openOrderWeb.
 */
public interface OrderRepayView extends BaseActivityView {
    void showError();

    void showEmpty();

    void showRepayList(List<RepayItem> data);

    void openOrderWeb(String url);

    void openOrderDetail(String orderId);

    void showNotSupportDialog();
}
