/*
 * Validates and binds a bank card for wallet withholding. A verification code is requested first,
 * its returned token is kept in mWalletCardAddModel, and the bind request sends that token back as
 * serialNo. loadWhereFromValue has to run before either request, because mWhereFrom decides
 * whether name and ID number are validated and whether the stored name and ID are loaded. After a
 * successful bind, handleProtocolSecurity runs, and only its success shows the final result. The
 * protocol text is fetched by handleProtocol and cached; checkProtocol then either opens it as a
 * web page or moves on to submitting.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.model.bean.TitleContentBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletCardAddPresenter implements BasePresenter {

    /**
     * Phone rule used by both checks: an 11-character string that begins with "1" passes, while 10
     * characters or any other first character calls showPhoneInvalid.
     */
    private static final String DEFAULT_PHONE_PREFIX = "1";
    private static final int DEFAULT_PHONE_LENGTH = 11;
    /**
     * These are the accepted ID number lengths; only the length is checked, not the characters.
     */
    private static final int DEFAULT_ID_NO_FIFTEEN = 15;
    private static final int DEFAULT_ID_NO_EIGHTEEN = 18;

    private final CardInfoView mView;
    private BankCardApi mWalletCardAddModel;
    /**
     * Null until handleProtocol succeeds; once it is set, checkProtocol stops fetching.
     */
    private TitleContentBean mBankCardProtocolBean;

    /**
     * Set through setCardId; while it is 0, no cardId is sent.
     */
    private long mCardId;
    private String mWhereFrom;

    public WalletCardAddPresenter(CardInfoView presentable) {
        mView = presentable;
        mWalletCardAddModel = new BankCardApi();
    }

    /**
     * Outside "add_withhold" mode every input passes. The checks run in the order name, ID, phone,
     * and only the first failure is reported to the view.
     */
    private boolean checkGetCodeInputRule(String cardNo, String name, String idNo, String phone) {
        if ("add_withhold".equals(mWhereFrom)) {
            if (!StringUtils.isValidName(name)) {
                mView.showNameInvalid();
                return false;
            } else if (!(idNo.length() == DEFAULT_ID_NO_FIFTEEN || idNo.length() == DEFAULT_ID_NO_EIGHTEEN)) {
                mView.showIdNoInvalid();
                return false;
            } else if (!phone.startsWith(DEFAULT_PHONE_PREFIX) || phone.length() != DEFAULT_PHONE_LENGTH) {
                mView.showPhoneInvalid();
                return false;
            }
        }
        return true;
    }

    /**
     * Name and ID are checked only in "add_withhold" mode, but the phone and the stored code token
     * are always checked; an empty token means handleGetCode has not succeeded yet.
     */
    private boolean checkSubmitInputRule(String cardNo, String name, String idNo, String phone, String verifyCode) {
        if ("add_withhold".equals(mWhereFrom)) {
            if (!StringUtils.isValidName(name)) {
                mView.showNameInvalid();
                return false;
            } else if (!(idNo.length() == DEFAULT_ID_NO_FIFTEEN || idNo.length() == DEFAULT_ID_NO_EIGHTEEN)) {
                mView.showIdNoInvalid();
                return false;
            }
        }

        if (!phone.startsWith(DEFAULT_PHONE_PREFIX) || phone.length() != DEFAULT_PHONE_LENGTH) {
            mView.showPhoneInvalid();
            return false;
        } else if (StringUtils.isNull(mWalletCardAddModel.getAuthToken())) {
            mView.showGetCodeFirst();
            return false;
        }
        return true;
    }

    /**
     * Runs after a successful bind. onStart is empty because the bind's loading view is still
     * showing, and onFinish here closes it.
     */
    private void handleProtocolSecurity() {
        mWalletCardAddModel.setProtocolSecurity(new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String data, String callBack) {
                mView.showSubmitSuccess();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errMsg, String mErrCode) {
                // Code "111" sends the view to login and then to the main activity; other codes
                // show the message.
                if (mErrCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errMsg);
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
     * Type 1 opens the protocol page and any other type submits. Without a cached protocol, the
     * request goes through handleProtocol instead, which submits only for type 2.
     */
    public void checkProtocol(final int type, final String bankCardNo, final String name, final String idNo, final String phoneNo, final String verifyCode) {
        if (mBankCardProtocolBean != null) {
            if (type == 1) {
                mView.openWebPage(mBankCardProtocolBean.getTitle(), mBankCardProtocolBean.getContent());
            } else {
                submitRequest(bankCardNo, name, idNo, phoneNo, verifyCode);
            }
        } else {
            handleProtocol(type, bankCardNo, name, idNo, phoneNo, verifyCode);
        }
    }

    /**
     * True while no token from handleGetCode is stored.
     */
    public boolean checkSerialNo() {
        return TextUtils.isEmpty(mWalletCardAddModel.getAuthToken());
    }

    @Override
    public void clear() {
        mWalletCardAddModel.cancelRequests();
    }

    public void handleGetCode(String name, String idNo, String phone, String bankCardNo) {
        // Nothing is sent if validation or the network check fails.
        if (checkGetCodeInputRule(bankCardNo, name, idNo, phone)) {
            if (mView.checkNetworkOrShowError()) {
                Map<String, Object> params = new HashMap<>();
                params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                params.put("name", name);
                params.put("idNo", idNo);
                params.put("cardNo", bankCardNo);
                // A '*' marks a masked card number, so the stored card id is sent with it, but
                // only when setCardId gave a non-zero id.
                if (bankCardNo.contains("*") && mCardId !=0){
                    params.put("cardId", mCardId);
                }
                params.put("isWithhold", 1);
                params.put("phone", phone);
                params.put("businessAction", "r_a001");
                params.put("businessModel", "wallet");
                // sign is put in last so that signParams receives every other entry of the map.
                params.put("sign", SignUtil.signParams(params));

                mWalletCardAddModel.getVerifyCode(params, new PusherStatusCallback<String>() {
                    @Override
                    public void onSuccess(String data, String callBack) {
                        mView.setCodeButtonEnabled(false);
                        mView.startCountdown();
                        // The token returned here is the one checkSubmitInputRule requires and
                        // submitRequest sends as serialNo.
                        mWalletCardAddModel.setAuthToken(data);
                    }

                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.showErrorNetworkToast(msg);
                    }

                    @Override
                    public void onError(String errMsg, String mErrCode) {
                        if (mErrCode.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(errMsg);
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
        }
    }

    /**
     * The request carries only a signed timestamp. With a type other than 1 or 2, the fetched
     * protocol is only cached.
     */
    public void handleProtocol(final int type, final String bankCardNo, final String name, final String idNo, final String phoneNo, final String verifyCode) {
        Map<String, Object> sendBundle = new HashMap<>();
        sendBundle.put("timestamp", String.valueOf(System.currentTimeMillis()));
        sendBundle.put("sign", SignUtil.signParams(sendBundle));
        mWalletCardAddModel.showProtocol(sendBundle, new PusherStatusCallback<TitleContentBean>() {
            @Override
            public void onSuccess(TitleContentBean data, String callBack) {
                mBankCardProtocolBean = data;
                if (type == 1) {
                    mView.openWebPage(data.getTitle(), data.getContent());
                }
                if (type == 2) {
                    // Closes the protocol request's loading view before submitRequest opens its
                    // own.
                    mView.finishLoadView();
                    submitRequest(bankCardNo, name, idNo, phoneNo, verifyCode);
                }
            }

            @Override
            public void onStart() {
                if (type == 1
                        || type == 2) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (type == 2) {
                    mView.finishLoadView();
                }
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errMsg, String mErrCode) {
                if (type == 2) {
                    mView.finishLoadView();
                }
                if (mErrCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errMsg);
                }
            }

            @Override
            public void onFinish() {
                // For type 2 the loading view is closed in onSuccess, onFailure or onError instead.
                // submitRequest opens its own, which its failure callbacks close; after a
                // successful bind, handleProtocolSecurity's onFinish closes it.
                if (type == 1) {
                    mView.finishLoadView();
                }
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void loadUserData() {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }

        Map<String, Object> sendBundle = new HashMap<>();
        sendBundle.put("timestamp", String.valueOf(System.currentTimeMillis()));
        sendBundle.put("sign", SignUtil.signParams(sendBundle));
        mWalletCardAddModel.getIdCardInfo(sendBundle, new PusherStatusCallback<WalletBankCardBean>() {
            @Override
            public void onSuccess(WalletBankCardBean result, String callBack) {
                String name = result.getName();
                String idNo = result.getIdNo();
                // Name and ID are filled only when both are present; a partial result leaves both
                // fields unchanged.
                if (!StringUtils.isNull(name) && !StringUtils.isNull(idNo)) {
                    mView.setName(name);
                    mView.setIdNo(idNo);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errMsg, String mErrCode) {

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
     * This must run before handleGetCode or submitRequest, since their validation depends on
     * mWhereFrom. "change_to_withhold" skips loading the user's name and ID; any other value,
     * null included (the card list and route cardAdd give none), loads them.
     */
    public void loadWhereFromValue(String whereFrom) {
        mWhereFrom = whereFrom;
        // String.valueOf turns a null mWhereFrom into the text "null", so the switch does not
        // throw and falls through to default.
        switch (String.valueOf(mWhereFrom)) {
            case "change_to_withhold":
                mView.showWithholdCard();
                break;
            default:
                loadUserData();
                break;
        }
    }

    public void setCardId(long cardId) {
        mCardId = cardId;
    }

    public void submitRequest(String bindCardContent, String name, String idNo, String phoneNo, String verifyCode) {
        // Sends the same fields as handleGetCode plus the code and the serialNo token; a
        // validation failure or a missing network sends nothing.
        if (checkSubmitInputRule(bindCardContent, name, idNo, phoneNo, verifyCode)) {
            if (mView.checkNetworkOrShowError()) {
                Map<String, Object> sendBundle = new HashMap<>();
                sendBundle.put("timestamp", String.valueOf(System.currentTimeMillis()));
                sendBundle.put("name", name);
                sendBundle.put("idNo", idNo);
                sendBundle.put("cardNo", bindCardContent);
                if (bindCardContent.contains("*") && mCardId !=0){
                    sendBundle.put("cardId", mCardId);
                }
                sendBundle.put("phone", phoneNo);
                sendBundle.put("verifyCode", verifyCode);
                sendBundle.put("serialNo", mWalletCardAddModel.getAuthToken());
                sendBundle.put("businessAction", "r_a001");
                sendBundle.put("businessModel", "wallet");
                sendBundle.put("isWithhold", 1);
                sendBundle.put("sign", SignUtil.signParams(sendBundle));

                mWalletCardAddModel.bindBankCard(sendBundle, new PusherStatusCallback<String>() {
                    @Override
                    public void onSuccess(String data, String callBack) {
                        // Success only chains to handleProtocolSecurity, and the result is shown
                        // from there.
                        handleProtocolSecurity();
                    }

                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Each failure callback closes the loading view itself, because onFinish
                        // below does nothing.
                        mView.finishLoadView();
                        mView.showErrorNetworkToast(msg);
                    }

                    @Override
                    public void onError(String errMsg, String mErrCode) {
                        mView.finishLoadView();
                        if (mErrCode.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(errMsg);
                        }
                    }

                    // Left empty so that, on success, the loading view stays visible while
                    // handleProtocolSecurity runs.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.finishLoadView();
                        mView.showErrorResponseSignToast();
                    }
                });
            }
        }
    }
}
