/*
 * Loads per-type order counts and passes the list to a SelectableListView, keeping the last list
 * in mCountList. Failures show a toast and code "111" redirects to login. No loading indicator is
 * shown, because onStart and onFinish are empty.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;

import java.util.List;

public class OrderTypeCountPresenter implements BasePresenter {
    public static final int ORDER_LIST_ALL = 0;
    private final MallOrderRequest mModel;
    /**
     * Last count list received; replaced on each successful load.
     */
    private List<Integer> mCountList;
    private final SelectableListView mView;

    public OrderTypeCountPresenter(SelectableListView selectableListView) {
        this.mView = selectableListView;
        this.mModel = new MallOrderRequest();
    }

    @Override
    public void clear() {
        // Cancels this model's pending count requests.
        this.mModel.cancelRequests();
    }

    public void requestOrderTypeCount() {
        this.mModel.loadOrderCounts(new RequestCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String message) {
                OrderTypeCountPresenter.this.mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(Object obj, String currentStage) {
                onCounts((List) obj, currentStage);
            }

            @Override
            public void onError(String message, String code) {
                if ("111".equals(code)) {
                    OrderTypeCountPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    OrderTypeCountPresenter.this.mView.showToast(message);
                }
            }

            public void onCounts(List<Integer> orderCount, String currentStage) {
                OrderTypeCountPresenter.this.mCountList = orderCount;
                OrderTypeCountPresenter.this.mView.showOrderCounts(orderCount);
            }
        });
    }
}
