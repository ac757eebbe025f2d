/*
 * Sets the trade password in two steps. requestPublicKey fetches a key and value and passes them
 * to the view's submitTradePwd, and the view then calls submitTradePwd here with the code and
 * keys. The route depends on typeFrom from saveType. "from_cash_loan" goes through
 * CashLoanPasswordModel and only reports success or errors. Any other value goes through
 * TradePasswordApi: the activation result is shown, wallet caches are cleared, then the wallet is
 * refreshed and the next page is chosen by how activation began: scan info, checkout flag or
 * result page.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.VerifyStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.utillib.StringUtils;

/**
 * this class:submit the encrypted transaction password to server and handle server return data
 */
public class TradePasswordSetPresenter implements BasePresenter {
    /**
     * Server error codes checked by both submit callbacks; "111" is the third code handled there
     * and leads to login.
     */
    private static final String RESPONSE_FAILED = "1001";
    private static final String CODE_VERIFY_FAIL = "8000";

    private final TradePasswordSetView mTradePasswordSetView;
    /**
     * Not final so setModel can replace it. clear cancels only this model's requests, not those of
     * mCashLoanPswModel.
     */
    private TradePasswordApi mTradePasswordSetModel;
    private CashLoanPasswordModel mCashLoanPswModel;
    /**
     * Set by saveType and read when submitting. Null or any value other than "from_cash_loan"
     * takes the wallet activation branch.
     */
    private String typeFrom;


    public TradePasswordSetPresenter(TradePasswordSetView tradePasswordSetView) {
        this.mTradePasswordSetView = tradePasswordSetView;
        mTradePasswordSetModel = new TradePasswordApi();
        mCashLoanPswModel = new CashLoanPasswordModel();
    }

    @Override
    public void clear() {
        mTradePasswordSetModel.cancelAll();
    }


    /**
     * Replaces the request model, so later requests and clear go to the new instance.
     */
    public void setModel(TradePasswordApi tradePasswordSetModel) {
        this.mTradePasswordSetModel = tradePasswordSetModel;
    }

    /**
     * this request will be triggered by user click submit button to get public key which is
     * used to encrypt the pay password
     */
    public void requestPublicKey() {
        DebugLogger.d("method [requestPublicKey], where the user click the submit btn, will request the public key to encrypt pay password");
        // The loading view shown in onStart is closed here on a server or network error. On success the
        // view gets the key and value that encrypt the pay password.
        mTradePasswordSetModel.getTradePasswordModel(new RequestCallback<LabelValue>() {
            @Override
            public void onSuccess(LabelValue labelValue, String message) {
                handleSuccess(labelValue, message);
            }

            public void handleSuccess(LabelValue labelValue, String message) {
                mTradePasswordSetView.submitTradePwd(labelValue.getKey(), labelValue.getValue());
            }

            @Override
            public void onError(String message, String errorCode) {
                mTradePasswordSetView.showToast(message);
                mTradePasswordSetView.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
               mTradePasswordSetView.showErrorNetworkToast(message);
               mTradePasswordSetView.finishLoadView();
            }

            @Override
            public void onStart() {
                mTradePasswordSetView.showLoadView();
            }

            // Nothing here closes the loading view, so on success it stays open into the submit
            // step that follows.
            @Override
            public void onFinish() {
            }
        });
    }

    public void saveType(String typeFrom){
        this.typeFrom=typeFrom;
    }

