/*
 * Confirmation page the user reviews before signing a cash loan. onCreate binds the views,
 * disables the two info icons and asks the presenter for sign data by the "orderNo" extra. The
 * presenter answers through the CashLoanDetailView methods, and renderSignInfo fills in the
 * amounts, term and card and re-enables the controls. When the insurance row is shown, the switch
 * state decides whether commit is enabled and whether commit first opens
 * CashLoanInsuranceActivity. Pages opened with request codes 65296 and 65297 report back through
 * onActivityResult.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanConfirmInfoPresenter;
import cn.caltelio.antifraud.CashLoanDetailView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.common.SwitchView;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog;
import cn.caltelio.mmd.wallet.common.component.widget.CashLoanCouponDialog;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class CashLoanConfirmInfoActivity extends BaseMvpActivity<CashLoanConfirmInfoPresenter, CashLoanDetailView> implements CashLoanDetailView {
    private CashLoanCouponDialog couponDialog;

    @BindView(R.id.apply_money_dialog_img)
    ImageView mApplyMoneyDialogImg;

    @BindView(R.id.audit_money_txt)
    TextView mAuditMoneyTxt;

    @BindView(R.id.bank_card_no_txt)
    TextView mBankCardNoTxt;

    @BindView(R.id.bank_name_txt)
    TextView mBankNameTxt;

    @BindView(R.id.commit_txt)
    TextView mCommitTxt;

    @BindView(R.id.confirm_tip_txt)
    TextView mConfirmTipTxt;

    @BindView(R.id.coupon_list_linearlayout)
    LinearLayout mCouponListLayout;

    @BindView(R.id.coupon_txt)
    TextView mCouponTxt;

    @BindView(R.id.insurance_layout)
    LinearLayout mInsuranceLayout;

    @BindView(R.id.insurance_line_view)
    View mInsuranceLineView;

    @BindView(R.id.insurance_switch)
    SwitchView mInsuranceSwitchView;

    @BindView(2131428034)
    ImageView mMonthPayDialogImg;

    @BindView(2131428031)
    TextView mMonthPayTxt;

    @BindView(R.id.confirm_protocol_layout)
    LinearLayout mProtocolLayout;

    @BindView(R.id.cash_loan_sign_protocol_link_txt)
    TextView mProtocolLinkTxt;

    @BindView(2131428310)
    TextView mReceivedMoneyTxt;

    @BindView(2131428497)
    TextView mServiceMoneyTxt;

    @BindView(2131428568)
    TextView mTermTxt;

    /**
     * Opened when the user switches insurance off. Confirming logs the click and turns insurance
     * back on through setInsuranceState, which also refreshes the commit button.
     */
    private void showInsuranceDialog() {
        CommonDialog dialog = cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setTitle(R.string.wallet_cash_loan_insurance_dialog_title).setContent(getString(R.string.wallet_cash_loan_insurance_dialog_content)).setPositiveText(R.string.wallet_cash_loan_insurance_dialog_confirm).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
                StatisticsUtils.getInstance().onEvent(CashLoanConfirmInfoActivity.this.getString(R.string.event_name_on_click, "cashLoanConfirmSignPage_insuranceDialogConfirmBtn"));
                CashLoanConfirmInfoActivity.this.setInsuranceState(true);
            }
        }).create();
        // Touching outside closes the dialog without the positive callback, so the switch stays
        // off.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The background changes together with the enabled flag, so the button looks the way it
     * behaves. For example, with the row visible and state 1 the button is disabled and uses the
     * unenable shape. With the row hidden it is enabled whatever the switch reports.
     */
    private void updateCommitButton() {
        // Commit is disabled only while the insurance row is visible and the switch reports state
        // 1. In every other case it stays enabled.
        boolean commitDisabled = this.mInsuranceLayout.getVisibility() == View.VISIBLE && this.mInsuranceSwitchView.getState() == 1;
        this.mCommitTxt.setEnabled(!commitDisabled);
        this.mCommitTxt.setBackgroundResource(!commitDisabled ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);
    }

    /**
     * Every switch change goes through here, so the commit button never lags behind the switch.
     */
    private void setInsuranceState(boolean on) {
        this.mInsuranceSwitchView.setState(on);
        updateCommitButton();
    }

    /**
     * The info icons stay disabled until renderSignInfo enables them, so they cannot be tapped
     * before sign data arrives.
     */
    private void initView() {
        setCenterTitleById(R.string.wallet_cash_loan_confirm_info);
        this.mApplyMoneyDialogImg.setEnabled(false);
        this.mMonthPayDialogImg.setEnabled(false);
    }

    @Override
    public void dismissCouponDialog() {
        this.couponDialog.dismiss();
    }

    public void showSignExitDialog() {
        cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setTitle(R.string.dialog_title).setContent(R.string.wallet_cash_loan_sign_exit_dialog).setPositiveText(R.string.text_confirm).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
            }
        }).create().show();
    }

    /**
     * The row starts with insurance on. Turning it on logs the click and sets it on. Turning it
     * off logs the same event name, sets it off and then offers the dialog that can turn it back
     * on.
     */
    @Override
    public void showInsuranceLayout() {
        this.mInsuranceLayout.setVisibility(View.VISIBLE);
        this.mInsuranceLineView.setVisibility(View.VISIBLE);
        setInsuranceState(true);
        this.mInsuranceSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onToggledOn() {
                StatisticsUtils.getInstance().onEvent(CashLoanConfirmInfoActivity.this.getString(R.string.event_name_on_click, "cashLoanConfirmSignPage_insuranceSwitchBtn"));
                CashLoanConfirmInfoActivity.this.setInsuranceState(true);
            }

            @Override
            public void onToggledOff() {
                StatisticsUtils.getInstance().onEvent(CashLoanConfirmInfoActivity.this.getString(R.string.event_name_on_click, "cashLoanConfirmSignPage_insuranceSwitchBtn"));
                CashLoanConfirmInfoActivity.this.setInsuranceState(false);
                CashLoanConfirmInfoActivity.this.showInsuranceDialog();
            }
        });
    }

    /**
     * Commit is enabled here without any checks, and a later setInsuranceState can disable it
     * again. Received money comes from the fourth period, audit money from the first and service
     * money from the third.
     */
    @Override
    public void renderSignInfo(LoanApplyInfo loanApplyInfo) {
        this.mCommitTxt.setEnabled(true);
        this.mApplyMoneyDialogImg.setEnabled(true);
        this.mMonthPayDialogImg.setEnabled(true);
        this.mProtocolLinkTxt.setEnabled(true);
        this.mReceivedMoneyTxt.setText(StringUtils.formatMoney(loanApplyInfo.getFourthPeriod()));
        this.mAuditMoneyTxt.setText(StringUtils.formatMoney(loanApplyInfo.getFirstPeriod()));
        this.mServiceMoneyTxt.setText(StringUtils.formatMoney(loanApplyInfo.getThirdPeriod()));
        this.mTermTxt.setText(String.valueOf(loanApplyInfo.getTerm()));
        this.mMonthPayTxt.setText(StringUtils.formatMoney(loanApplyInfo.getMonthPay()));
        this.mBankNameTxt.setText(loanApplyInfo.getBankName());
        this.mBankCardNoTxt.setText(loanApplyInfo.getBankCardNo());
        // The tip uses the last four digits once spaces are removed. For example, "6222 0212 3456
        // 7890" becomes "6222021234567890", and "7890" is inserted.
        String replaceAll = loanApplyInfo.getBankCardNo().replaceAll(" ", "");
        this.mConfirmTipTxt.setText(getString(R.string.wallet_cash_loan_confirm_tip, replaceAll.substring(replaceAll.length() - 4)));
    }

    @Override
    public void showAgreements(List<AgreementBean> list) {
        AgreementListDialog createAgreementListDialog = DialogFactory.createAgreementListDialog(this, list);
        createAgreementListDialog.setOnAgreementSelectedListener(new AgreementListDialog.OnAgreementSelectedListener() {
            @Override
            public void onAgreementSelected(AgreementBean agreementBean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", agreementBean.getTitle());
                bundle.putString("data", agreementBean.getDesc());
                CashLoanConfirmInfoActivity.this.startActivity("mmd://open?page=web", bundle);
            }
        });
        createAgreementListDialog.show();
    }

    /**
     * couponLayoutClick, selectCoupon and dismissCouponDialog all act on the same couponDialog
     * instance.
     */
    @OnClick({2131427687})
    public void couponLayoutClick() {
        this.couponDialog.show();
    }

    @Override
    public void setCouponText(String couponText) {
        this.mCouponTxt.setText(couponText);
    }

    @Override
    public void setMonthPayText(String monthPayText) {
        this.mMonthPayTxt.setText(monthPayText);
    }

    @Override
    public void openPage(String url) {
        if (url == null || !url.toLowerCase().startsWith("http")) {
            startActivity(url);
        } else {
            startActivityForResult(url, 65296, null);
        }
    }

    @Override
    public void selectCoupon(int position) {
        this.couponDialog.selectPosition(position);
    }

    /**
     * The amount is formatted with StringUtils.formatMoney before it is placed into the dialog
     * string resource.
     */
    @Override
    public void showMonthPayAmountDialog(int amount) {
        cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setTitle(R.string.dialog_title).setContent(getString(R.string.wallet_cash_loan_sign_month_pay_dialog, StringUtils.formatMoney(amount))).setPositiveText(R.string.text_confirm).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 65296 page that closes without OK triggers the exit dialog, and an OK
        // from the insurance page (65297) goes on to commit. Any other request code or result
        // combination is ignored.
        if (requestCode == 65296 && resultCode != Activity.RESULT_OK) {
            showSignExitDialog();
        } else if (requestCode == 65297 && resultCode == Activity.RESULT_OK) {
            this.presenter.performCommitClick();
        }
    }

    /**
     * Taps that isFastClick(500L) flags are ignored. With the insurance row hidden, or with any
     * switch state other than 4, commit goes directly to the presenter. Only a visible row with
     * state 4 opens CashLoanInsuranceActivity with the same "orderNo", and its OK result then
     * commits through onActivityResult.
     */
    @OnClick({2131427637})
    public void onCommitClick() {
        if (isFastClick(500L)) {
            return;
        }
        if (this.mInsuranceLayout.getVisibility() != View.VISIBLE || this.mInsuranceSwitchView.getState() != 4) {
            this.presenter.performCommitClick();
            return;
        }
        Intent intent = new Intent(this, CashLoanInsuranceActivity.class);
        intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
        startActivityForResult(intent, 65297);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wallet_activity_cash_loan_confirm_info);
        ButterKnife.bind(this);
        initView();
        // This runs after initView, so the icons are already disabled when the request starts.
        this.presenter.requestSignData(getIntent().getStringExtra("orderNo"));
    }

    /**
     * Only forwards to the presenter. showAgreements is the view method that displays an agreement
     * list when it is given one.
     */
    @OnClick({2131427580})
    public void onProtocolClick() {
        this.presenter.requestProtocol();
    }

    @Override
    protected Class<CashLoanConfirmInfoPresenter> getPresenterClass() {
        return CashLoanConfirmInfoPresenter.class;
    }

    @Override
    protected Class<CashLoanDetailView> getModelClass() {
        return CashLoanDetailView.class;
    }

    /**
     * The positive button does nothing beyond the base listener's handling.
     */
    @OnClick({2131427418})
    public void showApplyMoneyDialog() {
        cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setTitle(R.string.dialog_title).setContent(R.string.wallet_cash_loan_sign_apply_money_dialog).setPositiveText(R.string.text_confirm).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
            }
        }).create().show();
    }

    /**
     * Hands the decision to the presenter instead of building a dialog here.
     * showMonthPayAmountDialog is the view method that shows a month-pay amount.
     */
    @OnClick({2131428034})
    public void showMonthPayDialog() {
        this.presenter.handleShowServiceMoneyDialog();
    }
}
