/*
 * Runs an Android form for adding a bank card, which collects card number, name, ID number, phone
 * and an SMS verification code, and works with a presenter that requests codes and submits the
 * card. onCreate binds the views, then wires listeners and the custom keyboard, then pre-fills
 * fields from an optional card passed in the intent, and finally asks the presenter to load user
 * data. A shared text watcher and focus listener keep the submit button state and the per-field
 * clear icons in step with what is typed. The get-code and submit clicks run chained check methods
 * that show a toast on the first failing field, then check connectivity before handing the cleaned
 * values to the presenter. The presenter reports back through the view methods this activity
 * implements, such as the countdown, pre-fill and success callbacks.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.BankCardChangePresenter;
import cn.caltelio.antifraud.CardAddWithCodeView;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * The activity is its own view: it implements CardAddWithCodeView so the presenter can call back
 * into it. Subclasses can change behaviour through the protected hooks isExtraInputValid,
 * isSubmitBlocked, openCameraScan and initLayout.
 */
public class WalletCardAddNewActivity<T extends BankCardChangePresenter, K extends CardAddWithCodeView> extends WalletBaseActivity<T, K> implements CardAddWithCodeView {

    @BindView(R.id.bind_tip_txt)
    TextView mBindTipTxt;
    @BindView(R.id.card_add_account_clear_img)
    ImageView mCardAddAccountClearImg;//卡号输入框清空
    @BindView(R.id.card_add_account_edittext)
    EditText mCardAddAccountEditText;//卡号
    @BindView(cn.caltelio.mmd.wallet.R.id.card_add_click_btn)
    public TextView mCardAddClickBtn;//保存按钮
    @BindView(R.id.card_add_code_clear_img)
    ImageView mCardAddCodeClearImg;//验证码输入框清空
    @BindView(R.id.card_add_get_verfiy_code_txt)
    TextView mCardAddGetVerifyCodeTxt;//获取验证码按钮
    @BindView(R.id.card_add_id_edittext)
    EditText mCardAddIdEditText;//身份证号
    @BindView(R.id.card_add_id_imageview)
    ImageView mCardAddIdImageView;//身份证输入框清空
    @BindView(R.id.card_add_name_edittext)
    EditText mCardAddNameEditText;//姓名
    @BindView(R.id.card_add_name_imageview)
    ImageView mCardAddNameImageView;//姓名输入框清空
    @BindView(R.id.card_add_phone_edittext)
    EditText mCardAddPhoneEditText;//手机号
    @BindView(R.id.card_add_phone_imageview)
    ImageView mCardAddPhoneImageView;//手机号输入框清空
    @BindView(R.id.card_add_verfiy_code_edittext)
    EditText mCardAddVerifyCodeEditText;//验证码
    @BindView(R.id.net_err_bgimg_linear_layout)
    LinearLayout mNetErrLayout;
    @BindView(R.id.net_err_bgimg_text_tip_txt)
    TextView mNetTipTxt;
    @BindView(R.id.net_err_bgimg_imageView)
    ImageView mNetTipimg;
    @BindView(R.id.card_add_linear_layout_protocol)
    LinearLayout mProtocolLayout;
    @BindView(R.id.toolbar_right_txt)
    TextView mRightTxt;
    @BindView(R.id.toolbar_title_txt)
    public TextView mTitleTxt;
    @BindView(R.id.card_add_layout)
    KeyBoardLinearLayout mWalletApplyRootViewLayout;
    @BindView(2131428738)
    KeyBoardScrollView mWalletApplyScrollView;
    /**
     * Stays null until initKeyboard runs from initView, so onKeyDown checks it for null before
     * using it.
     */
    private KeyboardController keyboardHelper;

