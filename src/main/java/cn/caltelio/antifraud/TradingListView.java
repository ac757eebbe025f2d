/*
 * Screen contract driven by TradingListPresenter: replaced or appended order groups, empty,
 * no-more and network-error states, paging indicators, and jumps to order details.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.order.model.bean.OrderGroup;

import java.util.List;

public interface TradingListView extends BaseView, BaseActivityView {

    void openOrderRecord(String orderNo);

    void showNoMoreData();

    void stopRefreshing();

    void stopLoadingMore();

    void openCashLoanDetail(String orderNo);

    void showRefreshEmpty();

    void showRefreshedItems(List<OrderGroup> orderItems);

    void appendItems(List<OrderGroup> orderItems);

    void showNetError();
}
