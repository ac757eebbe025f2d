/*
 * Runs a form where the user reviews two certification states, Zm and Jd, and enters optional
 * email, qq and bd phone values, then submits them after a confirmation dialog. The presenter
 * pushes data into the screen through the WalletApplyView callbacks (showApplyInfo,
 * setZmCertifyState, setBdPhoneVisible, openApplyResultStatus), and the activity sends edits back
 * through the presenter's save methods. Whether each certification is done is held only in the
 * visibility of mChoiceCertifyZmTxt and mChoiceCertifyJdTxt: the two set...CertifyState methods
 * write it, and the click handlers and handleSubmit read it. onCreate must bind views before it
 * initialises the presenter, requests UI data and wires the keyboard. onResume rechecks the Zm
 * status each time the screen returns to the foreground.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.WalletChoiceCertifyPresenter;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.WalletApplyView;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * The two type arguments are the presenter and view classes that getPresenterClass and
 * getModelClass return to the base activity.
 */
public class WalletChoiceCertifyActivity extends WalletBaseActivity<WalletChoiceCertifyPresenter , WalletApplyView>
        implements WalletApplyView {

    /**
     * In the Zm group, the text view's visibility is the certified flag, the arrow is shown only
     * while not certified, and the edit shows the success string once certified.
     */
    @BindView(R.id.choice_certify_zm_edittext)
    EditText mChoiceCertifyZmEdit;
    @BindView(R.id.choice_certify_zm_imageview)
    ImageView mChoiceCertifyZmImageView;
    @BindView(R.id.choice_certify_zm_textview)
    TextView mChoiceCertifyZmTxt;
    @BindView(R.id.choice_certify_zm_arrow_imageview)
    ImageView mChoiceCertifyZmArrowImageView;

    /**
     * The Jd group follows the same pattern as the Zm group, with its certified state set from the
     * presenter or from the Jd account activity's result.
     */
    @BindView(R.id.choice_certify_jd_edittext)
    EditText mChoiceCertifyJdEdit;
    @BindView(R.id.choice_certify_jd_imageview)
    ImageView mChoiceCertifyJdImageView;
    @BindView(R.id.choice_certify_jd_textview)
    TextView mChoiceCertifyJdTxt;
    @BindView(R.id.choice_certify_jd_arrow_imageview)
    ImageView mChoiceCertifyJdArrowImageView;

    @BindView(R.id.choice_certify_email_edittext)
    EditText mChoiceCertifyEmailEdit;
    @BindView(R.id.choice_certify_email_imageview)
    ImageView mChoiceCertifyEmailImageView;
    @BindView(R.id.choice_certify_sweet_tip_txt)
    TextView mChoiceCertifySweetTipTxt;

    @BindView(R.id.choice_certify_qq_edittext)
    EditText mChoiceCertifyQqEdit;
    @BindView(R.id.choice_certify_qq_imageview)
    ImageView mChoiceCertifyQqImageView;

    @BindView(R.id.choice_certify_bd_phone_edittext)
    EditText mChoiceCertifyBdPhoneEdit;
    @BindView(R.id.choice_certify_bd_phone_imageview)
    ImageView mChoiceCertifyBdPhoneImageView;
    @BindView(R.id.choice_certify_bd_phone_layout)
    RelativeLayout mChoiceCertifyBdPhoneLayout;

    @BindView(R.id.choice_certify_click_btn)
    TextView mChoiceCertifyClickBtn;

    /**
     * The root layout and the scroll view are handed to KeyboardController and also given a
     * reference back to it in initKeyboard.
     */
    @BindView(2131428412)
    KeyBoardLinearLayout mRootViewLayout;
    @BindView(2131428410)
    KeyBoardScrollView mRootScrollView;
    /**
     * Null until initKeyboard runs in onCreate, so onKeyDown checks for null before use.
     */
    private KeyboardController keyboardHelper;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    private CommonDialog confirmDialog;

    @OnClick(2131427596)
    public void cleanBdPhoneValue() {
        mChoiceCertifyBdPhoneEdit.setText("");
    }

    @OnClick(2131427603)
    public void cleanEmailValue() {
        mChoiceCertifyEmailEdit.setText("");
    }

    @OnClick(2131427613)
    public void cleanQqValue() {
        mChoiceCertifyQqEdit.setText("");
    }

    /**
     * Clicks are ignored once Jd is certified, and otherwise the Jd account activity is opened
     * with request code 2, which onActivityResult matches. skipToJdCertifyEdit below does the same
     * thing for a second view.
     */
    @OnClick(2131427609)
    void skipToJdCertifyLayout() {
        if (mChoiceCertifyJdTxt.getVisibility() == View.VISIBLE){
            return;
        }
        final Intent intent = new Intent(this, WalletJdAccountNumberActivity.class);
        startActivityForResult(intent, 2);
    }

    @OnClick(2131427607)
    void skipToJdCertifyEdit() {
        if (mChoiceCertifyJdTxt.getVisibility() == View.VISIBLE){
            return;
        }
        final Intent intent = new Intent(this, WalletJdAccountNumberActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Every focus and text handler here calls updateFieldState, which reads focus from the views
     * itself, so the hasFocus argument is not needed.
     */
    @OnFocusChange(2131427602)
    void emailFocusChange(boolean hasFocus) {
        updateFieldState();
    }

    @OnTextChanged(value = 2131427602, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void emailTextChanged() {
        updateFieldState();
    }

    @OnFocusChange(2131427612)
    void qqFocusChange(boolean hasFocus) {
        updateFieldState();
    }

    @OnTextChanged(value = 2131427612, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void qqTextChanged() {
        updateFieldState();
    }

    @OnFocusChange(2131427595)
    void bdPhoneFocusChange(boolean hasFocus) {
        updateFieldState();
    }

    @OnTextChanged(value = 2131427595, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void bdPhoneTextChanged() {
        updateFieldState();
    }

    /**
     * The values are captured as finals so the listener can pass them on. Only a positive click
     * reaches presenter.handlePreSubmit, and a negative click just runs the default handling.
     */
    private void showConfirmDialog(final boolean zmFlag, final boolean jdFlag, final String email, final String qq, final String bdPhone) {
        confirmDialog = DefaultUiHelper.createDialogBuilder(this)
                .setContent(R.string.choice_certify_commit_dialog_tip)
                .setPositiveText(getString(R.string.action_confirm))
                .setNegativeText(getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog aCommonDialog) {
                        super.onPositiveClick(aCommonDialog);
                        presenter.handlePreSubmit(zmFlag, jdFlag, email, qq, bdPhone);
                    }

                    @Override
                    public void onNegativeClick(CommonDialog aCommonDialog) {
                        super.onNegativeClick(aCommonDialog);
                    }
                })
                .create();
        confirmDialog.show();
    }

    /**
     * Each optional field is checked only when it is non-empty after trimming, and the first
     * failure shows a toast and stops the submit. For example, a qq of "1234" (4 chars) is
     * rejected, "12345" passes, and an empty qq passes.
     */
    @OnClick(2131427599)
    void handleSubmit() {

        final String email = mChoiceCertifyEmailEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && !StringUtils.isEmail(email)){
            showToast(R.string.apply_email_error);
            return;
        }

        final String qq = mChoiceCertifyQqEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(qq) && qq.length() < 5){
            showToast(R.string.apply_qq_error);
            return;
        }
        final String bdPhone = mChoiceCertifyBdPhoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(bdPhone) && !StringUtils.isPhoneNumber(bdPhone)){
            showToast(R.string.apply_bd_phone_error);
            return;
        }
        // The flags sent on submit come from the visibility of the certified texts, which
        // setZmCertifyState and setJdCertifyState keep in step.
        boolean zmCertifyFlag = true;
        if (View.VISIBLE == mChoiceCertifyZmTxt.getVisibility()){
            // 已经认证
            zmCertifyFlag = true;
        }else{
            zmCertifyFlag = false;
        }
        boolean jdCertifyFlag = true;
        if (View.VISIBLE == mChoiceCertifyJdTxt.getVisibility()){
            jdCertifyFlag = true;
        }else{
            jdCertifyFlag = false;
        }

        showConfirmDialog(zmCertifyFlag, jdCertifyFlag, email, qq, bdPhone);
    }

    /**
     * initInfo gets the "key_where_from_type" extra, which is null if the starting intent lacks
     * it, and it runs before getUiData asks for the data that showApplyInfo later receives.
     */
    private void init() {
        presenter.initInfo(getIntent().getStringExtra("key_where_from_type"));
        presenter.getUiData();
    }

    /**
     * The Zm, Jd and email edits are bound to the controller directly, while the qq and bd phone
     * edits each get their own EditTextTouchListener.
     */
    private void initKeyboard() {
        keyboardHelper = new KeyboardController(this, mRootViewLayout, mRootScrollView);
        keyboardHelper.bindEditTexts(new EditText[]{mChoiceCertifyZmEdit, mChoiceCertifyJdEdit, mChoiceCertifyEmailEdit});
        mChoiceCertifyQqEdit.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        mChoiceCertifyBdPhoneEdit.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        mRootViewLayout.setSelfKeyBoard(keyboardHelper);
        mRootScrollView.setSelfKeyBoard(keyboardHelper);
    }

    /**
     * Only request code 2 with RESULT_OK marks Jd certified, so a cancelled or failed Jd flow
     * leaves the current state unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 2 && resultCode == RESULT_OK){
            setJdCertifyState(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_certify);
        // Binding must come before setSubmitButtonEnabled, init and initKeyboard, which all touch bound
        // views.
        ButterKnife.bind(this);

        setCenterTitleById(R.string.choice_certify_title_des);
        setSubmitButtonEnabled(true);
        init();

        initKeyboard();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to an activity
        // that is being destroyed.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press (repeat count 0) while the custom keyboard is shown only closes the
        // keyboard and skips super, so the activity stays open. Otherwise Back, and every other
        // key, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (null != keyboardHelper && keyboardHelper.keyboardShown){
                keyboardHelper.hideSoftInput();
                keyboardHelper.dismiss();
                keyboardHelper.hide();
            }else{
                return super.onKeyDown(keyCode, event);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so the Zm state is checked on every
        // return to the screen.
        presenter.checkZhiMaAuthStatus();
    }

    @Override
    protected Class<WalletChoiceCertifyPresenter> getPresenterClass() {
        return WalletChoiceCertifyPresenter.class;
    }

    @Override
    protected Class<WalletApplyView> getModelClass() {
        return WalletApplyView.class;
    }

    /**
     * Each clear icon shows only when its field has text after trimming and also has focus. For
     * example, "  " trims to "", so the icon stays hidden. Email and qq are saved to preferences
     * on every call, but bd phone is not.
     */
    public void updateFieldState() {

        String email = mChoiceCertifyEmailEdit.getText().toString().trim();
        String qq = mChoiceCertifyQqEdit.getText().toString().trim();
        String bdPhone = mChoiceCertifyBdPhoneEdit.getText().toString().trim();

        mChoiceCertifyEmailImageView.setVisibility(email.length() > 0 && mChoiceCertifyEmailEdit.hasFocus() ? View.VISIBLE : View.GONE);
        mChoiceCertifyQqImageView.setVisibility(qq.length() > 0 && mChoiceCertifyQqEdit.hasFocus() ? View.VISIBLE : View.GONE);
        mChoiceCertifyBdPhoneImageView.setVisibility(bdPhone.length() > 0 && mChoiceCertifyBdPhoneEdit.hasFocus() ? View.VISIBLE : View.GONE);

        presenter.saveEmailCertifyData2Preference(email);
        presenter.saveQqCertifyData2Preference(qq);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showApplyInfo(final StatusFlagBean statusFlagBean) {
        // The bean is mapped as isEnabled to Zm, isVisible to Jd, subtitle to qq and title to
        // email.
        setZmCertifyState(statusFlagBean.isEnabled());
        setJdCertifyState(statusFlagBean.isVisible());
        setQq(statusFlagBean.getSubtitle());
        setEmail(statusFlagBean.getTitle());
    }

    @Override
    public void openUrl(String tips) {
        startActivity(tips);
    }

    @Override
    public void openApplyResultStatus(final String statusDesc, final String statusTipDesc) {
        // The result screen receives the bean under "result_type_key". statusTipDesc is passed in
        // the constructor and then set again through the setter.
        final ResultStatusBean resultStatusBean = new ResultStatusBean(
                getString(R.string.apply_result_title),
                R.drawable.result_status_ok,
                statusDesc,
                getString(R.string.apply_result_status_button_des),
                1,
                statusTipDesc,
                null);

        resultStatusBean.setStatusTipDesc(statusTipDesc);

        final Intent intent = new Intent(this, WalletApplyResultStatusActivity.class);
        intent.putExtra("result_type_key", resultStatusBean);

        startActivity(intent);
    }

    @Override
    public void setZmCertifyState(final boolean flag) {
        // The flag is persisted before the views change. A false value hides the certified views
        // and shows the arrow, but leaves any text already in the edit.
        presenter.saveZmCertifyData2Preference(flag);

        if (flag){
            mChoiceCertifyZmTxt.setVisibility(View.VISIBLE);
            mChoiceCertifyZmImageView.setVisibility(View.VISIBLE);
            mChoiceCertifyZmArrowImageView.setVisibility(View.GONE);
            // 已经授权
            mChoiceCertifyZmEdit.setText(R.string.choice_certify_success);
        }else{
            mChoiceCertifyZmTxt.setVisibility(View.GONE);
            mChoiceCertifyZmImageView.setVisibility(View.GONE);
            mChoiceCertifyZmArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131427621, 2131427619})
    void skipToZmCertifyLayout() {
        // Already certified returns at once, and without a network a toast is shown instead of
        // asking the presenter to handle the auth URL.
        if (mChoiceCertifyZmTxt.getVisibility() == View.VISIBLE){
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.network_disconnect);
            return;
        }
        presenter.handleZhiMaAuthUrl();
    }

    /**
     * This mirrors setZmCertifyState for Jd, and onActivityResult also calls it after a successful
     * Jd account flow.
     */
    public void setJdCertifyState(final boolean flag) {
        presenter.saveJdCertifyData2Preference(flag);
        if (flag){
            mChoiceCertifyJdTxt.setVisibility(View.VISIBLE);
            mChoiceCertifyJdImageView.setVisibility(View.VISIBLE);
            mChoiceCertifyJdArrowImageView.setVisibility(View.GONE);
            // 已经授权
            mChoiceCertifyJdEdit.setText(R.string.choice_certify_success);
        }else{
            mChoiceCertifyJdTxt.setVisibility(View.GONE);
            mChoiceCertifyJdImageView.setVisibility(View.GONE);
            mChoiceCertifyJdArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmail(final String email) {
        mChoiceCertifyEmailEdit.setText(email);
    }

    public void setQq(final String qq) {
        mChoiceCertifyQqEdit.setText(qq);
    }

    @Override
    public void setBdPhoneVisible(boolean visible) {
        // Shows or hides the bd phone input row
        mChoiceCertifyBdPhoneLayout.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Only the enabled flag and the background drawable change; the text stays white in both
     * states.
     */
    public void setSubmitButtonEnabled(boolean enabled) {
        mChoiceCertifyClickBtn.setEnabled(enabled);
        mChoiceCertifyClickBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);
        mChoiceCertifyClickBtn.setTextColor(Color.WHITE);
    }
}
