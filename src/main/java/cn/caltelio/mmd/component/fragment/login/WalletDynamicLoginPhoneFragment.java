/*
 * Shows a phone-number entry page for a dynamic login and hands the number to LoginPhonePresenter
 * for checking. After ButterKnife binds the layout in onCreateView, the field is prefilled with
 * the presenter's last phone. Each text change then updates the clear icon and the enabled state
 * of the verify-code button. A verify-code tap sends the trimmed number to the presenter. The
 * AuthPageView callbacks either open the code page through the host LoginView, show a rule-error
 * toast, or hide the switch-login and agreement views.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import cn.caltelio.antifraud.AuthPageView;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.LoginPhonePresenter;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.WebViewActivity;

public class WalletDynamicLoginPhoneFragment extends BaseMvpFragment<LoginPhonePresenter, AuthPageView> implements AuthPageView {
    @BindView(R.id.dynamic_login_bottom_layout) LinearLayout mAgreementLayout;
    @BindView(R.id.change_login_img) ImageView mChangeLoginImg;
    @BindView(R.id.change_login_txt) TextView mChangeLoginTxt;
    @BindView(R.id.clear_phone_img) ImageView mClearImg;
    @BindView(R.id.get_verify_code_txt) TextView mGetCodeTxt;
    /**
     * Set only in onAttach, and only when the host context implements LoginView; it has no
     * BindView and is not touched by unbind.
     */
    LoginView mLoginView;
    @BindView(R.id.phone_edit) EditText mPhoneEdit;
    private Unbinder mUnbinder;

    /**
     * WebViewActivity receives the title and url under the extras keys "title" and "web_url".
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getHostActivity(), WebViewActivity.class);
        Bundle sb = new Bundle();
        sb.putString("title", title);
        sb.putString("web_url", url);
        intent.putExtras(sb);
        startActivity(intent);
    }

    @Override
    public void hideChangeLogin() {
        mChangeLoginTxt.setVisibility(View.GONE);
        mChangeLoginImg.setVisibility(View.GONE);
        mAgreementLayout.setVisibility(View.GONE);
    }

    @Override
    public void openLoginCodePage(String phoneNumber, String serialNo) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("serial_no", serialNo);
        mLoginView.openActivity("fragment_dynamic_login_code", "open_fragment", bundle);
    }

    @OnClick(R.id.change_login_img)
    public void changeLogin() {
        mLoginView.saveParam("fragment_login_main", "open_fragment");
    }

    @OnClick(R.id.clear_phone_img)
    public void clearPhoneNum() {
        // Clearing fires the phone watcher, so onPhoneTxtChange then hides this icon and disables
        // the verify-code button.
        mPhoneEdit.getText().clear();
    }

    @OnClick(R.id.dynamic_login_close_img)
    void cloasePage() {
        mLoginView.onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginView) {
            mLoginView = (LoginView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_dynam_phone, container, false);
        // Binding must come first, because the next line uses mPhoneEdit, which is null until
        // ButterKnife fills it.
        mUnbinder = ButterKnife.bind(this, v);
        // setText runs the text watcher, so the clear icon and verify-code button start out
        // matching the prefilled number.
        mPhoneEdit.setText(presenter.getLastPhone());
        presenter.checkIfThirdLoginBind(mLoginView.getContactSource().isAuthorized());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbind keeps a repeated onDestroyView from calling unbind again, which the
        // binding answers with IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.get_verify_code_txt)
    public void onGetVerifyClick() {
        // Surrounding spaces are trimmed before the rule check, while onPhoneTxtChange counts the
        // untrimmed text.
        String phoneNum = mPhoneEdit.getText().toString().trim();
        presenter.checkPhoneNumberRule(phoneNum);
    }

    // The verify-code button is enabled only for an 11-digit number.
    @OnTextChanged(R.id.phone_edit)
    public void onPhoneTxtChange() {
        // Lengths traced: 0 hides the icon and disables the button; 5 shows the icon, skips the
        // inner branch and disables; 11 shows the icon, enables and returns before the final
        // disable.
        if (mPhoneEdit.getText().toString().length() > 0) {
            mClearImg.setVisibility(View.VISIBLE);
            if (mPhoneEdit.getText().toString().length() == 11) {
                mGetCodeTxt.setEnabled(true);
                return;
            }
        } else {
            mClearImg.setVisibility(View.GONE);
        }
        mGetCodeTxt.setEnabled(false);
    }

    @Override
    protected Class<LoginPhonePresenter> getPresenterClass() {
        return LoginPhonePresenter.class;
    }

    @Override
    protected Class<AuthPageView> getModelClass() {
        return AuthPageView.class;
    }

    @OnClick({R.id.wallet_login_privacy_protocol_txt})
    void skipToPrivacyProtocol() {
        // The URL resource is a format string filled with UrlConfig.walletProtocolUrl, and the
        // title comes from its own string resource.
        openWebPage(getString(R.string.login_regist_desc3), getString(R.string.login_regist_desc3_url, UrlConfig.walletProtocolUrl));
    }

    @OnClick({R.id.wallet_login_service_protocol_txt})
    void skipToServiceProtocol() {
        openWebPage(getString(R.string.login_regist_desc2), getString(R.string.login_regist_desc2_url, UrlConfig.walletProtocolUrl));
    }

    @Override
    public void showError() {
        showToast(R.string.common_phone_rule_error_tip);
    }
}
