/*
 * Screen contract for a verification step: success, failure, error or hint display, and two
 * password-setup destinations.
 */
package cn.caltelio.antifraud;

public interface VerifyView extends BaseActivityView
{
    void showVerifyFailed();

    void openSetPayPwd();

    void openTradePasswordSet();

    void showVerifyError(String error);

    void showVerifyHint(String hint);

    void showVerifySuccess();
}
