/*
 * Runs the phone-bill authorization form. It reads the caller's intent extras and passes them to
 * WalletCellphoneBillPresenter. It implements RealNameCertifyApplyView so the presenter can drive
 * the screen through callbacks such as showSkip, fillRealName, setSubmitEnabled and the open*
 * navigations. Edits and focus changes on the second input feed presenter.checkAllInput, and the
 * submit button hands the cleaned inputs to presenter.getPublicKey. openBillCodePage starts
 * WalletCellphoneBillCodeActivity for a result, and the status it returns goes to
 * presenter.checkWhereType, the same path the skip link uses. Page-in and page-out statistics
 * events are logged in onStart and onStop.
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
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonResultActivity;
import cn.caltelio.mmd.wallet.common.component.activity.PollingWaitingActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.antifraud.WalletCellphoneBillPresenter;
import cn.caltelio.antifraud.RealNameCertifyApplyView;

/**
 * The second type argument is the view interface this activity itself implements, and
 * getPresenterClass and getModelClass return the two type arguments to the base class.
 */
public class WalletCellphoneBillActivity extends WalletBaseActivity<WalletCellphoneBillPresenter, RealNameCertifyApplyView> implements RealNameCertifyApplyView {
    /**
     * Submit button; setSubmitEnabled switches both its enabled state and its background drawable.
     */
    @BindView(R2.id.real_name_certify_click_btn)
    TextView mCertifyBindBtn;

    /**
     * Skip link; showSkip makes it visible, and a click sends a skip status through the presenter.
     */
    @BindView(R2.id.real_name_certify_phone_skip)
    TextView mSkipTxt;

    /**
     * Its trimmed text is sent as the "phone" extra to the code page; fillRealName can prefill it
     * and lock it.
     */
    @BindView(R2.id.real_name_certify_name_edittext)
    EditText mCertifyNameEdit;

    /**
     * Second input; its text is checked on every edit and focus change and is sent as the "pwd"
     * extra to the code page.
     */
    @BindView(R2.id.real_name_certify_pwd_edittext)
    EditText mCertifyPwdEdit;

    /**
     * Clear icon for the second input; tapping it empties that field.
     */
    @BindView(R2.id.real_name_certify_pwd_imageview)
    ImageView mCertifyPwdImg;

    @Override
    protected Class<WalletCellphoneBillPresenter> getPresenterClass() {
        return WalletCellphoneBillPresenter.class;
    }

    @Override
    protected Class<RealNameCertifyApplyView> getModelClass() {
        return RealNameCertifyApplyView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, which looks up the annotated views in
        // the inflated layout; the view fields stay null until bind, so initView and loadInitData
        // come after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_certify_apply_wallet);
        ButterKnife.bind(this);
        initView();
        loadInitData();
    }

    private void loadInitData() {
        // Missing extras arrive as null strings and false, so a plain launch loads with no origin
        // type, no extra info and the patch flag off.
        presenter.loadInitInfo(getIntent().getStringExtra("key_where_from_type"), getIntent().getStringExtra("extra_info"), getIntent().getBooleanExtra("patchFlag", false));
        // The flag defaults to false when the extra is absent; what is shown for it is left to the
        // presenter.
        presenter.loadSkipShow(getIntent().getBooleanExtra("extra_show_skip", false));
    }

    private void initView() {
        setCenterTitleById(R.string.real_name_certify_title_phone);
    }

    @Override
    public void showSkip() {
        mSkipTxt.setVisibility(View.VISIBLE);
    }

