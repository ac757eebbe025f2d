/*
 * Runs the cash-loan application screen: the user types an amount, picks a term, a usage and a
 * coupon, and then submits, while CashLoanCouponPresenter holds the amount, the limits and the
 * selections. onCreate binds the views and requests the limits and usages, and the
 * CashLoanSelectView methods below draw whatever the presenter passes in. Every text change clears
 * all presenter selections and the monthly payment, passes the parsed amount to the presenter and
 * posts run one second later through handler. Each new change cancels the pending run first, so
 * clamping happens only once typing pauses. When run rewrites the field, the watcher fires again,
 * clears the selections once more and schedules a run that finds the amount in range.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.CashLoanCouponPresenter;
import cn.caltelio.antifraud.CashLoanSelectView;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Implements Runnable so that the activity itself is the task posted to handler, which lets
 * removeCallbacks(this) cancel it by identity.
 */
public class CashLoanApplyHomeActivity extends WalletBaseActivity<CashLoanCouponPresenter, CashLoanSelectView> implements CashLoanSelectView, Runnable {

    /**
     * Carries the delayed clamp: the text watcher cancels and reposts it, and onDestroy cancels
     * it, so run never fires after the activity is destroyed.
     */
    private SafeHandler handler = new SafeHandler();

    @BindView(R.id.cash_loan_apply_amount_edit)
    EditText mMoneyEdit;

    @BindView(2131428567)
    TextView mChooseTermTxt;

    @BindView(2131428698)
    TextView mChooseUsageTxt;

    @BindView(R.id.coupon_choose_txt)
    TextView mChooseCouponTxt;

    @BindView(R.id.choose_coupon_layout)
    LinearLayout mChooseCouponLayout;

    @BindView(R.id.coupon_divider_view)
    View mCouponDividerView;

    @BindView(2131428036)
    TextView mMoneyPayTxt;

    @BindView(2131428029)
    TextView mMoneyHintTxt;

    @BindView(R.id.cash_loan_apply_commit_txt)
    TextView mCommitTxt;

    @BindView(2131428603)
    TextView mTitleTxt;