    /**
     * One watcher instance is shared by all five inputs, so every edit in any field re-evaluates
     * the whole form through checkInputStatus.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkInputStatus();
        }
    };

    /**
     * Attached to card, name, ID and phone only, so the verification-code clear icon is refreshed
     * on text changes but not on focus changes.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            updateClearIcons();
        }
    };

    @Override
    public void showNameError() {
    }

    @Override
    public void showBindProtocol() {
        mBindTipTxt.setVisibility(View.VISIBLE);
        mProtocolLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetWarning() {
        // Shows the tip text and image that initLayout hid when the screen was created.
        mNetTipTxt.setVisibility(View.VISIBLE);
        mNetTipTxt.setText(cn.caltelio.mmd.wallet.R.string.common_net_warning_click);
        mNetTipimg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetError() {
        mNetErrLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSubmitSuccess() {
        showToast(cn.caltelio.mmd.wallet.R.string.card_add_success_tip);
        // RESULT_OK tells the starting activity that a card was added before finish closes this
        // screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void updateSubmitButton(boolean enabled) {
        mCardAddClickBtn.setEnabled(enabled);
        if (enabled) {
            mCardAddClickBtn.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
        } else {
            mCardAddClickBtn.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
        }
        // Only the background changes with the state; the text colour is white in both states.
        mCardAddClickBtn.setTextColor(Color.WHITE);
    }

    public String getAccountNo() {
        // Strips every space, not just the ends, so grouped input such as "6222 0000 1111" yields
        // "622200001111" for validation and the presenter.
        return this.mCardAddAccountEditText.getText().toString().trim().replace(" ", "");
    }

    /**
     * With no "card_bean" extra, the presenter receives cardId -1 and a null phone and no field is
     * pre-filled. With a bean, its bank number is used, or its card number when the bank number is
     * empty, and name and ID are filled and locked.
     */
    private void initData() {
        Intent intent = getIntent();
        String phone = null;
        long cardId = -1;
        WalletBankCardBean bankCardBean = (WalletBankCardBean) intent.getSerializableExtra("card_bean");
        if (null != bankCardBean) {
            phone = bankCardBean.getPhone();
            cardId = bankCardBean.getCardId();
            String bankNo = bankCardBean.getBankNo();
            fillCardNo(StringUtils.isEmpty(bankNo) ? bankCardBean.getBankCardNo() : bankNo);
            setName(bankCardBean.getName());
            setIdNo(bankCardBean.getIdNo());
        }
        // Order id and scene are passed through as read from the intent and may be null when the
        // caller did not supply them.
        presenter.initData(intent.getStringExtra("orderId"), intent.getStringExtra("scene"), cardId, phone);
    }

