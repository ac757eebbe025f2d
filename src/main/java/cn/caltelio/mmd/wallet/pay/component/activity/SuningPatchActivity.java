/*
 * Collects a card number (the "account" field) and an 11-digit phone number, validates them, and
 * passes them to `SuningPatchPresenter`. The presenter's `showPatch` callback then returns a
 * `SuningPatchBean` to the caller as the activity result. Both fields can be prefilled from the
 * launching intent's "bankCardInfo" bean, and the account can also be filled from a card scan
 * started with request code 101. One shared text watcher enables or disables the submit button.
 * The text watcher and a shared focus listener both refresh the two clear icons.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.PatchView;
import cn.caltelio.antifraud.SuningPatchPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardScanActivity;
import cn.caltelio.utillib.StringUtils;

public class SuningPatchActivity extends BaseMvpActivity<SuningPatchPresenter, PatchView> implements PatchView {
    @BindView(2131427523)
    ImageView mAccountClearImg;
    @BindView(2131427524)
    EditText mCardAddAccountEditText;
    @BindView(2131427525)
    public TextView mCardAddClickBtn;
    @BindView(2131427533)
    EditText mCardAddPhoneEditText;
    @BindView(2131427534)
    ImageView mPhoneClearImg;
    /**
     * Shared by both fields, because icon visibility depends on focus as well as on text, so a
     * focus change alone must refresh it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            SuningPatchActivity.this.refreshClearIcons();
        }
    };
    /**
     * Both fields use this one watcher, and each change re-reads both fields, so editing either
     * one re-evaluates the whole form.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String account = SuningPatchActivity.this.mCardAddAccountEditText.getText().toString();
            String phone = SuningPatchActivity.this.mCardAddPhoneEditText.getText().toString();
            boolean canSubmit = true;
            // This check is looser than `handleSubmit`, because spaces are not stripped here and
            // there is no leading-"1" or account-length test. For example, account "6222" with
            // phone "13800138000" enables the button, but submitting still shows the account error
            // toast.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(phone) || phone.length() != 11) {
                canSubmit = false;
            }
            SuningPatchActivity.this.updateSubmitButton(canSubmit);
            SuningPatchActivity.this.refreshClearIcons();
        }
    };

    @Override
    protected Class<SuningPatchPresenter> getPresenterClass() {
        return SuningPatchPresenter.class;
    }

    @Override
    protected Class<PatchView> getModelClass() {
        return PatchView.class;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_suning_patch);
        ButterKnife.bind(this);
        // The order id is handed to the presenter before anything else; it is null if the extra is
        // missing.
        this.presenter.setOrderId(getIntent().getStringExtra("EXTRA_ORDER_ID"));
        initListeners();
        getIntent();
        // `initListeners` has already run, so the `setText` calls below fire the watcher, and the
        // button state and clear icons match the prefilled values.
        SuningPatchBean suningPatchBean = (SuningPatchBean) getIntent().getParcelableExtra("bankCardInfo");
        if (suningPatchBean != null) {
            showPatchMessage(suningPatchBean.getBankNo());
            this.mCardAddPhoneEditText.setText(suningPatchBean.getPhone());
        }
    }

    @OnClick({2131427525})
    public void handleSubmit() {
        // Spaces inside the text are removed too. For example, "6222 0212 3456 7890" becomes 16
        // digits and passes the length check.
        String account = this.mCardAddAccountEditText.getText().toString().trim().replace(" ", "");
        String phone = this.mCardAddPhoneEditText.getText().toString().trim().replace(" ", "");
        // Each validator returns true on failure after showing a toast. The `&&` chain stops at
        // the first failure, so only one toast appears, and the network check runs only when both
        // fields are valid.
        if (!validateAccount(account) && !checkPhone(phone) && checkNetworkOrShowError()) {
            this.presenter.submitRequest(account, phone);
        }
    }

    @Override
    public void showPatchMessage(String account) {
        this.mCardAddAccountEditText.setText(account);
        // account must not be null. The cursor moves to the end of the inserted text.
        this.mCardAddAccountEditText.setSelection(account.length());
    }

    @Override
    public void showPatch(SuningPatchBean suningPatchBean) {
        Intent intent = new Intent();
        intent.putExtra("bankCardInfo", suningPatchBean);
        // The bean goes back under the same "bankCardInfo" key that onCreate reads.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({2131427522})
    public void handleCameraScan() {
        // Request code 101 is the same one `onActivityResult` matches.
        startActivityForResult(new Intent(this, WalletCardScanActivity.class), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code is ignored. On success, the "scan_name" extra
        // goes to the presenter.
        if (resultCode == Activity.RESULT_OK && 101 == requestCode) {
            this.presenter.loadCardScanResultData(data.getStringExtra("scan_name"));
        }
    }

    /**
     * Also bound to the toolbar back button, so that button behaves exactly like the system back
     * key.
     */
    @Override
    @OnClick({2131428601})
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({2131427534})
    public void cleanNamePhoneValue() {
        this.mCardAddPhoneEditText.setText("");
    }

    @OnClick({2131427523})
    public void cleanAccountValue() {
        this.mCardAddAccountEditText.setText("");
    }

    /**
     * Returns true when the phone is invalid. For example, "23800138000" or the 10-digit
     * "1380013800" both show the format error toast, and "13800138000" passes.
     */
    private boolean checkPhone(String phone) {
        if (StringUtils.isNull(phone)) {
            showToast(R.string.card_add_phone_null_error_tip);
            return true;
        } else if (phone.startsWith("1") && phone.length() == 11) {
            return false;
        } else {
            showToast(R.string.card_add_phone_error_tip);
            return true;
        }
    }

    /**
     * Enabled and disabled differ only in the background drawable: the selector versus the
     * disabled shape.
     */
    private void updateSubmitButton(boolean enabled) {
        this.mCardAddClickBtn.setEnabled(enabled);
        this.mCardAddClickBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);
        // The text is white in both states.
        this.mCardAddClickBtn.setTextColor(Color.WHITE);
    }

    private void initListeners() {
        // The presenter's watcher is added first, so Android calls it before `inputWatcher` on
        // each change to the account field.
        this.presenter.addBankNoTextWatcher(this.mCardAddAccountEditText);
        // The button starts disabled and is enabled only by `inputWatcher` once input qualifies.
        updateSubmitButton(false);
        this.mCardAddAccountEditText.addTextChangedListener(this.inputWatcher);
        this.mCardAddPhoneEditText.addTextChangedListener(this.inputWatcher);
        this.mCardAddAccountEditText.setOnFocusChangeListener(this.focusListener);
        this.mCardAddPhoneEditText.setOnFocusChangeListener(this.focusListener);
    }

    /**
     * Returns true when the account is invalid. Any value with 16 or more characters passes, with
     * no upper bound or digit check. For example, "622202" shows the account error toast.
     */
    private boolean validateAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.card_add_account_null_error_tip);
            return true;
        } else if (account.length() >= 16) {
            return false;
        } else {
            showToast(R.string.card_add_account_error_tip);
            return true;
        }
    }

    /**
     * Public because both the focus listener and the text watcher call it from their anonymous
     * classes.
     */
    public void refreshClearIcons() {
        String phone = this.mCardAddPhoneEditText.getText().toString().trim();
        // A clear icon shows only while its field has focus and non-blank text.
        this.mPhoneClearImg.setVisibility(phone.length() > 0 && this.mCardAddPhoneEditText.hasFocus() ? View.VISIBLE : View.GONE);
        String account = this.mCardAddAccountEditText.getText().toString().trim();
        // Applies the same rule as the phone icon, with the condition written in negated form.
        this.mAccountClearImg.setVisibility((account.length() <= 0 || !this.mCardAddAccountEditText.hasFocus()) ? View.GONE : View.VISIBLE);
    }
}
