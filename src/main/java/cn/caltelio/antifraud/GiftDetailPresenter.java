/*
 * Lists coupon rights page by page and claims them, using one CouponRightsApi for both.
 * requestGiftInfo fetches a page of flow-type or other gifts. A claim with status 1 or 4 removes
 * the claimed row from the view by its position. mPageIndex holds the last page shown, and clear
 * cancels pending requests of either kind.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailPresenter implements PresenterContract{
    private static final int PAGE_COUNT = 10;
    private static final int PAGE_DEFAULT_INDEX = 1;

    private RecordListView mGiftDetailView;
    private CouponRightsApi mGiftDetailModel;
    /**
     * Starts at 1 and changes only after a "000" reply reaches the view.
     */
    private int mPageIndex = PAGE_DEFAULT_INDEX;
    public GiftDetailPresenter(RecordListView giftDetailView) {
        mGiftDetailView = giftDetailView;
        mGiftDetailModel = new CouponRightsApi();
    }

    @Override
    public void clear() {
        mGiftDetailModel.cancelRequests();
    }

    /**
     * position is the row index at call time, and the callback passes it to removeItem unchanged
     * when the reply arrives.
     */
    public void receiveCoupon( final int position, String rightsId){
        mGiftDetailModel.claimCoupon(rightsId, new VtCallback() {
                    @Override
                    public void onFailure(String failureMsg) {
                        mGiftDetailView.showErrorNetworkToast();
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        handleCouponResult((Integer) data, msg);
                    }

                    public void handleCouponResult(Integer status, String msg) {
                        // Unboxes status, so it must be non-null. Example: status 4 removes the
                        // row at position and toasts msg, while status 2 only toasts.
                        if((status == 1) || (status == 4) ){
                            mGiftDetailView.removeItem(position);
                        }
                        mGiftDetailView.showToast(msg);
                    }

                    @Override
                    public void onError(String errorMsg, String errorCode) {
                        mGiftDetailView.showToast(errorMsg);
                    }

                    @Override
                    public void onStart() {
                        // Claims always show the loader, unlike page loads, which show it only
                        // when asked.
                        mGiftDetailView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mGiftDetailView.finishLoadView();
                    }

                    @Override
                    public void onCompleted() {
                        mGiftDetailView.showErrorNoNetwork();
                    }
                });
    }

    public void requestGiftInfo( final boolean clear, final boolean showLoadView, boolean isFlowGiftType) {
        // Example: after page 2 has loaded, clear=false fetches page 3 of 10 and clear=true
        // refetches page 1.
        final int pageIndex = clear ? PAGE_DEFAULT_INDEX : mPageIndex +1;
        mGiftDetailModel.fetchRightsList(isFlowGiftType, pageIndex, PAGE_COUNT, new VtCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mGiftDetailView.showErrorNetworkToast();
                if(showLoadView){
                    mGiftDetailView.showNetError();
                }
            }

            @Override
            public void onSuccess(Object data, String msg) {
                List listData = (List) data;
                if("000".equals(msg)){
                    // An empty first page shows the empty tip and keeps mPageIndex. An empty later
                    // page still goes to showRecords and advances it.
                    if(clear && listData.size() == 0){
                        mGiftDetailView.showEmptyTip();
                        return;
                    }
                    mGiftDetailView.showRecords(clear, (ArrayList) listData);
                    mPageIndex = pageIndex;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mGiftDetailView.showToast(errorMsg);
                if(showLoadView){
                    mGiftDetailView.showNetError();
                }
            }

            @Override
            public void onStart() {
                if(showLoadView){
                    mGiftDetailView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mGiftDetailView.finishLoadView();
                // finishLoading receives clear, so the view can end a refresh or a load-more.
                mGiftDetailView.finishLoading(clear);
            }

            @Override
            public void onCompleted() {
                mGiftDetailView.showErrorNoNetwork();
                if(showLoadView){
                    mGiftDetailView.showNetError();
                }
            }
        });
    }
}
