/*
 * View contract for a paged order list. Items arrive one page at a time with a first-page flag,
 * alongside refresh, load-more, footer, no-more-data, empty and network-error states.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.OrderSummary;

import java.util.List;

public interface EmptyStateListView extends BaseActivityView {
    void showEmptyView();

    void stopRefreshing();

    void reloadOrderList();

    void openOrderDetail(String orderNo, int orderType);

    void showItems(List<OrderSummary> itemList, boolean firstPage);

    void clearHostSelection();

    void showFooter();

    void showNoMoreData();

    void stopLoadingMore();

    void showNetworkError();
}
