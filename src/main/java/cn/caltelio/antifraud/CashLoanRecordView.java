/*
 * Order record list view: it shows or appends order lists, ends refresh and load-more, and signals
 * no more data, network error or empty, besides opening the detail, confirm or web pages from a
 * string.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderBean;

import java.util.List;

public interface CashLoanRecordView extends BaseActivityView{
    void showOrders(List<OrderBean> list);
    void appendOrders(List<OrderBean> list);

    void finishLoadMore();
    void finishRefresh();
    void showNoMoreData();
    void showNetError();

    void startOrderDetail(String content);
    void startConfirmInfo(String content);
    void openWebPage(String content);
    void resetView();
    void showEmptyView();
}
