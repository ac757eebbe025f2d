/*
 * View contract for toasts, a loading indicator, error messages and an empty-state view.
 */
package cn.caltelio.antifraud;

public interface BaseView {
    void showToast(String toast);

    void showErrorNetworkToast(String toast);

    void showErrorResponseSignToast();

    void showLoadView();

    void finishLoadView();

    void showErrorMessage(String title, String errorMessage);

    void showEmptyView();

    void hideEmptyView();
}
