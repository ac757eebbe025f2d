/*
 * Drives the add-bank-card screen for the cash loan flow. It signs each request map with SignUtil,
 * sends it through the inherited card model or BankCardLimitRequest, and turns each callback
 * outcome into a view call. Binding runs in a fixed order: handleGetCode stores the returned
 * serial number as the auth token, and submitRequest puts that token into a signed map. The
 * agreement is then fetched once if needed and cached in mAgreementBean, bindBankCard runs, and on
 * success setProtocolSecurity finishes the screen. A text watcher reformats the card number and
 * looks up the bank name once six digits are typed.
 */
package cn.caltelio.antifraud;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.model.bean.TitleContentBean;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on inherited fields mView, mWalletCardAddModel, mCardId and mCountDownTimer, none of
 * which are declared here.
 */
public class BankCardAddPresenter extends CardAddPresenter<BankSelectView> {

    /**
     * Both the verify-code request and the bind request send these two values, so the two calls
     * carry the same business model and action.
     */
    private static final String BUSINESS_MODEL_WALLET = "cashloan";
    private static final String BUSINESS_ACTION_WALLET_ACTIVE = "c_a002";

    /**
     * Sent as isWithhold in both the verify-code request and the bind request.
     */
    private static final int CASH_LOAN_WITHHOLD = 1;

    /**
     * Digit count that triggers the bank name lookup; the lookup fires only when the stripped
     * number is exactly this long.
     */
    private static final int MAX_REQUEST_BANK_NAME = 6;
    /**
     * Agreement title and content, cached after the first successful showProtocol call; while it
     * is null, submitRequest fetches the agreement before binding.
     */
    private TitleContentBean mAgreementBean;

    public BankCardAddPresenter(BankSelectView bankSelectView) {
        super(bankSelectView);
    }

    @Override
    protected CardNumberTextWatcher getCardNumberTextWatcher(EditText editText) {
        return new BankNumberTextWatcher(editText);
    }

    @Override
    public void loadCardScanResultData(String cardNo, String bankName) {
        // The superclass handles the scan result first; the bank name is then shown only when
        // StringUtils.isNull reports it as present.
        super.loadCardScanResultData(cardNo, bankName);
        if (!StringUtils.isNull(bankName)) {
            mView.setBankName(bankName);
        }
    }

    @Override
    public void loadWhereFromValue(String type) {
        // The type argument is ignored, so every source loads user data the same way.
        loadUserData();
    }

    @Override
    public void handleGetCode(String userName, String userIdCard, String phoneNumber, String cardNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("businessAction", BUSINESS_ACTION_WALLET_ACTIVE);
        params.put("businessModel", BUSINESS_MODEL_WALLET);
        params.put("extra", "");
        params.put("name", userName);
        params.put("idNo", userIdCard);
        params.put("isWithhold", CASH_LOAN_WITHHOLD);
        params.put("cardNo", cardNumber);
        // A number containing "*" is sent together with mCardId; if mCardId is 0, only the number
        // itself is sent.
        if (cardNumber.contains("*") && mCardId != 0) {
            params.put("cardId", mCardId);
        }
        params.put("phone", phoneNumber);
        // The signature covers every key put so far and is added last, so a field put after this
        // line would go out unsigned.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        mWalletCardAddModel.getVerifyCode(params, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String serialNo, String successCode) {
                // Disables the code button and starts the countdown, then keeps the serial number
                // as the auth token that submitRequest later sends as serialNo.
                mView.setCodeButtonEnabled(false);
                mCountDownTimer.start();
                mWalletCardAddModel.setAuthToken(serialNo);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // Error code "111" sends the user to login instead of showing a toast; every
                // callback in this class follows the same rule.
                if (errCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errMsg);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                mView.showErrorNetworkToast(errMsg);
            }

