/*
 * Pages through trading records and drives a TradingListView. Three entry points share one loader:
 * getTradingList does a first load behind the full load view, handleRefresh reloads page one for
 * pull-to-refresh, and handleLoadMore asks for mCurrentPage. The callback picks which indicator to
 * stop and whether to replace or append items, and it advances mCurrentPage only after a non-empty
 * page.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.order.model.bean.OrderGroup;

import java.util.List;

public class TradingListPresenter implements PresenterContract {

    private static final int FIRST_PAGE = 1;
    private final TradingModel mModel;
    private final TradingListView mView;
    /**
     * Next page to request; set back to 1 and then advanced by each non-empty first-page load.
     */
    private int mCurrentPage;

    public TradingListPresenter(TradingListView tradingListView) {
        mCurrentPage = FIRST_PAGE;
        mView = tradingListView;
        mModel = new TradingModel();
    }

    private void getTradingList(int i) {
        getTradingList(i, true, false);
    }

    /**
     * isRefresh marks the full first load, isFirst marks pull-to-refresh, and both false means
     * load-more. Only the full load shows the network error page on failure, so a failed refresh
     * or load-more just stops its indicator.
     */
    private void getTradingList(int currentPage, final boolean isRefresh, final boolean isFirst) {
        mModel.loadTradingList(currentPage, new PusherStatusCallback() {
            @Override
            public void onStart() {
                if (isRefresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mView.finishLoadView();
                } else if (isFirst) {
                    mView.stopRefreshing();
                } else {
                    mView.stopLoadingMore();
                }
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                if (isRefresh) {
                    mView.showNetError();
                }
            }

            @Override
            public void onSuccess(Object data, String message) {
                this.handleList((List<OrderGroup>) data, message);
            }

            @Override
            public void onError(String message, String desc) {
                if (isRefresh) {
                    mView.showNetError();
                }
            }

            @Override
            public void onFailure(String desc) {
                if (isRefresh) {
                    mView.showNetError();
                }
            }

            public void handleList(List<OrderGroup> tradingBeanList, String desc) {
                // Both first-page modes replace the list and reset mCurrentPage to 1 before the
                // increment below, so after a non-empty reload it is 2 and the next load-more asks
                // for page 2.
                if (isRefresh || isFirst) {
                    mCurrentPage = 1;
                    if (tradingBeanList == null || tradingBeanList.size() == 0) {
                        mView.showRefreshEmpty();
                        return;
                    }
                    mView.showRefreshedItems(tradingBeanList);
                } else {
                    // An empty page during load-more returns before the increment, so a later
                    // load-more asks for the same page again.
                    if (tradingBeanList == null || tradingBeanList.size() == 0) {
                        mView.showNoMoreData();
                        return;
                    }
                    mView.appendItems(tradingBeanList);
                }

                mCurrentPage++;
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void getTradingList() {
        // Only this entry point checks connectivity first; handleRefresh and handleLoadMore go
        // straight to the model.
        if (!mView.isNetworkAvailable()) {
            mView.showNetError();
            return;
        }
        getTradingList(FIRST_PAGE);
    }

    public void handleLoadMore() {
        getTradingList(mCurrentPage, false, false);
    }

    public void handleRecordItemClick(OrderGroup.OrderItem orderItem) {
        OrderGroup.OrderItem orderDisplay = orderItem;
        // Settled items open the cash loan detail and all others the order record, both by order
        // number.
        if(orderDisplay.isSettled()) {
            mView.openCashLoanDetail(orderDisplay.getOrderNo());
            return;
        }
        mView.openOrderRecord(orderDisplay.getOrderNo());
    }

    public void handleRefresh() {
        getTradingList(FIRST_PAGE, false, true);
    }
}
