/*
 * Loads the user's coupon lists page by page through UserTicketsModel and fetches one coupon's
 * detail through CouponDetailModel, reporting both to an OrderActionView. ticketType selects which
 * list requestTicketList loads. Each list keeps its own page index, so switching lists leaves the
 * other lists' paging alone. The three list loaders share one pattern: reset the index for a fresh
 * load, send the request, advance the index only on a non-empty page, and end loading through
 * handleListPostExecute. TicketsCallback is the callback shape these model calls take, and
 * ExchangeTicketPresenter uses it as well.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.model.bean.CouponDetail;
import cn.caltelio.mmd.model.bean.CouponAmountBean;
import java.util.ArrayList;

public class TicketsPresenter implements BasePresenter{

    /**
     * Selects the list by the mapping in requestTicketList: 0 is usable, 1 unusable and 2 failure.
     * It starts at 0.
     */
    private int ticketType = 0;

    private OrderActionView mTicketsView;

    private UserTicketsModel mTicketsModel;

    private CouponDetailModel mCouponDetailModel;

    /**
     * The next page for each list, starting at 1. A fresh load resets it and a non-empty page
     * advances it.
     */
    private int mUsablePageIndex = 1;

    private int mUnusablePageIndex = 1;

    private int mFailurePageIndex = 1;

    public TicketsPresenter(OrderActionView ticketsView){
        this.mTicketsView = ticketsView;
        mTicketsModel = new UserTicketsModel();
        mCouponDetailModel = new CouponDetailModel();
    }

    @Override
    public void clear() {
        mTicketsModel.cancelRequest();
        mCouponDetailModel.cancelCouponDetailRequests();
    }

    public int getTicketType() {
        return ticketType;
    }

    public void lookTicketDetail(CouponDetail couponDetail){
        // Without a network the view shows its own error and no detail request is made.
        if(!mTicketsView.checkNetworkOrShowError()){
            return;
        }

        // Only the coupon's id and code are sent. The dialog shows the fetched CouponAmountBean,
        // not the CouponDetail passed in.
        mCouponDetailModel.getMyCouponDetail(couponDetail.getCouponId(), couponDetail.getCouponCode(), new RequestCallback() {

            public void onCouponDetailReceived(CouponAmountBean couponDetail, String msg) {
                DebugLogger.logInfo("getMyCouponDetail:OnResponseSuccess is called.Update ui.");
                mTicketsView.showTicketDetailDialog(couponDetail);
            }

            @Override
            public void onFailure(String msg) {
                mTicketsView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onCouponDetailReceived((CouponAmountBean) data, msg);
            }

            @Override
            public void onError(String error, String code) {
                // Error code "111" sends the user to login, and any other error shows its message.
                if(code.equals("111")){
                    DebugLogger.logDebug("getMyCouponDetail:OnResponseError is called.The code is OUTTIME,so goto login.");
                    mTicketsView.startToLoginTransToMainActivity();
                } else{
                    DebugLogger.logDebug("getMyCouponDetail:OnResponseError is called.Show netError toast.");
                    mTicketsView.showToast(error);
                }
            }

            @Override
            public void onStart() {
                mTicketsView.showLoadView();
            }

            @Override
            public void onFinish() {
                mTicketsView.finishLoadView();
            }
        });
    }

    private void getUsableTickets(final boolean isShowLoading, final boolean isLoadMore){
        // Offline with an empty list, the error state is shown and loading ends without a request.
        // Offline with coupons already shown, the request is still sent.
        if (!mTicketsView.isNetworkConnected() && mTicketsView.isCouponListEmpty()) {
            mTicketsView.showNetErrorIfEmpty();
            handleListPostExecute();
            return;
        }
        // A fresh load restarts at page 1. A load-more keeps the index, which already points at
        // the next page not yet shown.
        mUsablePageIndex = isLoadMore ? mUsablePageIndex : 1;
        // The usable list sends list type 1, the unusable list sends 2 and the failure list sends
        // 3.
        mTicketsModel.requestUserTickets(1, mUsablePageIndex, new TicketsCallback<ArrayList<CouponDetail>>() {
            @Override
            public void onLoginRequired() {
                mTicketsView.startToLoginTransToMainActivity();
                // Reusing onNetworkError with an empty message shows the empty-list error, or a
                // toast with no text when coupons are already shown.
                onNetworkError("");
            }

            @Override
            public void onDataReceived(ArrayList<CouponDetail> aTickets) {
                onTicketsReceived(aTickets);
            }

            @Override
            public void onNetworkError(String message) {
                if (mTicketsView.isCouponListEmpty()) {
                    mTicketsView.showNetErrorIfEmpty();
                } else {
                    mTicketsView.showErrorNetworkToast(message);
                }
            }

            @Override
            public void onLoadStart() {
                if (isShowLoading) {
                    mTicketsView.showLoadView();
                }
            }

            @Override
            public void onLoadEnd() {
                // Every list ends loading here. In the unusable and failure lists onLoadStart is
                // empty, so isShowLoading has no effect there.
                handleListPostExecute();
            }

            @Override
            public void onServerError(String message) {
                mTicketsView.showToast(message);
                // An empty list is given an empty page so the view redraws with an empty result. A
                // list that already has coupons keeps them.
                if (mTicketsView.isCouponListEmpty()) {
                    mTicketsView.showCoupons(isLoadMore, new ArrayList<CouponDetail>());
                }
            }

            public void onTicketsReceived(ArrayList<CouponDetail> aTickets) {
                mTicketsView.showCoupons(isLoadMore, aTickets);
                // Example: a fresh load returning 10 coupons moves the index from 1 to 2. A later
                // load-more that returns nothing keeps it at 2, so the next try asks for page 2
                // again.
                if (aTickets.size() > 0) {
                    mUsablePageIndex++;
                }
            }

        });
    }

    private void getFailureTickets(final boolean isShowLoading, final boolean isLoadMore){
        if (!mTicketsView.isNetworkConnected() && mTicketsView.isCouponListEmpty()) {
            mTicketsView.showNetErrorIfEmpty();
            handleListPostExecute();
            return;
        }
        // Follows the same paging rules as the usable list, with its own index.
        mFailurePageIndex =  isLoadMore ? mFailurePageIndex : 1;
        mTicketsModel.requestUserTickets(3, mFailurePageIndex, new TicketsCallback<ArrayList<CouponDetail>>() {
            @Override
            public void onLoginRequired() {
                mTicketsView.startToLoginTransToMainActivity();
                onNetworkError("");
            }

            @Override
            public void onDataReceived(ArrayList<CouponDetail> aTickets) {
                onTicketsReceived(aTickets);
            }

            @Override
            public void onNetworkError(String message) {
                if (mTicketsView.isCouponListEmpty()) {
                    mTicketsView.showNetErrorIfEmpty();
                } else {
                    mTicketsView.showErrorNetworkToast(message);
                }
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
                handleListPostExecute();
            }

            @Override
            public void onServerError(String message) {
                mTicketsView.showToast(message);
                if (mTicketsView.isCouponListEmpty()) {
                    mTicketsView.showCoupons(isLoadMore, new ArrayList<CouponDetail>());
                }
            }

            public void onTicketsReceived(ArrayList<CouponDetail> aTickets) {
                mTicketsView.showCoupons(isLoadMore, aTickets);
                if (aTickets.size() > 0) {
                    mFailurePageIndex++;
                }
            }
        });
    }

    private void getUnusableTickets(final boolean isShowLoading, final boolean isLoadMore){
        if (!mTicketsView.isNetworkConnected() && mTicketsView.isCouponListEmpty()) {
            mTicketsView.showNetErrorIfEmpty();
            handleListPostExecute();
            return;
        }
        mUnusablePageIndex = isLoadMore ? mUnusablePageIndex : 1;
        // Unusable coupons use list type 2 and their own index.
        mTicketsModel.requestUserTickets(2, mUnusablePageIndex, new TicketsCallback<ArrayList<CouponDetail>>() {
            @Override
            public void onLoginRequired() {
                mTicketsView.startToLoginTransToMainActivity();
                onNetworkError("");
            }

            @Override
            public void onDataReceived(ArrayList<CouponDetail> aTickets) {
                onTicketsReceived(aTickets);
            }

            @Override
            public void onNetworkError(String message) {
                if (mTicketsView.isCouponListEmpty()) {
                    mTicketsView.showNetErrorIfEmpty();
                } else {
                    mTicketsView.showErrorNetworkToast(message);
                }
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
                handleListPostExecute();
            }

            @Override
            public void onServerError(String message) {
                mTicketsView.showToast(message);
                if (mTicketsView.isCouponListEmpty()) {
                    mTicketsView.showCoupons(isLoadMore, new ArrayList<CouponDetail>());
                }
            }

            public void onTicketsReceived(ArrayList<CouponDetail> aTickets) {
                mTicketsView.showCoupons(isLoadMore, aTickets);
                if (aTickets.size() > 0) {
                    mUnusablePageIndex++;
                }
            }
        });
    }

    public void refreshFragment(boolean isCreated, boolean isForceRefresh){
        // A fragment that is already created refreshes only when forced. Otherwise this loads the
        // first page and shows the loading view.
        if(isCreated && !isForceRefresh){
            return;
        }
        requestTicketList(true, false);
    }

    public void requestTicketList(boolean isShowLoading, boolean isLoadMore){
        // Any ticketType other than 0, 1 or 2 loads nothing.
        switch (ticketType){
            case 0:
                getUsableTickets(isShowLoading, isLoadMore);
                break;
            case 1:
                getUnusableTickets(isShowLoading, isLoadMore);
                break;
            case 2:
                getFailureTickets(isShowLoading, isLoadMore);
                break;
        }
    }

    public void setTicketType(int mTicketType) {
        this.ticketType = mTicketType;
    }

    public void useNowClick(String originUrl) {
        // A link ending in "city=" has the last city from CityApi appended. Other links open as
        // given.
        if (originUrl.endsWith("city=")) {
            CityApi api = new CityApi();
            String city = api.getLastCity(null);
            originUrl = originUrl + city;
        }
        mTicketsView.openUrl(originUrl);
    }

    private void handleListPostExecute(){
        mTicketsView.finishLoadView();
        mTicketsView.hideLoading();
    }

    /**
     * Result callback for ticket requests. onDataReceived carries the typed payload, and the other
     * methods report that login is required, a network or server error, and the start and end of
     * loading.
     */
    public interface TicketsCallback<T> {

        void onLoginRequired();

        void onDataReceived(T paramT);

        void onNetworkError(String message);

        void onServerError(String message);

        void onLoadStart();

        void onLoadEnd();

    }
}
