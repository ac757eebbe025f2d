/*
 * Hosts a payment confirmation flow as a series of fragments swapped in content_frame_layout, with
 * WalletPayPresenter driving it through the PayResultView callbacks implemented here. onCreate
 * shows the confirm fragment and hands the order type and poundage extras to the presenter. Unless
 * the order type is 2, it also asks the presenter to bind funds for the order id. The presenter
 * then calls updateStatus and the other callbacks to open the protocol or password fragments, show
 * dialogs or launch ResultOfPayActivity. Back presses go to the presenter with the current
 * fragment tag, and any returning activity result finishes this screen.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.PayResultView;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.WalletPayPresenter;
import cn.caltelio.mmd.wallet.pay.component.fragment.PayDialogFactory;
import cn.caltelio.mmd.wallet.pay.component.fragment.PayProtocolDialogFragment;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

public class PayConfirmDialogActivity extends BaseFragmentActivity<WalletPayPresenter, PayResultView> implements PayResultView {
    /**
     * Faded in on start and out on stop. The binding class fills it from top_view.
     */
    @BindView(2131428615)
    View mTopView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 502 returning RESULT_CODE_TO_BACK is passed on to the caller, as result 602.
        // Any other return still finishes this activity, including one from the 504 result screen.
        if (requestCode == 502 && resultCode == ResultOfPayPresenter.RESULT_CODE_TO_BACK) {
            setResult(602);
        }
        finish();
        // Uses the side_left_in/side_right_out pair, the same one updateStatus uses for
        // back_fragment.
        overridePendingTransition(cn.caltelio.mmd.common.R.anim.side_left_in, cn.caltelio.mmd.common.R.anim.side_right_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before ButterKnife.bind because the binding looks up top_view in the
        // content view.
        setContentView(cn.caltelio.mmd.wallet.R.layout.wallet_activity_pay_confirm_dialog);
        setContainerId(cn.caltelio.mmd.wallet.R.id.content_frame_layout);
        ButterKnife.bind(this);
        super.switchFragment("fragment_pay_confirm_dialog");
        // A missing orderType extra defaults to 1. Example: with no extra the value is 1, which is
        // not 2, so requestBindFund runs with the order_id extra; an explicit 2 skips it.
        int intExtra = getIntent().getIntExtra("orderType", 1);
        presenter.setOrderType(intExtra);
        presenter.setPoundage(getIntent().getStringExtra("orderPoundage"));
        if (intExtra != 2) {
            presenter.requestBindFund(getIntent().getStringExtra("order_id"), true, "request_type_bind_fund");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fades the top view from transparent to opaque over 500 ms each time the activity starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        this.mTopView.startAnimation(alphaAnimation);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart, fading from opaque to transparent over 500 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        this.mTopView.startAnimation(alphaAnimation);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; the presenter decides
        // using the current fragment tag.
        presenter.handleBackAction(currentFragmentTag);
    }

    @Override
    protected Class<WalletPayPresenter> getPresenterClass() {
        return WalletPayPresenter.class;
    }

    @Override
    protected Class<PayResultView> getViewClass() {
        return PayResultView.class;
    }

    @Override
    public void enableSubmitButton() {
        // Shows a centered confirm dialog with the wallet_set_payment_pwd text. Only the positive
        // button has an action here: it starts WalletVerifyFaceActivity without waiting for a
        // result.
        DialogFactory.createDialogBuilder(this).setContent(cn.caltelio.mmd.wallet.R.string.wallet_set_payment_pwd).setTitle(getString(cn.caltelio.mmd.wallet.R.string.dialog_title)).setPositiveText(getString(cn.caltelio.mmd.wallet.R.string.common_dialog_sure)).setNegativeText(getString(cn.caltelio.mmd.wallet.R.string.common_dialog_cancel)).setGravity(Gravity.CENTER).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
                PayConfirmDialogActivity.this.startActivity(new Intent(PayConfirmDialogActivity.this, WalletVerifyFaceActivity.class));
            }
        }).create().show();
    }

    @Override
    public void showPayOutcome(ResultOfPayBean resultOfPayBean) {
        Intent intent = new Intent(this, ResultOfPayActivity.class);
        intent.putExtra("result_pay_bean", resultOfPayBean);
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_BACK);
        // Skip and back actions are both ACTION_TO_BACK. The result comes back under request 504,
        // which onActivityResult never maps to 602.
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_BACK);
        startActivityForResult(intent, 504);
    }

    @Override
    public void startCountdown() {
        // Shows a centered exit confirmation. On the positive button the activity reports
        // RESULT_CANCELED, finishes and slides out to the bottom.
        DialogFactory.createDialogBuilder(this).setContent(cn.caltelio.mmd.wallet.R.string.wallet_pay_confirm_dialog_exit_content).setTitle(getString(cn.caltelio.mmd.wallet.R.string.dialog_title)).setPositiveText(getString(cn.caltelio.mmd.wallet.R.string.common_dialog_sure)).setNegativeText(getString(cn.caltelio.mmd.wallet.R.string.common_dialog_cancel)).setGravity(Gravity.CENTER).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
                PayConfirmDialogActivity.this.setResult(Activity.RESULT_CANCELED);
                PayConfirmDialogActivity.this.finish();
                PayConfirmDialogActivity.this.overridePendingTransition(cn.caltelio.mmd.wallet.R.anim.common_slide_in_no_anim, cn.caltelio.mmd.wallet.R.anim.common_slide_out_to_bottom);
            }
        }).create().show();
    }

    @Override
    public void showConfirmDialog() {
        // A picker dialog with the limit-not-enough message. No listener is set here, so it only
        // informs.
        DialogFactory.createPickerDialog(this).setTitle(getString(cn.caltelio.mmd.wallet.R.string.dialog_title)).setMiddleContent(getString(cn.caltelio.mmd.wallet.R.string.wallet_limit_not_enough)).build().show();
    }

    @Override
    public void showSuccess() {
        // Moves forward to the protocol fragment with the open animation.
        updateStatus("fragment_pay_protocol_dialog", "open_fragment");
    }

    @Override
    public void showCancel() {
        // Hands off to presenter.forgetPwd; nothing else changes in this activity.
        presenter.forgetPwd();
    }

    @Override
    public void showFailure() {
        presenter.handleProtocolCheck();
    }

    @Override
    public void showPasswordDialog() {
        // Moves forward to the password fragment with the open animation.
        updateStatus("fragment_pay_pwd_dialog", "open_fragment");
    }

    @Override
    public void hideKeyboard() {
        // Starts WalletVerifyFaceActivity. This activity is not finished, so it stays beneath the
        // new screen.
        startActivity(new Intent(this, WalletVerifyFaceActivity.class));
    }

    @Override
    public void showTip(String orderNo) {
        Intent intent = new Intent();
        intent.setClass(this, ResultOfPayActivity.class);
        // The success bean is built here. The order number travels separately under
        // result_pay_order_no, which ResultOfPayActivity reads when it opens order detail.
        intent.putExtra("result_pay_bean", new PayResultBuilder().withTitle(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_success)).withResultImg(cn.caltelio.mmd.wallet.R.drawable.img_result_pay_success).withResult(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_success)).withBtnContent(getString(cn.caltelio.mmd.wallet.R.string.wallet_search_order)).withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS).withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY).build());
        intent.putExtra("result_pay_order_no", orderNo);
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_MALL_ORDER_LIST_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_BACK);
        // Request 502: if this screen returns RESULT_CODE_TO_BACK, onActivityResult reports 602 to
        // the caller.
        startActivityForResult(intent, 502);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Only forwards the flag to the presenter; no view is changed here.
        presenter.setPayStatus(enabled);
    }

    @Override
    public void updateStatus(String tag, String direction) {
        FragmentTransaction transaction;
        // Does nothing when the tag is already current or the presenter reports a payment in
        // progress, so fragments cannot change mid-payment.
        if (!currentFragmentTag.equals(tag) && !presenter.isPaying()) {
            // An existing fragment with this tag is reused. Only a newly created protocol fragment
            // receives the agreement list, so a reused one keeps the list it was given before.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = PayDialogFactory.createDialogByTag(tag);
                if ("fragment_pay_protocol_dialog".equals(tag)) {
                    ((PayProtocolDialogFragment) fragment).setAgreements(presenter.getAgreementList());
                }
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // open_fragment slides in from the right, back_fragment slides in from the left, and
            // any other direction replaces the fragment with no custom animation. Example:
            // updateStatus("fragment_pay_pwd_dialog", "open_fragment") from the confirm fragment
            // uses side_right_in/side_left_out.
            if ("open_fragment".equals(direction)) {
                fragmentTransaction.setCustomAnimations(cn.caltelio.mmd.wallet.R.anim.side_right_in, cn.caltelio.mmd.wallet.R.anim.side_left_out);
                transaction = fragmentTransaction;
            } else {
                transaction = "back_fragment".equals(direction) ? fragmentTransaction.setCustomAnimations(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out) : fragmentTransaction;
            }
            transaction.replace(cn.caltelio.mmd.wallet.R.id.content_frame_layout, fragment, tag);
            // commitAllowingStateLoss lets the swap go through even after state has been saved, at
            // the cost of that change being lost on restore.
            transaction.commitAllowingStateLoss();
            // The tag is recorded after the commit, so the next duplicate check and onBackPressed
            // both see the new fragment.
            setCurrentFragmentTag(tag);
        }
    }

    @Override
    public String getPoundage() {
        // Returns the presenter's poundage, which onCreate first set from the orderPoundage extra.
        return presenter.getPoundage();
    }

    @Override
    public void submitStatusCheck() {
        presenter.submitStatusCheck();
    }
}
