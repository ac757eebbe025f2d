/*
 * Pages through the user's cash-loan orders for one filter type and routes a tapped order to a web
 * page, a confirm screen or the detail screen. requestOrders asks for PAGE_SIZE orders at
 * pageIndex, shows the first page with a null entry in front or appends later pages, and advances
 * pageIndex only when a page has items. The two flags choose the loader: with neither set the
 * full-screen loader runs, isLoadMore restarts at page 1 and ends with finishRefresh, isRefresh
 * ends with finishLoadMore.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderBean;

import java.util.List;

public class OrderListPresenter implements BasePresenter {

    public static final String ARGUMENT_TYPE = "argument_type";
    /**
     * Values for orderType, sent unchanged to the order list request.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_ING = 1;
    public static final int TYPE_DONE = 2;

    CashLoanRecordView mView;
    private CashLoanOrderApi mModel = new CashLoanOrderApi();
    /**
     * Next page to request, counting from 1; advanced after each non-empty page, reset to 1 by
     * reset() or by a request with isLoadMore true.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 10;
    private int orderType = TYPE_ALL;

    public OrderListPresenter(CashLoanRecordView view) {
        mView = view;
    }

    public void checkOrderStatus(OrderBean orderBean) {
        // Amount 2 with order type 2 opens the web page from getPayTime; amount 2 with any other
        // type opens the confirm screen; every other amount opens the detail screen.
        if (orderBean.getAmount() == 2) {
            if (orderBean.getOrderType() == 2) {
                mView.openWebPage(orderBean.getPayTime());
            } else {
                mView.startConfirmInfo(orderBean.getOrderNo());
            }
        } else {
            mView.startOrderDetail(orderBean.getOrderNo());
        }
    }

    @Override
    public void clear() {
        mModel.cancelOrderListRequest();
    }

    public void requestOrders(final boolean isLoadMore, final boolean isRefresh) {
        if (isLoadMore) {
            pageIndex = 1;
        }
        mModel.requestOrderList(orderType, pageIndex, PAGE_SIZE, new PusherStatusCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderList, String message) {
                // Example: page 1 returns 10 orders, the view gets 11 entries with a null first,
                // and pageIndex becomes 2; if page 2 is then empty, showNoMoreData runs and
                // pageIndex stays 2.
                if (orderList.size() > 0) {
                    if (pageIndex == 1) {
                        //首页在列表首位插入空项
                        orderList.add(0, null);
                        mView.showOrders(orderList);
                    } else {
                        mView.appendOrders(orderList);
                    }
                    pageIndex++;
                } else {
                    if (pageIndex == 1) {
                        mView.showEmptyView();
                    } else {
                        mView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onError(String message, String code) {
                // Code 111 routes to login and still shows the toast.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                }
                mView.showToast(message);
            }

            @Override
            public void onStart() {
                if (!isLoadMore && !isRefresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (!isLoadMore && !isRefresh) {
                    mView.finishLoadView();
                } else if (isLoadMore) {
                    mView.finishRefresh();
                } else if (isRefresh) {
                    mView.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed first page swaps in the net error view; a failed later page keeps the
                // shown list and only toasts.
                if (pageIndex == 1) {
                    mView.showNetError();
                } else {
                    mView.showErrorNetworkToast(errorMsg);
                }
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void reset() {
        pageIndex = 1;
    }

    /**
     * Does not reset pageIndex; after changing the type, call reset or request with isLoadMore
     * true to start from page 1.
     */
    public void setType(int type) {
        orderType = type;
    }

}
