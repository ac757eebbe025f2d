/*
 * Collects a bank card number, holder name, ID number, phone and SMS verification code, and passes
 * them to the presenter to request a code and to submit the card. Every field edit re-runs
 * checkInputStatus to enable or disable the submit button, and every focus change refreshes the
 * per-field clear icons. CardNumberWatcher rewrites the card field into space-separated groups of
 * four, and a scan activity can fill that field. The presenter reports back through the view
 * methods: it can show toasts, start the code countdown, prefill and lock an existing card, or
 * close the screen with RESULT_OK. onCreate binds the views before initView and initData run,
 * because both use them.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CardInfoView;
import cn.caltelio.antifraud.WalletCardAddPresenter;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.utillib.StringUtils;

/**
 * Serves as both the screen and the CardInfoView that the presenter reports to; the base class
 * learns the presenter and view types from getPresenterClass and getModelClass.
 */
public class WalletAddWithholdCardActivity extends WalletBaseActivity<WalletCardAddPresenter, CardInfoView> implements CardInfoView {
    @BindView(R.id.card_add_account_clear_img)
    ImageView mCardAddAccountClearImg;
    @BindView(R.id.card_add_click_btn)
    TextView mCardAddClickBtn;
    @BindView(R.id.card_add_code_clear_img)
    ImageView mCardAddCodeClearImg;
    @BindView(R.id.card_add_get_verfiy_code_txt)
    TextView mCardAddGetVerifyCodeTxt;
    @BindView(R.id.card_add_id_edittext)
    EditText mCardAddIdEditText;
    @BindView(R.id.card_add_id_imageview)
    ImageView mCardAddIdImageView;
    @BindView(R.id.card_add_name_edittext)
    EditText mCardAddNameEditText;
    @BindView(R.id.card_add_name_imageview)
    ImageView mCardAddNameImageView;
    @BindView(R.id.card_add_phone_edittext)
    EditText mCardAddPhoneEditText;
    @BindView(R.id.card_add_phone_imageview)
    ImageView mCardAddPhoneImageView;
    @BindView(R.id.card_add_verfiy_code_edittext)
    EditText mCardAddVerifyCodeEditText;
    @BindView(R.id.card_add_account_edittext)
    EditText mCardAddAccountEditText;
    @BindView(R.id.card_add_account_camera)
    ImageView mCardAddAccountCameraImageView;
    @BindView(R.id.card_add_layout)
    KeyBoardLinearLayout mWalletApplyRootViewLayout;
    @BindView(2131428738)
    KeyBoardScrollView mWalletApplyScrollView;
    @BindView(R.id.auto_repay_protocol_txt)
    TextView mAutoRepayProtocolTxt;
    @BindView(2131428603)
    TextView mTitleTxt;
    /**
     * Read by CardNumberWatcher: while it is 1, the next reformat puts the cursor at the end of
     * the card text and then sets this back to 0.
     */
    private int mEditBankNumberStatus = 0;

    /**
     * Created in setupKeyboard and checked in onKeyDown to decide whether the back key only closes
     * the custom keyboard.
     */
    private KeyboardController keyboardHelper;

