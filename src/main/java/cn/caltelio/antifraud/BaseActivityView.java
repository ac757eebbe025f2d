/*
 * Actions an activity screen offers its presenter: toasts, a loading view, network checks and
 * error toasts, closing itself and login navigation.
 */
package cn.caltelio.antifraud;

import android.app.Activity;

public interface BaseActivityView {
    public void showToast(String toast);

    public void showToast(int toastResId);

    public void closeSelf();

    public void showLoadView();

    public void showLoadView(long delayTime);

    public void finishLoadView();

    public boolean isNetworkAvailable();

    public void showErrorNoNetwork();

    public boolean checkNetworkOrShowError();

    public void showErrorNetworkToast(String toast);

    public void showErrorNetworkToast();

    void showErrorResponseSignToast();

    void startToLoginTransToMainActivity();

    void openLoginForResult(int requestCode);

    Activity getActivity();
}
