/*
 * Drives a face-verification step that either feeds a pay-password reset or a cash-loan password
 * setup, depending on the "type_from" extra. Tapping either bound verification view runs a
 * WarrantyTask. When that task reports back, FaceVerifyActivity starts with request code 1 or 2
 * according to the flow. onActivityResult turns the returned result into success or failure UI and
 * a presenter flag. The next button hands control to the presenter. The screen registers with the
 * default EventBus in onCreate and unregisters in onDestroy, and it closes itself when a
 * ForgetPayPwdFinishEvent arrives.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.FaceVerifyPresenter;
import cn.caltelio.antifraud.ForgetPayPwdFinishEvent;
import cn.caltelio.antifraud.VerifyView;
import cn.caltelio.antifraud.WarrantyCallback;
import cn.caltelio.antifraud.WarrantyTask;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.FaceVerifyActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.TradePasswordSetActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletSetPayPwdActivity;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletVerifyFaceActivity extends WalletBaseActivity<FaceVerifyPresenter, VerifyView> implements VerifyView {
    /**
     * Read once in init from "type_from". The code compares it only with "cash_loan_set_psw", so
     * any other value, including null, takes the forgot-pay-password branch. Comparing with the
     * literal first keeps a null from throwing.
     */
    String fromType;

    @BindView(2131428747)
    EditText mFaceResultTxt;

    @BindView(2131428745)
    TextView mNextBtn;

    @BindView(2131428746)
    ImageView mResultImg;

    private void init() {
        setCenterTitleById(R.string.wallet_face_title);
        this.fromType = getIntent().getStringExtra("type_from");
    }

    @Override
    public void showVerifyFailed() {
        showFailIcon();
        disableNextButton();
        showFailTip();
    }

    /**
     * The icon, button and tip helpers below each change one view. showVerifyFailed and
     * showVerifySuccess combine three of them.
     */
    public void showFailIcon() {
        this.mResultImg.setImageResource(R.drawable.icon_camera_failed);
    }

    public void showSuccessIcon() {
        this.mResultImg.setImageResource(R.drawable.icon_camera_successed);
    }

    /**
     * Only the background drawable changes here. The click binding on mNextBtn stays active in
     * both states.
     */
    public void enableNextButton() {
        this.mNextBtn.setBackgroundResource(R.drawable.btn_common_selector);
    }

    public void disableNextButton() {
        this.mNextBtn.setBackgroundResource(R.drawable.btn_common_not_click_shape);
    }

    public void showFailTip() {
        this.mFaceResultTxt.setText(R.string.wallet_face_verify_fail_tip);
    }

    public void showSuccessTip() {
        this.mFaceResultTxt.setText(R.string.wallet_face_verify_success_tip);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which lets closeSelf touch the UI
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forgetPayPwdFinish(ForgetPayPwdFinishEvent event) {
        closeSelf();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_face);
        ButterKnife.bind(this);
        init();
        // Registration happens after binding, so an event delivered right away finds the views
        // ready. The @Subscribe method above is what gives EventBus something to register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops holding this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showVerifySuccess() {
        showSuccessIcon();
        enableNextButton();
        showSuccessTip();
    }

    @Override
    public void openSetPayPwd() {
        Intent intent = new Intent();
        intent.setClass(this, WalletSetPayPwdActivity.class);
        startActivity(intent);
    }

    @Override
    public void openTradePasswordSet() {
        Intent intent = new Intent();
        intent.setClass(this, TradePasswordSetActivity.class);
        // This screen finishes after starting the trade-password setup. openSetPayPwd, in
        // contrast, leaves it on the back stack.
        intent.putExtra("from_type", "from_cash_loan");
        startActivity(intent);
        finish();
    }

    @Override
    public void showVerifyError(String errMsg) {
        Intent intent = new Intent(this, WalletForgotPayPwdResultActivity.class);
        // The result screen receives a ResultStatusBean holding the face title, the error icon,
        // the given message, the confirm label, the value 3, a common-reason string and
        // "h5_url_type_help_center".
        intent.putExtra("result_type_key", new ResultStatusBean(getString(R.string.wallet_face_title), R.drawable.result_face_error, errMsg, getString(R.string.common_dialog_sure), 3, getString(R.string.wallet_face_verify_fail_common_reason), "h5_url_type_help_center"));
        startActivity(intent);
    }

    @Override
    public void showVerifyHint(String toastStr) {
        Intent intent = new Intent(this, WalletForgotPayPwdResultActivity.class);
        // This matches showVerifyError but uses the busy icon and empty strings in place of the
        // reason and the help-center type.
        intent.putExtra("result_type_key", new ResultStatusBean(getString(R.string.wallet_face_title), R.drawable.result_system_busy, toastStr, getString(R.string.common_dialog_sure), 3, "", ""));
        startActivity(intent);
    }

    @Override
    protected Class<FaceVerifyPresenter> getPresenterClass() {
        return FaceVerifyPresenter.class;
    }

    @Override
    protected Class<VerifyView> getModelClass() {
        return VerifyView.class;
    }

    @OnClick(2131428745)
    public void next() {
        // The same fromType test as in verifyFace picks the presenter action. For example,
        // "cash_loan_set_psw" calls handleCashLoanPswSet, and anything else calls submitFaceImage.
        if ("cash_loan_set_psw".equals(this.fromType)) {
            this.presenter.handleCashLoanPswSet();
        } else {
            this.presenter.submitFaceImage();
        }
    }

    /**
     * The second id here equals the one bound to mFaceResultTxt, so tapping the result text also
     * starts verification.
     */
    @OnClick({2131428744, 2131428747})
    void verifyFace() {
        new WarrantyTask(this, new WarrantyCallback() {
            @Override
            public void onStart() {
                WalletVerifyFaceActivity.this.showLoadView();
            }

            @Override
            public void onResult(Boolean isAgreed) {
                // The loading view is shown in onStart and closed here, and
                // presenter.handleBackFlag runs before the face screen is launched. For example,
                // fromType "cash_loan_set_psw" sends "where_from_type_set_or_forget_psw" with
                // request code 2, and any other value sends "where_from_type_forget_pay_pwd" with
                // code 1.
                WalletVerifyFaceActivity.this.finishLoadView();
                WalletVerifyFaceActivity.this.presenter.handleBackFlag();
                Intent intent = new Intent();
                intent.setClass(WalletVerifyFaceActivity.this, FaceVerifyActivity.class);
                int requestCode;
                if ("cash_loan_set_psw".equals(WalletVerifyFaceActivity.this.fromType)) {
                    intent.putExtra("key_where_from_type", "where_from_type_set_or_forget_psw");
                    requestCode = 2;
                } else {
                    intent.putExtra("key_where_from_type", "where_from_type_forget_pay_pwd");
                    requestCode = 1;
                }
                WalletVerifyFaceActivity.this.startActivityForResult(intent, requestCode);
            }
        }).execute();
    }

    // Request code 1: forgotten pay password flow, 2: cash loan password setup flow
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the code-1 flow, a cancelled result or a missing Intent shows the three failure steps
        // inline and clears the presenter's flag. A good result is left to
        // presenter.handleActivityResult without reading any extras.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                showFailIcon();
                disableNextButton();
                showFailTip();
                this.presenter.setFaceVerifySuccessFlag(false);
                return;
            }
            this.presenter.handleActivityResult();
            return;
        }
        // In the code-2 flow, success requires the extra "intent_face_result_key" to equal
        // "face_result_success". For example, RESULT_OK carrying any other value still shows
        // failure and sets the flag false. Other request codes only reach the superclass handler.
        if (requestCode == 2) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                showVerifyFailed();
                this.presenter.setFaceVerifySuccessFlag(false);
                return;
            } else if ("face_result_success".equals(data.getStringExtra("intent_face_result_key"))) {
                showVerifySuccess();
                this.presenter.setFaceVerifySuccessFlag(true);
                return;
            } else {
                showVerifyFailed();
                this.presenter.setFaceVerifySuccessFlag(false);
                return;
            }
        }
    }
}
