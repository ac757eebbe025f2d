/*
 * Drives a bank-card form with fields for account number, name, ID number, phone and verification
 * code. onCreate must inflate and bind the layout before initView wires watchers, focus listeners
 * and the custom keyboard, and then initData hands the launch extra to the presenter. Every text
 * change re-runs checkInputStatus, which enables or disables the submit button and refreshes the
 * clear icons. The get-code and submit clicks validate fields in a fixed order, show a toast for
 * the first failure, check the network, and then call the presenter. The presenter calls back
 * through the CardAddView methods to fill fields, update the code countdown or finish on success,
 * and subclasses can add rules through the protected extra-input hooks.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.CardAddView;
import cn.caltelio.antifraud.CardAddPresenter;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * getPresenterClass and getModelClass return CardAddPresenter and CardAddView whatever T and K
 * are.
 */
public class WalletCardAddActivity<T extends CardAddPresenter, K extends CardAddView> extends WalletBaseActivity<T, K> implements CardAddView {

    @BindView(R.id.card_add_id_edittext)
    EditText mCardAddIdEditText;
    @BindView(R.id.card_add_verfiy_code_edittext)
    EditText mCardAddVerifyCodeEditText;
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
    @BindView(R.id.card_add_account_edittext)
    EditText mCardAddAccountEditText;
    @BindView(R.id.card_add_get_verfiy_code_txt)
    TextView mCardAddGetVerifyCodeTxt;
    @BindView(R.id.card_add_account_clear_img)
    ImageView mCardAddAccountClearImg;
    @BindView(R.id.card_add_click_btn)
    public TextView mCardAddClickBtn;
    @BindView(2131428603)
    public TextView mTitleTxt;
    @BindView(2131428609)
    TextView mRightTxt;
    @BindView(R.id.card_add_code_clear_img)
    ImageView mCardAddCodeClearImg;
    @BindView(R.id.card_add_layout)
    KeyBoardLinearLayout mWalletApplyRootViewLayout;
    @BindView(2131428738)
    KeyBoardScrollView mWalletApplyScrollView;

    /**
     * Stays null until initView runs, which is why onKeyDown checks for null.
     */
    private KeyboardController keyBoardHelper;

