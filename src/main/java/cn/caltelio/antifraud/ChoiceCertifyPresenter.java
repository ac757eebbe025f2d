/*
 * Presenter for a choice certification screen: it submits a QQ number and three email values,
 * loads saved certify data and agreement text, and stores entered values through
 * CashLoanChoiceCertifyModel. Each request passes an anonymous PusherStatusCallback. That callback
 * routes onStart and onFinish to the loading view and failures and status-check errors to toasts.
 * Error code "111" sends the user to login instead of showing a toast. Submitting and loading data
 * first ask the view to check the network and do nothing on a false result; the agreement request
 * skips that check. clear cancels the requests of whichever model is current.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.EmailBean;

import java.util.List;

/* loaded from: classes.dex */
public class ChoiceCertifyPresenter implements PresenterContract {
    /**
     * Built in the constructor and replaceable through setModel; every request and preference save
     * goes through it, so a swap affects only later calls.
     */
    private CashLoanChoiceCertifyModel mModel;
    private CashLoanStatusView mView;

    /**
     * A later clear calls cancelRequests only on the model set at that time.
     */
    public void setModel(CashLoanChoiceCertifyModel model) {
        this.mModel = model;
    }

    public ChoiceCertifyPresenter(CashLoanStatusView view) {
        this.mView = view;
        this.mModel = new CashLoanChoiceCertifyModel();
    }

    /**
     * Passes the four values unchanged to the model; nothing is validated here.
     */
    public void submitChoiceCertify(String qqNumber, String emailTitle, String emailSencond, String emailThird) {
        // A false result skips the request, so no callback runs and the loading view is not shown.
        if (this.mView.checkNetworkOrShowError()) {
            this.mModel.submitChoiceCertify(qqNumber, emailTitle, emailSencond, emailThird, new PusherStatusCallback() { // from class: cn.caltelio.antifraud.ChoiceCertifyPresenter.1
                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onFailure(String msg) {
                    ChoiceCertifyPresenter.this.mView.showErrorNetworkToast(msg);
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onSuccess(Object obj, String tips) {
                    handleStatus((CashLoanStatusBean) obj, tips);
                }

                // Order on success: navigate to the success screen, clear wallet caches with
                // false, then call reportFraud. The bean is not checked, so whatever the model
                // returned, null included, goes straight to navigateToCommitSuccess.
                public void handleStatus(CashLoanStatusBean cashLoanStatusBean, String tipMsg) {
                    ChoiceCertifyPresenter.this.mView.navigateToCommitSuccess(cashLoanStatusBean);
                    WalletApi.clearWalletCaches(false);
                    ChoiceCertifyPresenter.this.mView.reportFraud();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onError(String msg, String code) {
                    // "111" sends the user to login with no toast; any other code shows msg.
                    if (code.equals("111")) {
                        ChoiceCertifyPresenter.this.mView.startToLoginTransToMainActivity();
                    } else {
                        ChoiceCertifyPresenter.this.mView.showToast(msg);
                    }
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onStart() {
                    ChoiceCertifyPresenter.this.mView.showLoadView();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onFinish() {
                    ChoiceCertifyPresenter.this.mView.finishLoadView();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onStatusChecked() {
                    ChoiceCertifyPresenter.this.mView.showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * Loads the saved certify data and hands it to showCertifyData after casting the success
     * object to EmailBean.
     */
    public void requestChoiceCertifyData() {
        if (this.mView.checkNetworkOrShowError()) {
            this.mModel.requestChoiceCertify(new PusherStatusCallback() { // from class: cn.caltelio.antifraud.ChoiceCertifyPresenter.2
                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onFailure(String msg) {
                    ChoiceCertifyPresenter.this.mView.showErrorNetworkToast(msg);
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onSuccess(Object obj, String tips) {
                    handleEmail((EmailBean) obj, tips);
                }

                // The cast result is shown as is; tipMsg is not displayed.
                public void handleEmail(EmailBean emailBean, String tipMsg) {
                    ChoiceCertifyPresenter.this.mView.showCertifyData(emailBean);
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onError(String msg, String code) {
                    // Same "111" rule as the submit callback: redirect to login, otherwise toast
                    // the message.
                    if (code.equals("111")) {
                        ChoiceCertifyPresenter.this.mView.startToLoginTransToMainActivity();
                    } else {
                        ChoiceCertifyPresenter.this.mView.showToast(msg);
                    }
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onStart() {
                    ChoiceCertifyPresenter.this.mView.showLoadView();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onFinish() {
                    ChoiceCertifyPresenter.this.mView.finishLoadView();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onStatusChecked() {
                    ChoiceCertifyPresenter.this.mView.showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * Unlike the two requests above, this one has no network check, so the call always reaches the
     * model.
     */
    public void requestProtocolContent() {
        this.mModel.requestAgreements(new PusherStatusCallback() { // from class: cn.caltelio.antifraud.ChoiceCertifyPresenter.3
            @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
            public void onFailure(String msg) {
                ChoiceCertifyPresenter.this.mView.showErrorNetworkToast(msg);
            }

            @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
            public void onSuccess(Object obj, String tips) {
                handleAgreements((List) obj, tips);
            }

            // Passes the list straight to the view, even when null or empty, and caches nothing,
            // so each call fetches again.
            public void handleAgreements(List<AgreementBean> agreementBeans, String tipMsg) {
                ChoiceCertifyPresenter.this.mView.showAgreements(agreementBeans);
            }

            @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
            public void onError(String msg, String code) {
                // "111" redirects to login instead of a toast, matching the other callbacks in
                // this class.
                if (code.equals("111")) {
                    ChoiceCertifyPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    ChoiceCertifyPresenter.this.mView.showToast(msg);
                }
            }

            @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
            public void onStart() {
                ChoiceCertifyPresenter.this.mView.showLoadView();
            }

            @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
            public void onFinish() {
                ChoiceCertifyPresenter.this.mView.finishLoadView();
            }

            @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
            public void onStatusChecked() {
                ChoiceCertifyPresenter.this.mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Only delegates to the model; no callback runs and the view is not updated here.
     */
    public void saveEmailCertifyData2Preference(String email) {
        this.mModel.saveEmailCertifyData2Preference(email);
    }

    /**
     * Same as the email save: only delegates to the model, with no view update.
     */
    public void saveQqCertifyData2Preference(String qqNumber) {
        this.mModel.saveQqCertifyData2Preference(qqNumber);
    }

    @Override // cn.caltelio.antifraud.PresenterContract
    public void clear() {
        // Cancels through the current mModel, so requests started on a model replaced by setModel
        // are not included.
        this.mModel.cancelRequests();
    }
}
