/*
 * Loads a paged list of card orders filtered by orderType, ten per page, and tells the view
 * whether to replace or append. pageIndex is shared state: a refresh or reset sets it back to 1,
 * and it advances only after a non-empty page arrives, so the next call fetches the following
 * page. setType should come before a request because the type is read when the request is built.
 * The isRefresh and isLoadMore flags choose which loading indicator is shown and hidden.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.pincard.model.bean.CardOrderBean;

import java.util.List;

public class PinCardOrderListPresenter implements PresenterContract {
    public static final String ARGUMENT_TYPE = "extra_order_type";
    private static final int PAGE_SIZE = 10;
    /**
     * The empty type fetches all orders, while "1" and "2" filter the list. The value reaches the
     * request through setType.
     */
    public static final String TYPE_ALL = "";
    public static final String TYPE_DONE = "2";
    public static final String TYPE_ING = "1";
    PinCardRecordListView mView;
    private PinCardOrderRequest mPinCardOrderModel = new PinCardOrderRequest();
    /**
     * One-based page to fetch next, reset by a refresh or by reset and advanced by the success
     * callback.
     */
    private int pageIndex = 1;
    private String orderType = "";

    public PinCardOrderListPresenter(PinCardRecordListView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
        this.mPinCardOrderModel.cancelOrderList();
    }

    public void requestOrderList(final boolean isRefresh, final boolean isLoadMore) {
        if (isRefresh) {
            this.pageIndex = 1;
        }
        this.mPinCardOrderModel.loadOrderList(this.orderType, this.pageIndex, 10, new PusherStatusCallback<List<CardOrderBean>>() {
            @Override
            public void onFailure(String message) {
                // A failure on the first page replaces the screen with a network error. On a later
                // page only a toast appears, so the records already loaded stay visible.
                if (PinCardOrderListPresenter.this.pageIndex == 1) {
                    PinCardOrderListPresenter.this.mView.showNetError();
                } else {
                    PinCardOrderListPresenter.this.mView.showErrorNetworkToast(message);
                }
            }

            // Example: page 1 with 10 items calls showRecords and sets pageIndex to 2. An empty
            // page 2 then shows no-more-data and leaves pageIndex at 2, so a later load-more asks
            // for page 2 again.
            public void onOrderListLoaded(List<CardOrderBean> beans, String message) {
                if (beans != null && beans.size() > 0) {
                    if (PinCardOrderListPresenter.this.pageIndex == 1) {
                        PinCardOrderListPresenter.this.mView.showRecords(beans);
                    } else {
                        PinCardOrderListPresenter.this.mView.appendRecords(beans);
                    }
                    PinCardOrderListPresenter.this.pageIndex++;
                    return;
                }
                if (PinCardOrderListPresenter.this.pageIndex == 1) {
                    PinCardOrderListPresenter.this.mView.showEmptyView();
                } else {
                    PinCardOrderListPresenter.this.mView.showNoMoreData();
                }
            }

            @Override
            public void onSuccess(List<CardOrderBean> cardOrderBeen, String message) {
                onOrderListLoaded(cardOrderBeen, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if ("111".equalsIgnoreCase(errorCode)) {
                    PinCardOrderListPresenter.this.mView.startToLoginTransToMainActivity();
                }
                PinCardOrderListPresenter.this.mView.showToast(message);
            }

            @Override
            public void onStart() {
                // Only a plain first load shows the full-screen loading view; pull refresh and
                // load-more use their own indicators.
                if (!isRefresh && !isLoadMore) {
                    PinCardOrderListPresenter.this.mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                // If both flags are true, the refresh branch wins: the record loading is hidden
                // and stopLoadingMore is not called.
                if (isRefresh || isLoadMore) {
                    if (isRefresh) {
                        PinCardOrderListPresenter.this.mView.hideRecordLoading();
                        return;
                    } else {
                        if (isLoadMore) {
                            PinCardOrderListPresenter.this.mView.stopLoadingMore();
                            return;
                        }
                        return;
                    }
                }
                PinCardOrderListPresenter.this.mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                PinCardOrderListPresenter.this.mView.showErrorResponseSignToast();
            }
        });
    }

    public void reset() {
        this.pageIndex = 1;
    }

    public void setType(String type) {
        this.orderType = type;
    }
}
