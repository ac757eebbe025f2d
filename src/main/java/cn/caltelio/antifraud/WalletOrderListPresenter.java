/*
 * Drives a paged order list of one type for a view: first loads and refreshes replace the list,
 * load-more appends the next page, and taps open an order's detail. requestOrderList(boolean,
 * boolean, int) is the single fetch path; its flags choose between replacing and appending and
 * decide which loading indicator stops. The shared state is the list, the next page number, the
 * order type and a visibility flag that hides error and loading UI while the page is not shown. It
 * also loads patch detail for one order.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.order.model.bean.OrderItemBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletOrderListPresenter implements BasePresenter {

    private final OrderListModel mModel;// Model
    private final PatchBoltView mView;// View

    /**
     * Pages are numbered from 1; the three PAGE constants are the order types accepted by
     * requestOrderList(int).
     */
    public static final int START_PAGE = 1;
    public static final int PAGE_ALL_ORDER = 0;
    public static final int PAGE_IN_PROCESS_ORDER = 1;
    public static final int PAGE_COMPLETE_ORDER = 2;

    /**
     * Null until the first load; after a replace that returns items, index 0 holds a null header
     * placeholder.
     */
    private List<OrderItemBean> mOrderList;
    /**
     * While false, error messages and loaders stay hidden; login redirects still happen.
     */
    private boolean isVisible;
    /**
     * Next page to request when loading more.
     */
    private int mCurrentPage = START_PAGE;
    private int mType;

    public WalletOrderListPresenter(PatchBoltView view) {
        this.mView = view;
        this.mModel = new OrderListModel();
    }

    private void requestOrderList(final boolean isRefresh, final boolean isLoadMore, int currentPage) {
        mModel.fetchOrderList(mType, currentPage, new PusherStatusCallback<List<OrderItemBean>>() {
            public void onOrderListLoaded(List<OrderItemBean> list, String serverToken) {
                if (isRefresh || isLoadMore) {
                    // Replacing resets paging; the increment below then points at page 2 when the
                    // first page has items.
                    mCurrentPage = START_PAGE;
                    mOrderList = list;
                    if (mOrderList != null && mOrderList.size() > 0) {
                        // 添加一个头部占位
                        mOrderList.add(0, null);
                    }
                } else {
                    // Appending needs a list from an earlier replace.
                    mOrderList.addAll(list);
                }
                mView.showPatchItems(mOrderList, isRefresh);
                // Empty result: the empty view after a replace, no-more-data after an append;
                // otherwise the page advances, e.g. page 2 loaded with items makes the next load
                // ask for page 3.
                if (list.size() == 0) {
                    if (isRefresh || isLoadMore) {
                        mView.showEmptyView();
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    mCurrentPage++;
                }
            }

            @Override
            public void onFailure(String message) {
                if (isVisible) {
                    if (isRefresh) {
                        mView.showNetError();
                    }
                    mView.showErrorNetworkToast(message);
                }
            }

            @Override
            public void onSuccess(List<OrderItemBean> data, String msg) {
                onOrderListLoaded(data, msg);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else if (isVisible) {
                    if (isRefresh) {
                        mView.showNetError();
                    }
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                if (isRefresh && isVisible) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                // Stops the indicator matching the request: the loader for isRefresh, the refresh
                // spinner for isLoadMore, the load-more footer for an append.
                if (isVisible) {
                    if (isRefresh) {
                        mView.finishLoadView();
                    } else if (isLoadMore) {
                        mView.stopRefreshing();
                    } else {
                        mView.stopLoadingMore();
                    }
                }
            }

            @Override
            public void onStatusChecked() {
                if (isVisible) {
                    if (isRefresh) {
                        mView.showNetError();
                    }
                    mView.showErrorResponseSignToast();
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void handleInvisible() {
        isVisible = false;
    }

    /**
     * Asks for the next page and appends it.
     */
    public void handleLoadMore() {
        requestOrderList(false, false, mCurrentPage);
    }

    /**
     * Position counts the header placeholder, which sits at index 0.
     */
    public void handleOrderListItemClick(int position) {
        OrderItemBean itemBean = mOrderList.get(position);
        // Order type "3" opens the retailing detail; every other type opens the general one.
        if ("3".equals(itemBean.getOrderType())) {
            mView.openRetailingOrderDetail(itemBean.getOrderNo());
        } else {
            mView.openOrderDetail(itemBean.getOrderNo());
        }
    }

    /**
     * Fetches patch detail for one order with a signed timestamp and order number, and shows it
     * with that number.
     */
    public void handlePatchBolt(final String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);
        params.put("sign", SignUtil.signParams(params));
        PatchBoltApi.requestPatchBoltData(params, new PusherStatusCallback<PatchBoltListBean>() {
            public void onPatchBoltLoaded(PatchBoltListBean patchBoltListBean, String serverToken) {
                mView.showPatchDetail(patchBoltListBean, orderNo);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(PatchBoltListBean data, String msg) {
                onPatchBoltLoaded(data, msg);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Refresh uses the isLoadMore flag: the list is replaced from page 1 without the full loader,
     * and the refresh spinner stops.
     */
    public void handleRefresh() {
        requestOrderList(false, true);
    }

    /**
     * The first time the page becomes visible with no data yet, it loads with the full loader.
     */
    public void handleVisible() {
        isVisible = true;
        if (mOrderList == null) {
            requestOrderList(true, false);
        }
    }

    /**
     * Shows the network error view if the check fails, then requests the first page regardless.
     */
    public void requestOrderList() {
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetError();
        }
        requestOrderList(true, false);
    }

    /**
     * Sets the order type for this list; only the all-orders tab is made visible here, and an
     * unknown value keeps the previous type.
     */
    public void requestOrderList(int type) {
        switch (type) {
            case PAGE_ALL_ORDER:
                mType = 0;
                isVisible = true;
                break;
            case PAGE_IN_PROCESS_ORDER:
                mType = 1;
                break;
            case PAGE_COMPLETE_ORDER:
                mType = 2;
                break;
        }
        if (!mView.isNetworkAvailable()) {
            mView.showNetError();
        }
        requestOrderList(true, false);
    }

    public void requestOrderList(boolean isRefresh, boolean isLoadMore) {
        requestOrderList(isRefresh, isLoadMore, START_PAGE);
    }
}