    private void setSubmitButtonEnabled(boolean enabled) {
        mCardAddClickBtn.setEnabled(enabled);
        // Only the background differs between the two states; the text colour is white either way.
        mCardAddClickBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);
        mCardAddClickBtn.setTextColor(Color.WHITE);
    }

    /**
     * 初始化设置
     */
    private void initData() {
        // If the extra is absent this passes null to the presenter.
        String where_from = getIntent().getStringExtra("where_from_key");
        presenter.loadWhereFromValue(where_from);
    }

    /**
     * 初始化键盘
     */
    private void initKeyBoard() {
        keyBoardHelper = new KeyboardController(this, mWalletApplyRootViewLayout, mWalletApplyScrollView);
        //设置各输入框的自定义键盘类型
        mCardAddIdEditText.setOnTouchListener(new EditTextTouchListener(keyBoardHelper, 4, -1));
        mCardAddAccountEditText.setOnTouchListener(new EditTextTouchListener(keyBoardHelper, 1, -1));
        mCardAddPhoneEditText.setOnTouchListener(new EditTextTouchListener(keyBoardHelper, 1, -1));
        mCardAddVerifyCodeEditText.setOnTouchListener(new EditTextTouchListener(keyBoardHelper, 1, -1));

        // The name field is bound directly instead of through a touch listener.
        keyBoardHelper.bindEditTexts(mCardAddNameEditText);
        mWalletApplyRootViewLayout.setSelfKeyBoard(keyBoardHelper);
        mWalletApplyScrollView.setSelfKeyBoard(keyBoardHelper);
    }

    /**
     * 更新清空按钮状态
     */
    public void updateClearIcons() {
        // An icon shows only when the trimmed text is non-empty and its field has focus, so a
        // field holding only spaces keeps its icon hidden.
        String nameStr = mCardAddNameEditText.getText().toString().trim();
        mCardAddNameImageView.setVisibility((nameStr.length() > 0) && mCardAddNameEditText.hasFocus() ? View.VISIBLE : View.GONE);
        String idStr = mCardAddIdEditText.getText().toString().trim();
        mCardAddIdImageView.setVisibility((idStr.length() > 0) && mCardAddIdEditText.hasFocus() ? View.VISIBLE : View.GONE);
        String phoneStr = mCardAddPhoneEditText.getText().toString().trim();
        mCardAddPhoneImageView.setVisibility((phoneStr.length() > 0) && mCardAddPhoneEditText.hasFocus() ? View.VISIBLE : View.GONE);
        String accountStr = mCardAddAccountEditText.getText().toString().trim();
        mCardAddAccountClearImg.setVisibility((accountStr.length() > 0) && mCardAddAccountEditText.hasFocus() ? View.VISIBLE : View.GONE);
        String codeStr = mCardAddVerifyCodeEditText.getText().toString().trim();
        mCardAddCodeClearImg.setVisibility((codeStr.length() > 0) && mCardAddVerifyCodeEditText.hasFocus() ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断额外的输入框是否合法
     */
    protected boolean isExtraInputValid() {
        // Default hook used by checkInputStatus; a subclass overrides it to gate the submit button
        // on its own fields.
        return true;
    }

    protected Map<String, Object> getExtraParams() {
        // Passed to submitRequest; by default there are no extra parameters.
        return new HashMap<>();
    }

    protected boolean hasExtraSubmitBlock() {
        // Returning true makes handleSubmit stop after field validation, without the network check
        // or the request.
        return false;
    }

    protected void startCardScan() {
        Intent scanIntent = new Intent(this, WalletCardScanActivity.class);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(scanIntent, 1);
    }

    @Override
    public void showSubmitSuccess() {
        showToast(R.string.card_add_success_tip);
        // RESULT_OK tells the launching screen that a card was added before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    protected String getAccountNo() {
        // Removes all spaces, so "6222 0000 1111" becomes "622200001111".
        return mCardAddAccountEditText.getText().toString().trim().replace(" ", "");
    }

    @Override
    public void setCodeButtonEnabled(boolean enabled) {
        mCardAddGetVerifyCodeTxt.setEnabled(enabled);
        mCardAddGetVerifyCodeTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_regist_send_shape);
    }

    @OnClick(2131428601)
    public void backClick() {
        onBackPressed();
    }

    protected void setFocusListeners(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusChangeListener);
        }
    }

    /**
     * Like the other check methods, this returns true on failure after showing a toast, so the
     * calls can be chained with || and stop at the first error.
     */
    protected boolean checkCode(String code) {
        if (StringUtils.isNull(code)) {
            showToast(R.string.card_add_code_null_error_tip);
            return true;
        }

        return false;
    }

    protected void checkInputStatus() {
        String accountNo = mCardAddAccountEditText.getText().toString();
        String name = mCardAddNameEditText.getText().toString();
        String idCard = mCardAddIdEditText.getText().toString();
        String phone = mCardAddPhoneEditText.getText().toString();
        String code = mCardAddVerifyCodeEditText.getText().toString();

        // This uses raw, untrimmed text and looser rules than the click validation: the name only
        // needs at least 2 characters, and the ID and phone only need to be non-empty.
        boolean isChecked =
                !TextUtils.isEmpty(accountNo) && !TextUtils.isEmpty(name) && name.length() >= 2
                        && isExtraInputValid()
                        && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(phone)
                        && StringUtils.isValidCode(code);
        setSubmitButtonEnabled(isChecked);

        updateClearIcons();
    }

    protected boolean checkPhone(String phone) {
        int message = -1;

        if (StringUtils.isNull(phone)) {
            message = R.string.card_add_phone_null_error_tip;
        } else if (!phone.startsWith("1") || phone.length() != 11) {
            message = R.string.card_add_phone_error_tip;
        }

        if (message != -1) {
            showToast(message);
            return true;
        }

        return false;
    }

    protected boolean checkSerialNo() {

        // A true result from the presenter shows a toast and returns true, which blocks submit.
        if (presenter.checkSerialNo()) {
            showToast(R.string.card_add_code_null_error_tip2);
        }

        return presenter.checkSerialNo();
    }

    @OnClick(2131427523)
    public void cleanAccountValue() {
        mCardAddAccountEditText.setText("");
    }

    @OnClick(2131427529)
    public void cleanIdValue() {
        mCardAddIdEditText.setText("");
    }

    @OnClick(2131427532)
    public void cleanNameValue() {
        mCardAddNameEditText.setText("");
    }

    @OnClick(2131427534)
    public void cleanPhoneValue() {
        mCardAddPhoneEditText.setText("");
    }

    @OnClick(2131427526)
    public void cleanVerifyCodeValue() {
        mCardAddVerifyCodeEditText.setText("");
    }

    protected void addTextWatchers(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Shared by every field registered through addTextWatchers.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit re-evaluates the whole form.
            checkInputStatus();
        }
    };

    @Override
    public void updateCountdown(String code, long millisUntilFinished) {
        // For the code "0x01" the remaining time is shown in whole seconds, so 59500 ms gives 59
        // by integer division; any other code shows the retry text.
        String resultText = "0x01".equals(code)
                ? getResources().getString(R.string.login_regist_countdown, millisUntilFinished / 1000)
                : getResources().getString(R.string.card_add_get_verify_code_again);

        mCardAddGetVerifyCodeTxt.setText(resultText);
    }

    /**
     * The clear icons depend on focus as well as text, so focus changes refresh them too.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            updateClearIcons();
        }
    };

    protected String getCode() {
        return mCardAddVerifyCodeEditText.getText().toString();
    }

    protected String getID() {
        return mCardAddIdEditText.getText().toString();
    }

    protected String getName() {
        return mCardAddNameEditText.getText().toString();
    }

    protected String getPhone() {
        // Spaces are stripped from the phone, while the name, ID and code getters return the text
        // unchanged.
        return mCardAddPhoneEditText.getText().toString().trim().replace(" ", "");
    }

    @OnClick(2131427522)
    public void handleCameraScan() {
        startCardScan();
    }

    @OnClick(2131427527)
    public void handleGetCode() {

        // Only the fields needed to request a code are checked; the serial and code checks are
        // left for submit.
        String accountNo = getAccountNo();
        String name = getName();
        String idCard = getID();
        String phone = getPhone();

        //判空检查
        if (checkAccountNo(accountNo) || checkName(name) || checkIdCard(idCard) || checkPhone(phone)) {
            return;
        }

        if (!isNetworkAvailable3()) {
            showErrorNoNetwork();
        } else {
            presenter.handleGetCode(name, idCard, phone, accountNo);
        }
    }

    @OnClick(2131427525)
    public void handleSubmit() {
        String accountNo = getAccountNo();
        String name = getName();
        String idCard = getID();
        String phone = getPhone();
        String code = getCode();

        //判空检查
        if (checkAccountNo(accountNo) || checkName(name) || checkIdCard(idCard) || checkPhone(phone) || checkSerialNo() || checkCode(code)) {
            return;
        }

        if (hasExtraSubmitBlock()) return;

        if (!isNetworkAvailable3()) {
            showErrorNoNetwork();
        } else {
            presenter.submitRequest(accountNo, name, idCard, phone, code, getExtraParams());
        }
    }

    protected void initView() {
        // The presenter's watcher is added to the account field before the form's shared watcher.
        presenter.addBankNoTextWatcher(mCardAddAccountEditText);

        setSubmitButtonEnabled(false);
        addTextWatchers(mCardAddAccountEditText, mCardAddNameEditText,
                mCardAddIdEditText, mCardAddPhoneEditText, mCardAddVerifyCodeEditText);
        // The code field is left out and given a no-op focus listener, so its clear icon changes
        // only on text edits, not on focus changes.
        setFocusListeners(mCardAddAccountEditText, mCardAddNameEditText, mCardAddIdEditText, mCardAddPhoneEditText);

        mCardAddVerifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        //初始化键盘
        initKeyBoard();
    }

    protected boolean checkIdCard(String idCard) {
        int message = -1;

        if (StringUtils.isNull(idCard)) {
            message = R.string.card_add_id_null_error_tip;
        } else if (!(idCard.length() == 15 || idCard.length() == 18)) {
            message = R.string.wallet_apply_idCard_length;
        }

        if (message != -1) {
            showToast(message);
            return true;
        }

        return false;
    }

    protected boolean checkName(String name) {
        int message = -1;

        if (StringUtils.isNull(name)) {
            message = R.string.card_add_name_null_error_tip;
        } else if (!StringUtils.isValidNameLength(name)) {
            message = R.string.wallet_apply_name_length;
        }

        if (message != -1) {
            showToast(message);
            return true;
        }

        return false;
    }

    @Override
    public void fillCardNo(String cardNo) {
        mCardAddAccountEditText.setText(cardNo);
        // Places the cursor after the filled card number.
        mCardAddAccountEditText.setSelection(cardNo.length());
    }

    protected boolean checkAccountNo(String accountNo) {
        // Unlike the other checks, this uses TextUtils.isEmpty.
        if (TextUtils.isEmpty(accountNo)) {
            showToast(R.string.card_add_account_null_error_tip);
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a successful result for request code 1 from the scan screen is handled.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            String scanName = intent.getStringExtra("scan_name");
            String scanBankName = intent.getStringExtra("scan_bank_name");
            //加载扫卡结果
            presenter.loadCardScanResultData(scanName, scanBankName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initView uses them, and initView must run before
        // initData.
        initContentView();
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When the custom keyboard is showing, a back press closes it and skips
            // super.onKeyDown.
            if (keyBoardHelper != null && keyBoardHelper.keyboardShown) {
                keyBoardHelper.hideSoftInput();
                keyBoardHelper.dismiss();
                keyBoardHelper.hide();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected Class<T> getPresenterClass() {
        // The cast goes through the raw Class type so the fixed class can be returned as Class<T>.
        return (Class<T>) (Class) CardAddPresenter.class;
    }

    @Override
    protected Class<K> getModelClass() {
        return (Class<K>) (Class) CardAddView.class;
    }

    @Override
    public void setIdNo(String idNo) {
        mCardAddIdEditText.setText(idNo);
    }

    @Override
    public void setName(String name) {
        mCardAddNameEditText.setText(name);
    }

    @Override
    public void setPhoneNo(String phoneNo) {
        mCardAddPhoneEditText.setText(phoneNo);
    }

    @OnClick(2131428609)
    public void supportCardHelp() {
        Intent intent = new Intent(this, WalletAddCardHelpActivity.class);
        startActivity(intent);
    }

    protected void initContentView() {
        setContentView(R.layout.activity_wallet_card_add);
        // Binding has to follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
    }

    public boolean isNetworkAvailable3() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}