            @Override
            public void onStatusChecked() {
                // Fires when the response fails its signature check.
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void submitRequest(String cardNumber, String userName, String userIdCard, String phoneNumber,
                              String verificationCode, Map<String, Object> params) {
        // The caller's extra params go in first, so the fixed fields put below overwrite any keys
        // with the same name.
        Map<String, Object> cardInfo = new HashMap<>();
        cardInfo.putAll(params);
        cardInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
        cardInfo.put("name", userName);
        cardInfo.put("businessAction", BUSINESS_ACTION_WALLET_ACTIVE);
        cardInfo.put("businessModel", BUSINESS_MODEL_WALLET);
        cardInfo.put("extra", "");
        cardInfo.put("idNo", userIdCard);
        cardInfo.put("cardNo", cardNumber);
        if (cardNumber.contains("*") && mCardId != 0) {
            cardInfo.put("cardId", mCardId);
        }
        cardInfo.put("phone", phoneNumber);
        cardInfo.put("verifyCode", verificationCode);
        cardInfo.put("isWithhold", CASH_LOAN_WITHHOLD);
        // Holds whatever token the last successful handleGetCode stored in the model.
        cardInfo.put("serialNo", mWalletCardAddModel.getAuthToken());
        String sign = SignUtil.signParams(cardInfo);
        cardInfo.put("sign", sign);
        // With the agreement already cached, the card is bound at once; otherwise requestProtocol
        // fetches the agreement and then binds with this same signed map.
        if (mAgreementBean != null) {
            submitCardInfo(cardInfo);
        } else {
            requestProtocol(cardInfo);
        }
    }

    /**
     * A null params means "show the agreement page"; a non-null params means "bind once the
     * agreement is loaded". For example, a first call with a map fetches the agreement, caches it,
     * then submits, while a later call with null just opens the cached page.
     */
    public void requestProtocol(final Map<String, Object> params) {
        if (mAgreementBean != null) {
            if (params != null) {
                submitCardInfo(params);
            } else {
                mView.openWebPage(mAgreementBean.getTitle(), mAgreementBean.getContent());
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("timestamp", System.currentTimeMillis());
            String sign = SignUtil.signParams(map);
            map.put("sign", sign);
            mWalletCardAddModel.showProtocol(map, new PusherStatusCallback<TitleContentBean>() {
                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onSuccess(TitleContentBean data, String successCode) {
                    // Cached here so later calls skip the network.
                    mAgreementBean = data;
                    // The loading view is closed here only on the page path; on the submit path it
                    // stays up through bindBankCard until that call fails or setProtocolSecurity
                    // finishes.
                    if (params == null) {
                        mView.openWebPage(mAgreementBean.getTitle(), mAgreementBean.getContent());
                        mView.finishLoadView();
                    } else {
                        submitCardInfo(params);
                    }
                }

                // Left empty so the loading view stays open between the fetch and the bind; each
                // failure path closes it on its own.
                @Override
                public void onFinish() {

                }

                @Override
                public void onError(String errMsg, String errCode) {
                    if (errCode.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errMsg);
                    }
                    mView.finishLoadView();
                }

                @Override
                public void onFailure(String errMsg) {
                    mView.showErrorNetworkToast(errMsg);
                    mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                    mView.finishLoadView();
                }
            });
        }

    }

    /**
     * Fetches the signed bank card limit list and shows only the bank names.
     */
    public void getCardHelpList() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        BankCardLimitRequest.requestBankCardLimit(params, new PusherStatusCallback<ArrayList<BankCardInfo>>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ArrayList<BankCardInfo> bankCardList, String successCode) {
                // Only names reach the view and the other BankCardInfo fields are dropped; an
                // empty response shows an empty list.
                ArrayList<String> bankNames = new ArrayList<>();
                for (BankCardInfo bankCard : bankCardList) {
                    bankNames.add(bankCard.getBankName());
                }
                mView.showBankList(bankNames);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                if (errCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errMsg);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                mView.showErrorNetworkToast(errMsg);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });

    }

    /**
     * Only request code 8 updates the city, and dataBean is read only in that case; other codes
     * are ignored.
     */
    public void handleAreaResult(int requestCode, WalletDictSearchBean dataBean) {
        if (requestCode == 8) {
            String selectedArea = dataBean.getName();
            mView.setBankCity(selectedArea);
        }
    }

    private class BankNumberTextWatcher extends CardNumberTextWatcher {

        public BankNumberTextWatcher(EditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Does any work only while isChanged is true, and clears it after the text and cursor
            // are set.
            if (isChanged) {
                String formatResult = formatCardNumber(s);
                // When the text did not grow and holds "*", the whole field is cleared. For
                // example, a backspace on "6222 **** 1234" leaves "", with the cursor at 0.
                if (currentText.length() <= previousText.length() && currentText.contains("*")) {
                    mEditBankNumberStatus = 1;
                    formatResult = "";
                }
                editText.setText(formatResult);
                Editable content = editText.getText();
                // Status 1 moves the cursor to the end of the new text and resets the flag;
                // otherwise the cursorPosition computed by the base class is kept.
                if (mEditBankNumberStatus == 1) {
                    cursorPosition = formatResult.length();
                    mEditBankNumberStatus = 0;
                }
                Selection.setSelection(content, cursorPosition);
                isChanged = false;

                //输入满6位卡号时查询银行名称
                String bankCardNumber = currentText.trim().replace(" ", "");
                // Typing "6222 02" strips to "622202", which has length 6, so the lookup runs; a
                // seventh digit gives length 7 and no new lookup.
                if (bankCardNumber.length() == MAX_REQUEST_BANK_NAME) {
                    getBankName(bankCardNumber.substring(0, MAX_REQUEST_BANK_NAME));
                }
            }
        }
    }

    /**
     * Runs quietly, with no loading view and no message on error or failure; the view changes only
     * when a non-empty name comes back.
     */
    private void getBankName(String bankNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("cardNo", bankNumber);
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        mWalletCardAddModel.getBankName(params, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data, String successCode) {
                if (!StringUtils.isNull(data)) {
                    mView.setBankName(data);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String errMsg, String errCode) {

            }

            @Override
            public void onFailure(String errMsg) {

            }
        });

    }

    private void submitCardInfo(Map<String, Object> params) {
        // Sends the signed card map; on success the loading view is left open for the protocol
        // step to close.
        mWalletCardAddModel.bindBankCard(params, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String serialNo, String successCode) {
                // Success chains straight into the protocol security call, and the returned serial
                // number is not used.
                HandleProtocolSecurity();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String errMsg, String errCode) {
                if (errCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errMsg);
                }
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errMsg) {
                mView.showErrorNetworkToast(errMsg);
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }
        });
    }

    /**
     * Runs only after a successful submission. Success finishes the screen with a result, and
     * onFinish closes the loading view shown since submission.
     */
    private void HandleProtocolSecurity() {
        mWalletCardAddModel.setProtocolSecurity(new PusherStatusCallback<String>() {

            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(String securityMsg, String successCode) {
                handleSuccess(securityMsg, successCode);
            }

            // Not an override; onSuccess delegates here, and only the finish call uses the result,
            // with securityMsg ignored.
            public void handleSuccess(String securityMsg, String successCode) {
                mView.finishWithResult();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                if (errCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errMsg);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                mView.showErrorNetworkToast(errMsg);

            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }
}
