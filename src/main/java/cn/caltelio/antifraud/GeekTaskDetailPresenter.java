/*
 * Drives a task detail screen: it loads the screen's items, claims coupons, and decides whether a
 * share tap goes ahead. TaskDetailLoader serves the detail and CouponRightsApi serves claims, and
 * clear cancels both. A claim with status 1 or 4 asks the view to reload the detail and leaves the
 * loader for that reload to close. handlerSharePlatformClick either forwards the tap to
 * shareToPlatform or calls one of the view's NotExist hooks.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.List;

public class GeekTaskDetailPresenter implements PresenterContract {
    private DetailView mGeekTaskDetailView;
    private CouponRightsApi mGeekGiftDetailModel;
    private TaskDetailLoader mGeekTaskDetailModel;

    public GeekTaskDetailPresenter(DetailView geekTaskDetailView) {
        mGeekTaskDetailView = geekTaskDetailView;
        mGeekTaskDetailModel = new TaskDetailLoader();
        mGeekGiftDetailModel = new CouponRightsApi();
    }

    @Override
    public void clear() {
        // Both models are cancelled, since a claim and a detail load can each be pending.
        mGeekTaskDetailModel.cancel();
        mGeekGiftDetailModel.cancelRequests();
    }

    /**
     * index selects the share target. Index 5, any higher index and any negative index fall
     * through with show still true, so they always reach shareToPlatform.
     */
    public void handlerSharePlatformClick(ShareInfoBean item, int index, boolean weiboVerified,boolean wxVerified,boolean qqVerified) {
        boolean show = true;
        switch (index){
            case 0:
                // An unverified platform calls a view hook instead of shareToPlatform. For example, index
                // 2 with qqVerified false calls showWeiboNotExist and shares nothing.
                if(!weiboVerified){
                    show = false;
                    mGeekTaskDetailView.showWeixinNotExist();
                }
                break;
            // Indexes 0 and 1 use the same flag and hook, and so do 3 and 4.
            case 1:
                if(!weiboVerified){
                    show = false;
                    mGeekTaskDetailView.showWeixinNotExist();
                }
                break;
            case 2:
                if(!qqVerified){
                    show = false;
                    mGeekTaskDetailView.showWeiboNotExist();
                }
                break;
            case 3:
                if(!wxVerified){
                    show = false;
                    mGeekTaskDetailView.showQqNotExist();
                }
                break;
            case 4:
                if(!wxVerified){
                    show = false;
                    mGeekTaskDetailView.showQqNotExist();
                }
                break;
            case 5:
                break;
            default:
                break;
        }

        // Reached with show true only when no hook above has already answered the tap.
        if(show){
            mGeekTaskDetailView.shareToPlatform(item, index);
        }
    }

    public void receiveCoupon(final String rightsId) {
        mGeekGiftDetailModel.claimCoupon(rightsId, new VtCallback() {
            // True by default so that every outcome closes the loader. Status 1 or 4 clears it and
            // leaves the loader open after reloadTaskDetail.
            private boolean loadFinished = true;
            @Override
            public void onFailure(String failureMsg) {
                mGeekTaskDetailView.showErrorNetworkToast();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                handleCouponResult((Integer) data, msg);
            }

            public void handleCouponResult(Integer status, String msg) {
                // Unboxes status, so the model must pass a non-null Integer.
                if ((status == 1) || (status == 4)) {
                    loadFinished = false;
                    mGeekTaskDetailView.reloadTaskDetail();
                }
                // The server message is toasted for every status.
                mGeekTaskDetailView.showToast(msg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mGeekTaskDetailView.showToast(errorMsg);
            }

            @Override
            public void onStart() {
                mGeekTaskDetailView.showLoadView();
            }

            @Override
            public void onFinish() {
                // Example: status 2 toasts and closes the loader here, while status 4 toasts and
                // leaves the loader to the reload.
                if (loadFinished) {
                    mGeekTaskDetailView.finishLoadView();
                }
            }

            @Override
            public void onCompleted() {
                mGeekTaskDetailView.showErrorNoNetwork();
            }
        });
    }

    public void requestTaskDetailInfo(String activityId) {
        // A single, unpaged load that always shows the loader, whoever calls it.
        mGeekTaskDetailModel.loadDetail(activityId,  new VtCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mGeekTaskDetailView.showErrorNetworkToast();
                // The network-failure, error and completed paths all call showNetError after their
                // message.
                mGeekTaskDetailView.showNetError();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                List listData = (List) data;
                // Items reach the view only with message "000". Any other message leaves the shown
                // items as they were.
                if("000".equals(msg)){
                    mGeekTaskDetailView.showItems(listData);
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mGeekTaskDetailView.showToast(errorMsg);
                mGeekTaskDetailView.showNetError();
            }

            @Override
            public void onStart() {
                mGeekTaskDetailView.showLoadView();
            }

            @Override
            public void onFinish() {
                mGeekTaskDetailView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mGeekTaskDetailView.showErrorNoNetwork();
                mGeekTaskDetailView.showNetError();
            }
        });
    }
}