    /**
     * Each of these three fields holds the latest dialog of its kind so that its item listener can
     * dismiss it; every show call replaces the field with a new dialog.
     */
    private SelectDialog termDialog;
    private SelectDialog couponDialog;
    private SelectDialog usageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_apply_home);
        ButterKnife.bind(this);
        mTitleTxt.setText(R.string.cash_loan_repay_guide_title);
        presenter.requestLimitAndUsage();

        mMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = mMoneyEdit.getText().toString().trim();
                boolean isNull = StringUtils.isNull(money);

                // The unit is pixels, matching getDimensionPixelSize. An empty
                // field shows the hint at 44px, bottom-aligned with bottom padding; a filled one
                // shows the amount at 84px, centred.
                mMoneyEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(isNull ? R.dimen.common_text_size_44px : R.dimen.common_text_size_84px));
                mMoneyEdit.setTypeface(isNull ? FontUtils.loadFangZhengNormalFont(CashLoanApplyHomeActivity.this) : FontUtils.loadUniSansRegularFont(CashLoanApplyHomeActivity.this));
                mMoneyEdit.setGravity(isNull ? (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) : Gravity.CENTER);

                mMoneyEdit.setPadding(0, 0, 0, isNull ? getResources().getDimensionPixelSize(R.dimen.common_text_size_12px) : 0);

                // A new amount invalidates the earlier term, usage and coupon choices and the
                // computed monthly payment, so all of them are cleared before the new amount is
                // set.
                presenter.resetMoney();
                presenter.resetTermSelection();
                presenter.resetUsageSelection();
                presenter.resetCouponSelection();
                presenter.resetMonthPay();

                // Cancels the clamp still pending from the previous keystroke, so only the last
                // change within a second leads to a run.
                handler.removeCallbacks(CashLoanApplyHomeActivity.this);

                if (isNull) {
                    // An empty field sets the money to 0 but still schedules run, which then
                    // writes the minimum limit into the field.
                    presenter.setMoney(0);
                } else {
                    int intMoney;
                    try {
                        // For example, "3000" parses to 3000, while a ten-digit entry such as
                        // "9999999999" is above Integer.MAX_VALUE and goes to the catch.
                        intMoney = Integer.parseInt(money);
                    } catch (NumberFormatException e) {
                        // Too many digits for an int: replace with the maximum; the watcher runs
                        // again for the new text and schedules the clamp itself.
                        mMoneyEdit.setText(String.valueOf(presenter.getMaxLimit()));
                        // Moves the cursor after the last digit so that typing continues at the
                        // end of the new text.
                        mMoneyEdit.setSelection(mMoneyEdit.length());
                        return;
                    }
                    presenter.setMoney(intMoney);
                }

                // clamp the amount to the limits once typing has paused
                handler.postDelayed(CashLoanApplyHomeActivity.this, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a clamp that was posted but has not run yet, because run reads mMoneyEdit and
        // calls the presenter.
        handler.removeCallbacks(this);
    }

    @OnClick(2131428286)
    public void onQuestionImgClick() {
        // Opens the help page through the base class's string-based startActivity, which openPage
        // also uses.
        startActivity(UrlConfig.webBaseUrl + "wallet/help/help.html#jieme");
    }

    @OnClick(2131428601)
    public void onBackBtnClick() {
        onBackPressed();
    }

    /**
     * A term can only be chosen for an amount in whole hundreds: an empty field shows the input
     * prompt, 1250 shows the invalid-amount hint because 1250 % 100 is 50, and 1200 is passed on
     * to the presenter.
     */
    @OnClick({2131427625})
    public void onChooseTermClick() {
        String money = mMoneyEdit.getText().toString().trim();
        if (StringUtils.isNull(money)) {
            showToast(R.string.wallet_cash_loan_apply_please_input_money);
            return;
        }
        int intMoney = Integer.parseInt(money);
        if (intMoney % 100 != 0) {
            showToast(R.string.wallet_cash_loan_apply_invalidate_money_hint);
            return;
        }
        presenter.onChooseTermClick(intMoney);
    }

    @OnClick({2131427626})
    public void onChooseUsageClick() {
        presenter.onChooseUsageClick();
    }

    /**
     * Applies the same empty and multiple-of-100 checks as onChooseTermClick but passes no amount,
     * so the presenter works with the amount it last received through setMoney.
     */
    @OnClick({2131427623})
    public void onChooseCouponClick() {
        String money = mMoneyEdit.getText().toString().trim();
        if (StringUtils.isNull(money)) {
            showToast(R.string.wallet_cash_loan_apply_please_input_money);
            return;
        }
        if (Integer.parseInt(money) % 100 != 0) {
            showToast(R.string.wallet_cash_loan_apply_invalidate_money_hint);
            return;
        }
        presenter.onChooseCouponClick();
    }

    @OnClick({2131427564})
    public void onCommitClick() {
        // Any check on the submission happens in the presenter; setCommitEnabled decides whether
        // this button responds to taps at all.
        presenter.handlerSubmitClick();
    }

    @Override
    protected Class<CashLoanCouponPresenter> getPresenterClass() {
        return CashLoanCouponPresenter.class;
    }

    @Override
    protected Class<CashLoanSelectView> getModelClass() {
        return CashLoanSelectView.class;
    }

    @Override
    public void setCommitEnabled(boolean enabled) {
        // Changes the drawable and the clickable flag together, so the button's look always
        // matches whether it accepts taps.
        mCommitTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
        mCommitTxt.setClickable(enabled);
    }

    @Override
    public void setCouponSectionVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden coupon row and its divider take up no
        // space.
        mChooseCouponLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mCouponDividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMoneyLimits(int startMoney, int maxMoney) {
        // If the maximum is zero or less, the field, hint and filter stay unchanged, but the range
        // text below is still updated.
        if (maxMoney > 0) {
            // Setting the text fires the watcher, which clears the selections and schedules a
            // clamp for this amount.
            mMoneyEdit.setText(String.valueOf(maxMoney));
            mMoneyEdit.setSelection(mMoneyEdit.length());
            mMoneyEdit.setHint(getString(R.string.wallet_cash_loan_apply_amount_hint, maxMoney));
            // Limits the digit count to that of the maximum: with 5000 the filter allows four
            // digits, so 9999 can still be typed, and run then pulls it down to 5000.
            mMoneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(maxMoney).trim().length())});
        }
        mMoneyHintTxt.setText(getString(R.string.wallet_cash_loan_apply_amount_range_hint, startMoney, maxMoney));
    }

    @Override
    public void showTermDialog(List<String> termNames, int selectedIndex) {
        // setOnItemSelectListener returns the dialog, and the chain stores it in termDialog; the
        // listener reads that field only when an item is picked, which is after the assignment.
        termDialog = new SelectDialog(this, termNames).setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.onTermItemSelected(index);
                termDialog.dismiss();
            }
        });
        termDialog.setTitle(getString(R.string.wallet_cash_loan_term_dialog_title));
        // A value of -1 means nothing has been chosen yet, so setSelectedIndex is skipped.
        if (selectedIndex != -1) {
            termDialog.setSelectedIndex(selectedIndex);
        }
        termDialog.show();
    }

    @Override
    public void showUsageDialog(List<String> usageNames, int selectedIndex) {
        // Works the same way as showTermDialog, but for usages; the picked index goes to
        // onUsageItemSelected.
        usageDialog = new SelectDialog(this, usageNames).setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.onUsageItemSelected(index);
                usageDialog.dismiss();
            }
        });
        usageDialog.setTitle(getString(R.string.wallet_cash_loan_use_type_dialog_title));
        if (selectedIndex != -1) {
            usageDialog.setSelectedIndex(selectedIndex);
        }
        usageDialog.show();
    }

    @Override
    public void showCouponDialog(List<String> couponNames, int selectedIndex) {
        // Appends the no-coupon entry to the list that was passed in, so it sits at the last
        // index, couponNames.size() - 1, and picking it reports that index to
        // onCouponItemSelected.
        couponNames.add(getString(R.string.wallet_cash_loan_not_use_coupon));

        couponDialog = new SelectDialog(this, couponNames).setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.onCouponItemSelected(index);
                couponDialog.dismiss();
            }
        });
        couponDialog.setTitle(getString(R.string.wallet_cash_loan_coupon));
        if (selectedIndex != -1) {
            couponDialog.setSelectedIndex(selectedIndex);
        }
        couponDialog.show();
    }

    @Override
    public void showTerm(String term) {
        // When the term is empty, the field shows the same default label that showUsage and
        // showCoupon use.
        if (StringUtils.isNull(term)) {
            mChooseTermTxt.setText(getString(R.string.wallet_cash_loan_use_type_default));
        } else {
            mChooseTermTxt.setText(term);
        }
    }

    @Override
    public void showUsage(String usage) {
        if (StringUtils.isNull(usage)) {
            mChooseUsageTxt.setText(getString(R.string.wallet_cash_loan_use_type_default));
        } else {
            mChooseUsageTxt.setText(usage);
        }
    }

    @Override
    public void showCoupon(String coupon) {
        // There are three cases: null means nothing is chosen and shows the default label; the
        // text "null" in any letter case shows the not-using-coupon label; any other value is
        // shown as given.
        if (coupon == null) {
            mChooseCouponTxt.setText(getString(R.string.wallet_cash_loan_use_type_default));
        } else if (coupon.equalsIgnoreCase("null")) {
            mChooseCouponTxt.setText(getString(R.string.pay_confirm_not_use_coupon));
        } else {
            mChooseCouponTxt.setText(coupon);
        }
    }

    @Override
    public void showMonthPay(int monthPay) {
        mMoneyPayTxt.setText(StringUtils.formatMoney(monthPay));
    }

    @Override
    public void showNoCouponPrompt() {
        showToast(R.string.wallet_cash_loan_apply_no_coupon_can_use);
    }

    @Override
    public void showChooseTermPrompt() {
        showToast(R.string.wallet_cash_loan_apply_please_choose_term);
    }

    @Override
    public void openPage(String page) {
        startActivity(page);
    }

    // Keeps the entered amount within the presenter's min/max limits
    @Override
    public void run() {
        String money = mMoneyEdit.getText().toString().trim();
        // An empty field after the pause gets the minimum; that setText re-enters the watcher,
        // which sets the presenter's money, so this branch does not call setMoney itself.
        if (StringUtils.isNull(money)) {
            mMoneyEdit.setText(String.valueOf(presenter.getMinLimit()));
            mMoneyEdit.setSelection(mMoneyEdit.length());
        } else {
            // This parse matches the one the watcher already did, because the watcher posts run
            // only after a successful parse and cancels it whenever the text changes.
            int intMoney = Integer.parseInt(money);
            // With limits of 500 and 5000, an entry of 300 becomes 500 and 8000 becomes 5000, and
            // each is written back to the field; 2000 is kept as typed.
            if (intMoney < presenter.getMinLimit()) {
                intMoney = presenter.getMinLimit();

                mMoneyEdit.setText(String.valueOf(intMoney));
                mMoneyEdit.setSelection(mMoneyEdit.length());
            } else if (intMoney > presenter.getMaxLimit()) {
                intMoney = presenter.getMaxLimit();

                mMoneyEdit.setText(String.valueOf(intMoney));
                mMoneyEdit.setSelection(mMoneyEdit.length());
            }

            // Runs for every non-empty amount, including in-range ones; for a clamped value the
            // setText above has already made the watcher pass the same number.
            presenter.setMoney(intMoney);
        }
    }
}
