/*
 * Backs the bank card patch form. BankNoTextWatcher reformats an EditText as the user types,
 * putting digits in groups of four separated by spaces and moving the cursor past the inserted
 * spaces. loadCardScanResultData sets the static mEditBankNumberStatus so the next reformat puts
 * the cursor at the end, and every watcher and presenter shares that flag. submitRequest signs the
 * card number, the mobile number and the order id from setOrderId, and on success shows a
 * SuningPatchBean built from those values.
 */
package cn.caltelio.antifraud;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SuningPatchPresenter implements BasePresenter {
    protected static final int EDIT_BANK_NUMBER_STATUS_INIT = 1;
    protected static final int EDIT_BANK_NUMBER_STATUS_OTHER = 0;
    /**
     * Static, so a scan result in one presenter affects the next reformat in any watcher; 1 means
     * put the cursor at the end once, after which it is reset to 0.
     */
    protected static int mEditBankNumberStatus = 0;
    private String mOrderId;
    protected PatchView mView;
    protected BankCardPatchApi mSuningPatchModel;

    /**
     * Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order, so
     * digitBuffer is cleared, refilled with the new text, then regrouped.
     */
    protected class BankNoTextWatcher implements TextWatcher {
        protected String currentText;
        int currentLength = 0;
        private char[] digitChars;
        private StringBuffer digitBuffer = new StringBuffer();
        private int groupSize = 4;
        /**
         * Set by onTextChanged when a reformat is due and cleared once afterTextChanged has
         * applied it.
         */
        protected boolean isChanged = false;
        protected final EditText editText;
        protected int cursorPosition = 0;
        protected String previousText;
        int previousLength = 0;
        int selectionEnd = 0;
        /**
         * Spaces counted in the text before the edit, compared with the spaces after regrouping to
         * shift the cursor.
         */
        int spaceCount = 0;

        public BankNoTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Example: typing a fifth digit after "1234" puts "12345" in the buffer; a space goes in
         * at index 4, giving "1234 5", and since the text grew and selectionEnd 5 is a multiple of
         * 5 the cursor moves to 6.
         */
        protected String formatBankNo(Editable text) {
            int groupCount = 0;
            int index = 0;
            this.currentText = text.toString();
            this.cursorPosition = this.editText.getSelectionEnd();
            this.selectionEnd = this.editText.getSelectionEnd();
            // Strip every space before regrouping
            while (index < this.digitBuffer.length()) {
                if (this.digitBuffer.charAt(index) == ' ') {
                    this.digitBuffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }
            // Insert a space after every group of digits
            int groupCount2 = 0;
            index = 0;
            while (index < this.digitBuffer.length()) {
                // Spaces go at indexes 4, 9, 14 and so on: groupSize times the groups done so far,
                // plus the spaces already inserted.
                if (index == (this.groupSize * (groupCount2 + 1)) + groupCount2) {
                    groupCount = groupCount2 + 1;
                    this.digitBuffer.insert(index, ' ');
                    groupCount2 = groupCount;
                } else {
                    groupCount = groupCount2;
                }
                index++;
                groupCount2 = groupCount;
            }
            if (groupCount2 > this.spaceCount) {
                this.cursorPosition += groupCount2 - this.spaceCount;
            }
            this.digitChars = new char[this.digitBuffer.length()];
            this.digitBuffer.getChars(0, this.digitBuffer.length(), this.digitChars, 0);
            String result = this.digitBuffer.toString();
            if (this.cursorPosition > result.length()) {
                this.cursorPosition = result.length();
            } else if (this.cursorPosition < 0) {
                this.cursorPosition = 0;
            }
            if (this.currentText.length() > this.previousText.length()) {
                // When the text grew and the selection end is a multiple of 5, it moves one place
                // to account for the space inserted before it; this value replaces the cursor
                // computed above.
                if (this.selectionEnd % 5 == 0) {
                    this.selectionEnd = this.selectionEnd + 1;
                }
                this.cursorPosition = this.selectionEnd;
            }
            return result;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (this.isChanged) {
                String text = formatBankNo(s);
                this.editText.setText(text);
                Editable myText = this.editText.getText();
                // A pending scan result puts the cursor at the end once and clears the shared
                // flag.
                if (SuningPatchPresenter.mEditBankNumberStatus == 1) {
                    this.cursorPosition = text.length();
                    SuningPatchPresenter.mEditBankNumberStatus = 0;
                }
                Selection.setSelection(myText, this.cursorPosition);
                this.isChanged = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.previousText = s.toString();
            this.previousLength = s.length();
            if (this.digitBuffer.length() > 0) {
                this.digitBuffer.delete(0, this.digitBuffer.length());
            }
            this.spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    this.spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.currentLength = s.length();
            this.digitBuffer.append(s.toString());
            // No reformat when the length is unchanged or under four characters; when isChanged is
            // already true it is reset instead, which skips the nested pass that setText in
            // afterTextChanged sets off.
            if (this.currentLength == this.previousLength || this.currentLength <= this.groupSize - 1 || this.isChanged) {
                this.isChanged = false;
            } else {
                this.isChanged = true;
            }
        }
    }

    public SuningPatchPresenter(PatchView view) {
        this.mView = view;
        this.mSuningPatchModel = new BankCardPatchApi();
    }

    public void addBankNoTextWatcher(EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(new BankNoTextWatcher(editText));
        }
    }

    @Override
    public void clear() {
        this.mSuningPatchModel.cancelCardAddRequest();
    }

    public void loadCardScanResultData(String bankNumber) {
        if (!StringUtils.isNull(bankNumber)) {
            // The flag is set before showPatchMessage, so a reformat that runs after this places
            // the cursor at the end.
            mEditBankNumberStatus = 1;
            this.mView.showPatchMessage(bankNumber);
        }
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public void submitRequest(final String bankCardNo, final String mobileNo) {
        Map<String, Object> params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("bankCardNo", bankCardNo);
        params.put("mobileNo", mobileNo);
        params.put("orderNo", this.mOrderId);
        // The signature covers the four fields put above it, since sign is added after signParams
        // runs.
        params.put("sign", SignUtil.signParams(params));
        this.mSuningPatchModel.submitBankCardPatchInfo(params, new PusherStatusCallback() {
            @Override
            public void onStart() {
                SuningPatchPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFailure(String error) {
                SuningPatchPresenter.this.mView.showErrorNetworkToast(error);
            }

            @Override
            public void onFinish() {
                SuningPatchPresenter.this.mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                SuningPatchPresenter.this.mView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(Object obj, String sign) {
                onSubmitSuccess((String) obj, sign);
            }

            // The response body is not read; the bean is built from the card and mobile numbers
            // captured when submitRequest was called.
            public void onSubmitSuccess(String json, String sign) {
                SuningPatchPresenter.this.mView.showPatch(new SuningPatchBean(bankCardNo, mobileNo));
            }

            @Override
            public void onError(String error, String errCode) {
                // Code "111" leads to login and any other code shows a toast.
                if (errCode.equals("111")) {
                    SuningPatchPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    SuningPatchPresenter.this.mView.showToast(error);
                }
            }
        });
    }
}
