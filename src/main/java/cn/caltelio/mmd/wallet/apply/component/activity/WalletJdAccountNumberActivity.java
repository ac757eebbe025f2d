/*
 * Drives an account-number-and-password screen for a real-name certification step. On creation it
 * disables submit and gives both fields to WalletRealNameCertifyPresenter, which attaches its own
 * click and focus watchers. The presenter drives the screen through the RealNameCertifyView
 * methods here: it refreshes the clear icons, toggles submit, opens the code page or finishes with
 * a result. Submit first checks the network and then passes the space-stripped values to the
 * presenter. Results from the code page go straight back to the presenter.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.RealNameCertifyView;
import cn.caltelio.antifraud.WalletRealNameCertifyPresenter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.NetworkUtils;

public class WalletJdAccountNumberActivity
        extends WalletBaseActivity<WalletRealNameCertifyPresenter, RealNameCertifyView>
        implements RealNameCertifyView {
    @BindView(R.id.certify_name_et)
    EditText mCertifyNameEt;

    @BindView(R.id.certify_name_image)
    ImageView mCertifyNameImageView;

    @BindView(R.id.certify_pwd_et)
    EditText mCertifyPwdEt;

    @BindView(R.id.certify_pwd_image)
    ImageView mCertifyPwdImageView;

    @BindView(R.id.certify_bind_btn)
    TextView mCertifyBindBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_jd_account_number);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.real_name_certify_title_jingdong);
        init();
    }

    @Override
    protected Class<WalletRealNameCertifyPresenter> getPresenterClass() {
        return WalletRealNameCertifyPresenter.class;
    }

    @Override
    protected Class<RealNameCertifyView> getModelClass() {
        return RealNameCertifyView.class;
    }

    private void init() {
        // Submit starts disabled whatever the fields hold; after that, only the presenter's
        // setSubmitEnabled calls change it.
        setSubmitEnabled(false);
        // Watchers are registered only after binding, since they need the two live EditText
        // instances.
        presenter.addClickWatcher(mCertifyNameEt, mCertifyPwdEt);
        presenter.addFocusChangeWatcher(mCertifyNameEt, mCertifyPwdEt);
    }

    public boolean checkNetwork() {
        // When there is no network, a toast is shown and false is returned, so the caller can stop
        // before any request.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            showToast(getString(R.string.network_disconnect));
        }
        return isNetworkAvailable;
    }

    @Override
    public void refreshClearIcons() {
        String name = mCertifyNameEt.getText().toString().trim();
        String pwd = mCertifyPwdEt.getText().toString().trim();

        // Each icon shows only when its own field has focus and non-blank trimmed text.
        mCertifyNameImageView.setVisibility(name.length() > 0 && mCertifyNameEt.hasFocus()
                ? View.VISIBLE : View.GONE);
        mCertifyPwdImageView.setVisibility(pwd.length() > 0 && mCertifyPwdEt.hasFocus()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mCertifyBindBtn.setEnabled(enabled);
        mCertifyBindBtn
                .setBackgroundResource(enabled ? R.drawable.btn_common_selector :
                        R.drawable.btn_common_unenable_shape);
        mCertifyBindBtn.setTextColor(Color.WHITE);
    }

    @Override
    public void finishWithCertifyResult(boolean result) {
        Intent intent = new Intent();
        // The result travels as the string "true" or "false", not as a boolean extra.
        intent.putExtra("authorizedResult", result + "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.certify_name_image)
    public void cleanNameValue() {
        mCertifyNameEt.setText("");
    }

    @OnClick(R.id.certify_pwd_image)
    public void cleanPwdValue() {
        mCertifyPwdEt.setText("");
    }

    @OnClick(R.id.certify_bind_btn)
    public void handleSubmit() {
        // Leading and trailing whitespace and all inner ' ' are removed; for example, " ab c "
        // becomes "abc".
        String name = mCertifyNameEt.getText().toString().trim().replace(" ", "");
        String pwd = mCertifyPwdEt.getText().toString().trim().replace(" ", "");
        if (!checkNetwork()) {
            return;
        }
        presenter.handlePreSubmit(name, pwd);
    }

    @Override
    public void openAccountCodePage(String website) {
        Intent intent = new Intent(this, WalletJdAccountNumberCodeActivity.class);
        // phone and pwd are trimmed only, with inner spaces kept.
        intent.putExtra("phone", mCertifyNameEt.getText().toString().trim());
        intent.putExtra("website", website);
        intent.putExtra("pwd", mCertifyPwdEt.getText()
                .toString().trim());
        // The code page's result arrives in onActivityResult below, which hands it to the
        // presenter.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter receives only the request and result codes; the returned Intent is not
        // passed on.
        presenter.onActivityResult(requestCode, resultCode);
    }
}