    /**
     * submits the trade password, through the cash loan model when the page comes from cash loan,
     * else through the wallet activation model
     */
    public void submitTradePwd(final String tradePasswordCode, String oldKey, String newKey) {
        if ("from_cash_loan".equals(typeFrom)){
            // The argument order differs between the two models: newKey, oldKey, code here, but
            // code, newKey, oldKey in the wallet branch.
            mCashLoanPswModel.setTransPassword(newKey,oldKey,tradePasswordCode, new PusherStatusCallback<String>() {
                @Override
                public void onSuccess(String s, String message) {
                    mTradePasswordSetView.onSetPasswordSuccess();
                }

                @Override
                public void onError(String message, String errorCode) {
                    // "1001" and any unlisted code both toast the message, "8000" reports the
                    // verification failure and "111" leads to login. In this branch the loading
                    // view is closed only in onFinish.
                    switch (errorCode) {
                        case RESPONSE_FAILED:
                            mTradePasswordSetView.showToast(message);
                            break;
                        case CODE_VERIFY_FAIL:
                            mTradePasswordSetView.onVerifyFailed();
                            break;
                        case "111":
                            mTradePasswordSetView.startToLoginTransToMainActivity();
                            break;
                        default:
                            mTradePasswordSetView.showToast(message);
                    }
                }

                @Override
                public void onFailure(String message) {
                    mTradePasswordSetView.showErrorNetworkToast(message);
                }

                @Override
                public void onStatusChecked() {
                    mTradePasswordSetView.showErrorResponseSignToast();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    mTradePasswordSetView.finishLoadView();
                }
            });
        }else {
            // In this branch the error, failure and signature callbacks close the loading view
            // themselves. Success leaves it to the wallet follow-up.
            mTradePasswordSetModel.setTransPassword(tradePasswordCode, newKey, oldKey, new PusherStatusCallback<VerifyStatusBean>() {
                @Override
                public void onSuccess(VerifyStatusBean verifyStatusBean, String message) {
                    handleSuccess(verifyStatusBean, message);
                }

                public void handleSuccess(VerifyStatusBean verifyStatusBean, String message) {
                    // Shows the result first, which also starts the wallet query, then clears the
                    // wallet caches without waiting for it.
                    handleActivateResult(verifyStatusBean);
                    WalletApi.clearWalletCaches(false);
                }

                @Override
                public void onError(String message, String errorCode) {
                    switch (errorCode) {
                        case RESPONSE_FAILED:
                            mTradePasswordSetView.showToast(message);
                            break;
                        case CODE_VERIFY_FAIL:
                            mTradePasswordSetView.onVerifyFailed();
                            break;
                        case "111":
                            mTradePasswordSetView.startToLoginTransToMainActivity();
                            break;
                        default:
                            mTradePasswordSetView.showToast(message);
                    }
                    mTradePasswordSetView.finishLoadView();
                }

                @Override
                public void onFailure(String message) {
                    mTradePasswordSetView.showErrorNetworkToast(message);
                    mTradePasswordSetView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mTradePasswordSetView.showErrorResponseSignToast();
                    mTradePasswordSetView.finishLoadView();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * handle the return data
     */
    private void handleActivateResult(VerifyStatusBean verifyStatusBean) {
        // The server message becomes the status text. For example, status 1 sets button type 1 and
        // shows the awaiting result. Status 0 leaves the button type unset and also passes type
        // and success flag. Any other status shows nothing but still continues to the wallet
        // refresh.
        ResultStatusBean resultStatusBean = new ResultStatusBean();
        resultStatusBean.setStatusDesc(verifyStatusBean.getMessage());
        switch (verifyStatusBean.getStatus()) {
            case 0:
                mTradePasswordSetView.showOkResult(resultStatusBean, verifyStatusBean.getType(), verifyStatusBean.isSuccess());
                break;
            case 1:
                resultStatusBean.setButtonType(1);
                mTradePasswordSetView.showAwaitResult(resultStatusBean, verifyStatusBean.getType());
                break;
            case 2:
                resultStatusBean.setButtonType(1);
                mTradePasswordSetView.showErrorResult(resultStatusBean);
                break;
            default:
                break;
        }
        // Status refresh with no callback. The wallet query that follows decides the next page
        // when it finishes.
        WalletApi.queryOrderOrWalletStatus(null);
        handleWalletStateChange(resultStatusBean);
    }

    /**
     * refreshes the wallet, then leads the user on depending on the activation source
     * @param resultStatusBean activate result
     */
    private void handleWalletStateChange(final ResultStatusBean resultStatusBean) {
        WalletApi.queryWallet(new PusherStatusCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean walletBean, String msg) {
                handleSuccess(walletBean, msg);
            }

            // The wallet data is not used; routing happens in onFinish whatever the outcome of the
            // query.
            public void handleSuccess(WalletBean walletBean, String message) {
            }

            @Override
            public void onError(String message, String errorCode) {
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onStatusChecked() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Checks in order: scan info, then the checkout flag, else the result page. Only
                // the result-page path closes the loading view here. The scan path closes it in
                // checkApplyRight, and the checkout path leaves it to onRequestFinished.
                final ApplyInfoBean infoBean = WalletApi.getActiveFromScanInfo();
                if (infoBean != null) {
                    checkApplyRight(infoBean, resultStatusBean);
                } else {
                    if (PreferenceStore.loadActiveFromCheckout(false)) {
                        mTradePasswordSetView.onRequestFinished();
                    } else {
                        mTradePasswordSetView.openResultStatus(resultStatusBean);
                        mTradePasswordSetView.finishLoadView();
                    }
                }
                // The markers are cleared right after routing starts, which is why checkApplyRight
                // gets infoBean as a parameter instead of reading it again.
                clearActivateSource();
            }
        });
    }

    /**
     * Resets the scan info and both stored flags, so a later activation does not reuse this
     * source.
     */
    private void clearActivateSource() {
        WalletApi.clearActiveFromScan();
        PreferenceStore.saveFlag13(false);
        PreferenceStore.saveActiveFromCheckout(false);
    }

    /**
     * Fetches the credit limit for a scan-started activation. A limit string that
     * StringUtils.isNull does not flag opens merchandise application with the scan info; otherwise
     * the medical beauty page opens. Any error, failure or signature problem falls back to the
     * result page.
     */
    private void checkApplyRight(final ApplyInfoBean infoBean, final ResultStatusBean resultStatusBean) {
        WalletApi.getUserCreditLimit(new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String s, String message) {
                 handleSuccess(s, message);
            }

            public void handleSuccess(String s, String message) {
                if (!StringUtils.isNull(s)) {
                    mTradePasswordSetView.openApplyMerchandise(infoBean);
                } else {
                    mTradePasswordSetView.onOpenMedicalBeautyPage();
                }
            }

            @Override
            public void onError(String message, String errorCode) {
                mTradePasswordSetView.openResultStatus(resultStatusBean);
            }

            @Override
            public void onFailure(String message) {
                mTradePasswordSetView.openResultStatus(resultStatusBean);
            }

            @Override
            public void onStatusChecked() {
                mTradePasswordSetView.openResultStatus(resultStatusBean);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Runs after every outcome: closes the loading view and clears the scan info once
                // more.
                mTradePasswordSetView.finishLoadView();
                WalletApi.clearActiveFromScan();
            }
        });
    }
}
