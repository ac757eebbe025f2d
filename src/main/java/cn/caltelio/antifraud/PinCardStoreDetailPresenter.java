/*
 * Loads one store's detail by id and keeps it for the phone action. setStoreId must be called
 * before requestStoreDetail, since the id is read when the request is sent. The loaded bean is
 * stored in mDetailBean and passed to the view, and clear cancels the request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StoreDetailBean;

public class PinCardStoreDetailPresenter implements BasePresenter {
    private StoreDetailBean mDetailBean;
    private String mStoreId;
    private PinCardStatusView mView;
    private StoreApi mModel = new StoreApi();

    public PinCardStoreDetailPresenter(PinCardStatusView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
        this.mModel.cancelStoreDetail();
    }

    public void onPhoneClick() {
        // Needs a loaded detail, because mDetailBean is null before a successful load. The brand
        // id is the value passed to openDialer.
        this.mView.openDialer(this.mDetailBean.getBrandId());
    }

    public void requestStoreDetail() {
        this.mModel.queryStoreDetail(this.mStoreId, new VtCallback<StoreDetailBean>() {
            @Override
            public void onFailure(String message) {
                PinCardStoreDetailPresenter.this.mView.showErrorNetworkToast(message);
            }

            public void onStoreDetailLoaded(StoreDetailBean detailBean, String message) {
                // Stored before showing, so onPhoneClick reads the same bean the view displays.
                PinCardStoreDetailPresenter.this.mDetailBean = detailBean;
                PinCardStoreDetailPresenter.this.mView.showStatusDetail(detailBean);
            }

            @Override
            public void onSuccess(StoreDetailBean storeDetailBean, String message) {
                onStoreDetailLoaded(storeDetailBean, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                // Code "111" starts login instead of a toast; every other code shows the message.
                if (errorCode.equals("111")) {
                    PinCardStoreDetailPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    PinCardStoreDetailPresenter.this.mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                PinCardStoreDetailPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFinish() {
                PinCardStoreDetailPresenter.this.mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                PinCardStoreDetailPresenter.this.mView.showErrorNoNetwork();
            }
        });
    }

    public void setStoreId(String id) {
        this.mStoreId = id;
    }
}
