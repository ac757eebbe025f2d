/*
 * Drives a screen that changes the bank card of an order. It loads the user's name and ID number,
 * then the withholding protocol list, requests a verification code, and submits the card together
 * with that code. handleGetCode stores the token returned for the code in mWalletCardAddModel, and
 * submitRequest reads it back, so a code has to be requested successfully before a submit carries
 * a token. initData has to run first, because both requests send the order id, scene and bank id
 * it stores. CardNumberTextWatcher groups the typed card digits in fours and keeps the cursor
 * after the digit just typed.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡流程发送验证码
 */

public class BankCardChangePresenter<T extends CardAddWithCodeView> implements BasePresenter {

    /**
     * The countdown lasts 61 s in milliseconds and refreshes every second; onFinish re-enables the
     * code button and shows the resend state.
     */
    private static final int CODE_WAIT_TIME_LENGTH = 61000;
    private static final int CODE_WAIT_REFRESH_LENGTH = 1000;

    public static final String VERIFY_CODE_TEXT_TYPE_NUMBER = "0x01";
    public static final String VERIFY_CODE_TEXT_TYPE_RESEND = "0x02";

    protected static final int EDIT_BANK_NUMBER_STATUS_OTHER = 0;
    protected static final int EDIT_BANK_NUMBER_STATUS_INIT = 1;
    /**
     * The field is static, so one flag is shared by every presenter and watcher.
     * loadCardScanResultData sets it to INIT, and the next reformat in afterTextChanged moves the
     * cursor to the end and resets the flag to OTHER.
     */
    protected static int mEditBankNumberStatus = EDIT_BANK_NUMBER_STATUS_OTHER;

    protected final T mView;

    protected BankCardApi mWalletCardAddModel;
    private OrderBankCardApi mBankCardChangeModel;

    /**
     * Holds the full phone number while the field shows a masked one; it stays empty when initData
     * gets an invalid bank id.
     */
    private String mOriginalPhone = "";

    private String mOrderId;
    private long mCardBankID;
    private List<AgreementBean> mProtocolBeans;
    private String mScene;

