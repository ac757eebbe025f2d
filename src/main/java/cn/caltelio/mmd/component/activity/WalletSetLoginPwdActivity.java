/*
 * Sets or changes the login password after a verification code is sent to the user's stored phone.
 * onCreate binds the views, fills and locks the phone field, hands the code and password fields to
 * the presenter for watching, and attaches a custom keyboard to the password field. The presenter
 * calls back to store a serial number, run the code button's countdown text, enable the confirm
 * button and report success. submitRequest requires a serial number, a non-empty code and a
 * password that passes the length and character rules before it passes everything to the
 * presenter.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.LoanDetailView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.SetLoginPasswordPresenter;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.common.component.widget.common.GEditText.TextInputLayout;
import cn.caltelio.mmd.component.widget.PwdCheckBox;
import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * 设置登录密码界面
 */
public class WalletSetLoginPwdActivity extends BaseFragmentActivity<SetLoginPasswordPresenter, LoanDetailView> implements LoanDetailView {
    /**
     * Taken from the stored user in initView and used for both the code request and the submit,
     * not read back from the phone edit text.
     */
    private String phone;
    /**
     * Null until the presenter calls setSerialNo; checkCode refuses submission while it is empty.
     */
    private String mSerialNo;
    /**
     * Null until initKeyboard runs, which is why onKeyDown checks it.
     */
    private KeyboardController keyboardHelper;

    @BindView(R.id.set_login_pwd_phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.set_login_pwd_code_edit)
    EditText mCodeEdit;

    @BindView(R.id.set_login_pwd_pwd_edit)
    EditText mPwdEdit;

    @BindView(R.id.set_login_pwd_code_txt)
    TextView mCodeTxt;

    @BindView(R.id.set_login_pwd_confirm_btn)
    TextView mConfirmBtn;

    @BindView(R.id.set_login_pwd_status_check)
    PwdCheckBox mStatusPwdCheckBox;

    @BindView(R.id.set_login_pwd_pwd_clear_img)
    ImageView mPwdClearImg;

    @BindView(R.id.set_login_pwd_code_textinputlayout)
    TextInputLayout mCodeTextInputLayout;

    @BindView(R.id.set_login_pwd_phone_textinputlayout)
    TextInputLayout mPhoneTextInputLayout;

    @BindView(R.id.set_login_pwd_pwd_textinputlayout)
    TextInputLayout mPwdTextInputLayout;

    @BindView(R.id.root_view_layout)
    KeyBoardLinearLayout mRootViewLayout;

