/*
 * Loads the stores for one coupon page by page through StoreListModel and passes them to a
 * ProductListView. The coupon id and code must be set first, through initIntentData or the two
 * setters, because handleGetStoreList sends them with every request. mCurrentPage is the next page
 * to ask for: it moves forward when a request is sent and steps back when a reply is empty or
 * fails. resetPageNo returns it to 1 for a fresh load, and clear cancels the pending request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.model.bean.StoreBean;
import java.util.List;

public class CouponStoreListPresenter implements BasePresenter{

    private StoreListModel mStoreListModel;

    private ProductListView mStoreListView;

    public final static String EXTRA_COUPON_ID = "couponId";

    public final static String EXTRA_COUPON_CODE = "couponCode";

    private String mCouponId;

    private String mCouponCode;

    private int mCurrentPage = 1;

    public CouponStoreListPresenter(ProductListView view){
        mStoreListView = view;
        mStoreListModel = new StoreListModel();
    }

    @Override
    public void clear() {
        mStoreListModel.cancelRequest();
    }

    public void handleGetStoreList(final boolean isShowLoading){
        // Offline, only the refresh indicator is stopped. No request is sent and the page number
        // is unchanged.
        if(!mStoreListView.isNetworkAvailable()){
            mStoreListView.setRefreshing(false);
            return;
        }
        // The post-increment sends the current page and advances the counter at once, so a first
        // load sends page 1 and leaves mCurrentPage at 2.
        mStoreListModel.requestStoreList(mCouponId, mCouponCode, mCurrentPage++, new RequestCallback() {
            public void onStoreListReceived(List<StoreBean> data, String msg) {
                if(data != null && data.size() > 0){
                    // When a reply arrives the counter is already one ahead. Page 1 therefore
                    // passes false (mCurrentPage is 2), and every later page passes true.
                    mStoreListView.showStores(data, mCurrentPage > 2);
                } else{
                    // An empty or null page undoes the advance, so the next call asks for the same
                    // page again.
                    mCurrentPage--;
                }
            }

            @Override
            public void onFailure(String msg) {
                mCurrentPage--;
                mStoreListView.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onStoreListReceived((List<StoreBean>) data, msg);
            }

            @Override
            public void onError(String error, String code) {
                // Error code "111" opens the login flow instead of showing the error. Any other
                // code undoes the page advance, shows the message and stops refreshing.
                if(code.equals("111")){
                    mStoreListView.startToLoginTransToMainActivity();
                } else{
                    mCurrentPage--;
                    mStoreListView.showToast(error);
                    mStoreListView.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                if(isShowLoading){
                    mStoreListView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mStoreListView.finishLoadView();
                mStoreListView.hideLoading();
            }
        });
    }

    public void initIntentData(String couponId, String couponCode){
        DebugLogger.logInfo("StoreListActivity:initIntentData is called." +
                "The couponId is " + couponId + ", couponCode is " + couponCode);
        mCouponId = couponId;
        mCouponCode = couponCode;
    }

    public void resetPageNo(){
        mCurrentPage = 1;
    }

    public void setCouponCode(String couponCode) {
        this.mCouponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.mCouponId = couponId;
    }

    public void setModel(StoreListModel storeListModel){
        this.mStoreListModel = storeListModel;
    }
}
