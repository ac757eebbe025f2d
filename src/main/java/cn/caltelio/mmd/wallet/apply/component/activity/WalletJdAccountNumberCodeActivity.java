/*
 * A screen where the user types a code and submits it through PhoneVerifyPresenter. onCreate
 * inflates the layout, binds views, sets the title and then runs init. init disables the confirm
 * button, has the presenter watch the code field, and has it read the "phone", "website" and "pwd"
 * extras of the launching intent. The presenter calls back through setButtonEnabled and
 * onCertifySuccess. On success the activity returns RESULT_OK to its caller and closes.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.PhoneVerifyPresenter;
import cn.caltelio.antifraud.WalletJdAccountNumberCodeView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.NetworkUtils;

public class WalletJdAccountNumberCodeActivity extends WalletBaseActivity<PhoneVerifyPresenter, WalletJdAccountNumberCodeView> implements WalletJdAccountNumberCodeView {

    @BindView(R.id.modify_verfiy_code_edittext)
    EditText mCodeEt;

    @BindView(R.id.real_name_certify_code_click_btn)
    TextView mConfirmBtn;

    /**
     * Must run after ButterKnife.bind, because it touches mConfirmBtn and mCodeEt, which are null
     * before binding.
     */
    private void init() {
        setButtonEnabled(false);
        presenter.addClickWatcher(mCodeEt);
        presenter.loadPhoneNumberValue(getIntent(), "phone", "website", "pwd");
    }

    /**
     * When there is no network, this shows a toast and returns false, and the caller stops there.
     */
    private boolean checkNetworkConnected() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_disconnect));
            return false;
        }
        return true;
    }

    @Override
    protected Class<PhoneVerifyPresenter> getPresenterClass() {
        return PhoneVerifyPresenter.class;
    }

    @Override
    protected Class<WalletJdAccountNumberCodeView> getModelClass() {
        return WalletJdAccountNumberCodeView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_account_number_code);

        ButterKnife.bind(this);

        setCenterTitleById(R.string.real_name_certify_code_title_jingdong);

        init();
    }

    /**
     * Only the background changes between the two states. The text is forced to white either way,
     * so the selector drawable does not change the text color.
     */
    @Override
    public void setButtonEnabled(boolean enabled) {
        mConfirmBtn.setEnabled(enabled);
        if (enabled) {
            mConfirmBtn.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            mConfirmBtn.setBackgroundResource(R.drawable.btn_common_unenable_shape);
        }
        mConfirmBtn.setTextColor(Color.WHITE);
    }

    @Override
    public void onCertifySuccess() {
        // The result intent carries no extras; the caller learns only that the step succeeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.real_name_certify_code_click_btn)
    public void handleSubmit() {
        // Trimmed and then stripped of inner spaces, so " 12 34 " becomes "12 34" and then "1234".
        // An empty field reaches the presenter as "".
        String tempCode = mCodeEt.getText().toString().trim();
        final String code = tempCode.replace(" ", "");
        if (!checkNetworkConnected()) {
            return;
        }
        presenter.handlePreSubmit(code);
    }

}
