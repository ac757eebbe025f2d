/*
 * Lets the user type an amount to pay with one pin card at a store, then confirm the payment.
 * onCreate hands the merchantName, storeId and serialized card bean extras to
 * PinCardPaymentPresenter. Each edit to the amount field cancels any pending check. It then either
 * resets the view at once when the field is empty, or schedules judgeAmountRunnable, so the
 * presenter sees the amount only after typing stops. Confirm goes to checkPersonStatus. The
 * verification dialog here is built and handled the same way as on the card list screen.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.widget.PersonVerifyDialog;
import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;
import cn.caltelio.antifraud.PinCardPaymentPresenter;
import cn.caltelio.antifraud.PinCardUseView;

public class PinCardUseInputMoneyActivity extends BaseMvpActivity<PinCardPaymentPresenter, PinCardUseView> implements PinCardUseView {
    @BindView(R.id.store_name_txt) TextView mStoreNameTxt;
    @BindView(R.id.input_money_edit) EditText mInputMoneyEdit;
    @BindView(R.id.confirm_txt) TextView mConfirmTxt;

    private PersonVerifyDialog verifyDialog;

    /**
     * Shared by afterAmountTextChanged, which both cancels and schedules the single amount check
     * through it.
     */
    SafeHandler handler = new SafeHandler();
    /**
     * Reads the field when the check runs, not when it was scheduled, so the presenter always gets
     * the latest text.
     */
    Runnable judgeAmountRunnable = new Runnable() {
        @Override
        public void run() {
            String amount = mInputMoneyEdit.getText().toString();
            presenter.judgeAmountAvailable(amount);
        }
    };

    @Override
    public void showVerifyDialog() {
        verifyDialog = new PersonVerifyDialog(this);
        verifyDialog.setGetCodeListener(new PersonVerifyDialog.GetCodeListener() {
            @Override
            public void onGetCode() {
                presenter.handleVerifyCode(true);
            }
        });
        verifyDialog.setSubmitListener(new PersonVerifyDialog.SubmitListener() {
            @Override
            public void onSubmit(String vCode) { presenter.submitPay(vCode); }
        });
        verifyDialog.show();
    }

    @Override
    public void dismissVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    @Override public void showUseCard(String payResult, PinCardUseBean.CardListBean pinCardBean) {
        Intent intent = new Intent(this, PinCardUseResultActivity.class);
        intent.putExtra("payResult", payResult);
        intent.putExtra("cardId", pinCardBean.cardId);
        startActivity(intent);
    }

    @OnTextChanged(value = R.id.input_money_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAmountTextChanged() {
        // check the amount only once typing has paused
        handler.removeCallbacks(judgeAmountRunnable);
        // An empty field resets the view at once and schedules nothing. The pending check was
        // removed just above, so no stale check can follow. Example: typing 1 and then 2 within
        // 800 ms, then pausing, yields a single check of 12.
        if(mInputMoneyEdit.getText().length()==0) {
            presenter.resetRepayView();
        }else {
            // The delay is in milliseconds. Each new edit inside it removes the pending run and
            // starts the wait again.
            handler.postDelayed(judgeAmountRunnable, 800);
        }
    }

    @Override
    public void setConfirmEnabled(boolean isEnable) {
        mConfirmTxt.setEnabled(isEnable);
        // Enabled state and background change together, so the button looks disabled whenever it
        // cannot be tapped.
        mConfirmTxt.setBackgroundResource(isEnable ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
    }

    @OnClick(R.id.confirm_txt)
    public void confirmClick() {
        presenter.checkPersonStatus();
    }

    @Override
    public void showUseError(String info) {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.startVerification(info);
        }
    }

    @Override
    public void showStoreName(String name) {
        mStoreNameTxt.setText(name);
    }

    @Override
    public void fillAmount(String amount) {
        // setText fires the amount field's text watcher, so filling the amount also runs
        // afterAmountTextChanged and starts a fresh check or reset.
        mInputMoneyEdit.setText(amount);
        // Puts the cursor after the last character. amount must not be null, since length() is
        // called on it.
        mInputMoneyEdit.setSelection(amount.length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_card_use_input_money);
        setCenterTitle(getResources().getString(R.string.pincard_use_input_money_title));
        ButterKnife.bind(this);
        // The cast needs the pinCardBean extra to hold a PinCardUseBean.CardListBean, and a
        // missing extra arrives as null.
        presenter.initExtraData(getIntent().getStringExtra("merchantName"),
                getIntent().getStringExtra("storeId"),
                (PinCardUseBean.CardListBean) getIntent().getSerializableExtra("pinCardBean"));
    }

    @Override protected void onDestroy() {
        // Closing a dialog that is still open before super.onDestroy keeps it from outliving the
        // activity's window.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override protected Class<PinCardPaymentPresenter> getPresenterClass() {
        return PinCardPaymentPresenter.class;
    }

    @Override protected Class<PinCardUseView> getModelClass() {
        return PinCardUseView.class;
    }
}