    protected CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {
        @Override
        public void onFinish() {
            mView.setCodeButtonEnabled(true);
            mView.updateCountdown(VERIFY_CODE_TEXT_TYPE_RESEND, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mView.updateCountdown(VERIFY_CODE_TEXT_TYPE_NUMBER, millisUntilFinished);
        }
    };

    public BankCardChangePresenter(T presentable) {
        mView = presentable;
        mWalletCardAddModel = new BankCardApi();
        mBankCardChangeModel = new OrderBankCardApi();
    }

    /**
     * Fetches the withholding protocols for the stored order and scene. The view only offers them
     * when the list is non-empty. It is called only from loadUserData's success path.
     */
    private void handleBindProtocol() {
        mWalletCardAddModel.getWithholdingProtocol(mOrderId, mScene, new PusherStatusCallback<List<AgreementBean>>() {
            @Override
            public void onSuccess(List<AgreementBean> data, String callBack) {
                mProtocolBeans = data;
                if (mProtocolBeans != null && mProtocolBeans.size() > 0) {
                    mView.showBindProtocol();
                }
                mView.hideNetError();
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
                // Error code "111" sends the view to login and then to the main activity; any
                // other code only shows the server message.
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

    public void addBankNoTextWatcher(EditText bankNoEditText) {
        if(bankNoEditText == null) {
            return;
        }
        bankNoEditText.addTextChangedListener(getCardNumberTextWatcher(bankNoEditText));
    }

    /**
     * A '*' means the field still shows a masked card number, so the whole value is cleared
     * instead of being edited.
     */
    public void checkClearCardNo(String cardNo) {
        if (cardNo.contains("*")) {
            mView.fillCardNo("");
        }
    }

    public void checkClearPhone(String phone) {
        if (phone.contains("*")) {
            mView.setPhoneNo("");
        }
    }

    /**
     * True while no token from a successful code request is stored, that is, before handleGetCode
     * succeeds.
     */
    public boolean checkSerialNo() {
        return TextUtils.isEmpty(mWalletCardAddModel.getAuthToken());
    }

    @Override
    public void clear() {
        // Stops the countdown, then cancels the code, auth and protocol requests along with the
        // others on mWalletCardAddModel.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mWalletCardAddModel.cancelRequests();
        mBankCardChangeModel.cancelVerifyCodeRequest();
        mBankCardChangeModel.cancelBankCardAuthRequest();
        mWalletCardAddModel.cancelBindBankCardProtocol();
    }

    protected CardNumberTextWatcher getCardNumberTextWatcher(EditText editText) {
        return new CardNumberTextWatcher(editText);
    }

    /**
     * Null until handleBindProtocol succeeds.
     */
    public ArrayList<AgreementBean> getProtocolBeans() {
        return (ArrayList<AgreementBean>) mProtocolBeans;
    }

    /**
     * A masked phone (one containing '*') is replaced by the full number kept by initData before
     * the request is sent.
     */
    public void handleGetCode(String phoneNo, String bankCardNo) {
        if (phoneNo != null && phoneNo.contains("*") ) {
            phoneNo = mOriginalPhone;
        }

        mBankCardChangeModel.requestVerifyCode(mCardBankID, bankCardNo, phoneNo, mOrderId, mScene, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String data, String callBack) {
                // Disables the button for the duration of the countdown, which re-enables it in
                // onFinish; the returned data becomes the token that submitRequest sends.
                mView.setCodeButtonEnabled(false);
                mCountDownTimer.start();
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

    /**
     * A bank id of 0 or -1 shows the phone unmasked and leaves mOriginalPhone empty. Any other id
     * shows StringUtils.maskPhone's result and keeps the full number, which handleGetCode and
     * submitRequest substitute back in.
     */
    public void initData(String orderId, String scene, long bankId, String phoneNo) {
        mOrderId = orderId;
        mScene = scene;
        mCardBankID = bankId;
        //非法的ID
        if (mCardBankID == 0 || mCardBankID == -1){
            mView.setPhoneNo(phoneNo);
        }else {
            mView.setPhoneNo(StringUtils.maskPhone(phoneNo));
            mOriginalPhone = phoneNo;
        }
    }

    /**
     * Cancels any pending bank-name lookup and sets the INIT flag before filling the field, so the
     * watcher places the cursor at the end of the reformatted scan result.
     */
    public void loadCardScanResultData(String scanResultOriginalData, String scanResultBankCardType) {
        if (StringUtils.isNull(scanResultOriginalData)) {
            return;
        }
        mWalletCardAddModel.cancelBankNameRequest();
        mEditBankNumberStatus = EDIT_BANK_NUMBER_STATUS_INIT;
        mView.fillCardNo(scanResultOriginalData);
    }

    public void loadUserData() {
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetWarning();
            return;
        }

        // Only a timestamp and its signature are sent; sign is put in last so that signParams
        // receives the timestamp.
        Map<String, Object> sendBundle = new HashMap<>();
        sendBundle.put("timestamp", String.valueOf(System.currentTimeMillis()));
        sendBundle.put("sign", SignUtil.signParams(sendBundle));

        mWalletCardAddModel.getIdCardInfo(sendBundle, new PusherStatusCallback<WalletBankCardBean>() {
            boolean userDataLoaded = false;

            @Override
            public void onSuccess(WalletBankCardBean result, String callBack) {
                userDataLoaded = true;
                String name = result.getName();
                String idNo = result.getIdNo();
                if (!StringUtils.isNull(name) && !StringUtils.isNull(idNo)) {
                    mView.setName(name);
                    mView.setIdNo(idNo);
                }
                // Chained here so the protocol list is fetched only after the ID information has
                // arrived.
                handleBindProtocol();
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
                // On success the loading view stays up for handleBindProtocol, which closes it. If
                // userDataLoaded is still false the request did not succeed, so the network warning is
                // shown as well.
                if (userDataLoaded) {
                    return;
                }
                mView.finishLoadView();
                mView.showNetWarning();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void setModel(BankCardApi walletCardAddModel) {
        mWalletCardAddModel = walletCardAddModel;
    }

    /**
     * Sends the code along with the token stored by handleGetCode. Every failure callback also
     * calls showNameError after its own message.
     */
    public void submitRequest(String bankCardNo, String phoneNo, String verifyCode) {
        if (phoneNo != null && phoneNo.contains("*")) {
            phoneNo = mOriginalPhone;
        }
        mBankCardChangeModel.authBankCard(mCardBankID, bankCardNo, phoneNo, mOrderId,
                mWalletCardAddModel.getAuthToken(), mScene, verifyCode,
                new PusherStatusCallback<Void>() {
                    @Override
                    public void onSuccess(Void result, String callBack) {
                        mView.showSubmitSuccess();
                    }

                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.showErrorNetworkToast(msg);
                        mView.showNameError();
                    }

                    @Override
                    public void onError(String errMsg, String mErrCode) {
                        if (mErrCode.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(errMsg);
                        }
                        mView.showNameError();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                        mView.showNameError();
                    }
                });
    }

    /**
     * Keeps the text as groups of four digits separated by single spaces. The three callbacks
     * share state: beforeTextChanged records the old text and its space count, onTextChanged fills
     * digitBuffer and decides through isChanged whether to reformat, and afterTextChanged writes
     * the formatted text and cursor back.
     */
    protected class CardNumberTextWatcher implements TextWatcher {
        private char[] formattedChars;
        int previousPasteLength = 0;
        int pasteLength = 0;
        protected String pasteText;
        protected boolean isChanged = false;
        protected String pasteText2;
        private int groupSize = 4; // 4位一组，每4个数字填一个空格, 加了空格之后，每组数字组成5个单位
        private StringBuffer digitBuffer = new StringBuffer(); // 存放数字的缓存
        protected int curPos = 0;
        int selectPos = 0;
        int prePos = 0;
        protected final EditText editText;

        public CardNumberTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Strips the spaces from digitBuffer and reinserts them, so "1234567890" becomes "1234
         * 5678 90". It reads pasteText set by beforeTextChanged, so it has to run after that
         * callback within the same change.
         */
        protected String formatCardNumber(Editable s) {
            pasteText2 = s.toString();
            curPos = editText.getSelectionEnd();
            selectPos = editText.getSelectionEnd();
            for (int i = 0; i < digitBuffer.length(); ) {
                if (digitBuffer.charAt(i) == ' ') {
                    digitBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int numSpace = 0;

            for (int i = 0; i < digitBuffer.length(); i++) {
                // The target index grows with each space added: 4 for the first, then 4*2+1=9,
                // then 14. The buffer lengthens inside the loop, so the loop bound also covers the
                // shifted digits.
                if (i == groupSize * (numSpace + 1) + numSpace) { // 在特定的group之后要空一个空格，形成方便用户浏览的情形
                    digitBuffer.insert(i, ' ');
                    ++numSpace;
                }
            }
            // Shifts the cursor right by the number of spaces gained over the old text, so it
            // stays after the same digit.
            if (numSpace > prePos) {
                curPos += (numSpace - prePos);
            }

            formattedChars = new char[digitBuffer.length()];
            digitBuffer.getChars(0, digitBuffer.length(), formattedChars, 0);
            String ret = digitBuffer.toString();
            if (curPos > ret.length()) {
                curPos = ret.length();
            } else if (curPos < 0) {
                curPos = 0;
            }
            // When the text grew and the raw cursor is at a multiple of 5, a space now sits before
            // it, so it moves one further. Typing '5' after "1234" gives selection 5, and 5 % 5 ==
            // 0 moves it to 6, the end of "1234 5".
            if (pasteText2.length() > pasteText.length() && selectPos % ( groupSize + 1) == 0) {
                selectPos++;
            }
            // For growing text this replaces the curPos computed above; after a deletion or
            // replacement, the shifted and clamped curPos is kept.
            if (pasteText2.length() > pasteText.length()) {
                curPos = selectPos;
            }
            return ret;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) { // 当检测到改变了,进行假装偷天换日(瞒天过海)后再调用此方法时, 如果不加这个flag则会进入死循环
                String temp = formatCardNumber(s);
                // setText fires all three callbacks again while isChanged is still true. The
                // nested onTextChanged flips it to false, or clears it when the lengths match, so
                // the nested afterTextChanged skips formatting.
                editText.setText(temp);
                Editable etext = editText.getText();
                if(mEditBankNumberStatus == EDIT_BANK_NUMBER_STATUS_INIT) {
                    curPos = temp.length();
                    mEditBankNumberStatus = EDIT_BANK_NUMBER_STATUS_OTHER;
                }
                Selection.setSelection(etext, curPos); // 输入的时候,不知道为什么,前面删除的时候,指针又会跳到指定的位置啊
                isChanged = false; // 重新将flag put false及时校正
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before the change; formatCardNumber compares its length with
            // the new text to tell growth from deletion.
            pasteText = s.toString();
            previousPasteLength = s.length();
            if (digitBuffer.length() > 0) { // 因为每次粘贴上的东西都是append在digitBuffer后面
                digitBuffer.delete(0, digitBuffer.length()); // 将那些东西全部丢弃,即全部清除掉
            }
            // prePos counts the spaces already present, so the cursor shifts only by spaces newly
            // added.
            prePos = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    prePos++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pasteLength = s.length();
            digitBuffer
                    .append(s.toString()); // 将上一次改变粘贴到editText之前的内容保存写入到digitBuffer, 此时digitBuffer是空的，不用执行删除操作

            // No reformat happens when the length is unchanged or the text has at most 3
            // characters, because the first space goes at index 4.
            if (pasteLength == previousPasteLength || pasteLength <= groupSize - 1) { // 这一次粘贴的太短,不符合规定的group长度，不需要修改
                isChanged = false;
                return;
            } else {
                // The flag is toggled rather than set, so the nested call from setText turns it
                // back off.
                if (!isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }
        }
    }
}
