package cn.caltelio.antifraud;

/**
 * Errors and hints arrive as plain strings. The other calls carry no data.
 */
public interface VerifyView extends BaseActivityView
{
    void showCountdown();

    void showVerifyStart();

    void showVerifyDone();

    void showVerifyError(String error);

    void showVerifyHint(String hint);

    void clearVerifyCode();
}
