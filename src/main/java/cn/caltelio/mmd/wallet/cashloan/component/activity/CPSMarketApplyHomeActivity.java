/*
 * Runs a loan-amount entry screen as the view of a presenter that holds the amount, its limits,
 * the term and usage choices and the monthly payment. The overridden view methods receive the
 * limits, picker lists, chosen texts, monthly payment and submit state to display. showLimitRange
 * fills the amount field and attaches a text watcher. Each edit clears the presenter's amount,
 * term, usage and monthly payment. It then posts this activity as a Runnable one second later, so
 * run clamps the typed amount into the limits only after typing pauses.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanPresenter;
import cn.caltelio.antifraud.CashLoanPickerView;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Implementing Runnable lets the same instance be posted to and removed from uiHandler, so each
 * new edit can cancel the clamp still pending from the last one.
 */
public class CPSMarketApplyHomeActivity extends WalletBaseActivity<CashLoanPresenter,CashLoanPickerView> implements CashLoanPickerView, Runnable{

    @BindView(R.id.toolbar_center_title_txt)
    TextView mTitleTxt;

    @BindView(R.id.cash_loan_apply_amount_edit)
    EditText mMoneyEdit;

    @BindView(R.id.money_hint_txt)
    TextView mMoneyHintTxt;  // 最小 和最大 Hint

    @BindView(R.id.term_choose_txt)
    TextView mChooseTermTxt;    // 使用期限

    @BindView(R.id.usage_choose_txt)
    TextView mChooseUsageTxt;   // 用款用途

    @BindView(R.id.month_pay_txt)
    TextView mMoneyPayTxt;    // 每月还

    @BindView(R.id.cash_loan_apply_commit_txt) TextView mCommitTxt;

