package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.WalletAgreementBean;

import java.util.ArrayList;

/**
 * The upload button state, the camera and finishing have their own calls, separate from receiving
 * a list.
 */
public interface WalletAgreementView extends BaseActivityView
{
    void showWalletAgreements(ArrayList<WalletAgreementBean> agreements);

    void showAddPlaceholder();

    void openCamera();

    void enableUpload();

    void disableUpload();

    void finishWithResult();

    void addAgreement(WalletAgreementBean agreement);
}