    @OnTextChanged(value = R2.id.real_name_certify_pwd_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged() {
        // Runs after every change to the second input, including the empty text set by
        // cleanPwdValue, so clearing the field re-runs the same check.
        presenter.checkAllInput(mCertifyPwdEdit.getText().toString());
    }

    @Override
    public void openCommonResult(String title, String desc) {
        Intent intent = new Intent();
        intent.setClass(this, CommonResultActivity.class);
        intent.putExtra("resultTitle", title);
        intent.putExtra("resultDesc", desc);
        startActivity(intent);
    }

    @Override
    public void openApplyResultStatus(String statusDesc, String statusTipDesc) {
        // The bean carries a fixed title, the ok icon, a fixed button text, the numeric argument 1
        // and a null last argument, and is passed whole as the "result_type_key" extra.
        ResultStatusBean resultStatusBean = new ResultStatusBean(getString(R.string.apply_result_title),
                R.drawable.result_status_ok,
                statusDesc,
                getString(R.string.apply_result_status_button_des),
                1,
                statusTipDesc,
                null);
        resultStatusBean.setStatusTipDesc(statusTipDesc);
        Intent intent = new Intent(this, WalletApplyResultStatusActivity.class);
        intent.putExtra("result_type_key", resultStatusBean);
        startActivity(intent);
    }

    @Override
    public void showBindSuccessTip() {
        showToast(R.string.real_name_certify_bind_success_tip);
    }

    @Override
    public void openApplyMerchandise(ApplyInfoBean info) {
        Bundle bundle = new Bundle();
        // The apply info travels as a Parcelable in a bundle and is opened through a page link
        // rather than an explicit activity class.
        bundle.putParcelable("EXTRA_APPLY_INFO", info);
        startActivity("mmd://open?page=applyMerchandisePage", bundle);
    }

    @Override
    public void setSubmitEnabled(boolean isEnable) {
        // The text colour is white in both states, so only the enabled flag and the background
        // differ.
        mCertifyBindBtn.setEnabled(isEnable);
        if (isEnable) {
            mCertifyBindBtn.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            mCertifyBindBtn.setBackgroundResource(R.drawable.btn_common_unenable_shape);
        }
        mCertifyBindBtn.setTextColor(Color.WHITE);
    }

    @Override
    public void setPwdClearIconVisible(boolean visible) {
        // The icon shows only when the presenter asks for it and the field has focus; a request of
        // true while focus is elsewhere still yields GONE.
        mCertifyPwdImg.setVisibility(visible && mCertifyPwdEdit.hasFocus() ? View.VISIBLE : View.GONE);
    }

    /**
     * Bound to taps on the field and on its input layout; the body is empty, so these taps add no
     * behaviour.
     */
    @OnClick({R2.id.real_name_certify_pwd_edittext, R2.id.pwd_edittext_textinputlayout})
    public void inputPwd() {
    }

    @OnClick(R2.id.real_name_certify_pwd_imageview)
    public void cleanPwdValue() {
        // Setting empty text fires the after-text listener, so the presenter re-checks an empty
        // string.
        mCertifyPwdEdit.setText("");
    }

    @OnClick(R2.id.real_name_certify_click_btn)
    void handleSubmit() {
        // Every space is removed, not just the outer ones, so "138 0000 1111" becomes
        // "13800001111"; the keyboard is hidden before the presenter call.
        String userName = mCertifyNameEdit.getText().toString().replace(" ", "");
        String mobile = mCertifyPwdEdit.getText().toString().replace(" ", "");
        hideSoftInputFromWindow(mCertifyPwdEdit);
        presenter.getPublicKey(userName, mobile);
    }

    @Override
    public void fillRealName(String realName) {
        // The supplied name is shown, and the field is disabled and made unfocusable so it cannot
        // be edited afterwards.
        mCertifyNameEdit.setText(realName);
        mCertifyNameEdit.setEnabled(false);
        mCertifyNameEdit.setFocusable(false);
        mCertifyNameEdit.setSelected(false);
    }

    @Override
    public void finishWithStatus(String status) {
        // Returns RESULT_OK with the status under "extra_cellphone_bill_status_key", the same key
        // this activity reads back from the code page.
        Intent intent = new Intent();
        intent.putExtra("extra_cellphone_bill_status_key", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void openPollingWaiting(String applyNo, String title, String content) {
        Intent intent = new Intent();
        intent.setClass(this, PollingWaitingActivity.class);
        // PollingWaitingActivity receives the apply number, the title and the content, with a
        // fixed type marker.
        intent.putExtra("extra_apply_no", applyNo);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_type", "type_quota_audit");
        startActivity(intent);
    }

    @Override
    public void openBillCodePage(String website) {
        Intent intent = new Intent(this, WalletCellphoneBillCodeActivity.class);
        // Unlike handleSubmit, these values are only trimmed, so inner spaces such as "138 0000"
        // are passed as typed.
        intent.putExtra("phone", mCertifyNameEdit.getText().toString().trim());
        intent.putExtra("website", website);
        intent.putExtra("pwd", mCertifyPwdEdit.getText().toString().trim());
        intent.putExtra("key_where_from_type", getIntent().getStringExtra("key_where_from_type"));
        // Request code 1000 is sent, but onActivityResult does not compare request codes.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result that carries data is handled. The code page returns
        // "cellphone_bill_status_success" or "cellphone_bill_status_skip" under this key, and that
        // status goes to the presenter. A cancelled or data-less result changes nothing.
        if (RESULT_OK == resultCode && data != null) {
            String status = data.getStringExtra("extra_cellphone_bill_status_key");
            presenter.checkWhereType(status);
        }
    }

    @OnClick(R2.id.real_name_certify_modify_pwd_textview)
    void transToModifyPwdAct() {
        // The address comes from a string resource formatted with the H5 base URL and is opened
        // through the base activity's string overload.
        startActivity(getString(R.string.real_name_certify_modify_pwd_tip_url, UrlConfig.H5_BASE_URL));
    }

    @OnFocusChange(R2.id.real_name_certify_pwd_edittext)
    void onFocusChange(boolean isFocus) {
        // Focus changes re-run the same check as text edits, so the check also happens when focus
        // moves. setPwdClearIconVisible reads the current focus whenever it is called.
        presenter.checkAllInput(mCertifyPwdEdit.getText().toString());
    }

    @OnClick(R2.id.real_name_certify_phone_skip)
    void skipAndFinish() {
        // Uses the same skip status string the code page returns from its own skip link, so both
        // skips take one presenter path.
        presenter.checkWhereType("cellphone_bill_status_skip");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page-in event is logged each time the activity starts and the page-out event each
        // time it stops.
        StatisticsUtils.getInstance().onEvent(this.getString(R.string.event_name_on_page_in, "cellphoneAuthPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(this.getString(R.string.event_name_on_page_out, "cellphoneAuthPage"));
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, so the caller gets no status unless
        // finishWithStatus ran first.
        super.onBackPressed();
    }
}
