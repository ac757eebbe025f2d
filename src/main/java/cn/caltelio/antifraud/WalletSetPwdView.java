package cn.caltelio.antifraud;

/**
 * Every call here is argument-free, so the implementer holds the password fields it shows.
 */
public interface WalletSetPwdView extends BaseActivityView
{
    void showOldPwd();

    void hideOldPwd();

    void showNewPwd();

    void hideNewPwd();

    void showPwdSameTip();

    void closePage();

    void openVerifyFace();

    void showResetSuccessTip();
}
