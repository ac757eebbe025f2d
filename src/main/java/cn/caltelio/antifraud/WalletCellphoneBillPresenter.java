/*
 * Runs the phone bill authorization step of a wallet application and decides where the user goes
 * next. loadInitInfo stores the origin marker, the apply number and the path flag and prefills the
 * phone number; getPublicKey then fetches an encryption key through one of two helpers, and
 * submitRequest sends the phone number with the RSA-encrypted password. After a bound result,
 * checkWhereType branches on the origin: cash loan finishes the screen with a status, medical
 * pre-auth runs a limit audit, and any other origin submits the application through sendApplyToCA.
 * loadInitInfo must run first, since every later step reads the fields it sets, and both follow-up
 * requests update the cached wallet status on success.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.bean.Pair;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.apply.model.bean.ExtraFlagBean;
import cn.caltelio.mmd.wallet.apply.model.bean.TypeBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletCellphoneBillPresenter implements PresenterContract {
    /**
     * This error code toasts the message and also reveals the skip option, so the user can leave
     * this step.
     */
    private static final String RESPONSE_CODE_SKIP = "2029";

    private final RealNameCertifyApplyView mView;
    private final CellphoneBillApi mModel;

    /**
     * Compared with fixed strings by isWhereFromCashLoan and isWhereFromMedicalPreAuth; null or
     * any other value means the default origin, which ends in sendApplyToCA.
     */
    private String mFromType;
    private String mApplyNo;
    /**
     * True makes applyLimitAudit send patchFlag 2 instead of 1 and changes which page opens for a
     * scanned application.
     */
    private boolean mFromPath;

    public WalletCellphoneBillPresenter(RealNameCertifyApplyView view) {
        mView = view;
        mModel = new CellphoneBillApi();
    }

    public void loadInitInfo(String fromType, String applyNo, boolean fromPath) {
        mFromType = fromType;
        mApplyNo = applyNo;
        mFromPath = fromPath;
        // The prefill comes from the model's session key when it is not empty, otherwise from the
        // logged-in user's phone.
        String cellphonePhoneData = mModel.getSessionKey();
        if (StringUtils.isNull(cellphonePhoneData)) {
            cellphonePhoneData = AppConfig.getInstance().getUser().getPhone();
        }
        mView.fillRealName(cellphonePhoneData);
    }

    public void getPublicKey(final String phoneAccount, final String phonePwd) {
        boolean hasNetwork = mView.checkNetworkOrShowError();
        if (!hasNetwork) {
            return;
        }
        // A cash loan origin uses fetchPublicKeyV2 and any other origin uses fetchPublicKeyAlt;
        // both hand key and value to submitRequest and leave the loading view open for it.
        if (isWhereFromCashLoan()) {
            PublicKeyHelper.fetchPublicKeyV2(new PusherStatusCallback<LabelValue>() {
                @Override
                public void onSuccess(LabelValue result, String msg) {
                    // mFromType is read when the callback fires, not when getPublicKey was called.
                    submitRequest(mFromType, phoneAccount, phonePwd, result.getKey(), result.getValue());
                }
                @Override
                public void onFailure(String error) {
                    mView.showErrorNetworkToast(error);
                    mView.finishLoadView();
                }
                @Override
                public void onError(String msg, String code) {
                    if (code.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(msg);
                    }
                    mView.finishLoadView();
                }
                @Override
                public void onStart() {
                    mView.showLoadView();
                }
                @Override
                public void onFinish() {
                }
                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }
            });
        } else {
            PublicKeyHelper.fetchPublicKeyAlt(new PusherStatusCallback<LabelValue>() {
                @Override
                public void onSuccess(LabelValue result, String msg) {
                    submitRequest(mFromType, phoneAccount, phonePwd, result.getKey(), result.getValue());
                }
                @Override
                public void onFailure(String error) {
                    mView.showErrorNetworkToast(error);
                    mView.finishLoadView();
                }
                @Override
                public void onError(String msg, String code) {
                    if (code.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(msg);
                    }
                    mView.finishLoadView();
                }
                @Override
                public void onStart() {
                    mView.showLoadView();
                }
                @Override
                public void onFinish() {
                }
                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }
            });
        }
    }

    public void loadSkipShow(boolean skipFlag) {
        if (skipFlag) {
            mView.showSkip();
        }
    }

    /**
     * Always signs timestamp, phone number, encrypted password and keyFlag; product and source are
     * added only for the cash loan origin and scene only for medical pre-auth. The sign is put
     * last so it covers these extra fields.
     */
    private void submitRequest(String fromType, String phoneAccount, String phonePwd,
                               String sessionKey, String sessionToken) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phoneNo", phoneAccount);
        params.put("phonePwd", CryptoUtil.rsaEncrypt(sessionKey, phonePwd));
        params.put("keyFlag", sessionToken);
        if (isWhereFromCashLoan()) {
            params.put("product", "cashloan");
            params.put("source", "1");
        }
        if (isWhereFromMedicalPreAuth()) {
            // Unlike the other values here, scene is put as the Integer 1, not as a String.
            params.put("scene", 1);
        }
        params.put("sign", SignUtil.signParams(params));
        mModel.authCellphoneBill(fromType, params, new PusherStatusCallback<TypeBean>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(final TypeBean result, String msg) {
                // Type "1" opens the bill code page with the result's bankName; any other type,
                // null included, counts as bound, shows the tip and moves on with the status
                // "cellphone_bill_status_success".
                if ("1".equals(result.getType())) {
                    mView.openBillCodePage(result.getBankName());
                } else {
                    mView.showBindSuccessTip();
                    checkWhereType("cellphone_bill_status_success");
                }
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    // The skip code gets both the toast and the skip option; "111" returns to
                    // login and other codes only toast.
                    case RESPONSE_CODE_SKIP:
                        mView.showToast(msg);
                        mView.showSkip();
                        break;
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    private void sendApplyToCA() {
        WalletDictLoader repository = new WalletDictLoader();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("applyNo", mApplyNo);
        // Here timestamp goes in as a Long, while submitRequest puts it as a String.
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", SignUtil.signParams(params));
        repository.doCaAudit(params, new PusherStatusCallback<Pair>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(final Pair pair, final String msg) {
                // Opens the result page with the pair's label and value, then marks the cached
                // wallet status as existing so later readers of the cache see it; when nothing is
                // cached nothing is written.
                mView.openApplyResultStatus(pair.getLabel(), pair.getValue());
                WalletWelcomeBean walletWelcomeBean = WalletEntryHelper.getCachedWalletStatus();
                if (walletWelcomeBean != null) {
                    walletWelcomeBean.setWalletExistedFlag(true);
                    WalletEntryHelper.cacheWalletStatus(walletWelcomeBean);
                }
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    private void applyLimitAudit() {
        WalletDictLoader repository = new WalletDictLoader();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A cached scanned application both adds scene=1 to the request and later picks the page
        // to open.
        final ApplyInfoBean scanResultBean = WalletApi.getApplyFromScanInfo();
        if (scanResultBean != null) {
            params.put("scene", 1);
        }
        params.put("applyNo", mApplyNo);
        // Example: mFromPath true sends patchFlag 2, false sends 1.
        params.put("patchFlag", mFromPath ? 2 : 1);
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", SignUtil.signParams(params));
        repository.checkApplyLimit(params, new PusherStatusCallback<ExtraFlagBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(ExtraFlagBean extraFlagBean, String msg) {
                // Without a scanned application the common result page opens. With one, the path
                // flow polls only when a contact is selected and otherwise opens the merchandise
                // page for it, while the non-path flow polls.
                if (scanResultBean == null) {
                    mView.openCommonResult(extraFlagBean.getLabel(), extraFlagBean.getValue());
                } else {
                    if (mFromPath) {
                        if (extraFlagBean.isContactSelected()) {
                            mView.openPollingWaiting(mApplyNo, extraFlagBean.getLabel(), extraFlagBean.getValue());
                        } else {
                            mView.openApplyMerchandise(scanResultBean);
                        }
                    } else {
                        mView.openPollingWaiting(mApplyNo, extraFlagBean.getLabel(), extraFlagBean.getValue());
                    }
                }
                WalletWelcomeBean walletWelcomeBean = WalletEntryHelper.getCachedWalletStatus();
                if (walletWelcomeBean != null) {
                    walletWelcomeBean.setWalletExistedFlag(true);
                    WalletEntryHelper.cacheWalletStatus(walletWelcomeBean);
                }
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * ctImport is used only on the cash loan branch, where it is passed back as the finish status;
     * the other two branches start a further signed request.
     */
    public void checkWhereType(String ctImport) {
        if (isWhereFromCashLoan()) {
            mView.finishWithStatus(ctImport);
        } else if (isWhereFromMedicalPreAuth()) {
            applyLimitAudit();
        } else {
            sendApplyToCA();
        }
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * One flag drives both controls: an empty or null password disables submit and hides the clear
     * icon.
     */
    public void checkAllInput(String password) {
        boolean canApply = true;
        if (StringUtils.isNull(password)) {
            canApply = false;
        }
        mView.setSubmitEnabled(canApply);
        mView.setPwdClearIconVisible(canApply);
    }

    public boolean isWhereFromCashLoan() {
        return !StringUtils.isNull(mFromType) && "where_from_type_cash_loan".equals(mFromType);
    }

    public boolean isWhereFromMedicalPreAuth() {
        return !StringUtils.isNull(mFromType) && "where_from_type_medical_pre_auth".equals(mFromType);
    }
}
