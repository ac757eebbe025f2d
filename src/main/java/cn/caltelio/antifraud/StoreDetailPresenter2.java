package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StoreDetailBean;

public class StoreDetailPresenter2 implements BasePresenter {
    private StoreDetailBean mDetailBean;
    private String mStoreId;
    private PinCardStatusView mView;
    private StoreApi mModel = new StoreApi();

    public StoreDetailPresenter2(PinCardStatusView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
        this.mModel.cancelStoreDetail();
    }

    /**
     * Needs a loaded detail, since mDetailBean is null before the first success. The brand id is
     * what the view receives.
     */
    public void onPhoneClick() {
        this.mView.showStatusMessage(this.mDetailBean.getBrandId());
    }

    /**
     * Call setStoreId first; otherwise the query is sent with a null id.
     */
    public void requestStoreDetail() {
        this.mModel.queryStoreDetail(this.mStoreId, new VtCallback<StoreDetailBean>() {
            @Override
            public void onFailure(String message) {
                StoreDetailPresenter2.this.mView.showErrorNetworkToast(message);
            }

            public void onStoreDetailLoaded(StoreDetailBean detailBean, String message) {
                // Each result replaces the held bean, even when it is null.
                StoreDetailPresenter2.this.mDetailBean = detailBean;
                StoreDetailPresenter2.this.mView.showStatusDetail(detailBean);
            }

            @Override
            public void onSuccess(StoreDetailBean storeDetailBean, String message) {
                onStoreDetailLoaded(storeDetailBean, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                // errorCode must not be null, since equals is called on it.
                if (errorCode.equals("111")) {
                    StoreDetailPresenter2.this.mView.startToLoginTransToMainActivity();
                } else {
                    StoreDetailPresenter2.this.mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                StoreDetailPresenter2.this.mView.showLoadView();
            }

            @Override
            public void onFinish() {
                StoreDetailPresenter2.this.mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                StoreDetailPresenter2.this.mView.showErrorNoNetwork();
            }
        });
    }

    public void setStoreId(String id) {
        this.mStoreId = id;
    }
}