    /**
     * Runs for about 61 seconds in one-second ticks. While it runs, the get-code button is
     * disabled and shows the whole seconds left by integer division, so 45300 ms remaining shows
     * 45. onFinish re-enables the button with the retry label.
     */
    protected CountDownTimer mCountDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onFinish() {
            setCodeButtonEnabled(true);
            mCardAddGetVerifyCodeTxt.setText(getString(R.string.card_add_get_verify_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setCodeButtonEnabled(false);
            mCardAddGetVerifyCodeTxt.setText(getString(R.string.login_regist_countdown, ((millisUntilFinished / 1000))));
        }
    };

    @Override
    protected Class<WalletCardAddPresenter> getPresenterClass() {
        return WalletCardAddPresenter.class;
    }

    @Override
    protected Class<CardInfoView> getModelClass() {
        return CardInfoView.class;
    }

    @Override
    public void startCountdown() {
        // Starts the lockout that blocks repeated code requests until the timer's onFinish
        // re-enables the button.
        mCountDownTimer.start();
    }

    @Override
    public void showIdNoInvalid() {
        showToast(R.string.wallet_apply_idCard_length);
    }

    @Override
    public void showSubmitSuccess() {
        showToast(R.string.card_add_success_tip);
        // RESULT_OK tells the launching screen that the card was added, before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showWithholdCard() {
        // The launching intent must carry a WalletBankCardBean under "card_bean". Its card id goes
        // to the presenter and its saved values fill the form; setting the account text runs the
        // card watcher, so the number appears grouped.
        WalletBankCardBean bankCardBean = (WalletBankCardBean) getIntent().getSerializableExtra("card_bean");
        presenter.setCardId(bankCardBean.getCardId());
        mCardAddAccountEditText.setText(bankCardBean.getBankCardNo());
        mCardAddNameEditText.setText(bankCardBean.getName());
        mCardAddIdEditText.setText(bankCardBean.getIdNo());
        mCardAddPhoneEditText.setText(bankCardBean.getPhone());
        // Card number, name and ID are locked and scanning is hidden, so only the phone and code
        // stay editable for this card.
        mCardAddAccountEditText.setEnabled(false);
        mCardAddAccountCameraImageView.setVisibility(View.GONE);
        mCardAddNameEditText.setEnabled(false);
        mCardAddIdEditText.setEnabled(false);
    }

    @Override
    public void showNameInvalid() {
        showToast(R.string.wallet_apply_name_length);
    }

    @Override
    public void showPhoneInvalid() {
        showToast(R.string.card_add_phone_error_tip);
    }

    @Override
    public void openWebPage(String title, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("data", data);
        // The title and data travel in a bundle to the web page route opened by the base activity.
        startActivity("mmd://open?page=web", bundle);
    }

    @Override
    public void showGetCodeFirst() {
        showToast(R.string.card_add_code_null_error_tip2);
    }

    @OnClick(R.id.card_add_account_camera)
    public void handleCameraScan(){
        openCardScan();
    }

    /**
     * Each of the five text handlers re-runs checkInputStatus after an edit, so the submit button
     * follows the current form state.
     */
    @OnTextChanged(value = R.id.card_add_account_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void accountEditTextChanged() {
        checkInputStatus();
    }

    @OnTextChanged(value = R.id.card_add_id_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void idEditTextChanged() {
        checkInputStatus();
    }

    @OnTextChanged(value = R.id.card_add_name_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void nameEditTextChanged() {
        checkInputStatus();
    }

    @OnTextChanged(value = R.id.card_add_phone_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void phoneEditTextChanged() {
        checkInputStatus();
    }

    @OnTextChanged(value = R.id.card_add_verfiy_code_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void codeEditTextChanged() {
        checkInputStatus();
    }

    /**
     * Each of the five focus handlers refreshes every clear icon, because one field gaining focus
     * means another has lost it.
     */
    @OnFocusChange(R.id.card_add_account_edittext)
    void accountOnFocusChange() {
        updateClearIcons();
    }

    @OnFocusChange(R.id.card_add_id_edittext)
    void idOnFocusChange() {
        updateClearIcons();
    }

    @OnFocusChange(R.id.card_add_name_edittext)
    void nameOnFocusChange() {
        updateClearIcons();
    }

    @OnFocusChange(R.id.card_add_phone_edittext)
    void phoneOnFocusChange() {
        updateClearIcons();
    }

    @OnFocusChange(R.id.card_add_verfiy_code_edittext)
    void codeOnFocusChange() {
        updateClearIcons();
    }

    public void updateClearIcons() {
        // A clear icon shows only while its field has focus and holds non-blank text; text made
        // only of whitespace counts as empty.
        mCardAddNameImageView.setVisibility(mCardAddNameEditText.getText().toString().trim().length() > 0 && mCardAddNameEditText.hasFocus() ? View.VISIBLE : View.GONE);
        mCardAddIdImageView.setVisibility(mCardAddIdEditText.getText().toString().trim().length() > 0 && mCardAddIdEditText.hasFocus() ? View.VISIBLE : View.GONE);
        mCardAddPhoneImageView.setVisibility(mCardAddPhoneEditText.getText().toString().trim().length() > 0 && mCardAddPhoneEditText.hasFocus() ? View.VISIBLE : View.GONE);
        mCardAddAccountClearImg.setVisibility(mCardAddAccountEditText.getText().toString().trim().length() > 0 && mCardAddAccountEditText.hasFocus() ? View.VISIBLE : View.GONE);
        mCardAddCodeClearImg.setVisibility(mCardAddVerifyCodeEditText.getText().toString().trim().length() > 0 && mCardAddVerifyCodeEditText.hasFocus() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.card_add_account_clear_img)
    public void cleanAccountValue() {
        // Each clear handler empties its field, and that edit runs checkInputStatus again, which
        // disables submit.
        mCardAddAccountEditText.setText("");
    }

    @OnClick(R.id.card_add_name_imageview)
    public void cleanNameValue() {
        mCardAddNameEditText.setText("");
    }

    @OnClick(R.id.card_add_id_imageview)
    public void cleanIdValue() {
        mCardAddIdEditText.setText("");
    }

    @OnClick(R.id.card_add_phone_imageview)
    public void cleanPhoneValue() {
        mCardAddPhoneEditText.setText("");
    }

    @OnClick(R.id.card_add_code_clear_img)
    public void cleanVerifyCodeValue() {
        mCardAddVerifyCodeEditText.setText("");
    }

    @OnClick(2131428601)
    public void backClick(){
        onBackPressed();
    }

    @OnClick(2131428609)
    public void supportCardHelp(){
        startActivity(new Intent(this,WalletAddCardHelpActivity.class));
    }

    @OnClick(R.id.card_add_get_verfiy_code_txt)
    public void handleGetCode() {
        // Name and ID are sent as typed, while phone and card number have their spaces stripped,
        // so the grouping spaces added by the card formatter never reach the presenter.
        presenter.handleGetCode(getName(), getID(), getPhone(), getAccountNumber());
    }

    @OnClick(R.id.card_add_click_btn)
    public void handleSubmit() {
        String bankCardNo = getAccountNumber();
        String name = getName();
        String id = getID();
        String mobile = getPhone();
        String verifyCode = getCode();

        // Submit sends all five values to the presenter's protocol check with first argument 2.
        // clickProtocol sends 1 with blank values, and initData's handleProtocol call uses 0.
        presenter.checkProtocol(2, bankCardNo, name, id, mobile, verifyCode);
    }

    @OnClick(2131427437)
    public void clickProtocol() {
        presenter.checkProtocol(1, "", "", "", "", "");
    }

    private void updateSubmitButton(boolean canSubmit) {
        mCardAddClickBtn.setEnabled(canSubmit);
        if (canSubmit) {
            mCardAddClickBtn.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            mCardAddClickBtn.setBackgroundResource(R.drawable.btn_common_unenable_shape);
        }
        // The text stays white in both states; only the background shows whether the button is
        // enabled.
        mCardAddClickBtn.setTextColor(Color.WHITE);
    }

    protected boolean checkExtraCondition() {
        // An extra gate that checkInputStatus consults; it returns true here and can be overridden
        // by subclasses.
        return true;
    }

    protected void checkInputStatus() {
        String bankCardNo = mCardAddAccountEditText.getText().toString();
        String accountName = mCardAddNameEditText.getText().toString();
        String accountId = mCardAddIdEditText.getText().toString();
        String accountPhone = mCardAddPhoneEditText.getText().toString();
        String retCode = mCardAddVerifyCodeEditText.getText().toString();

        // Submit is enabled only when the card, ID and phone fields are non-empty, the name has at
        // least two characters, the extra condition holds and StringUtils.isValidCode accepts the
        // code. The card text still contains its grouping spaces here, which is harmless because
        // only emptiness is tested.
        updateSubmitButton(!TextUtils.isEmpty(bankCardNo) && !TextUtils.isEmpty(accountName) && accountName.length() >= 2
                && checkExtraCondition() && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountPhone)
                && StringUtils.isValidCode(retCode));
    }

    @Override
    public void setCodeButtonEnabled(boolean enabled) {
        mCardAddGetVerifyCodeTxt.setEnabled(enabled);
        // The enabled background matches the submit button's; btn_regist_send_shape marks the
        // disabled state during the countdown.
        if (enabled) {
            mCardAddGetVerifyCodeTxt.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            mCardAddGetVerifyCodeTxt.setBackgroundResource(R.drawable.btn_regist_send_shape);
        }
    }

    protected void openCardScan() {
        Intent intent = new Intent(this,WalletCardScanActivity.class);
        // Request code 1 is matched in onActivityResult to pick up the scanned number.
        startActivityForResult(intent,1);
    }

    public void setCardNumber(String cardNumber) {
        mCardAddAccountEditText.setText(cardNumber);
        mCardAddAccountEditText.setSelection(cardNumber.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 that carries data is used; the number comes from the
        // "scan_name" extra.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            setCardNumber(data.getStringExtra("scan_name"));
        }
    }

    protected void initView() {
        // The card watcher is attached here, so any card number set after this point is grouped.
        // The protocol link is drawn underlined and antialiased.
        mCardAddAccountEditText.addTextChangedListener(new CardNumberWatcher(mCardAddAccountEditText));
        mAutoRepayProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAutoRepayProtocolTxt.getPaint().setAntiAlias(true);
        // Submit starts disabled until checkInputStatus finds a complete form.
        updateSubmitButton(false);
        setupKeyboard();
    }

    private void setupKeyboard() {
        // One controller is shared by the whole form. The ID, card, phone and code fields open it
        // on touch with their own type argument, the name field is bound directly, and the root
        // layout and scroll view are handed the controller too.
        keyboardHelper = new KeyboardController(this, mWalletApplyRootViewLayout, mWalletApplyScrollView);
        mCardAddIdEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 4,-1));
        mCardAddAccountEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1,-1));
        mCardAddPhoneEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1,-1));
        mCardAddVerifyCodeEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1,-1));
        keyboardHelper.bindEditTexts(mCardAddNameEditText);
        mWalletApplyRootViewLayout.setSelfKeyBoard(keyboardHelper);
        mWalletApplyScrollView.setSelfKeyBoard(keyboardHelper);
    }

    private String getAccountNumber() {

        // Trims the text, then removes every space, so "1234 5678 9012" becomes "123456789012".
        return mCardAddAccountEditText.getText().toString().trim().replace(" ", "");
    }

    private String getName() {
        return mCardAddNameEditText.getText().toString();
    }

    private String getID() {
        return mCardAddIdEditText.getText().toString();
    }

    private String getPhone() {
        return mCardAddPhoneEditText.getText().toString().trim().replace(" ", "");
    }

    private String getCode() {
        return mCardAddVerifyCodeEditText.getText().toString();
    }

    @Override
    public void setName(String name) {
        mCardAddNameEditText.setText(name);
    }

    @Override
    public void setIdNo(String idCardNo) {
        mCardAddIdEditText.setText(idCardNo);
    }

    private void initData() {

        Intent intent = getIntent();
        String whereFrom = intent.getStringExtra("where_from_key");
        // The intent's "where_from_key" extra goes to the presenter before the protocol is loaded
        // with first argument 0 and blank fields.
        presenter.loadWhereFromValue(whereFrom);
        presenter.handleProtocol(0, "", "", "", "", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_card_add_withhold);
        // Binding must come before initView and initData, which read the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the code button after the screen is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //自定义键盘显示时，返回键只收起键盘
            if (keyboardHelper!=null&&keyboardHelper.keyboardShown) {
                keyboardHelper.hideSoftInput();
                keyboardHelper.dismiss();
                keyboardHelper.hide();
                // Returns without calling super, so the default back handling does not run for
                // this press; repeated presses and other keys still go to super.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 银行卡格式化
     * 0000 0000 0000 0000
     */
    protected class CardNumberWatcher implements TextWatcher {
        /**
         * The watched field. afterTextChanged writes the grouped text back into it, which fires
         * this watcher again.
         */
        private final EditText editText;

        public CardNumberWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * previousLength and previousText hold the text as it was before each change, so
         * onTextChanged and formatCardNumber can tell an insertion from a deletion.
         */
        private int previousLength = 0;
        private int currentLength = 0;
        private boolean isChanged = false;
        private int cursorPos = 0;
        private int selectionEnd = 0;
        /**
         * The number of spaces in the text before the change; formatCardNumber compares it with
         * the spaces it inserts to decide how far to shift the cursor.
         */
        private int spaceCount = 0;
        private String currentText;
        private String previousText;
        private int groupSize = 4;// 每隔4位加空格


        // 存放数字的缓存数组
        private StringBuffer digitBuffer = new StringBuffer();
        private char[] chars;

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            previousText = text.toString();
            previousLength = text.length();

            // 清空digitBuffer
            if (digitBuffer.length() > 0) {
                digitBuffer.delete(0, digitBuffer.length());
            }

            // 原字符窜内空格个数
            spaceCount = 0;
            for (int i = 0; i < text.length(); i++) {
                // 字符是否为空格
                if (text.charAt(i) == ' ') {
                    spaceCount += 1;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            currentLength = text.length();

            // 得到输入的字符
            digitBuffer.append(text.toString());
            // A change that alters the length once the text has at least four characters sets
            // isChanged, so afterTextChanged reformats. When afterTextChanged's own setText
            // re-enters here, isChanged is still true and is flipped to false, so the nested
            // afterTextChanged does nothing and the rewrite stops after one pass.
            if (currentLength != previousLength && currentLength > groupSize - 1) {
                if (!isChanged) {
                    isChanged = true;
                    return;
                } else {
                    isChanged = false;
                }
            } else {
                isChanged = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reformats only when onTextChanged set the flag, then clears it after writing the
            // text back.
            if (isChanged) {
                String textAfter = formatCardNumber(s);
                editText.setText(textAfter);
                Editable editable = editText.getText();
                if (mEditBankNumberStatus == 1) {
                    cursorPos = textAfter.length();
                    mEditBankNumberStatus = 0;
                }
                // The cursor comes from formatCardNumber, or from the end of the text when
                // mEditBankNumberStatus was 1.
                Selection.setSelection(editable, cursorPos);
                isChanged = false;
            }
        }

        protected String formatCardNumber(Editable input) {
            currentText = input.toString();
            // Both values read the cursor in the unformatted text, before setText replaces it.
            cursorPos = editText.getSelectionEnd();
            selectionEnd = editText.getSelectionEnd();

            // 去空格
            for (int i = 0; i < digitBuffer.length(); ) {
                // i advances only past a kept character, so consecutive spaces are all removed.
                if (digitBuffer.charAt(i) == ' ') {
                    digitBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // 插入空格
            int index = 0;
            for (int i = 0; i < digitBuffer.length(); i++) {
                // Each space goes right after a full group, counting the spaces already inserted:
                // index 0 puts one at 4 and index 1 puts one at 9. The loop bound is re-read as
                // the buffer grows, so "123456789" becomes "1234 5678 9".
                if (i == groupSize * (index + 1) + index) {
                    digitBuffer.insert(i, ' ');
                    index++;
                }
            }

            // 有空格插入
            if (index > spaceCount) {
                // When grouping added more spaces than the old text had, the cursor moves right by
                // the difference; for example, 0 spaces before and 1 now moves it one place.
                cursorPos = cursorPos + (index - spaceCount);
            }

            chars = new char[digitBuffer.length()];
            digitBuffer.getChars(0, digitBuffer.length(), chars, 0);
            String formatted = digitBuffer.toString();

            // Keeps the cursor within 0 to the formatted length, so Selection.setSelection gets a
            // valid index.
            if (cursorPos > formatted.length()) {
                cursorPos = formatted.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            /**
             * 如果是输入
             */
            if (currentText.length() > previousText.length()) {
                // 每5位后加空格0 1 2 3 '空' 4
                if (selectionEnd % 5 == 0) {
                    // For example, typing the fifth digit into "1234" gives "12345" with
                    // selectionEnd 5; that becomes 6, which lands just after the 5 in "1234 5".
                    selectionEnd++;
                }
                cursorPos = selectionEnd;
            }
            return formatted;
        }
    }
}
