package cn.caltelio.antifraud;

/**
 * Every call here is argument-free, so the implementer holds any card data it shows.
 */
public interface WalletSetPwdView extends BaseActivityView
{
    void showCardFront();

    void showCardBack();

    void showCardOwner();

    void showCardBank();

    void showCardLimit();

    void showCardBind();

    void showCardVerify();

    void showCardFailure();
}
