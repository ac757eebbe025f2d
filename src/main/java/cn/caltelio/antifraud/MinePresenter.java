/*
 * Fills the user profile screen with the display name, the coupon count and the shopping cart
 * badge. initData shows the stored user. checkCouponStatus and checkShoppingCart then either reuse
 * a cached value or start a request, and a successful request stores its value and calls the same
 * check again to show it. Both requests share mCurrentRequestNumber, and the load view and refresh
 * indicator close only once that count returns to zero or below.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.model.bean.UserOtherBean;
import cn.caltelio.utillib.StringUtils;

public class MinePresenter implements BasePresenter {

    private final MineView mView;

    private final UserOtherModel mModel;

    private final WalletApi mWalletModel;

    private TalentInfoApi mCommissionModel;

    /**
     * Number of requests in flight: raised in each onStart and lowered in each onFinish.
     */
    private int mCurrentRequestNumber;

    /**
     * -1 means the cart count has not been fetched yet, so checkShoppingCart requests it.
     */
    private int mShoppingCartCount = -1;

    private ShoppingCartApi mCartModel;

    private MallOrderRequest mMallOrderListModel;

    /**
     * Null until the first successful request; holds the coupon count that checkCouponStatus
     * shows.
     */
    private UserOtherBean mUserOtherBean;

    public MinePresenter(MineView view) {
        mView = view;
        mModel = new UserOtherModel();
        mWalletModel = new WalletApi();
        mCommissionModel = new TalentInfoApi();
        mCartModel = new ShoppingCartApi();
        mMallOrderListModel = new MallOrderRequest();
    }

    @Override
    public void clear() {
        mModel.cancelUserOtherData();
        mWalletModel.clearWalletStatus();
        mCommissionModel.cancelRequests();
        mCartModel.clearCartNumberCache();
        mMallOrderListModel.cancelRequests();
    }

    /**
     * Users who are not logged in go to login instead of customer service.
     */
    public void checkLogin() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.startLoginActivity();
        } else {
            mView.startCustomerService();
        }

    }

    /**
     * needRefresh forces both requests; without it any cached values are shown. If a refresh is
     * wanted but there is no network, nothing is requested, and checkCurrentRequestStatus closes
     * the loading UI only if no earlier request is still running.
     */
    public void initData(final boolean needRefresh,final boolean isLoading) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            final String token = AppConfig.getInstance().getUser().getToken();
            String userName = AppConfig.getInstance().getUser().getNickName();
            if (StringUtils.isNull(userName)) {
                // Uses the formatted phone number when the nickname is empty.
                userName = StringUtils.formatPhone(AppConfig.getInstance().getUser().getPhone());
            }
            mView.showUserInfo(userName.trim(), token);
            if (!needRefresh || mView.isNetworkAvailable()) {
                checkCouponStatus(needRefresh, isLoading);
                checkShoppingCart(needRefresh, isLoading);
            } else {
                checkCurrentRequestStatus();
            }
        } else {
            mView.resetUserInfo();
            mView.stopRefresh();
        }
    }

    private void checkCurrentRequestStatus() {
        // Example: after two requests start the count is 2; the first finish drops it to 1 and
        // keeps the loading UI, the second drops it to 0 and closes it.
        if (mCurrentRequestNumber <= 0) {
            mView.finishLoadView();
            mView.stopRefresh();
        }
    }

    private void checkCouponStatus(final boolean needRefresh, final boolean isLoading) {
        if (mUserOtherBean == null || needRefresh) {
            getUserOtherData(isLoading);
        } else {
            String couponCount = String.valueOf(mUserOtherBean.getCouponCount());
            mView.showCouponCount(couponCount);
        }
    }

    private void checkShoppingCart(final boolean needRefresh, final boolean isLoading) {
        // A positive count shows the badge; zero hides it.
        if (mShoppingCartCount == -1 || needRefresh) {
            getShoppingCartCount(isLoading);
        } else {
            if (mShoppingCartCount > 0) {
                mView.showCartNumber(String.valueOf(mShoppingCartCount));
            } else {
                mView.hideCartNumber();
            }
        }
    }

    private void getShoppingCartCount(final boolean isLoading) {
        mCartModel.queryCartNumber(new RequestCallback() {
            @Override
            public void onStart() {
                mCurrentRequestNumber++;
            }

            @Override
            public void onSuccess(Object result, String msg) {
                final Integer count = (Integer)result;
                handleShoppingCartCount(count, msg);
            }

            private void handleShoppingCartCount(Integer count, String msg) {
                // Stores the count and calls the check again with needRefresh false, so the stored
                // value is displayed and no new request is made.
                mShoppingCartCount = count;
                checkShoppingCart(false, isLoading);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String flag) {
                // Flag "111" sends the user through login back to the main screen; any other error
                // is shown as a toast.
                if (flag.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, which keeps the counter balanced with
                // onStart.
                mCurrentRequestNumber--;
                checkCurrentRequestStatus();
            }
        });
    }


    private void getUserOtherData(final boolean isLoading) {
        mModel.getUserOtherData(new PusherStatusCallback() {
            @Override
            public void onStart() {
                mCurrentRequestNumber++;
            }

            @Override
            public void onSuccess(Object result, String msg) {
                final UserOtherBean data = (UserOtherBean) result;
                handleUserOtherData(data, msg);
            }

            private void handleUserOtherData(UserOtherBean data, String msg) {
                mUserOtherBean = data;
                checkCouponStatus(false, isLoading);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String flag) {
                if ("111".equals(flag)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                mCurrentRequestNumber--;
                checkCurrentRequestStatus();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }
}
