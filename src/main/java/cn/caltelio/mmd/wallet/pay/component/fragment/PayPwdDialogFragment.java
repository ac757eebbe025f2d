/*
 * Runs a six-digit payment password keypad for a host activity that implements PayResultView.
 * Digit and delete taps keep pwdText and pwdLength in step and redraw the six dots, and reaching
 * six digits sends the password and device IP to the presenter's requestPublicKey. The overridden
 * PayChannelView methods drive what follows: startPayProgress swaps the keypad for a progress
 * view, paySuccess lets that view finish and then calls handlePayResult, hidePayProgress brings
 * the keypad back, and password errors open a reusable dialog. Navigation, tips and result pages
 * are forwarded to the host callback, and onStop wipes any partial password.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.PayChannelView;
import cn.caltelio.antifraud.PayOrderPresenter;
import cn.caltelio.antifraud.PayResultView;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.PayProgressView;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.utillib.NetworkUtils;

public class PayPwdDialogFragment extends BaseMvpFragment<PayOrderPresenter, PayChannelView> implements View.OnClickListener, PayChannelView {
    /**
     * Password error dialog, created on the first showPasswordErrorDialog call and kept for later
     * ones.
     */
    private CommonDialog confirmDialog;

    /**
     * Delete key; a tap removes the last digit and is ignored when nothing has been entered.
     */
    @BindView(R.id.button_del)
    LinearLayout mDelPwd;

    /**
     * Digit keys 0 to 9 (this field and the nine below). Taps on all of them go to onClick, and
     * appendDigit turns each key's id into its character.
     */
    @BindView(2131428464)
    Button mNum0;

    @BindView(2131428465)
    Button mNum1;

    @BindView(2131428466)
    Button mNum2;

    @BindView(2131428467)
    Button mNum3;

    @BindView(2131428468)
    Button mNum4;

    @BindView(2131428469)
    Button mNum5;

    @BindView(2131428470)
    Button mNum6;

    @BindView(2131428471)
    Button mNum7;

    @BindView(2131428472)
    Button mNum8;

    @BindView(2131428473)
    Button mNum9;

    /**
     * Shown in place of the keypad while a payment runs; its finish callback triggers
     * handlePayResult.
     */
    @BindView(2131428463)
    PayProgressView mPayProgressView;

    /**
     * Six dot images, one per password position; the first pwdLength of them are visible.
     */
    @BindView(2131428476)
    ImageView mPwdImg1;

    @BindView(2131428477)
    ImageView mPwdImg2;

    @BindView(2131428478)
    ImageView mPwdImg3;

    @BindView(2131428479)
    ImageView mPwdImg4;

    @BindView(2131428480)
    ImageView mPwdImg5;

    @BindView(2131428481)
    ImageView mPwdImg6;

    /**
     * Close area; a tap sends the host back to the confirm dialog.
     */
    @BindView(2131428474)
    RelativeLayout mSecurityKeyboardDialogCloseLayout;

    /**
     * Forgot-password text; a tap clears the input and calls the host's showCancel.
     */
    @BindView(2131428475)
    TextView mSecurityKeyboardDialogForgetPwdTxt;

    /**
     * Keypad container, made INVISIBLE while the progress view shows and VISIBLE again afterwards.
     */
    @BindView(2131428462)
    LinearLayout mSecurityKeyboardLinearLayout;
    /**
     * Host activity, set in onAttach only when it implements PayResultView. Every forwarding
     * method below dereferences it, so the host must implement PayResultView before any of them
     * runs.
     */
    private PayResultView callback;
    /**
     * Count of entered digits, held between 0 and 6 by onClick and kept equal to pwdText.length().
     */
    private int pwdLength;
    /**
     * Digits entered so far, oldest first; cleared by resetPwd and onStop.
     */
    private String pwdText = "";
    /**
     * Set false when the progress view starts and true when it is hidden again.
     */
    private boolean keyboardEnabled = true;

    // Shows one dot per entered digit.
    private void refreshPwdDots() {
        switch (this.pwdLength) {
            case 0:
                showDots0();
                return;
            case 1:
                showDots1();
                return;
            case 2:
                showDots2();
                return;
            case 3:
                showDots3();
                return;
            case 4:
                showDots4();
                return;
            case 5:
                showDots5();
                return;
            case 6:
                showDots6();
                return;
            // Lengths outside 0 to 6 leave the dots as they were; onClick never produces one.
            default:
                return;
        }
    }

    /**
     * Each showDotsN makes the first N dots VISIBLE and the rest GONE, so for example showDots2
     * shows dots 1 and 2 only.
     */
    private void showDots6() {
        this.mPwdImg1.setVisibility(View.VISIBLE);
        this.mPwdImg2.setVisibility(View.VISIBLE);
        this.mPwdImg3.setVisibility(View.VISIBLE);
        this.mPwdImg4.setVisibility(View.VISIBLE);
        this.mPwdImg5.setVisibility(View.VISIBLE);
        this.mPwdImg6.setVisibility(View.VISIBLE);
    }

    private void showDots5() {
        this.mPwdImg1.setVisibility(View.VISIBLE);
        this.mPwdImg2.setVisibility(View.VISIBLE);
        this.mPwdImg3.setVisibility(View.VISIBLE);
        this.mPwdImg4.setVisibility(View.VISIBLE);
        this.mPwdImg5.setVisibility(View.VISIBLE);
        this.mPwdImg6.setVisibility(View.GONE);
    }

    private void showDots4() {
        this.mPwdImg1.setVisibility(View.VISIBLE);
        this.mPwdImg2.setVisibility(View.VISIBLE);
        this.mPwdImg3.setVisibility(View.VISIBLE);
        this.mPwdImg4.setVisibility(View.VISIBLE);
        this.mPwdImg5.setVisibility(View.GONE);
        this.mPwdImg6.setVisibility(View.GONE);
    }

    private void showDots3() {
        this.mPwdImg1.setVisibility(View.VISIBLE);
        this.mPwdImg2.setVisibility(View.VISIBLE);
        this.mPwdImg3.setVisibility(View.VISIBLE);
        this.mPwdImg4.setVisibility(View.GONE);
        this.mPwdImg5.setVisibility(View.GONE);
        this.mPwdImg6.setVisibility(View.GONE);
    }

    private void showDots2() {
        this.mPwdImg1.setVisibility(View.VISIBLE);
        this.mPwdImg2.setVisibility(View.VISIBLE);
        this.mPwdImg3.setVisibility(View.GONE);
        this.mPwdImg4.setVisibility(View.GONE);
        this.mPwdImg5.setVisibility(View.GONE);
        this.mPwdImg6.setVisibility(View.GONE);
    }

    private void showDots1() {
        this.mPwdImg1.setVisibility(View.VISIBLE);
        this.mPwdImg2.setVisibility(View.GONE);
        this.mPwdImg3.setVisibility(View.GONE);
        this.mPwdImg4.setVisibility(View.GONE);
        this.mPwdImg5.setVisibility(View.GONE);
        this.mPwdImg6.setVisibility(View.GONE);
    }

    /**
     * Also used directly by resetPwd and onStop to clear every dot.
     */
    private void showDots0() {
        this.mPwdImg1.setVisibility(View.GONE);
        this.mPwdImg2.setVisibility(View.GONE);
        this.mPwdImg3.setVisibility(View.GONE);
        this.mPwdImg4.setVisibility(View.GONE);
        this.mPwdImg5.setVisibility(View.GONE);
        this.mPwdImg6.setVisibility(View.GONE);
    }

    private void showPayProgress(boolean show) {
        if (show) {
            // Asks the progress view to end its run. The presenter is told to handle the pay
            // result only once the view reports onFinish, so that step waits for the view.
            this.mPayProgressView.setFinish(true, new PayProgressView.FinishListener() {
                @Override
                public void onFinish() {
                    PayPwdDialogFragment.this.presenter.handlePayResult();
                }
            });
            return;
        }
        // This undoes startPayProgress. It brings the keypad back, stops the progress view and
        // re-enables input.
        this.mSecurityKeyboardLinearLayout.setVisibility(View.VISIBLE);
        this.mPayProgressView.setVisibility(View.GONE);
        this.mPayProgressView.cancel();
        this.keyboardEnabled = true;
    }

    private void initView() {
        // Must run after ButterKnife.bind, since the fields are null until then; all thirteen
        // views share this fragment's onClick.
        this.mNum0.setOnClickListener(this);
        this.mNum1.setOnClickListener(this);
        this.mNum2.setOnClickListener(this);
        this.mNum3.setOnClickListener(this);
        this.mNum4.setOnClickListener(this);
        this.mNum5.setOnClickListener(this);
        this.mNum6.setOnClickListener(this);
        this.mNum7.setOnClickListener(this);
        this.mNum8.setOnClickListener(this);
        this.mNum9.setOnClickListener(this);
        this.mDelPwd.setOnClickListener(this);
        this.mSecurityKeyboardDialogCloseLayout.setOnClickListener(this);
        this.mSecurityKeyboardDialogForgetPwdTxt.setOnClickListener(this);
    }

    /**
     * Appends the digit whose key id matches; for example, pwdText "12" and the button7 id give
     * "127". An id that matches no key changes nothing.
     */
    private void appendDigit(int viewId) {
        if (viewId == R.id.security_keybroad_button0) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("0");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button1) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("1");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button2) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("2");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button3) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("3");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button4) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("4");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button5) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("5");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button6) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("6");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button7) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("7");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button8) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("8");
            this.pwdText = sb.toString();
        } else if (viewId == R.id.security_keybroad_button9) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pwdText);
            sb.append("9");
            this.pwdText = sb.toString();
        }
    }

    @Override
    public void startPayProgress() {
        // The input flag goes off first. Then the keypad is hidden with INVISIBLE, which keeps its
        // layout space, and the progress view is shown and started.
        this.keyboardEnabled = false;
        this.mSecurityKeyboardLinearLayout.setVisibility(View.INVISIBLE);
        this.mPayProgressView.setVisibility(View.VISIBLE);
        this.mPayProgressView.start();
    }

    @Override
    public void hidePayProgress() {
        showPayProgress(false);
    }

    /**
     * Clears the digits, the count and the dots together so they stay in step; the progress view
     * is left as it is.
     */
    public void resetPwd() {
        this.pwdLength = 0;
        this.pwdText = "";
        showDots0();
    }

    @Override
    public void backToConfirmDialog() {
        // Same request the close button sends: the host switches to the confirm dialog tag with
        // "back_fragment".
        this.callback.updateStatus("fragment_pay_confirm_dialog", "back_fragment");
    }

    @Override
    public PayResultBuilder buildLimitFailResult(PayResultBuilder builder) {
        // Fills the given builder for a limit failure. buildPayFailResult and
        // buildSystemBusyResult set the same button, title, status and origin, and differ only in
        // the image.
        return builder.withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.img_result_pay_limit_fail);
    }

    @Override
    public void showPayOutcome(ResultOfPayBean resultOfPayBean) {
        this.callback.showPayOutcome(resultOfPayBean);
    }

    @Override
    public void paySuccess(PayConfirmBean payConfirmBean) {
        // Starts a location lookup and a FraudHelper report before finishing the progress view,
        // whose completion then calls handlePayResult.
        new MapLocationHelper(getHostActivity(), MapLocationHelper.TYPE_MEDIUM, null).startLocation();
        new FraudHelper(getHostActivity()).reportFraud(4);
        showPayProgress(true);
    }

    @Override
    public PayResultBuilder buildPayFailResult(PayResultBuilder builder) {
        return builder.withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.img_result_pay_fail);
    }

    @Override
    public PayResultBuilder buildSystemBusyResult(PayResultBuilder builder) {
        return builder.withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.result_system_busy);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        this.callback.setSubmitEnabled(enabled);
    }

    @Override
    public void openPaySuccessPage(String url) {
        // The bundle carries a backActionPage deep link to the main page alongside the url given
        // to startActivity.
        Bundle bundle = new Bundle();
        bundle.putString("backActionPage", "mmd://open?page=MainPage");

        startActivity(url, bundle);
    }

    @Override
    public void showPasswordErrorDialog(String message) {
        // The dialog is built once and reused, and only the message changes between calls.
        if (this.confirmDialog == null) {
            this.confirmDialog = DialogFactory.createDialogBuilder(getHostActivity())
                    .setTitle(getString(R.string.dialog_title))
                    .setPositiveText(getString(R.string.pay_confirm_reenter))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.pay_confirm_forgive_password))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            PayPwdDialogFragment.this.resetPwd();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            PayPwdDialogFragment.this.resetPwd();
                            PayPwdDialogFragment.this.callback.showCancel();
                        }
                    }).create();
        }
        // The message is replaced on every call. The dialog can't be dismissed without pressing a
        // button, and both buttons clear the password; the negative one also calls the host's
        // showCancel.
        this.confirmDialog.setMessage(message);
        this.confirmDialog.setCancelable(false);
        this.confirmDialog.show();
    }

    @Override
    public void showTip(String orderNo) {
        this.callback.showTip(orderNo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement PayResultView leaves callback null.
        if (context instanceof PayResultView) {
            this.callback = (PayResultView) context;
        }
    }

    @Override
    public void onClick(View view) {
        // Checked in order: forgot-password, close, delete, then any other view counts as a digit
        // key.
        if (view.getId() == R.id.security_keybroad_forget_pwd_txt) {
            resetPwd();
            this.callback.showCancel();
        } else if (view.getId() == R.id.security_keybroad_dialog_close_layout) {
            this.callback.updateStatus("fragment_pay_confirm_dialog", "back_fragment");
        } else {
            if (view.getId() == R.id.button_del) {
                if (this.pwdLength == 0) {
                    return;
                }
                this.pwdLength--;
                // pwdText has at least one character here because it keeps pace with pwdLength,
                // which was above zero.
                this.pwdText = this.pwdText.substring(0, this.pwdText.length() - 1);
                refreshPwdDots();
            } else if (this.pwdLength < 6) {
                this.pwdLength++;
                // Dots depend only on pwdLength, so redrawing before the digit is appended already
                // shows the new count.
                refreshPwdDots();
                appendDigit(view.getId());
            } else {
                return;
            }
            // A full six-digit password starts the payment request.
            if (this.pwdLength == 6) {
                // Example: at length 5, a tap on button3 makes it 6, appends "3" and sends the
                // six-digit text with the IP from NetworkUtils. A delete from 6 to 5 sends
                // nothing.
                this.presenter.requestPublicKey(this.pwdText, NetworkUtils.getIpAddress(getHostActivity()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_fragment_pay_pwd_dialog, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Order details come from the host's intent. orderType defaults to 1; type 2 passes
        // yxOrderNo to the presenter, and every other type passes order_id.
        int intExtra = getHostActivity().getIntent().getIntExtra("orderType", 1);
        this.presenter.setOrderType(intExtra);
        if (intExtra == 2) {
            this.presenter.setYXOrderNo(getHostActivity().getIntent().getStringExtra("yxOrderNo"));
        } else {
            this.presenter.initOrderId(getHostActivity().getIntent().getStringExtra("order_id"));
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping discards a partly typed password, so the keypad starts empty when shown again;
        // the progress view state is not touched.
        this.pwdLength = 0;
        this.pwdText = "";
        showDots0();
    }

    @Override
    protected Class<PayOrderPresenter> getPresenterClass() {
        return PayOrderPresenter.class;
    }

    @Override
    protected Class<PayChannelView> getModelClass() {
        return PayChannelView.class;
    }
}
