package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.WalletAgreementBean;

import java.util.ArrayList;

/**
 * The empty and retry states have their own calls, separate from receiving a list.
 */
public interface WalletAgreementView extends BaseActivityView
{
    void showWalletAgreements(ArrayList<WalletAgreementBean> agreements);

    void showAgreeLoading();

    void showAgreeSuccess();

    void showAgreeFailure();

    void showAgreeEmpty();

    void showAgreeRetry();

    void showAgreement(WalletAgreementBean agreement);
}