    @BindView(R.id.root_scrollview)
    KeyBoardScrollView mRootScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_login_pwd);
        ButterKnife.bind(this);

        // Both steps use the bound fields, so they must come after bind.
        initView();
        initKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the custom keyboard is shown only closes the keyboard; held-key
        // repeats are ignored by the repeat count check.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && keyboardHelper!=null && keyboardHelper.keyboardShown) {
            keyboardHelper.hideSoftInput();
            keyboardHelper.dismiss();
            keyboardHelper.hide();
            // super is skipped here, so the screen stays open.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Class<SetLoginPasswordPresenter> getPresenterClass() {
        return SetLoginPasswordPresenter.class;
    }

    @Override
    protected Class<LoanDetailView> getModelClass() {
        return LoanDetailView.class;
    }

    private void initView() {
        int whereFromKey = getIntent().getIntExtra("where_from_key", 0);
        // 17 selects the modify title and hint; any other value, including the default 0 when the
        // extra is missing, selects the set title and hint.
        if (whereFromKey == 17) {
            setCenterTitleById(R.string.set_login_pwd_modify_pwd_title);
            mPwdTextInputLayout.setHint(getString(R.string.set_login_pwd_modify_pwd));
        } else {
            setCenterTitleById(R.string.set_login_pwd_set_pwd_title);
            mPwdTextInputLayout.setHint(getString(R.string.set_login_pwd_set_pwd));
        }

        phone = AppConfig.getInstance().getUser().getPhone();
        mPhoneEdit.setText(phone);
        // The edit text is disabled, so the user cannot change the number shown.
        mPhoneEdit.setEnabled(false);
        presenter.addClickWatcher(mCodeEdit, mPwdEdit);

        mPwdEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mStatusPwdCheckBox.setEditText(mPwdEdit, true);
        mPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only with focus and non-empty text; updatePwdClearIcon
                // applies the same rule when the presenter calls it.
                mPwdClearImg.setVisibility(hasFocus && !TextUtils.isEmpty(mPwdEdit.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initKeyboard() {
        //自定义键盘
        keyboardHelper = new KeyboardController(this, mRootViewLayout, mRootScrollView);
        // Only the password field is bound to the custom keyboard; the phone and code fields get
        // touch listeners tied to the same controller.
        keyboardHelper.bindEditTexts(mPwdEdit);
        mPhoneEdit.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        mCodeEdit.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        mRootViewLayout.setSelfKeyBoard(keyboardHelper);
        mRootScrollView.setSelfKeyBoard(keyboardHelper);

    }

    /**
     * 获取验证码点击事件
     * */
    @OnClick(R.id.set_login_pwd_code_txt)
    public void getCode() {
        // With no network the tap is ignored and no code is requested.
        if (!isNetworkAvailable2()) {
            return;
        }
        presenter.handleGetCode(phone);
    }

    /**
     * 清空密码
     * */
    @OnClick(R.id.set_login_pwd_pwd_clear_img)
    public void cleanPwdValue() {
        mPwdEdit.setText("");
    }

    /**
     * 设置登陆密码提交
     * */
    @OnClick(R.id.set_login_pwd_confirm_btn)
    public void submitRequest() {
        // Both values are trimmed, so a password of only spaces becomes empty and fails the empty
        // check.
        String code = mCodeEdit.getText().toString().trim();

        String pwd = mPwdEdit.getText().toString().trim();

        // The checks run in order and stop at the first failure, so at most one toast is shown.
        if (checkCode(code)) {
            return;
        } else if (checkPwdValid(pwd)) {
            return;
        }

        if (isNetworkAvailable2()) {
            // where_from_key is read again and sent with the phone, serial number and trimmed
            // values; nothing is sent when offline.
            presenter.getPublicKey(getIntent().getIntExtra("where_from_key", 0),
                    phone, mSerialNo, code, pwd
            );
        }
    }

    /**
     * 校验验证码
     * */
    private boolean checkCode(String code) {
        // mSerialNo is set only by setSerialNo. Until then this error is reported, even before an
        // empty code is.
        if (StringUtils.isNull(mSerialNo)) {
            showToast(R.string.set_login_pwd_code_error_tip);
            return true;
        } else if (StringUtils.isNull(code)) {
            showToast(R.string.set_login_pwd_code_null_error_tip);
            return true;
        }
        return false;
    }

    /**
     * 校验密码
     * */
    private boolean checkPwdValid(String pwd) {
        if (StringUtils.isNull(pwd)) {
            showToast(R.string.set_login_pwd_pwd_null_error_tip);
            return true;
        } else if (pwd.length() < 8) {
            showToast(getString(R.string.login_regist_pwd_incon_length));
            return true;
        } else if (! pwd.matches("(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?\\-_`=+,.;'<>|/\"(){}\\[\\]\\\\]+)$)^[\\w~!@#$%\\^&*?\\-_`=+,.;'<>|/\"(){}\\[\\]\\\\]+$")) {
            showToast(getString(R.string.login_regist_pwd_incon_rule));
            return true;
        }
        return false;
    }

    /**
     * 网络是否可用
     * @return true: 可用
     */
    public boolean isNetworkAvailable2() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    @Override
    public void showCountdown(String pageType, long countdown) {
        String countDown;
        // For "0x01" the countdown is divided by 1000, so 60000 shows 60 and 59999 shows 59; any
        // other page type shows the get-again text.
        if ("0x01".equals(pageType)) {
            countDown = getResources().getString(R.string.login_regist_countdown, countdown / 1000L);
        } else {
            countDown = getResources().getString(R.string.set_login_pwd_get_verify_code_again);
        }
        mCodeTxt.setText(countDown);
    }

    @Override
    public void setCodeEnabled(boolean enabled) {
        mCodeTxt.setEnabled(enabled);
        // Enabled uses the common selector background, disabled the send shape.
        mCodeTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_regist_send_shape);
    }

    @Override
    public void updatePwdClearIcon() {
        String text = mPwdEdit.getText().toString();
        mPwdClearImg.setVisibility((text.length() > 0 && mPwdEdit.hasFocus()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        mConfirmBtn.setEnabled(enabled);
        mConfirmBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector:R.drawable.btn_common_unenable_shape);
        // The text color is white in both states; only the background changes.
        mConfirmBtn.setTextColor(ContextCompat.getColor(this, R.color.color_text_white));
    }

    @Override
    public void onPasswordSaved(int type) {
        // Type 0 shows the set success message and any other type the modify message, then the
        // screen closes.
        showToast(type == 0 ? R.string.set_login_pwd_set_success : R.string.set_login_pwd_modify_success);
        finish();
    }

    @Override
    public String getPasswordDigits() {
        return getActivity().getString(R.string.inputview_digits);
    }

}