    /**
     * Holds the delayed clamp; removeCallbacks(this) in the watcher and in onDestroy keeps at most
     * one run pending and none after destruction.
     */
    private SafeHandler uiHandler = new SafeHandler();
    private SelectDialog termPicker;
    private SelectDialog usagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cps_market_apply_home);
        ButterKnife.bind(this);
        mTitleTxt.setText(R.string.cash_loan_repay_guide_title);
        // Comes after binding so that any view callback it leads to finds the bound fields set.
        presenter.requestInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a clamp still pending from the watcher, so run does not touch the views after the
        // screen is gone.
        uiHandler.removeCallbacks(this);
    }

    @Override
    protected Class<CashLoanPresenter> getPresenterClass() {
        return CashLoanPresenter.class;
    }

    @Override
    protected Class<CashLoanPickerView> getModelClass() {
        return CashLoanPickerView.class;
    }

    @Override
    public void showLimitRange(int minAmount, int maxAmount) {
        // A non-positive maximum skips both the prefill and the length filter, so input length is
        // then unbounded.
        if(maxAmount > 0) {
            mMoneyEdit.setText(String.valueOf(maxAmount));
            mMoneyEdit.setSelection(mMoneyEdit.length());
            mMoneyEdit.setHint(getString(R.string.wallet_cash_loan_apply_amount_hint, maxAmount));
            // Caps typed digits at the maximum's digit count: a maximum of 5000 allows four
            // digits, so 9999 can still be typed and run clamps it back to 5000.
            InputFilter[] filters = { new InputFilter.LengthFilter(String.valueOf(maxAmount).trim().length()) };
            mMoneyEdit.setFilters(filters);
        }
        mMoneyHintTxt.setText(getString(R.string.wallet_cash_loan_apply_amount_range_hint, minAmount, maxAmount));
        // Applies the large centered style the watcher uses for a non-empty field, matching the
        // prefilled text.
        mMoneyEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_text_size_84px));
        mMoneyEdit.setTypeface(FontUtils.loadUniSansRegularFont(this));
        mMoneyEdit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mMoneyEdit.setPadding(0, 0, 0, 0);
        // Attached after the prefill, so setting the initial text does not reset the presenter or
        // start a clamp.
        mMoneyEdit.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            String moneyText = mMoneyEdit.getText().toString().trim();
            boolean nullable = StringUtils.isNull(moneyText);
            // An empty field switches to a smaller font, bottom gravity and bottom padding; any
            // text brings back the large centered digits.
            mMoneyEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(nullable ? R.dimen.common_text_size_44px : R.dimen.common_text_size_84px));
            mMoneyEdit.setTypeface(nullable ? FontUtils.loadFangZhengNormalFont(CPSMarketApplyHomeActivity.this) : FontUtils.loadUniSansRegularFont(CPSMarketApplyHomeActivity.this));
            mMoneyEdit.setGravity((nullable ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL) | Gravity.CENTER_HORIZONTAL);
            mMoneyEdit.setPadding(0, 0, 0, nullable ? getResources().getDimensionPixelSize(R.dimen.common_text_size_12px) : 0);
            // Every change clears the amount, both selections and the monthly payment, so term and
            // usage must be picked again for the new amount.
            presenter.resetMoney();
            presenter.resetTermSelection();
            presenter.resetUsageSelection();
            presenter.resetMonthPay();

            // Cancels the clamp from the previous keystroke, so the clamp runs once, one second
            // after the last edit.
            uiHandler.removeCallbacks(CPSMarketApplyHomeActivity.this);
            if (nullable) {
                // An empty field counts as 0 until run writes the minimum into it.
                presenter.setMoney(0);
            } else {
                int money;
                try {
                    money = Integer.parseInt(moneyText);
                } catch (NumberFormatException e) {
                    // Too many digits for an int (no length filter when the maximum is not
                    // positive): replace with the maximum; the watcher runs again for the new text.
                    mMoneyEdit.setText(String.valueOf(presenter.getMaxLimit()));
                    mMoneyEdit.setSelection(mMoneyEdit.length());
                    // Skips posting here; the replacement setText runs this watcher again, which
                    // posts the clamp for the new text.
                    return;
                }
                presenter.setMoney(money);
            }
            uiHandler.postDelayed(CPSMarketApplyHomeActivity.this, 1000);
        }
    };

    @Override
    public void run() {
        // Runs on uiHandler one second after the last edit; the watcher has already replaced text
        // that would not parse before posting.
        String moneyStr = mMoneyEdit.getText().toString().trim();

        if(StringUtils.isNull(moneyStr)) {
            // Empty text becomes the minimum; this setText runs the watcher again, which resets
            // the presenter and posts another run that then finds the value in range.
            mMoneyEdit.setText(String.valueOf(presenter.getMinLimit()));
            mMoneyEdit.setSelection(mMoneyEdit.length());
        } else {
            int amount = Integer.parseInt(moneyStr);

            // With limits 500 and 5000, a typed 300 becomes 500 and 8000 becomes 5000; each
            // rewrite goes through the watcher and one more run.
            if (amount < presenter.getMinLimit()) {
                amount = presenter.getMinLimit();
                mMoneyEdit.setText(String.valueOf(amount));
                mMoneyEdit.setSelection(mMoneyEdit.length());
            } else if (amount > presenter.getMaxLimit()) {
                amount = presenter.getMaxLimit();
                mMoneyEdit.setText(String.valueOf(amount));
                mMoneyEdit.setSelection(mMoneyEdit.length());
            }
            presenter.setMoney(amount);
        }
    }

    @Override
    public void setSubmitEnabled(boolean commit) {
        // Turning clickable off also stops the bound submit click listener from firing.
        mCommitTxt.setBackgroundResource(commit ? R.drawable.btn_common_selector :R.drawable.btn_common_not_click_shape);
        mCommitTxt.setClickable(commit);
    }

    @Override
    public void showTermPicker(List<String> data, int selectedIndex) {
        // A fresh dialog is built on every call; the listener passes the chosen index to the
        // presenter before closing the dialog.
        termPicker = new SelectDialog(this, data).setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.onTermItemSelected(position);
                termPicker.dismiss();
            }
        });
        termPicker.setTitle(getString(R.string.wallet_cash_loan_term_dialog_title));
        // An index of -1 means no earlier choice, so the dialog keeps its own default position.
        if(selectedIndex != -1) {
            termPicker.setSelectedIndex(selectedIndex);
        }
        termPicker.show();
    }

    @Override
    public void showUsagePicker(List<String> data, int selectedIndex) {
        usagePicker = new SelectDialog(this, data).setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.onUsageItemSelected(position);
                usagePicker.dismiss();
            }
        });
        usagePicker.setTitle(getString(R.string.wallet_cash_loan_use_type_dialog_title));
        if(selectedIndex != -1) {
            usagePicker.setSelectedIndex(selectedIndex);
        }
        usagePicker.show();
    }

    @Override
    public void showMonthPay(int amount) {
        mMoneyPayTxt.setText(StringUtils.formatAmount(amount));
    }

    @Override
    public void showTermText(String item) {
        if(StringUtils.isNull(item)) {
            mChooseTermTxt.setText(getString(R.string.wallet_cash_loan_use_type_default));
        } else {
            mChooseTermTxt.setText(item);
        }
    }

    @Override
    public void showUsageText(String item) {
        if(StringUtils.isNull(item)) {
            mChooseUsageTxt.setText(getString(R.string.wallet_cash_loan_use_type_default));
        } else {
            mChooseUsageTxt.setText(item);
        }
    }

    @Override
    public void openNextPage(String route) {
        startActivity(route);
    }

    @OnClick(R.id.choose_term_layout)
    public void onChooseTermClick() {
        String moneyText = mMoneyEdit.getText().toString().trim();
        // An empty amount blocks the term picker with a toast.
        if(StringUtils.isNull(moneyText)) {
            showToast(R.string.wallet_cash_loan_apply_please_input_money);
            return;
        }

        int money = Integer.parseInt(moneyText);
        // Only whole hundreds may open the term picker: 1500 passes, while 1550 shows the
        // invalid-amount toast.
        if(money % 100 != 0) {
            showToast(R.string.wallet_cash_loan_apply_invalidate_money_hint);
            return;
        }
        presenter.onChooseTermClick();
    }

    @OnClick(R.id.choose_usage_layout)
    public void onChooseUsageClick() {
        // Unlike the term picker, usage opens with no amount check here.
        presenter.onChooseUsageClick();
    }

    @OnClick(R.id.cash_loan_apply_commit_txt)
    public void onCommitClick() {
        presenter.handlerSubmitClick();
    }

    @OnClick(R.id.toolbar_back_imgbtn)
    public void onBackBtnClick() {
        onBackPressed();
    }
    /**
     * Opens the help page through the base class's string-based startActivity, joining the H5 base
     * URL with a fixed path.
     */
    @OnClick(R.id.question_img) public void onQuestionImgClick() { startActivity(UrlConfig.H5_BASE_URL + "wallet/help/help.html#jieme"); }
}
