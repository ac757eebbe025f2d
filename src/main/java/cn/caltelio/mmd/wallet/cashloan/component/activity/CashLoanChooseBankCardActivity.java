/*
 * Drives the cash-loan screen where the user picks or adds a bank card, enters an SMS verification
 * code, accepts the protocol and submits. The activity acts as a passive view: it passes taps, the
 * chosen card and the typed code to ChooseBankCardPresenter, and the presenter calls back the
 * CashLoanCardView methods here to switch layouts, show dialogs and update the countdown. The
 * payment-password flow runs through a PasswordDialog whose submitted password goes to the
 * presenter with the device IP address, while the forget and no-password paths open face
 * verification. Adding a card opens the bind screen for a result, and on return the presenter
 * reloads the default card. Presenter state is kept across recreation under the "presentData"
 * bundle key.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorreren.android.FMAgent;
import cn.caltelio.antifraud.ChooseBankCardPresenter;
import cn.caltelio.antifraud.CashLoanCardView;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.BankCardAdapter;
import cn.caltelio.antifraud.BankCardDialog;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog;
import cn.caltelio.mmd.wallet.common.component.widget.PasswordDialog;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletVerifyFaceActivity;
import cn.caltelio.utillib.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class CashLoanChooseBankCardActivity extends WalletBaseActivity<ChooseBankCardPresenter, CashLoanCardView> implements CashLoanCardView {
    @BindView(R.id.add_card_item_layout)
    LinearLayout mAddCardItemLayout;
    @BindView(R.id.bank_icon_img)
    ImageView mBankIconImg;
    @BindView(R.id.bank_name_txt)
    TextView mBankNameTxt;
    @BindView(R.id.bank_num_txt)
    TextView mBankNumTxt;
    /**
     * Rebuilt on every showBankCardDialog call; the field is kept so the old instance can be
     * dismissed there and in onDestroy.
     */
    BankCardDialog bankCardDialog;
    @BindView(R.id.bottom_tip_txt)
    TextView mBottomTipTxt;
    @BindView(R.id.default_bank_card_info_layout)
    LinearLayout mCardInfoLayout;
    @BindView(R.id.card_add_get_verfiy_code_txt)
    TextView mGetVerifyCodeTxt;
    @BindView(R.id.card_choose_phone_edittext)
    EditText mPhoneEdit;
    @BindView(2131428272)
    CheckBox mProtocolCheckbox;
    @BindView(2131428274)
    LinearLayout mProtocolLayout;
    @BindView(R.id.bank_card_choose_submit_txt)
    TextView mSubmitTxt;
    @BindView(2131428703)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.card_add_code_clear_img)
    ImageView mVerifyCodeClearImg;
    @BindView(R.id.card_choose_verfiy_code_edittext)
    EditText mVerifyCodeEdit;
    /**
     * Built lazily on the first password error and then reused, with only its message replaced on
     * each later call.
     */
    private CommonDialog confirmDialog;
    /**
     * Null until showPasswordDialog first runs; the dismiss, clear and loading helpers check for
     * that.
     */
    private PasswordDialog passwordDialog;
    /**
     * Attached to the verification code field in onCreate. Each edit re-evaluates both the clear
     * icon and whether submit is enabled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CashLoanChooseBankCardActivity.this.updateVerifyCodeClearVisibility();
            CashLoanChooseBankCardActivity.this.updateSubmitState();
        }
    };
    /**
     * Passed into every bank card dialog created by showBankCardDialog.
     */
    BankCardAdapter.OnBankCardSelectListener bankCardSelectListener = new BankCardAdapter.OnBankCardSelectListener() {
        @Override
        public void onBankCardSelected(WalletBankCardBean walletBankCardBean) {
            // The presenter gets the card first, so its later verification code and submit calls
            // use the new card. The header views are then redrawn from the same bean.
            CashLoanChooseBankCardActivity.this.presenter.setSelectedCard(walletBankCardBean);
            GlideUtil.with(CashLoanChooseBankCardActivity.this).load(walletBankCardBean.getBigBankLogoImgUrl()).placeholder(R.drawable.order_icon_default).error(R.drawable.order_icon_default).fitCenter().into(CashLoanChooseBankCardActivity.this.mBankIconImg);
            CashLoanChooseBankCardActivity.this.mBankNameTxt.setText(walletBankCardBean.getBankName());
            CashLoanChooseBankCardActivity.this.mBankNumTxt.setText(walletBankCardBean.getBankCardNo());
            CashLoanChooseBankCardActivity.this.mPhoneEdit.setText(walletBankCardBean.getPhone());
            // Clearing the code fires mTextWatcher, which disables submit and hides the clear
            // icon. The code and countdown from the previous card therefore do not carry over.
            CashLoanChooseBankCardActivity.this.mVerifyCodeEdit.getEditableText().clear();
            CashLoanChooseBankCardActivity.this.presenter.cancelCountDown();
        }

        @Override
        public void onAddCardClick() {
            Bundle bundle = new Bundle();
            bundle.putString("where_from_key", "cashloanAdd");
            Intent intent = new Intent(CashLoanChooseBankCardActivity.this, CashLoanCardBindActivity.class);
            intent.putExtras(bundle);
            CashLoanChooseBankCardActivity.this.startActivityForResult(intent, 1298);
        }
    };

    /**
     * The icon shows only when the field has text and holds focus.
     */
    private void updateVerifyCodeClearVisibility() {
        if (!TextUtils.isEmpty(this.mVerifyCodeEdit.getEditableText().toString()) && this.mVerifyCodeEdit.hasFocus()) {
            this.mVerifyCodeClearImg.setVisibility(View.VISIBLE);
        } else {
            this.mVerifyCodeClearImg.setVisibility(View.GONE);
        }
    }

    /**
     * The submit button depends only on the code field being non-empty. The protocol checkbox is
     * checked later in handleSubmit, not here.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(this.mVerifyCodeEdit.getEditableText().toString())) {
            this.mSubmitTxt.setBackgroundResource(R.drawable.btn_common_selector);
            this.mSubmitTxt.setEnabled(true);
            return;
        }
        this.mSubmitTxt.setEnabled(false);
        this.mSubmitTxt.setBackgroundResource(R.drawable.btn_common_unenable_shape);
    }

    @Override
    public void showAddCardView() {
        this.mCardInfoLayout.setVisibility(View.GONE);
        this.mUserInfoLayout.setVisibility(View.GONE);
        this.mAddCardItemLayout.setVisibility(View.VISIBLE);
        this.mBottomTipTxt.setVisibility(View.VISIBLE);
        this.mProtocolLayout.setVisibility(View.VISIBLE);
        this.mSubmitTxt.setVisibility(View.VISIBLE);
        this.mSubmitTxt.setEnabled(false);
    }

    @Override
    public void resetVerifyCodeButton() {
        this.mGetVerifyCodeTxt.setText(R.string.card_add_get_verify_code);
        this.mGetVerifyCodeTxt.setBackgroundResource(R.drawable.btn_common_selector);
        this.mGetVerifyCodeTxt.setEnabled(true);
    }

    @Override
    public void showNoPasswordDialog() {
        // Confirm leads to face verification. Cancel only closes the dialog, and
        // setCancelable(false) below means Back cannot dismiss it.
        CommonDialog dialog = DialogFactory.createDialogBuilder(this).setContent(getString(R.string.wallet_order_detail_no_pwd)).setPositiveText(getString(R.string.action_confirm)).setNegativeText(getString(R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
                CashLoanChooseBankCardActivity.this.startVerifyFace();
            }

            @Override
            public void onNegativeClick(CommonDialog commonDialog) {
                super.onNegativeClick(commonDialog);
            }
        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showPasswordDialog() {
        // A new dialog replaces any earlier reference each time. The presenter receives the
        // entered password together with the device's IP address through requestPublicKey.
        this.passwordDialog = new PasswordDialog(getActivity());
        this.passwordDialog.setSubmitListener(new PasswordDialog.PasswordDialogSubmitListener() {
            @Override
            public void onSubmit(String password) {
                CashLoanChooseBankCardActivity.this.presenter.requestPublicKey(password, NetworkUtils.getIpAddress(CashLoanChooseBankCardActivity.this));
            }
        });
        this.passwordDialog.setForgetListener(new PasswordDialog.PasswordDialogForgetListener() {
            @Override
            public void onForget() {
                CashLoanChooseBankCardActivity.this.startVerifyFace();
            }
        });
        this.passwordDialog.show();
    }

    @Override
    public void dismissPasswordDialog() {
        if (this.passwordDialog != null) {
            this.passwordDialog.dismiss();
        }
    }

    public void clearPasswordInput() {
        if (this.passwordDialog != null) {
            this.passwordDialog.clearPassword();
        }
    }

    @Override
    public void showPasswordLoading() {
        if (this.passwordDialog != null) {
            this.passwordDialog.showLoading();
        }
    }

    @Override
    public void disablePasswordInput() {
        this.passwordDialog.setInputEnabled(false);
    }

    @Override
    public void enablePasswordInput() {
        this.passwordDialog.setInputEnabled(true);
    }

    /**
     * Started without a result, so this activity stays on the back stack beneath face
     * verification.
     */
    public void startVerifyFace() {
        Intent intent = new Intent();
        intent.setClass(this, WalletVerifyFaceActivity.class);
        intent.putExtra("type_from", "cash_loan_set_psw");
        startActivity(intent);
    }

    @Override
    public void showBankCardDialog(List<WalletBankCardBean> list, WalletBankCardBean walletBankCardBean) {
        // An older dialog is dismissed and dropped first, so repeated taps on choose card never
        // stack two dialogs.
        if (this.bankCardDialog != null) {
            if (this.bankCardDialog.isShowing()) {
                this.bankCardDialog.dismiss();
            }
            this.bankCardDialog = null;
        }
        this.bankCardDialog = DialogFactory.createBankCardDialog(this, list, walletBankCardBean, this.bankCardSelectListener);
        this.bankCardDialog.show();
    }

    @Override
    public void showAgreementDialog(List<AgreementBean> list) {
        AgreementListDialog agreementDialog = DialogFactory.createAgreementListDialog(this, list);
        agreementDialog.setOnAgreementSelectedListener(new AgreementListDialog.OnAgreementSelectedListener() {
            @Override
            public void onAgreementSelected(AgreementBean agreementBean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", agreementBean.getTitle());
                bundle.putString("data", agreementBean.getDesc());
                // Opens the in-app web page route, passing the agreement's title and its desc as
                // the "data" extra.
                CashLoanChooseBankCardActivity.this.startActivity("mmd://open?page=web", bundle);
            }
        });
        agreementDialog.show();
    }

    @OnClick({2131427398})
    public void addCard() {
        Bundle bundle = new Bundle();
        bundle.putString("where_from_key", "cashloanAdd");
        Intent intent = new Intent(this, CashLoanCardBindActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1298);
    }

    @Override
    public void setVerifyCodeEnabled(boolean enabled) {
        // Both the enabled state and the background change, so a disabled button also looks
        // different.
        int backgroundRes;
        this.mGetVerifyCodeTxt.setEnabled(enabled);
        if (enabled) {
            backgroundRes = R.drawable.btn_common_selector;
        } else {
            backgroundRes = R.drawable.btn_regist_send_shape;
        }
        this.mGetVerifyCodeTxt.setBackgroundResource(backgroundRes);
    }

    @Override
    public void onCommitSuccess(CashLoanStatusBean cashLoanStatusBean) {
        Intent intent = new Intent(this, CashLoanCommitSuccessActivity.class);
        intent.putExtra("pageDesc", cashLoanStatusBean.getPageDesc());
        intent.putExtra("pageRemark", cashLoanStatusBean.getPageremark());
        startActivity(intent);
        closeSelf();
    }

    @Override
    public void showCardInfo(WalletBankCardBean walletBankCardBean) {
        this.mAddCardItemLayout.setVisibility(View.GONE);
        this.mCardInfoLayout.setVisibility(View.VISIBLE);
        this.mUserInfoLayout.setVisibility(View.VISIBLE);
        this.mBottomTipTxt.setVisibility(View.VISIBLE);
        this.mProtocolLayout.setVisibility(View.VISIBLE);
        this.mSubmitTxt.setVisibility(View.VISIBLE);
        updateSubmitState();
        // A Glide failure is only logged, so the name, number and phone fields below are still
        // filled in.
        try {
            GlideUtil.with(this).load(walletBankCardBean.getBigBankLogoImgUrl()).placeholder(R.drawable.order_icon_default).error(R.drawable.order_icon_default).fitCenter().into(this.mBankIconImg);
        } catch (Exception e) {
            DebugLogger.logError("glide error,maybe activity is destroyed !");
        }
        this.mBankNameTxt.setText(walletBankCardBean.getBankName());
        this.mBankNumTxt.setText(walletBankCardBean.getBankCardNo());
        this.mPhoneEdit.setText(walletBankCardBean.getPhone());
    }

    @OnClick({2131427709})
    public void chooseCard() {
        // The presenter loads the card list, and showBankCardDialog is the view callback that
        // displays such a list.
        this.presenter.getLoanCardList();
    }

    @OnClick({2131427526})
    public void clearVerifyCode() {
        // Clearing goes through the Editable, so mTextWatcher runs and disables submit.
        this.mVerifyCodeEdit.getEditableText().clear();
    }

    @Override
    public void onAuditFail(CashLoanStatusBean cashLoanStatusBean) {
        // Only pageRemark is passed on, and this screen closes just as it does after success.
        Intent intent = new Intent(this, CashLoanAuditFailActivity.class);
        intent.putExtra("pageRemark", cashLoanStatusBean.getPageremark());
        startActivity(intent);
        closeSelf();
    }

    /**
     * remainingMillis is divided by 1000 with truncation, so 59999 shows as 59.
     */
    @Override
    public void updateCountDown(String state, long remainingMillis) {
        String buttonText;
        // "0x01" marks a running countdown; any other state offers to resend the code
        if ("0x01".equals(state)) {
            // For example, 1500 ms left is shown as 1.
            buttonText = getResources().getString(R.string.login_regist_countdown, Long.valueOf(remainingMillis / 1000));
        } else {
            buttonText = getResources().getString(R.string.card_add_get_verify_code_again);
        }
        this.mGetVerifyCodeTxt.setText(buttonText);
    }

    @OnClick({2131427527})
    public void getVerifyCode() {
        this.presenter.requestVerifyCode();
    }

    @OnClick({2131427441})
    public void handleSubmit() {
        // Without the protocol ticked, a toast is shown and nothing reaches the presenter.
        if (!this.mProtocolCheckbox.isChecked()) {
            showToast(R.string.bank_card_choose_agree_protocol_tip);
            return;
        }
        String verifyCode = this.mVerifyCodeEdit.getText().toString();
        // The code is saved before submit() because submit takes no arguments and relies on the
        // presenter's stored copy.
        this.presenter.saveTempVerifyCode(verifyCode);
        this.presenter.submit();
    }

    @Override
    public void showPasswordErrorDialog(String message) {
        // Both buttons clear the typed password. The negative button also opens face verification
        // instead of letting the user re-enter.
        if (this.confirmDialog == null) {
            this.confirmDialog = DialogFactory.createDialogBuilder(this).setTitle(getString(R.string.dialog_title)).setPositiveText(getString(R.string.pay_confirm_reenter)).setGravity(Gravity.CENTER).setNegativeText(getString(R.string.pay_confirm_forgive_password)).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog commonDialog) {
                    CashLoanChooseBankCardActivity.this.clearPasswordInput();
                }

                @Override
                public void onNegativeClick(CommonDialog commonDialog) {
                    CashLoanChooseBankCardActivity.this.clearPasswordInput();
                    CashLoanChooseBankCardActivity.this.startVerifyFace();
                }
            }).create();
        }
        this.confirmDialog.setMessage(message);
        this.confirmDialog.setCancelable(false);
        this.confirmDialog.show();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card was bound on the add-card page; reload the default card
        if (requestCode == 1298) {
            this.presenter.getDefaultCardInfo(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cash_loan_bank_card_choose);
        setCenterTitleById(R.string.wallet_cash_loan_bank_card_choose_toolbar_title);
        // Binding has to happen before the watcher is added and before the presenter calls, since
        // all of them touch the bound views.
        ButterKnife.bind(this);
        this.mVerifyCodeEdit.addTextChangedListener(this.mTextWatcher);
        this.presenter.initPageInfo();
        this.presenter.initProtocol();
        // The presenter calls come after binding because their callbacks can update the views
        // straight away.
        this.presenter.setFMAgent(FMAgent.ab(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed here.
        if (this.bankCardDialog != null && this.bankCardDialog.isShowing()) {
            this.bankCardDialog.dismiss();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            // A missing or wrongly typed "presentData" entry, or a failure in restoreData, is
            // logged and ignored. The page then keeps the state set up in onCreate.
            try {
                HashMap presentData = (HashMap) bundle.getSerializable("presentData");
                this.presenter.restoreData(presentData);
            } catch (Exception e) {
                DebugLogger.logError("get saveInstanceState data error: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The presenter builds the saved state, which is read back under the same key in
        // onRestoreInstanceState.
        bundle.putSerializable("presentData", this.presenter.createSaveData());
    }

    @OnClick({2131427437})
    public void performanceProtocolContent() {
        // The presenter handles the protocol tap; showAgreementDialog is the callback that lists
        // agreements.
        this.presenter.performanceProtocolClick();
    }

    @Override
    protected Class<ChooseBankCardPresenter> getPresenterClass() {
        return ChooseBankCardPresenter.class;
    }

    @Override
    protected Class<CashLoanCardView> getModelClass() {
        return CashLoanCardView.class;
    }
}
