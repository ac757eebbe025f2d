/*
 * Runs an account-registration screen where the user enters a phone number, a verification code
 * and a password, asks for the code, and submits all three. The fragment does the view-side work:
 * field focus styling, clear icons, the enabled look of the get-code and submit controls,
 * countdown text and local input checks. RegisterAccountPresenter receives the fields in
 * onCreateView, the code request and the submit call. The fragment is updated through its
 * RepayView overrides, such as setCodeEnabled, setButtonEnabled, showCountdown and setSerialNo.
 * Submitting needs a serial number from setSerialNo, and the host activity supplies LoginView for
 * navigation.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.RegisterAccountPresenter;
import cn.caltelio.antifraud.RepayView;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.WebViewActivity;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * The fragment is its own focus listener for all three input fields, so one onFocusChange switch
 * on the view id serves them all.
 */
public class WalletRegisterAccountFragment extends BaseMvpFragment<RegisterAccountPresenter, RepayView> implements View.OnFocusChangeListener, RepayView {

    @BindView(R.id.register_account_back_img)
    ImageView mCloseImg;
    @BindView(R.id.register_account_phone_line_img)
    ImageView mPhoneLineImg;
    @BindView(R.id.register_account_code_line_img)
    ImageView mCodeLineImg;
    @BindView(R.id.register_account_pwd_line_img)
    ImageView mPwdLineImg;
    @BindView(R.id.register_account_phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.register_account_code_edit)
    EditText mCodeEdit;
    @BindView(R.id.register_account_pwd_edit)
    EditText mPwdEdit;
    @BindView(R.id.register_account_code_txt)
    TextView mCodeTxt;
    @BindView(R.id.register_account_click_btn)
    TextView mConfirmTxt;
    @BindView(R.id.register_account_phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.register_account_code_delete_img)
    ImageView mCodeDeleteImg;
    @BindView(R.id.register_account_pwd_delete_img)
    ImageView mPwdDeleteImg;
    @BindView(R.id.register_account_service_protocol_txt)
    TextView mServiceProtocolTxt;
    @BindView(R.id.register_account_privacy_protocol_txt)
    TextView mPrivacyProtocolTxt;

    /**
     * Set in onAttach only when the host context implements LoginView; closePage and
     * notifyLoginCompleted call through it.
     */
    private LoginView mLoginView;
    //流水号
    private String mSerialNo;

    @Override
    protected Class<RegisterAccountPresenter> getPresenterClass() {
        return RegisterAccountPresenter.class;
    }

    @Override
    protected Class<RepayView> getModelClass() {
        return RepayView.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound fields stay null until ButterKnife.bind runs, so it must come right after
        // inflation and before any field is used below.
        View view = inflater.inflate(R.layout.fragment_register_account, container, false);
        ButterKnife.bind(this, view);
        // The presenter gets the three fields in the order phone, code, password.
        presenter.addClickWatcher(mPhoneEdit, mCodeEdit, mPwdEdit);
        // Each field reports focus changes to onFocusChange below, which restyles only that
        // field's underline and clear icon.
        mPhoneEdit.setOnFocusChangeListener(this);
        mCodeEdit.setOnFocusChangeListener(this);
        mPwdEdit.setOnFocusChangeListener(this);
        // setFlags replaces the paint's whole flag set with the underline flag, so anti-aliasing
        // has to be turned back on in the next line; the privacy link repeats the same pair.
        mServiceProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mServiceProtocolTxt.getPaint().setAntiAlias(true);
        mPrivacyProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyProtocolTxt.getPaint().setAntiAlias(true);
        return view;
    }

