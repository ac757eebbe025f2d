/*
 * Collects two optional contact entries, an email and a Qq field, behind a required protocol
 * checkbox, and then submits them. onCreate binds the views, attaches shared text and focus
 * listeners, underlines the protocol text and asks the presenter for saved data, which arrives
 * through showCertifyData. Each edit or focus change refreshes the clear icons and passes both
 * trimmed values to the presenter's preference savers. Confirm checks the checkbox, then the
 * format of any non-empty entry, then submits with a trace id. The presenter's callbacks show
 * agreements, report fraud or open the success page.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorreren.android.FMAgent;
import cn.caltelio.antifraud.ChoiceCertifyPresenter;
import cn.caltelio.antifraud.CashLoanStatusView;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.EmailBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog;
import cn.caltelio.utillib.StringUtils;

import java.util.List;
import java.util.UUID;

public class CashLoanChoiceCertifyActivity extends WalletBaseActivity<ChoiceCertifyPresenter, CashLoanStatusView>
        implements CashLoanStatusView {

    @BindView(R.id.choice_certify_email_edit)
    EditText mChoiceCertifyEmailEdit;

    @BindView(R.id.choice_certify_email_img)
    ImageView mChoiceCertifyEmailImg;

    @BindView(R.id.choice_certify_tip_txt)
    TextView mChoiceCertifySweetTipTxt;

    @BindView(R.id.choice_certify_qq_edit)
    EditText mChoiceCertifyQqEdit;

    @BindView(R.id.choice_certify_qq_img)
    ImageView mChoiceCertifyQqImg;

    @BindView(R.id.protocol_checkbox)
    CheckBox mProtocolCheckbox;

    @BindView(R.id.protocol_about_txt)
    TextView mProtocalAboutTxt;

    @BindView(R.id.choice_certify_click_txt)
    TextView mChoiceCertifyClickTxt;

    @Override
    protected Class<ChoiceCertifyPresenter> getPresenterClass() {
        return ChoiceCertifyPresenter.class;
    }

    @Override
    protected Class<CashLoanStatusView> getModelClass() {
        return CashLoanStatusView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_choice_certify);

        ButterKnife.bind(this);


        setCenterTitleById(R.string.choice_certify_title_des);


        // Runs after ButterKnife.bind, because the listeners attach to the bound edit fields.
        init();

        // Listeners are already attached here, so the setText calls in showCertifyData also
        // trigger refreshInputState. Loaded values are therefore saved back and the icons updated.
        presenter.requestChoiceCertifyData();
    }

    /**
     * Field initializers run before onCreate, so this watcher exists by the time init attaches it.
     * Only afterTextChanged does any work.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            refreshInputState();
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            refreshInputState();
        }
    };

    /**
     * A clear icon shows only when its field has trimmed text and focus. For example, "a" in an
     * unfocused email field leaves the icon GONE. Both values are saved on every keystroke and
     * focus change, including empty ones.
     */
    private void refreshInputState() {
        String emailCertifyInput = mChoiceCertifyEmailEdit.getText().toString().trim();
        String qqCertifyInput = mChoiceCertifyQqEdit.getText().toString().trim();

        mChoiceCertifyEmailImg.setVisibility(emailCertifyInput.length() > 0 && mChoiceCertifyEmailEdit.hasFocus() ? View.VISIBLE : View.GONE);
        mChoiceCertifyQqImg.setVisibility(qqCertifyInput.length() > 0 && mChoiceCertifyQqEdit.hasFocus() ? View.VISIBLE : View.GONE);

        presenter.saveEmailCertifyData2Preference(emailCertifyInput);
        presenter.saveQqCertifyData2Preference(qqCertifyInput);
    }

    private void setupProtocolText() {
        String value = getString(R.string.wallet_cash_loan_protocol_about);
        SpannableString spannableData = new SpannableString(value);

        // Underlines from index 1 up to length - 1, leaving the first and last character plain.
        // The string therefore needs at least two characters.
        spannableData.setSpan(new UnderlineSpan(), 1, value.length() - 1, 0);
        mProtocalAboutTxt.setText(spannableData);
    }

    private void bindTextWatchers() {
        mChoiceCertifyEmailEdit.addTextChangedListener(mTextWatcher);
        mChoiceCertifyQqEdit.addTextChangedListener(mTextWatcher);
    }

    private void bindFocusListeners() {
        mChoiceCertifyEmailEdit.setOnFocusChangeListener(focusChangeListener);
        mChoiceCertifyQqEdit.setOnFocusChangeListener(focusChangeListener);
    }

    private void init() {
        bindTextWatchers();
        bindFocusListeners();
        setupProtocolText();
    }


    @Override
    public void reportFraud() {
        new FraudHelper(this).reportFraud(3);
    }

    @Override
    public void showCertifyData(EmailBean emailData) {
        mChoiceCertifyEmailEdit.setText(emailData.getEmail());
        // The Qq field is filled from getAlternateEmail.
        mChoiceCertifyQqEdit.setText(emailData.getAlternateEmail());
    }

    @Override
    public void showAgreements(List<AgreementBean> agreements) {
        AgreementListDialog agreementDialog = DialogFactory.createAgreementListDialog(this, agreements);
        agreementDialog.setOnAgreementSelectedListener(new AgreementListDialog.OnAgreementSelectedListener() {
            @Override
            public void onAgreementSelected(AgreementBean agreement) {
                Bundle bundle = new Bundle();
                bundle.putString("title", agreement.getTitle());
                bundle.putString("data", agreement.getDesc());
                startActivity("mmd://open?page=web", bundle);

            }
        });
        agreementDialog.show();
    }

    @Override
    public void navigateToCommitSuccess(CashLoanStatusBean pageData) {
        Intent intent = new Intent(CashLoanChoiceCertifyActivity.this, CashLoanCommitSuccessActivity.class);
        intent.putExtra("pageDesc", pageData.getPageDesc());
        intent.putExtra("pageRemark", pageData.getPageremark());

        startActivity(intent);
    }

    @OnClick(R.id.choice_certify_email_img)
    public void cleanEmailValue() {
        // Clearing the text fires the watcher, which hides the icon and saves the empty value.
        mChoiceCertifyEmailEdit.setText("");
    }

    @OnClick(R.id.choice_certify_qq_img)
    public void cleanQqValue() {
        mChoiceCertifyQqEdit.setText("");
    }


    @OnClick(R.id.protocol_about_txt)
    public void watchProtocol() {
        presenter.requestProtocolContent();
    }


    @OnClick(R.id.choice_certify_click_txt)
    public void onConfirmClick() {
        // The checkbox is checked first. Without it no other validation runs, and nothing is
        // submitted.
        if (!mProtocolCheckbox.isChecked()) {
            showToast(R.string.agree_protocol_tip);
            return;
        }

        String emailCertifyInput = mChoiceCertifyEmailEdit.getText().toString().trim();
        String qqCertifyInput = mChoiceCertifyQqEdit.getText().toString().trim();


        // An empty email passes. A non-empty one must satisfy StringUtils.isEmailValid.
        if (!TextUtils.isEmpty(emailCertifyInput) && !StringUtils.isEmailValid(emailCertifyInput)) {
            showToast(R.string.apply_email_error);
            return;
        }

        // An empty Qq value passes. A non-empty one needs at least 5 characters, so "1234" is
        // rejected and "12345" accepted; the characters themselves are not checked.
        if (!TextUtils.isEmpty(qqCertifyInput) && qqCertifyInput.length() < 5) {
            showToast(R.string.apply_qq_error);
            return;
        }

        // A random UUID with its four hyphens removed, leaving 32 hex characters, so each submit
        // carries a new trace id.
        String traceId = UUID.randomUUID().toString().trim().replaceAll("-", "");

        // Either contact value may be an empty string here. The FMAgent.ab result is passed
        // through unchanged.
        presenter.submitChoiceCertify(emailCertifyInput, qqCertifyInput, FMAgent.ab(this), traceId);
    }
}
