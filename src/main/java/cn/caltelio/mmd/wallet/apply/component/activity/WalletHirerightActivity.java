/*
 * Drives an account-and-password entry screen: two fields with clear icons, a confirm button kept
 * in step with their contents, and links to skip or to read a forgot-password notice. onCreate
 * inflates the layout, binds the views and hands the intent's phone-status extra to
 * CellPhoneStatusPresenter, which answers through the SecurityVerifyView methods here to open a
 * next screen or show a tip. Submitting passes the space-stripped account and password to the
 * presenter. When the presenter calls openHirerightCode, the same values travel to
 * WalletHirerightCodeActivity, and a RESULT_OK from there leads back to checkSkipStatus.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CellPhoneStatusPresenter;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.SecurityVerifyView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

public class WalletHirerightActivity extends
        WalletBaseActivity<CellPhoneStatusPresenter, SecurityVerifyView> implements
        SecurityVerifyView {
    @BindView(R.id.account_edit)
    EditText mAccountEdit;

    @BindView(R.id.account_clear_img)
    ImageView mAccountClearImg;

    @BindView(R.id.pwd_edit)
    EditText mPwdEdit;

    @BindView(R.id.pwd_clear_img)
    ImageView mPwdClearImg;

    @BindView(R.id.confirm_btn)
    TextView mConfirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_hireright);
        // Binding must follow setContentView so the ids resolve against the inflated layout; until
        // it runs, every @BindView field is null.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_hireright_title);
        // When the intent carries no such extra, the presenter receives -1.
        presenter.initData(getIntent().getIntExtra("extra_key_jxl_phone_status",
                -1));
    }

    @Override
    protected Class<CellPhoneStatusPresenter> getPresenterClass() {
        return CellPhoneStatusPresenter.class;
    }

    @Override
    protected Class<SecurityVerifyView> getModelClass() {
        return SecurityVerifyView.class;
    }

    @Override
    public void openCellphoneBill() {
        Intent intent = new Intent(this, WalletCellphoneBillActivity.class);
        // Both navigation methods put the same where-from extra on the intent before starting the
        // next screen.
        intent.putExtra("key_where_from_type", "where_from_type_wallet_apply");
        startActivity(intent);
    }

    @Override
    public void openChoiceCertify() {
        Intent intent = new Intent(this, WalletChoiceCertifyActivity.class);
        intent.putExtra("key_where_from_type", "where_from_type_wallet_apply");
        startActivity(intent);
    }

    @OnFocusChange(R.id.account_edit)
    void accountFocusChange(boolean hasFocus) {
        // The icon shows only while the field is focused and its trimmed text is non-empty; losing
        // focus always hides it.
        if (hasFocus) {
            mAccountClearImg
                    .setVisibility(mAccountEdit.getText().toString().trim().length() <= 0
                            ? View.GONE : View.VISIBLE);
        } else {
            mAccountClearImg.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.account_edit, callback =
            OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void accountTextChanged() {
        String accountText = mAccountEdit.getText().toString();
        // Unlike the focus handler, this tests the untrimmed text, so typing a lone space shows
        // the icon, while leaving and refocusing the same field hides it.
        mAccountClearImg.setVisibility(mAccountEdit.isFocused() && !TextUtils.isEmpty(accountText)
                ? View.VISIBLE : View.GONE);
        // Every edit of either field re-evaluates the confirm button, so the button follows
        // whichever field changed last.
        checkInputStatus();
    }

    @OnFocusChange(R.id.pwd_edit)
    void pwdFocusChange(boolean hasFocus) {
        if (hasFocus) {
            mPwdClearImg.setVisibility(mPwdEdit.getText().toString().trim().length() <= 0
                    ? View.GONE : View.VISIBLE);
        } else {
            mPwdClearImg.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.pwd_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void pwdTextChanged() {
        String pwdText = mPwdEdit.getText().toString();
        mPwdClearImg.setVisibility(mPwdEdit.isFocused() && !TextUtils.isEmpty(pwdText)
                ? View.VISIBLE : View.GONE);
        checkInputStatus();
    }

    /**
     * Enables confirm only when StringUtils.isNull rejects neither raw field text; nothing is
     * trimmed here, unlike at submit time.
     */
    private void checkInputStatus() {
        String accountText = mAccountEdit.getText().toString();
        String pwdText = mPwdEdit.getText().toString();
        setConfirmEnabled(!StringUtils.isNull(accountText) && !StringUtils.isNull(pwdText));
    }

    @Override
    public void openHirerightCode(String imageCode, String requestId) {
        // These values are trimmed and stripped of every ' ', the same as the values in
        // handleSubmit.
        String accountText = mAccountEdit.getText().toString().trim().replace(" ", "");
        String pwdText = mPwdEdit.getText().toString().trim().replace(" ", "");
        Intent intent = new Intent(this, WalletHirerightCodeActivity.class);
        intent.putExtra("account", accountText);
        intent.putExtra("pwd", pwdText);
        intent.putExtra("captcha", imageCode);
        intent.putExtra("requestId", requestId);
        // The result returns through onActivityResult, which reads only the result code.
        startActivityForResult(intent, 65282);
    }

    @Override
    public void showBindSuccessTip() {
        showToast(R.string.real_name_certify_bind_success_tip);
    }

    /**
     * The text colour is white in both states; only the enabled flag and the background drawable
     * differ.
     */
    public void setConfirmEnabled(boolean enabled) {
        mConfirmBtn.setEnabled(enabled);
        mConfirmBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector :
                R.drawable.btn_common_unenable_shape);
        mConfirmBtn.setTextColor(Color.WHITE);
    }

    @OnClick(R.id.account_clear_img)
    public void cleanNameValue() {
        // Setting empty text fires accountTextChanged, which hides the icon and re-runs
        // checkInputStatus.
        mAccountEdit.setText("");
    }

    @OnClick(R.id.pwd_clear_img)
    public void cleanPwdValue() {
        mPwdEdit.setText("");
    }

    @OnClick(R.id.forget_pwd_txt)
    void forgetPwd() {
        CommonDialog dialog = DefaultUiHelper.createDialogBuilder(this)
                .setContent(R.string.wallet_hireright_pwd_forget_tip)
                .setTitle(R.string.common_dialog_title)
                .setPositiveText(R.string.common_dialog_sure)
                .create();
        // Because the dialog is not cancelable, back presses and outside taps do not dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @OnClick(R.id.skip_txt)
    public void skip() {
        presenter.checkSkipStatus();
    }

    @OnClick(R.id.confirm_btn)
    void handleSubmit() {
        // trim() drops leading and trailing whitespace, then every inner ' ' is removed; for
        // example, " 138 0013 " becomes "1380013".
        String account = mAccountEdit.getText().toString().trim().replace(" ", "");
        String pwd = mPwdEdit.getText().toString().trim().replace(" ", "");
        // No request reaches the presenter when the network check fails, although both values have
        // already been read.
        if (!checkNetworkOrShowError()) {
            return;
        }
        presenter.handlePreSubmit(account, pwd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK return re-runs checkSkipStatus; any other
        // result does nothing.
        if (resultCode == RESULT_OK) {
            presenter.checkSkipStatus();
        }
    }
}
