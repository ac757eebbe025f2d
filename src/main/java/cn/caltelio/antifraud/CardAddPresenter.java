/*
 * Drives an add-bank-card screen through its view T: it fills in name and ID number from the
 * server, requests an SMS verify code, then binds the card. handleGetCode stores the returned
 * serial number as the model's auth token and starts a 61,000 ms countdown on the code button.
 * submitRequest later sends that token as serialNo, so a code must be obtained before submitting,
 * and checkSerialNo reports when none is stored. Every request is signed over its parameters and
 * reports through a PusherStatusCallback, where response code 111 sends the user to login.
 * CardNumberTextWatcher regroups the typed card number into blocks of four and repositions the
 * cursor.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CardAddPresenter<T extends CardAddView> implements BasePresenter {

    /**
     * These two type strings let updateCountdown tell a running count from the finished state. The
     * running count is sent with the remaining milliseconds; the finished state is sent with 0,
     * after which the button offers a resend.
     */
    public static final String VERIFY_CODE_TEXT_TYPE_NUMBER = "0x01";
    public static final String VERIFY_CODE_TEXT_TYPE_RESEND = "0x02";
    /**
     * 61,000 ms in all. With the 1,000 ms refresh below, onTick is called about once a second
     * until onFinish.
     */
    private static final int CODE_WAIT_TIME_LENGTH = 60 * 1000 + 1000;
    private static final int CODE_WAIT_REFRESH_LENGTH = 1000;
    private static final String BUSINESS_MODEL_WALLET = "wallet";

    protected static final String BUSINESS_MODEL_CASH_LAON = "cashloan";
    protected static final String BUSINESS_MODEL_REPAY = "repayment";


    protected static final String BUSINESS_ACTION_CASH_LAON = "c_a002";
    protected static final String BUSINESS_ACTION_REPAY = "r_a001";
    protected static final String BUSINESS_ACTION_WALLET = "wallet";
    /**
     * Cursor mode for the card number watcher. INIT makes the next reformat place the cursor at
     * the end of the formatted text, after which the mode drops back to OTHER.
     */
    protected static final int EDIT_BANK_NUMBER_STATUS_INIT = 1;
    protected static final int EDIT_BANK_NUMBER_STATUS_OTHER = 0;

    protected boolean isDefaultNameIDExist = false;
    protected long mCardId = 0;
    /**
     * Static, so one value is shared by all presenter instances and their watchers.
     */
    protected static int mEditBankNumberStatus;

    /**
     * Makes the network calls and holds the verify-code serial number as its auth token between
     * handleGetCode and submitRequest.
     */
    protected BankCardApi mWalletCardAddModel;

    protected final T mView;
    protected String mWhereFrom;

    /**
     * Started only after a verify code has been sent. It counts the code button down, and on
     * finish re-enables the button and switches the label to the resend state; clear cancels it.
     */
    protected CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {
        @Override
        public void onTick(long millisUntilFinished) {
            mView.updateCountdown(VERIFY_CODE_TEXT_TYPE_NUMBER, millisUntilFinished);
        }

        @Override
        public void onFinish() {
            mView.setCodeButtonEnabled(true);
            mView.updateCountdown(VERIFY_CODE_TEXT_TYPE_RESEND, 0);
        }
    };

    /**
     * Builds a default BankCardApi that setModel can replace. A model swapped in after
     * handleGetCode does not hold the serial number stored on the old one.
     */
    public CardAddPresenter(T view) {
        this.mView = view;
        this.mWalletCardAddModel = new BankCardApi();
    }

    public void setModel(BankCardApi model) {
        this.mWalletCardAddModel = model;
    }

    /**
     * Applies a scanned card number; a number rejected by StringUtils.isNull is ignored. Otherwise
     * the pending bank name lookup is cancelled and INIT is set before fillCardNo, so the
     * watcher's next reformat puts the cursor at the end.
     */
    public void loadCardScanResultData(String bankNumber, String bankText) {
        if (!StringUtils.isNull(bankNumber)) {
            mWalletCardAddModel.cancelBankNameRequest();
            mEditBankNumberStatus = EDIT_BANK_NUMBER_STATUS_INIT;
            mView.fillCardNo(bankNumber);
        }
    }

    /**
     * Stores the entry point, which decides whether loadUserData shows its load view, then loads
     * the user data at once.
     */
    public void loadWhereFromValue(String whereFrom) {
        this.mWhereFrom = whereFrom;
        loadUserData();
    }

    /**
     * A null field is ignored. Each call attaches one new watcher to the field.
     */
    public void addBankNoTextWatcher(EditText bankNoEditText) {
        if (bankNoEditText == null) {
            return;
        }
        CardNumberTextWatcher cardNumberTextWatcher = getCardNumberTextWatcher(bankNoEditText);
        bankNoEditText.addTextChangedListener(cardNumberTextWatcher);
    }

    /**
     * Protected so that a subclass can supply its own watcher for the same field.
     */
    protected CardNumberTextWatcher getCardNumberTextWatcher(EditText bankNoEditText) {
        CardNumberTextWatcher cardNumberTextWatcher = new CardNumberTextWatcher(bankNoEditText);
        return cardNumberTextWatcher;
    }

    /**
     * Requests the account's name and ID number. If the view's network check fails, no request is
     * made.
     */
    public void loadUserData() {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }


        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature is computed at this call from the map as filled so far, so every parameter
        // has to be put before this line.
        params.put("sign", SignUtil.signParams(params));
        mWalletCardAddModel.getIdCardInfo(params, new PusherStatusCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleUserData((WalletBankCardBean) data, message);
            }

            @Override
            public void onError(String message, String responseCode) {
                // Response code 111 sends the user to login instead of showing the message.
                if (responseCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                    return;
                }
                mView.showToast(message);
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }

            public void handleUserData(WalletBankCardBean walletBankCardBean, String message) {
                String name = walletBankCardBean.getName();
                String idNo = walletBankCardBean.getIdNo();
                // Fills the form only when both name and ID number pass the StringUtils.isNull
                // check. If either fails, neither field is set.
                if (!StringUtils.isNull(name) && !StringUtils.isNull(idNo)) {
                    mView.setName(name);
                    mView.setIdNo(idNo);
                }
            }

            @Override
            public void onStart() {
                // No load view when opened from the cash loan flow, that is when mWhereFrom is
                // exactly "cashLoan" (case-sensitive).
                if (!isWhereFromCashLoan()) {
                    mView.showLoadView();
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
     * A null or differently cased mWhereFrom gives false.
     */
    public boolean isWhereFromCashLoan() {
        return "cashLoan".equals(mWhereFrom);
    }

    /**
     * True while the stored serial number is null or empty, as it is before handleGetCode
     * succeeds.
     */
    public boolean checkSerialNo() {
        return TextUtils.isEmpty(mWalletCardAddModel.getAuthToken());
    }


    /**
     * Asks the server to send a verify code for this card and phone. Only on success is the code
     * button disabled, the countdown started and the returned serial number saved as the model's
     * auth token for submitRequest.
     */
    public void handleGetCode(String name, String idNo, String phone, String cardNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("name", name);
        params.put("idNo", idNo);
        params.put("cardNo", cardNo);
        params.put("phone", phone);
        params.put("businessAction", BUSINESS_ACTION_REPAY);
        params.put("businessModel", BUSINESS_MODEL_WALLET);
        params.put("sign", SignUtil.signParams(params));

        mWalletCardAddModel.getVerifyCode(params, new PusherStatusCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((String) data, message);
            }

            public void handleSuccess(String serialNo, String message) {
                mView.setCodeButtonEnabled(false);
                mCountDownTimer.start();
                mWalletCardAddModel.setAuthToken(serialNo);
            }

            @Override
            public void onError(String message, String respCode) {
                if (respCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                    return;
                }
                mView.showToast(message);
            }

            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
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
     * Binds the card with the verify code and the serial number stored by handleGetCode. It sends
     * the same identity fields and business values as handleGetCode, plus verifyCode and serialNo,
     * all signed together.
     */
    public void submitRequest(String cardNo, String name, String idNo, String phone, String verifyCode, Map<String, Object> map) {

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("name", name);
        params.put("idNo", idNo);
        params.put("cardNo", cardNo);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        // Read from the model at call time, so it is whatever the last successful handleGetCode
        // stored there.
        params.put("serialNo", mWalletCardAddModel.getAuthToken());
        params.put("businessAction", BUSINESS_ACTION_REPAY);
        params.put("businessModel", BUSINESS_MODEL_WALLET);
        params.put("sign", SignUtil.signParams(params));

        mWalletCardAddModel.bindBankCard(params, new PusherStatusCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((String) data, message);
            }

            public void handleSuccess(String id, String message) {
                mView.showSubmitSuccess();
            }

            @Override
            public void onError(String message, String respCode) {
                if (respCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                    return;
                }
                mView.showToast(message);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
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
     * Stops the countdown so its callbacks no longer reach the view, then cancels the model's
     * pending requests.
     */
    @Override
    public void clear() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mWalletCardAddModel.cancelRequests();
    }

    /**
     * Reformats the card number field into groups of four separated by spaces, for example
     * 1234567890 into 1234 5678 90, and keeps the cursor near the edit point. Its own setText call
     * re-enters it, and the isChanged toggle stops that nested pass from formatting again.
     */
    protected class CardNumberTextWatcher implements TextWatcher {

        protected String previousText;
        protected String currentText;
        int previousLength = 0;
        int currentLength = 0;
        private char[] chars;
        protected boolean isChanged = false;
        protected int cursorPosition = 0;
        int selectionEnd = 0;
        int spaceCount = 0;
        private int groupSize = 4;
        private StringBuffer digitsBuffer = new StringBuffer();
        protected final EditText editText;

        public CardNumberTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Snapshots the text before the edit and counts its spaces, so formatCardNumber can tell
         * how many spaces the regrouping added.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
            previousLength = s.length();
            //将缓冲区清空准备使用,因为用户可能删除卡号中的某一位数字，所以必须进行清空处理
            if (digitsBuffer.length() > 0)
                digitsBuffer.delete(0, digitsBuffer.length());
            //后续会对这个进行对比所以要清空
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    spaceCount++;	//纯粹只是为了对比所以再次计算
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            // After the clear in beforeTextChanged, the buffer holds exactly the new text, spaces
            // included; formatCardNumber strips and regroups it.
            digitsBuffer.append(s.toString());
            // Formats only when the length changed and is at least groupSize (4). Because this
            // test flips isChanged, the nested call made by setText in afterTextChanged arrives
            // with isChanged true and sets it to false, so the nested afterTextChanged skips
            // formatting.
            if ((currentLength != previousLength) && (currentLength > groupSize - 1) && !isChanged) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (isChanged) {
                String result = formatCardNumber(s);
                editText.setText(result);
                Editable editable = editText.getText();
                // After a scanned number is filled in, the cursor goes to the end of the formatted
                // text once; after that, normal positioning resumes.
                if (mEditBankNumberStatus == EDIT_BANK_NUMBER_STATUS_INIT) {
                    cursorPosition = result.length();
                    mEditBankNumberStatus = CardAddPresenter.EDIT_BANK_NUMBER_STATUS_OTHER;
                }
                // Applied to the editable read back after setText, which holds the field's current
                // text.
                Selection.setSelection(editable, cursorPosition);
                isChanged = false;
            }
        }

        /**
         * Builds the grouped string from digitsBuffer and sets cursorPosition as a side effect,
         * which afterTextChanged reads right after.
         */
        protected String formatCardNumber(Editable s) {
            currentText = s.toString();
            cursorPosition = editText.getSelectionEnd();

            //记录EditText中光标的末尾位置，用于恢复光标位置
            selectionEnd = editText.getSelectionEnd();

            //看缓冲区中是否有空格，有的话就删除。
            int tempLength = 0;
            // The index advances only when no character was deleted, so consecutive spaces are all
            // removed.
            while (tempLength < digitsBuffer.length()) {
                if (digitsBuffer.charAt(tempLength) == ' ') {
                    digitsBuffer.deleteCharAt(tempLength);
                } else {
                    tempLength++;
                }
            }
            //每4位数字后增加一个空格
            int a = 0;
            // Spaces go at indexes 4, 9, 14 and so on (groupSize*(a+1)+a). Because b stops before
            // the current length, no space is added at the very end: 12345678 becomes 1234 5678
            // with nothing after the last digit.
            for (int b = 0; b < digitsBuffer.length(); b++) {
                if (b == groupSize * (a + 1) + a) {
                    digitsBuffer.insert(b, ' ');
                    a += 1;
                }
            }
            //恢复光标到change的位置(+change的spaceCount)
            if (a > spaceCount) {
                // Moves the cursor right by the number of spaces gained; going from one space to
                // two shifts it by one. Losing spaces does not move it here.
                cursorPosition += a - spaceCount;
            }
            chars = new char[digitsBuffer.length()];
            digitsBuffer.getChars(0, digitsBuffer.length(), chars, 0);
            String str = digitsBuffer.toString();
            // Keeps the cursor within 0 to the result length. On deletion this is the final
            // position; on growth the branch below replaces it.
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            // On growth the cursor follows selectionEnd instead. Example: typing a fifth digit
            // after 1234 gives 12345 with selectionEnd 5; 5 % 5 is 0, so it becomes 6, just after
            // the last digit of 1234 5.
            if (currentText.length() > previousText.length()) {
                //判断是否落在空格位上
                if (selectionEnd % 5 == 0) {//是第五位或第十位
                    selectionEnd++;
                }
                //添加时光标+1
                cursorPosition = selectionEnd;
            }
            return str;
        }

    }
}
