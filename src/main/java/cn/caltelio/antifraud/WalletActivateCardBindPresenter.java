/*
 * Binds a bank card during wallet activation, on top of CardAddPresenter's shared card form logic.
 * loadUserData prefills the last used card and phone, then hands over to the parent's load.
 * handleGetCode requests a verification code and keeps the returned token, which submitRequest
 * later sends as serialNo with the bind request. After a successful bind, a contacts flag fetched
 * through ContactApi decides whether the user goes to trade password setup or contact selection.
 * The card number field clears a masked number as soon as the user deletes from it.
 */
package cn.caltelio.antifraud;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * this class:the business logic of add bank card
 * this class is MVP pattern mPresenter
 * this class to solve bank information request status
 */
public class WalletActivateCardBindPresenter extends CardAddPresenter<BankCardAddView> {
    private static final int MAX_REQUEST_BANK_NAME = 6;
    /**
     * Used only for the contacts-flag request and for cancelling it in clear.
     */
    private final ContactApi mModel;

    public WalletActivateCardBindPresenter(BankCardAddView view) {
        super(view);
        mModel = new ContactApi();
    }

    /**
     * active wallet interface post some necessary parameters to server
     */
    @Override
    public void submitRequest(String bankNum, String userName, String userId, String phoneNum, String verifyCode, Map<String, Object> params) {
        // The caller's params are copied first, so the keys set below override any entries with
        // the same names.
        Map<String, Object> map = new HashMap<>();
        map.putAll(params);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("name", userName);
        map.put("businessAction", "w_a001");
        map.put("businessModel", "wallet");
        map.put("subAction", "w_a001_b001");
        map.put("extra", "");
        map.put("idNo", userId);
        map.put("cardNo", bankNum);
        // A masked number such as "1234****5678" is sent together with the card id saved by
        // loadUserData. A typed number, or an id of 0, sends cardNo alone.
        if (bankNum.contains("*") && mCardId != 0) {
            map.put("cardId", mCardId);
        }
        map.put("phone", phoneNum);
        map.put("verifyCode", verifyCode);
        // Token stored by a successful handleGetCode, so a code must be requested before binding.
        map.put("serialNo", mWalletCardAddModel.getAuthToken());
        // The signature is computed over every key above and added last.
        map.put("sign", SignUtil.signParams(map));

        mWalletCardAddModel.bindBankCard(map, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String s, String message) {
                handleSuccess(s, message);
            }

            public void handleSuccess(String s, String message) {
                // The loading view stays open on success until the contacts-flag request finishes.
                requestContactStatus();
            }

            @Override
            public void onError(String message, String errorCode) {
                // "111" leads to login, "70016" reports a face verification failure, and any other
                // code toasts the message.
                switch (errorCode) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    case "70016":
                        mView.showFaceVerifyFailed(message);
                        break;
                    default:
                        mView.showToast(message);
                }
                mView.finishLoadView();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.finishLoadView();
            }

            @Override
            public void onFinish() {
                //refresh the wallet status, without a callback
                WalletApi.queryWallet(null);
            }

            @Override
            public void onStatusChecked() {
                mView.finishLoadView();
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * cancel pending requests
     */
    @Override
    public void clear() {
        super.clear();
        // Cancels the parent's pending requests, then the contacts-flag request.
        mModel.cancelContactStatusRequest();
    }

    @Override
    protected CardAddPresenter<BankCardAddView>.CardNumberTextWatcher getCardNumberTextWatcher(EditText editText) {
        return new BankCardNumberTextWatcher(editText);
    }

    /**
     * the card number edit text behavior
     * a masked card number is cleared once the user deletes from it
     */
    private class BankCardNumberTextWatcher extends CardAddPresenter<BankCardAddView>.CardNumberTextWatcher {

        public BankCardNumberTextWatcher(EditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // isChanged is set outside this method. It is cleared at the end, so a call with no
            // change pending, such as one caused by the setText below, does nothing.
            if (isChanged) {
                String newText = formatCardNumber(s);
                // A deletion or same-length edit on text containing "*" empties the field. For
                // example, going from "1234****5678" to "1234****567" clears it and puts the
                // cursor at 0.
                if (currentText.length() <= previousText.length() && currentText.contains("*")) {
                    mEditBankNumberStatus = 1;
                    newText = "";
                }
                editText.setText(newText);
                Editable etable = editText.getText();
                // Status 1 moves the cursor to the end of the new text and resets itself.
                // Otherwise the cursorPosition kept by the parent watcher is used.
                if (mEditBankNumberStatus == 1) {
                    cursorPosition = newText.length();
                    mEditBankNumberStatus = 0;
                }
                Selection.setSelection(etable, cursorPosition);
                isChanged = false;
            }
        }
    }


    @Override
    public void handleGetCode(String userName, String userId, String phoneNumber, String cardNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("businessAction", "w_a001");
        map.put("businessModel", "wallet");
        map.put("extra", "");
        map.put("name", userName);
        map.put("idNo", userId);
        map.put("cardNo", cardNum);
        if (cardNum.contains("*") && mCardId != 0) {
            map.put("cardId", mCardId);
        }
        map.put("phone", phoneNumber);
        map.put("sign", SignUtil.signParams(map));

        mWalletCardAddModel.getVerifyCode(map, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String s, String message) {
                handleSuccess(s, message);
            }

            public void handleSuccess(String s, String message) {
                // The button is disabled and the countdown started only on success. The token is
                // saved for submitRequest.
                mView.setCodeButtonEnabled(false);
                mCountDownTimer.start();
                mWalletCardAddModel.setAuthToken(s);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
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

    @Override
    public void loadUserData() {
        // Errors are ignored here. Whatever the outcome, onFinish runs the parent's loadUserData,
        // so the parent load follows the prefill attempt.
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("businessModel", "cashloan");
        map.put("purpose", 1);
        map.put("sign", SignUtil.signParams(map));
        mWalletCardAddModel.getLastUsedBankCard(map, new PusherStatusCallback<WalletBankCardBean>() {
            @Override
            public void onSuccess(WalletBankCardBean walletBankCardBean, String message) {
                handleSuccess(walletBankCardBean, message);
            }

            public void handleSuccess(WalletBankCardBean walletBankCardBean, String message) {
                // The card id is saved even when no number comes back. It is sent later only with
                // a masked number.
                mCardId = walletBankCardBean.getCardId();
                String cardNumber = walletBankCardBean.getBankCardNo();
                if (!StringUtils.isNull(cardNumber)) {
                    mView.fillCardNo(cardNumber);
                }
                String phoneNumber = walletBankCardBean.getPhone();
                if (!StringUtils.isNull(phoneNumber)) {
                    mView.setPhoneNo(phoneNumber);
                }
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
                mView.showLoadView();
                // Reset before the parent's loadUserData runs in onFinish.
                isDefaultNameIDExist = false;
            }

            @Override
            public void onFinish() {
                WalletActivateCardBindPresenter.super.loadUserData();
            }

        });
    }

    /**
     * after the wallet is activated, request the contact status
     */
    private void requestContactStatus() {
        mModel.fetchContactsFlag(new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String s, String message) {
                handleSuccess(s, message);
            }

            public void handleSuccess(String s, String message) {
                // Only the flag "1" opens trade password setup; any other value, including null,
                // opens contact selection.
                if ("1".equals(s)) {
                    mView.openTradePasswordSet();
                } else {
                    mView.openSelectContact();
                }
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Closes the loading view that was left open by the successful bind.
                mView.finishLoadView();
            }
        });
    }
}
