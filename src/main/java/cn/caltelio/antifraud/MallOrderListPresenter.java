/*
 * Drives a paged order list screen: a tab index picks an order type code, and each request loads
 * one page of that type and sends the results and the loading, empty or error states to the view.
 * The isVisible flag decides which UI feedback is shown. First loads and refreshes replace
 * mOrderList and reset mCurrentPage. Load-more appends to the same list and advances the same
 * counter. A separate path confirms receipt of one order through the order API, and clear cancels
 * pending work in both models.
 */
package cn.caltelio.antifraud;

import java.util.List;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.model.bean.OrderSummary;

public class MallOrderListPresenter implements PresenterContract {
    /**
     * Type codes sent to loadOrderList; they do not follow tab order, so tab 1 maps to 3 while tab
     * 4 maps to 2 (see requestOrderList(int)).
     */
    public static final int PAGE_ALL_ORDER = 0;
    public static final int PAGE_TO_PAY_ORDER = 3;
    public static final int PAGE_TO_DELIVERY_ORDER = 4;
    public static final int PAGE_TO_RECEIVE_ORDER = 5;
    public static final int PAGE_COMPLETE_ORDER = 2;
    public static final int START_PAGE = 1;

    private final EmptyStateListView mView;
    private final MallOrderRequest mModel;
    private final MallOrderApi mMallOrderDetailModel;
    /**
     * Next page to request; set back to START_PAGE when a first load or refresh succeeds, and
     * advanced after each non-empty page.
     */
    private int mCurrentPage = START_PAGE;

    /**
     * Gates loading, finish and error feedback in the list callbacks; error code "111" still
     * routes to login while it is false.
     */
    private boolean isVisible;
    private int mType;
    /**
     * Stays null until the first successful load, which is how handleVisible decides whether to
     * load; after a non-empty first load or refresh, index 0 holds a null entry.
     */
    private List<OrderSummary> mOrderList;

    public MallOrderListPresenter(EmptyStateListView view) {
        mView = view;
        mModel = new MallOrderRequest();
        mMallOrderDetailModel = new MallOrderApi();
    }

    public void handleInvisible() {
        isVisible = false;
    }

    /**
     * 请求订单列表
     */
    private void requestOrderList(final boolean isFirstLoad, final boolean isRefresh, int pageIndex) {
        mView.showFooter();
        RequestCallback callback = new RequestCallback<List<OrderSummary>>() {
            @Override
            public void onStart() {
                //有页面才加载
                if (isFirstLoad && isVisible) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                //有页面才加载
                if (isVisible) {
                    if (isFirstLoad) {
                        mView.finishLoadView();
                    } else if (isRefresh) {
                        mView.stopRefreshing();
                    } else {
                        mView.stopLoadingMore();
                    }
                }
            }

            @Override
            public void onSuccess(List<OrderSummary> list, String errorMsg) {
                // Load-more path: the new page is appended, so mOrderList must already hold an
                // earlier result.
                if (!isFirstLoad && !isRefresh) {
                    mOrderList.addAll(list);
                } else {
                    mCurrentPage = START_PAGE;
                    mOrderList = list;
                    if (mOrderList != null && mOrderList.size() > 0){
                        mOrderList.add(0, null);
                    }
                }
                mView.showItems(mOrderList,isFirstLoad);
                // Checks the returned page, not mOrderList, so the inserted null entry never hides
                // an empty result; an empty page shows the empty view on first load or refresh,
                // otherwise the no-more-data state.
                if (list.size() == 0) {
                    if (isFirstLoad || isRefresh) {
                        mView.showEmptyView();
                    } else {
                        mView.showNoMoreData();
                    }
                }else{
                    mCurrentPage ++;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else if (isVisible) {
                    if (isFirstLoad) {
                        mView.showNetworkError();
                    }
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                //有页面才弹出提示
                if (isVisible) {
                    if (isFirstLoad) {
                        mView.showNetworkError();
                    }
                    mView.showErrorNetworkToast(errorMsg);
                }
            }
        };
        // pageIndex is START_PAGE for first loads and refreshes, and mCurrentPage for load-more.
        mModel.loadOrderList(mType, pageIndex, callback);
    }

    /**
     * Returns at once when the network check fails. On success it only clears the host selection
     * and does not reload the list.
     */
    public void handleConfirmReceive(String orderNo, String orderType) {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        RequestCallback callback = new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String jsonResponse, String errorMsg) {
                mView.clearHostSelection();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    //拓展返回错误码判断
                    mView.showNetworkError();
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }
        };
        mMallOrderDetailModel.confirmReceipt(orderNo, orderType, callback);
    }

    /**
     * Loads only while no list exists yet, so turning visible again keeps the list already shown.
     */
    public void handleVisible() {
        isVisible = true;
        if (mOrderList == null){
            requestOrderList(true, false);
        }
    }

    public void handleLoadMore() {
        requestOrderList(false, false, mCurrentPage);
    }

    /**
     * Requests START_PAGE with isRefresh true, so on success the list is replaced rather than
     * appended.
     */
    public void handleRefresh() {
        requestOrderList(false, true);
    }

    public void handleOrderListItemClick(int position) {
        mView.openOrderDetail(mOrderList.get(position).getOrderNo(), mOrderList.get(position).getOrderType());
    }

    /**
     * Maps tab positions 0 to 4 to type codes; for example, position 4 sets mType to
     * PAGE_COMPLETE_ORDER (2). Only position 0 marks the page visible, and an unknown position
     * keeps the previous mType.
     */
    public void requestOrderList(int currentItem) {
        switch (currentItem){
            case 0:
                isVisible = true;
                mType = PAGE_ALL_ORDER;
                break;
            case 1:
                mType = PAGE_TO_PAY_ORDER;
                break;
            case 2:
                mType = PAGE_TO_DELIVERY_ORDER;
                break;
            case 3:
                mType = PAGE_TO_RECEIVE_ORDER;
                break;
            case 4:
                mType = PAGE_COMPLETE_ORDER;
                break;
            default:
                break;
        }
        // A failed network check only shows the error view; the first-page request below is still
        // sent.
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetworkError();
        }
        requestOrderList(true, false);
    }

    /**
     * Reloads the first page using whatever mType was last set.
     */
    public void requestOrderList() {
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetworkError();
        }
        requestOrderList(true, false);
    }

    public void requestOrderList(boolean isFirstLoad, boolean isRefresh) {
        requestOrderList(isFirstLoad, isRefresh, START_PAGE);
    }

    /**
     * Cancels list requests and clears the confirm-receipt tag, so callbacks from either model
     * should not reach the view after this.
     */
    @Override
    public void clear() {
        mModel.cancelRequests();
        mMallOrderDetailModel.clearConfirmReceiptTag();
    }
}