    @Override
    public void notifyLoginCompleted() {
        mLoginView.getContactSource().loginCompleted();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showSuccess() {
        new FraudHelper(getActivity()).reportFraud(1);
    }

    @Override
    public void onDestroy() {
        // The presenter is cleared only when one exists, and before the superclass teardown runs.
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }

    @Override
    public void setCodeEnabled(boolean enabled) {
        // The text colour shows the state: the get-code colour when the control can be tapped, the
        // hint colour when it is disabled.
        mCodeTxt.setEnabled(enabled);
        if (enabled) {
            mCodeTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.txt_color_login_get_code));
        } else {
            mCodeTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_edit_text_hint));
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Besides setting the submit look, this recomputes every clear icon by the same rule as
        // onFocusChange: an icon is visible only for a field that has focus and holds text.
        mConfirmTxt.setEnabled(enabled);
        if (enabled) {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_text_white));
        } else {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_login_unenable_shape);
            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_confirm_no_focus));
        }
        if (mPhoneEdit.hasFocus() && !TextUtils.isEmpty(mPhoneEdit.getText().toString())) {
            mPhoneDeleteImg.setVisibility(View.VISIBLE);
        } else {
            mPhoneDeleteImg.setVisibility(View.GONE);
        }
        if (mCodeEdit.hasFocus() && !TextUtils.isEmpty(mCodeEdit.getText().toString())) {
            mCodeDeleteImg.setVisibility(View.VISIBLE);
        } else {
            mCodeDeleteImg.setVisibility(View.GONE);
        }
        if (mPwdEdit.hasFocus() && !TextUtils.isEmpty(mPwdEdit.getText().toString())) {
            mPwdDeleteImg.setVisibility(View.VISIBLE);
        } else {
            mPwdDeleteImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginView) {
            mLoginView = (LoginView) context;
        }
    }

    @Override
    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the field whose focus changed is restyled. For example, moving focus from phone to
        // code fires twice: the phone icon is hidden, and the code icon is shown if the code field
        // has text.
        switch (v.getId()) {
            case R.id.register_account_code_edit:
                mCodeLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                mCodeDeleteImg.setVisibility(hasFocus && !TextUtils.isEmpty(mCodeEdit.getText().toString()) ? View.VISIBLE : View.GONE);
                break;
            case R.id.register_account_phone_edit:
                mPhoneLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                mPhoneDeleteImg.setVisibility(hasFocus && !TextUtils.isEmpty(mPhoneEdit.getText().toString()) ? View.VISIBLE : View.GONE);
                break;
            case R.id.register_account_pwd_edit:
                mPwdLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                mPwdDeleteImg.setVisibility(hasFocus && !TextUtils.isEmpty(mPwdEdit.getText().toString()) ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }


    }

    @Override
    public void showCountdown(String type, long time) {
        // When type equals "0x01", time is read as milliseconds and shown in whole seconds by
        // integer division, so 59500 shows 59; any other type shows the request-again text.
        String tips;
        //倒计时中显示剩余秒数
        if ("0x01".equals(type)) {
            tips = getResources().getString(R.string.login_regist_countdown, time / 1000L);
        } else {
            tips = getResources().getString(R.string.set_login_pwd_get_verify_code_again);
        }
        mCodeTxt.setText(tips);
    }

    /**
     * Back navigation is handed to the host LoginView.
     */
    @OnClick(R.id.register_account_back_img)
    public void closePage() {
        //关闭当前界面并返回上一个界面
        mLoginView.onBackPressed();
    }

    //输入手机号
    @OnClick(R.id.register_account_phone_edit)
    public void inputPhoneNumber() {
        //输入手机号码
    }

    //输入验证码
    @OnClick(R.id.register_account_code_edit)
    public void inputPhonecode() {
        //输入验证码
    }

    //输入密码
    @OnClick(R.id.register_account_pwd_edit)
    public void inputPwd() {
        //输入密码
    }

    //清空手机号
    @OnClick(R.id.register_account_phone_delete_img)
    public void deletePhoneValue() {
        // setText fires any TextWatcher on the field, so clearing counts as an edit; the code and
        // password clear icons below work the same way.
        mPhoneEdit.setText("");
    }

    //清空验证码
    @OnClick(R.id.register_account_code_delete_img)
    public void deleteCodeValue() {
        mCodeEdit.setText("");
    }

    //清空密码
    @OnClick(R.id.register_account_pwd_delete_img)
    public void deletePwdValue() {
        mPwdEdit.setText("");
    }

    //获取验证码
    @OnClick(R.id.register_account_code_txt)
    public void handleCode() {
        // The phone is trimmed, so surrounding spaces neither fail nor pass the 11-character
        // check.
        String phone = mPhoneEdit.getText().toString().trim();
        //检查手机号
        if (checkPhone(phone)) {
            // checkPhone returns true after it has shown its toast, so no code request is made.
            return;
        }
        //检查网络
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            // Without a network no request is sent; only the no-network error is shown.
            showErrorNoNetwork();
        } else {
            //请求验证码
            presenter.handleGetCode(phone);
        }
    }

    //注册提交按钮
    @OnClick(R.id.register_account_click_btn)
    public void handleLoginSubmit() {
        String phone = mPhoneEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        // The password is trimmed as well, so leading or trailing spaces never reach the
        // presenter.
        String pwd = mPwdEdit.getText().toString().trim();
        //检查手机号
        if (checkPhone(phone)) {
            // The checks run phone, then code, then network, and the first failure shows its one
            // message and stops the submit.
            return;
        }
        //检查验证码
        if (checkCode(code)) {
            return;
        }
        //检查网络
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            showErrorNoNetwork();
            return;
        }
        //请求注册
        presenter.getPublicKey(phone, pwd, code, mSerialNo);
    }

    //检查是否为手机号
    private boolean checkPhone(String phone) {
        // Returns true when the phone is not acceptable. Empty input gets the empty-phone tip, and
        // anything not starting with 1 or not exactly 11 characters gets the format tip. For
        // example, "13800000000" passes, while "1380000000" (10 characters) and "23800000000"
        // fail. Only the first digit and the length are checked.
        int id;
        if (StringUtils.isNull(phone)) {
            id = R.string.card_add_phone_null_error_tip;
        } else if (!phone.startsWith("1") || phone.length() != 11) {
            id = R.string.card_add_phone_error_tip;
        } else {
            return false;
        }
        showToast(id);
        return true;
    }

    /**
     * Returns true, after a toast, when the submit must stop. A missing serial number is reported
     * before an empty code, so with both missing the user sees only the serial-number error.
     */
    private boolean checkCode(String code) {
        //验证码流水号异常
        if (StringUtils.isNull(mSerialNo)) {
            showToast(R.string.set_login_pwd_code_error_tip);
            return true;
        }
        //请输入验证码
        if (StringUtils.isNull(code)) {
            showToast(R.string.set_login_pwd_code_null_error_tip);
            return true;
        }
        return false;
    }

    //跳转服务协议
    @OnClick(R.id.register_account_service_protocol_txt)
    public void skipToServiceProtocol() {
        // Opens WebViewActivity with a title and a page address in the bundle;
        // skipToPrivacyProtocol builds the same intent from its own pair of resources.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.login_regist_desc2));
        // The page URL comes from formatting the string resource with UrlConfig.webBaseUrl.
        // WebViewActivity receives it under "web_url" and the title under "title".
        bundle.putString("web_url", getString(R.string.login_regist_desc2_url, UrlConfig.webBaseUrl));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //跳转隐私政策
    @OnClick(R.id.register_account_privacy_protocol_txt)
    public void skipToPrivacyProtocol() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.login_regist_desc3));
        bundle.putString("web_url", getString(R.string.login_regist_desc3_url, UrlConfig.webBaseUrl));
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
