package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.OrderSummary;

import java.util.List;

/**
 * Paged order summary list with header, footer, empty, load-more and network error states.
 */
public interface EmptyStateListView extends BaseActivityView {
    void showEmptyView();

    void showLoadMoreSuccess();

    void resetView();

    void showMessageAt(String message, int itemIndex);

    void showItems(List<OrderSummary> itemList, boolean firstPage);

    void showConfirmReceiveSuccess();

    void showFooter();

    void hideFooter();

    void showLoadMoreEmpty();

    void showNetworkError();
}
