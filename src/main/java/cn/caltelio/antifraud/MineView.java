package cn.caltelio.antifraud;

/**
 * The mine page as MinePresenter drives it.
 */
public interface MineView {
    void stopRefresh();

    void hideCartNumber();

    void resetUserInfo();

    void showUserInfo(String userName, String headUrl);

    void showCouponCount(String couponCount);

    void showCartNumber(String cartNumber);

    void startCustomerService();

    void startLoginActivity();

    boolean isNetworkAvailable();

    void finishLoadView();

    void showToast(String message);

    void showErrorNetworkToast(String apiCode);

    void showErrorResponseSignToast();

    void startToLoginTransToMainActivity();
}
