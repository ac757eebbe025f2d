/*
 * Fetches the result of a shared card order and, when that result lacks some details, fetches
 * coupon info in a second request. requestPinResultInfo stores the returned CardDetail in
 * mPinResultBean, and isPinPayed and isPinSucceed read it, so their answers follow the last
 * successful load. The coupon request shows nothing on failure and only updates the view when data
 * arrives. clear cancels the requests through the shared API object.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.CardDetail;
import cn.caltelio.mmd.pincard.model.bean.CouponInfoBean;

public class PinCardPayedPresenter implements BasePresenter {
    private CardDetail mPinResultBean;
    private PinCardMoreView mPayedView;
    private PinCardApi mPayedModel = new PinCardApi();

    public PinCardPayedPresenter(PinCardMoreView view) {
        this.mPayedView = view;
    }

    /**
     * This is the secondary request. Errors other than "111" and network failures are ignored, so
     * a missing coupon never disturbs the main screen.
     */
    private void requestPrePinCoupon(String couponId, String time) {
        this.mPayedModel.queryPrePickUpDetail(couponId, time, new VtCallback<CouponInfoBean>() {
            @Override
            public void onFailure(String message) {
            }

            public void onPrePinCouponLoaded(CouponInfoBean infoBean, String message) {
                if (infoBean != null) {
                    PinCardPayedPresenter.this.mPayedView.showMoreInfo(infoBean);
                }
            }

            @Override
            public void onSuccess(CouponInfoBean couponInfoBean, String message) {
                onPrePinCouponLoaded(couponInfoBean, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    PinCardPayedPresenter.this.mPayedView.startToLoginTransToMainActivity();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void clear() {
        this.mPayedModel.cancelPinRequests();
    }

    public CardDetail getPinResultBean() {
        return this.mPinResultBean;
    }

    /**
     * isPinPayed is true for description "1" and isPinSucceed for "2". Both return false before
     * any result has loaded.
     */
    public boolean isPinPayed() {
        CardDetail cardDetail = this.mPinResultBean;
        return cardDetail != null && cardDetail.getDescription().equals("1");
    }

    public boolean isPinSucceed() {
        CardDetail cardDetail = this.mPinResultBean;
        return cardDetail != null && cardDetail.getDescription().equals("2");
    }

    public void requestPinResultInfo(final boolean isSilent, String orderNo) {
        this.mPayedModel.queryShareOrder(orderNo, new VtCallback<CardDetail>() {
            // This is a per-request flag, since each call creates a new callback. onFinish uses it
            // to tell whether any result arrived.
            private boolean hasLoaded = false;

            @Override
            public void onFailure(String message) {
                PinCardPayedPresenter.this.mPayedView.showErrorNetworkToast(message);
            }

            public void onPinResultLoaded(CardDetail cardDetail, String message) {
                PinCardPayedPresenter.this.mPinResultBean = cardDetail;
                PinCardPayedPresenter.this.mPayedView.showMoreStatus(cardDetail);
                this.hasLoaded = true;
                // Because && binds tighter than ||, the coupon is fetched when coupon info exists
                // and either the state is succeeded with no money info, or payed with no notice.
                // isPinSucceed and isPinPayed read mPinResultBean, which was set just above, so
                // they judge this same result.
                if (cardDetail != null && cardDetail.getCouponInfo() != null
                        && (PinCardPayedPresenter.this.isPinSucceed() && cardDetail.getMoneyInfo() == null
                        || PinCardPayedPresenter.this.isPinPayed() && cardDetail.getNotice() == null)) {
                    PinCardPayedPresenter.this.requestPrePinCoupon(cardDetail.getCouponInfo().getCouponId(), cardDetail.getCouponInfo().getValidTime());
                }
            }

            @Override
            public void onSuccess(CardDetail cardDetail, String message) {
                onPinResultLoaded(cardDetail, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    PinCardPayedPresenter.this.mPayedView.startToLoginTransToMainActivity();
                } else {
                    PinCardPayedPresenter.this.mPayedView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                if (!isSilent) {
                    PinCardPayedPresenter.this.mPayedView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                PinCardPayedPresenter.this.mPayedView.finishLoadView();
                // A silent refresh never shows the network error page. A visible load that ended
                // without any result does.
                if (!this.hasLoaded && !isSilent) {
                    PinCardPayedPresenter.this.mPayedView.showNetError();
                }
            }

            @Override
            public void onCompleted() {
                PinCardPayedPresenter.this.mPayedView.showErrorNoNetwork();
            }
        });
    }
}
