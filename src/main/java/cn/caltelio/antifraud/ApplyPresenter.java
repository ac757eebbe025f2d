/*
 * Loads a marketing image URL for a MarketInfoView through a LimitApplyModel it owns, and cancels
 * that request in clear. Success passes the URL to the view, while an error code, a failed sign
 * check or a failed call each show null, so the view has to accept a null URL. The onStart and
 * onFinish events leave the view untouched.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

public class ApplyPresenter implements BasePresenter {
    private LimitApplyModel mModel = new LimitApplyModel();
    MarketInfoView mView;

    public ApplyPresenter(MarketInfoView view) {
        this.mView = view;
    }

    public void initMarketInfo() {
        this.mModel.fetchMarketingIntroduction(new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String error) {
                ApplyPresenter.this.mView.showMarketInfo(null);
            }

            @Override
            public void onSuccess(String t, String extra) {
                onMarketInfo(t, extra);
            }

            // Helper on the anonymous callback: the code argument is ignored and only the URL
            // reaches the view.
            public void onMarketInfo(String marketInfo, String code) {
                ApplyPresenter.this.mView.showMarketInfo(marketInfo);
            }

            @Override
            public void onError(String message, String code) {
                ApplyPresenter.this.mView.showMarketInfo(null);
            }

            @Override
            public void onStatusChecked() {
                ApplyPresenter.this.mView.showMarketInfo(null);
            }
        });
    }

    @Override
    public void clear() {
        // Cancels by the request_market_info tag that fetchMarketingIntroduction sets on its
        // request.
        this.mModel.cancelMarketInfoRequest();
    }
}
