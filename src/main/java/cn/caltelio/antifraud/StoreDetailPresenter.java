/*
 * Loads one store's details through a request object and routes each callback stage to the
 * single-item view. requestDetailInfo starts the load, and the callback caches each non-null
 * result so getStoreDetailBean can return it later. clear cancels the pending load.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.StoreDetail;

public class StoreDetailPresenter implements BasePresenter {
    /**
     * Holds the last non-null detail delivered by onSuccess. It is null until a load succeeds, and
     * it keeps the earlier value if a later load returns null.
     */
    private StoreDetail mStoreDetailBean;
    private SingleItemView mDetailView;
    private StoreDetailRequest mDetailModel;

    public StoreDetailPresenter(SingleItemView detailView) {
        mDetailView = detailView;
        mDetailModel = new StoreDetailRequest();
    }

    @Override
    public void clear() {
        mDetailModel.cancelStoreDetail();
    }

    public StoreDetail getStoreDetailBean() {
        return mStoreDetailBean;
    }

    public void requestDetailInfo(String id) {
        mDetailModel.loadStoreDetail(id,
                new VtCallback<StoreDetail>() {
                    // Only a non-null result replaces the cached bean and reaches the view, so a
                    // null payload leaves both the screen and getStoreDetailBean unchanged.
                    public void onDetailLoaded(StoreDetail obj, String pageTitle) {
                        if (obj != null) {
                            mStoreDetailBean = obj;
                            mDetailView.bindStoreDetail(obj);
                        }
                    }

                    @Override
                    public void onSuccess(StoreDetail storeDetail, String pageTitle) {
                        onDetailLoaded(storeDetail, pageTitle);
                    }

                    @Override
                    public void onError(String msg, String error) {
                        // Error code "111" sends the user to login instead of showing the message;
                        // any other code shows msg as a toast.
                        if (error.equals("111")) {
                            mDetailView.startToLoginTransToMainActivity();
                        } else {
                            mDetailView.showToast(msg);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        mDetailView.showErrorNetworkToast(errMsg);
                    }

                    @Override
                    public void onStart() {
                        mDetailView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mDetailView.finishLoadView();
                    }

                    @Override
                    public void onCompleted() {
                        mDetailView.showErrorNoNetwork();
                    }
                });

    }

}
