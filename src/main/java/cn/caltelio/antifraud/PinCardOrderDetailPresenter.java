/*
 * Loads one shared-card order by its number and keeps the returned bean so later calls can read
 * it. requestOrderDetail is the only place that sets mBean, so getMoney, handleOperation and
 * isInProcess depend on a load having succeeded. Before that, getMoney needs a non-null bean,
 * while the other two do nothing or return false. The network callbacks drive the view through its
 * loading indicator, the detail, toasts and a move to login on error code "111", and clear cancels
 * the pending request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.pincard.model.bean.ShareGroupDetailBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class PinCardOrderDetailPresenter implements BasePresenter {
    private ShareGroupDetailBean mBean;
    private PinCardDetailView mView;
    private PinCardOrderRequest mPinCardOrderModel = new PinCardOrderRequest();

    public PinCardOrderDetailPresenter(PinCardDetailView view) {
        this.mView = view;
    }

    /**
     * Pads the list in place with null entries until it holds peopleNumber items, so the view can
     * draw one empty slot per missing member. For example, 2 urls with peopleNumber 5 adds 3 nulls
     * and gives size 5. A longer list is returned unchanged, and null input returns null.
     */
    public List<String> addHeaderUrls(List<String> headers, int peopleNumber) {
        if (headers != null) {
            while (headers.size() < peopleNumber) {
                headers.add(null);
            }
        }
        return headers;
    }

    @Override
    public void clear() {
        this.mPinCardOrderModel.cancelOrderDetail();
    }

    public int getMoney() {
        return this.mBean.getPeopleNumber();
    }

    /**
     * A total amount of 1 shares to WeChat with the pay time and 2 opens the card bag. Any other
     * value, or no loaded bean, does nothing.
     */
    public void handleOperation() {
        ShareGroupDetailBean shareGroupDetailBean = this.mBean;
        if (shareGroupDetailBean != null) {
            if (shareGroupDetailBean.getTotalAmount() == 1) {
                this.mView.shareToWechat(this.mBean.getPayTime());
            } else if (this.mBean.getTotalAmount() == 2) {
                this.mView.openCardBag();
            }
        }
    }

    public boolean isInProcess() {
        ShareGroupDetailBean shareGroupDetailBean = this.mBean;
        return shareGroupDetailBean != null && shareGroupDetailBean.getTotalAmount() == 1;
    }

    public void requestOrderDetail(String orderNo) {
        // A null or empty order number only logs an error and sends no request, so the view gets
        // no callback at all.
        if (StringUtils.isNull(orderNo)) {
            DebugLogger.logError("PinCardOrderDetailPresenter, orderNo lost");
        } else {
            this.mPinCardOrderModel.loadOrderDetail(orderNo, new PusherStatusCallback<ShareGroupDetailBean>() {
                @Override
                public void onFailure(String message) {
                    PinCardOrderDetailPresenter.this.mView.showNetError();
                }

                public void onOrderLoaded(ShareGroupDetailBean detailBean, String message) {
                    // Stored before showing, so getMoney and the other readers see the same bean
                    // the view displays.
                    PinCardOrderDetailPresenter.this.mBean = detailBean;
                    PinCardOrderDetailPresenter.this.mView.showCardDetail(detailBean);
                }

                @Override
                public void onSuccess(ShareGroupDetailBean detailBean, String message) {
                    onOrderLoaded(detailBean, message);
                }

                @Override
                public void onError(String message, String errorCode) {
                    // Code "111" starts the login flow, and the message toast is still shown for
                    // every error code, including that one.
                    if ("111".equalsIgnoreCase(errorCode)) {
                        PinCardOrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                    }
                    PinCardOrderDetailPresenter.this.mView.showToast(message);
                }

                @Override
                public void onStart() {
                    PinCardOrderDetailPresenter.this.mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    PinCardOrderDetailPresenter.this.mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    PinCardOrderDetailPresenter.this.mView.showErrorResponseSignToast();
                }
            });
        }
    }
}