    /**
     * The ID field gets the numeric argument 4 while card, phone and code get 1. The name field is
     * registered through bindEditTexts instead of a touch listener. The root layout and scroll
     * view receive the same controller.
     */
    private void initKeyboard() {
        keyboardHelper = new KeyboardController(this, mWalletApplyRootViewLayout, mWalletApplyScrollView);
        mCardAddIdEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 4, -1));
        mCardAddAccountEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        mCardAddPhoneEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        mCardAddVerifyCodeEditText.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        keyboardHelper.bindEditTexts(mCardAddNameEditText);
        mWalletApplyRootViewLayout.setSelfKeyBoard(keyboardHelper);
        mWalletApplyScrollView.setSelfKeyBoard(keyboardHelper);
    }

    /**
     * 设置获取验证码按钮状态
     * @param isClickable
     */
    @Override
    public void setCodeButtonEnabled(boolean isClickable) {
        // The enabled flag and the background are switched together, so a disabled button also
        // looks disabled.
        mCardAddGetVerifyCodeTxt.setEnabled(isClickable);
        if (isClickable) {    //修改UI
            mCardAddGetVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
        } else {
            mCardAddGetVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_regist_send_shape);
        }
    }

    /**
     * Default is true; a subclass can return false to keep the submit button disabled until its
     * own extra input is filled.
     */
    protected boolean isExtraInputValid() {
        return true;
    }

    /**
     * Default is false; a subclass returning true cancels submission silently, after every field
     * check has already passed.
     */
    protected boolean isSubmitBlocked() {
        return false;
    }

    protected void openCameraScan() {
        Intent intent = new Intent(this, WalletCardScanActivity.class);
        // Request code 1 must match the value onActivityResult checks, or the scan result is
        // ignored.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.toolbar_back_linear_layout)
    public void backClick() {
        onBackPressed();
    }

    protected void addFocusListeners(EditText... editTexts) {
        EditText[] array = editTexts;
        int length = array.length;
        for (int index = 0; index < length; index++) {
            EditText editText = array[index];
            editText.setOnFocusChangeListener(this.focusChangeListener);
        }
    }

    /**
     * Like every check method here, returns true when the input is invalid, after showing a toast,
     * so callers negate each result.
     */
    public boolean checkCode(String content) {
        if (StringUtils.isNull(content)) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_code_null_error_tip);
            return true;
        }
        return false;
    }

    /**
     * Enables submit only when all five raw fields are non-empty and the name has at least 2
     * characters; for example name "A" keeps it disabled. Text is not trimmed, so spaces count as
     * content. isExtraInputValid is reached only if the earlier conditions hold.
     */
    protected void checkInputStatus() {
        String accountNo = mCardAddAccountEditText.getText().toString();//卡号
        String name = mCardAddNameEditText.getText().toString();//姓名
        String idNo = mCardAddIdEditText.getText().toString();//身份证号
        String phone = mCardAddPhoneEditText.getText().toString();//手机号
        String code = mCardAddVerifyCodeEditText.getText().toString();//验证码
        updateSubmitButton(!TextUtils.isEmpty(accountNo) && (!TextUtils.isEmpty(name) && name.length() >= 2) && (
                isExtraInputValid()) && !TextUtils.isEmpty(idNo) && (!TextUtils.isEmpty(phone)) && (StringUtils.isNotEmpty(code)));
        updateClearIcons();
    }

    public boolean checkPhone(String content) {
        if (StringUtils.isNull(content)) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_phone_null_error_tip);
            return true;
        }
        // Requires exactly 11 characters starting with "1"; a leading "1" followed by ten digits
        // passes, while a 10-character value or one starting with "2" fails with a format toast.
        if (!content.startsWith("1") || content.length() != 11) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_phone_error_tip);
            return true;
        }
        return false;
    }

    /**
     * The presenter decides; when it reports true the toast is shown and true is returned, which
     * blocks submission in handleSubmit.
     */
    public boolean checkSerialNo() {
        if (presenter.checkSerialNo()) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_code_null_error_tip2);
        }
        return presenter.checkSerialNo();
    }

    @OnClick(R.id.emendation_num_delete_img)
    public void cleanAccountValue() {
        mCardAddAccountEditText.setText("");
    }

    @OnClick(R.id.ll_bind_bank_card)
    public void cleanCardNum() {
        // Clears only a masked value containing "*", such as a pre-filled card number; digits the
        // user typed are left unchanged.
        boolean isClickableDelete = mCardAddAccountEditText.getText().toString().contains("*");
        if (isClickableDelete) {//如果是掩码可以清空，反知不可以
            mCardAddAccountEditText.setText("");
        }
    }

    @OnClick(R.id.img_emendation_id_delete)
    public void cleanIdValue() {
        mCardAddIdEditText.setText("");
    }

    @OnClick(R.id.img_emendation_name_delete)
    public void cleanNameValue() {
        mCardAddNameEditText.setText("");
    }

    @OnClick(R.id.txt_real_name_tags)
    public void cleanPhome() {
        // Same masked-only rule as cleanCardNum, applied to the phone field.
        boolean isClickableDelete = mCardAddPhoneEditText.getText().toString().contains("*");
        if (isClickableDelete) {//如果是掩码可以清空，反知不可以
            mCardAddPhoneEditText.setText("");
        }
    }

    @OnClick(R.id.emendation_phone_delete_img)
    public void cleanPhoneValue() {
        mCardAddPhoneEditText.setText("");
    }

    @OnClick(R.id.img_emendation_code_delete)
    public void cleanVerifyCodeValue() {
        mCardAddVerifyCodeEditText.setText("");
    }

    protected void addTextWatchers(EditText... editTexts) {
        EditText[] array = editTexts;
        int length = array.length;
        for (int index = 0; index < length; index++) {
            EditText editText = array[index];
            editText.addTextChangedListener(this.textWatcher);
        }
    }

    /**
     * 倒数x 秒重新获取验证码
     */
    @Override
    public void updateCountdown(String status, long millis) {
        String title;
        // When status equals "0x01" the countdown text shows whole seconds; millis 59999 becomes
        // 59 through integer division. Any other status shows the retry text.
        if ("0x01".equals(status)) {
            title = getResources().getString(cn.caltelio.mmd.wallet.R.string.login_regist_countdown, millis / 1000);
        } else {
            title = getResources().getString(cn.caltelio.mmd.wallet.R.string.card_add_get_verify_code_again);
        }
        mCardAddGetVerifyCodeTxt.setText(title);
    }

    public String getCode() {
        // Returned untrimmed, unlike getAccountNo and getPhone; getID and getName below are
        // untrimmed too.
        return this.mCardAddVerifyCodeEditText.getText().toString();
    }

    public String getID() {
        return this.mCardAddIdEditText.getText().toString();
    }

    public String getName() {
        return this.mCardAddNameEditText.getText().toString();
    }

    public String getPhone() {
        return this.mCardAddPhoneEditText.getText().toString().trim().replace(" ", "");
    }

    @OnClick(R.id.card_ocr_layout)
    public void handleCameraScan() {
        openCameraScan();
    }

    @OnClick(R.id.get_code_btn)
    public void handleGetCode() {
        String accountNo = this.getAccountNo();
        String name = this.getName();
        String certNo = this.getID();
        String phoneNo = getPhone();
        // Checks run left to right with short-circuiting, so only the first invalid field shows a
        // toast. Serial number and code are not required here because this step requests the code.
        if (!checkAccountNo(accountNo) && !checkName(name) && !checkIdNo(certNo) && !checkPhone(phoneNo)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showErrorNoNetwork();
            } else {
                // Only phone and card number are sent to request the code; name and ID are
                // validated but not passed.
                presenter.handleGetCode(phoneNo, accountNo);
            }
        }
    }

    @OnClick(R.id.add_card_btn)
    public void handleSubmit() {
        String accountNo = getAccountNo();
        String name = getName();
        String certNo = getID();
        String phoneNo = getPhone();
        String code = getCode();
        // Adds the serial check, which needs a code to have been requested, the code check and the
        // subclass block to the get-code checks; the order sets which toast the user sees first.
        if (!checkAccountNo(accountNo) && !checkName(name) && !checkIdNo(certNo) && !checkPhone(phoneNo) && !checkSerialNo() && !checkCode(code) && !isSubmitBlocked()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showErrorNoNetwork();
            } else {
                presenter.submitRequest(accountNo, phoneNo, code);
            }
        }
    }

    /**
     * Needs the views bound by initLayout. The presenter's bank-number watcher is added before
     * this activity's watchers, and submit starts disabled until checkInputStatus enables it.
     */
    protected void initView() {
        presenter.addBankNoTextWatcher(mCardAddAccountEditText);
        updateSubmitButton(false);
        addTextWatchers(mCardAddAccountEditText, mCardAddNameEditText, mCardAddIdEditText, mCardAddPhoneEditText, mCardAddVerifyCodeEditText);
        addFocusListeners(mCardAddAccountEditText, mCardAddNameEditText, mCardAddIdEditText, mCardAddPhoneEditText);
        initKeyboard();
    }

    public boolean checkIdNo(String content) {
        if (StringUtils.isNull(content)) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_id_null_error_tip);
            return true;
        }
        // Checks length only, 15 or 18 characters, with no check of the characters themselves; a
        // 17-character value fails.
        if (content.length() != 15 && content.length() != 18) {
            showToast(cn.caltelio.mmd.wallet.R.string.wallet_apply_idCard_length);
            return true;
        }
        return false;
    }

    public boolean checkName(String content) {
        if (StringUtils.isNull(content)) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_name_null_error_tip);
            return true;
        }
        // Format rules beyond emptiness are left to StringUtils.isValidName; a failure shows the
        // name-length toast.
        if (!StringUtils.isValidName(content)) {
            showToast(cn.caltelio.mmd.wallet.R.string.wallet_apply_name_length);
            return true;
        }
        return false;
    }

    @Override
    public void fillCardNo(String accountNo) {
        // setText fires the shared watcher, so a pre-filled or scanned number also refreshes the
        // submit button state.
        mCardAddAccountEditText.setText(accountNo);
        // Puts the cursor after the last character so further typing appends.
        mCardAddAccountEditText.setSelection(this.mCardAddAccountEditText.getText().length());
    }

    public boolean checkAccountNo(String content) {
        // Checks emptiness only, using the value with spaces already stripped by getAccountNo.
        if (TextUtils.isEmpty(content)) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_account_null_error_tip);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the scan started with request code 1 is handled; its name
        // and bank-name extras go to the presenter.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.loadCardScanResultData(intent.getStringExtra("scan_name"), intent.getStringExtra("scan_bank_name"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before listeners are attached, and listeners are in place
        // before initData fills fields, so pre-filled text updates the button state.
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
        presenter.loadUserData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press while the custom keyboard is up closes only the keyboard. Super is skipped,
        // so the activity stays open. getRepeatCount() == 0 ignores auto-repeats from a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (this.keyboardHelper != null) && (this.keyboardHelper.keyboardShown)) {
            this.keyboardHelper.hideSoftInput();
            this.keyboardHelper.dismiss();
            this.keyboardHelper.hide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.net_err_bgimg_linear_layout)
    public void reloadInfo() {
        // Tapping the network error area retries the same load that onCreate starts.
        presenter.loadUserData();
    }

    @Override
    protected Class<T> getPresenterClass() {
        // Goes through a raw Class cast because a generic Class<T> cannot be written directly for
        // the presenter type.
        return (Class<T>) (Class) BankCardChangePresenter.class;
    }

    @Override
    protected Class<K> getModelClass() {
        return (Class<K>) (Class) CardAddWithCodeView.class;
    }

    @Override
    public void setIdNo(String idNo) {
        mCardAddIdEditText.setText(idNo);
        // Locked after filling so identity data supplied with the card cannot be edited.
        mCardAddIdEditText.setEnabled(false);
    }

    @Override
    public void setName(String name) {
        mCardAddNameEditText.setText(name);
        // Locked after filling, like the ID field.
        mCardAddNameEditText.setEnabled(false);
    }

    @Override
    public void setPhoneNo(String phoneNo) {
        // Unlike name and ID, the phone stays editable after it is filled.
        mCardAddPhoneEditText.setText(phoneNo);
    }

    @OnClick(R.id.card_add_linear_layout_protocol)
    public void showProtocolInfo() {
        // The dialog lists the presenter's protocol beans; choosing one opens the web page route
        // with the agreement title and description in the bundle.
        AgreementListDialog2 agreementListDialog = DialogFactory.createAgreementDialog(this, presenter.getProtocolBeans()).setListener(new AgreementListDialog2.AgreementSelectListener() {
            @Override
            public void onAgreementSelected(AgreementBean agreementBean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", agreementBean.getTitle());
                bundle.putString("data", agreementBean.getDesc());
                startActivity("mmd://open?page=web", bundle);
            }
        });
        agreementListDialog.setTitle(getString(cn.caltelio.mmd.wallet.R.string.wallet_add_card_new_protocol_title));
        agreementListDialog.show();
    }

    @OnClick(R.id.toolbar_right_txt)
    public void supportCardHelp() {
        // Opens the help screen for supported cards; no result is expected back.
        Intent intent = new Intent(this, WalletAddCardHelpActivity.class);
        startActivity(intent);
    }

    /**
     * 布局设置
     */
    protected void initLayout() {
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_card_add_new);
        ButterKnife.bind(this);
        // The network tip starts hidden and is revealed only by showNetWarning.
        mNetTipTxt.setVisibility(View.GONE);
        mNetTipimg.setVisibility(View.GONE);
    }

    /**
     * Called by both the text watcher, through checkInputStatus, and the focus listener, so icons
     * update on typing and on focus moves. Each field drives the icon paired with it, and only one
     * field can hold focus, so at most one icon is visible at a time.
     */
    public void updateClearIcons() {
        String text = mCardAddNameEditText.getText().toString().trim();
        int visibility;
        // The icon is shown only while its field is focused and holds non-blank text.
        if ((text.length() > 0) && (mCardAddNameEditText.hasFocus())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        mCardAddNameImageView.setVisibility(visibility);
        text = mCardAddIdEditText.getText().toString().trim();
        if ((text.length() > 0) && (mCardAddIdEditText.hasFocus())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        mCardAddIdImageView.setVisibility(visibility);
        text = mCardAddPhoneEditText.getText().toString().trim();
        if ((text.length() > 0) && (mCardAddPhoneEditText.hasFocus())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        mCardAddPhoneImageView.setVisibility(visibility);
        text = mCardAddAccountEditText.getText().toString().trim();
        if ((text.length() > 0) && (mCardAddAccountEditText.hasFocus())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        mCardAddAccountClearImg.setVisibility(visibility);
        text = mCardAddVerifyCodeEditText.getText().toString().trim();
        if ((text.length() > 0) && (mCardAddVerifyCodeEditText.hasFocus())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        mCardAddCodeClearImg.setVisibility(visibility);
    }
}
