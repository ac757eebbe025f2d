/*
 * Drives the cash loan apply screen: on create it binds views and either asks the presenter for
 * apply info or shows the network error panel. The presenter then calls back through the
 * CashLoanPriceView methods to fill terms, amount hint, range, coupons and use types, and to
 * enable the apply button. User input goes the other way: term, coupon and use type picks, and
 * debounced amount edits, are forwarded to the presenter. The coupon and use type dialogs exist
 * only after showCoupons and showUseTypes have run, so every method that touches them depends on
 * that order.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CashLoanApplyPresenter;
import cn.caltelio.antifraud.CashLoanPriceView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanPriceConf;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.CashLoanCouponDialog;
import cn.caltelio.mmd.wallet.common.component.widget.CashLoanTermLayout;

import java.io.Serializable;
import java.util.List;

/**
 * Acts both as the activity and as the view the presenter reports to; the base class gets the
 * presenter type and the view interface type from getPresenterClass and getModelClass.
 */
public class CashLoanApplyActivity extends WalletBaseActivity<CashLoanApplyPresenter, CashLoanPriceView> implements CashLoanPriceView {
    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;
    @BindView(R2.id.cash_loan_apply_content_linearlayout)
    LinearLayout mContentLinearLayout;
    @BindView(R2.id.cash_loan_apply_amount_edit)
    EditText mCashLoanApplyAmountEt;
    @BindView(R2.id.edit_line)
    View mEditBaseLine;
    @BindView(R2.id.cash_loan_apply_month_repay_amount_txt)
    TextView mMonthRepayAmountTxt;
    @BindView(R2.id.cash_loan_apply_amount_range_tip_txt)
    TextView mRangeTipTxt;
    @BindView(R2.id.cash_loan_term_layout)
    CashLoanTermLayout mTermLayout;
    @BindView(R2.id.cash_loan_apply_to_apply)
    TextView mToApplyTxt;
    @BindView(R2.id.coupon_layout)
    LinearLayout mCouponLayout;
    @BindView(R2.id.coupon_txt)
    TextView mCouponTxt;
    @BindView(R2.id.coupon_line_view)
    View mCouponLineView;
    @BindView(R2.id.use_type_layout)
    LinearLayout mUseTypeLayout;
    @BindView(R2.id.use_type_txt)
    TextView mUseTypeTxt;
    @BindView(R2.id.use_type_line_view)
    View mUseTypeLineView;
    /**
     * Null until showUseTypes builds it, so clickUseTypeLayout only works after the presenter has
     * delivered use types.
     */
    private SelectDialog useTypeDialog;
    /**
     * Null until showCoupons builds it; selectCoupon, dismissCouponDialog, resetCouponSelection
     * and clickCouponLayout all dereference it.
     */
    private CashLoanCouponDialog couponDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_apply);
        ButterKnife.bind(this);

        // The presenter request is made only when the network check passes; otherwise the error
        // panel is shown and netErrorClick is the retry path.
        if (isNetworkAvailable()) {
            presenter.requestCashLoanApplyInfo();
        } else {
            showNetError();
        }
    }

    @Override
    public void showNetError() {
        mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        mContentLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mNetErrorLinearLayout.setVisibility(View.GONE);
        mContentLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Class<CashLoanApplyPresenter> getPresenterClass() {
        return CashLoanApplyPresenter.class;
    }

    @Override
    protected Class<CashLoanPriceView> getModelClass() {
        return CashLoanPriceView.class;
    }

    @Override
    public void setApplyButtonEnabled(boolean isEnabled) {
        // The enabled state and the background swap together, so a disabled button also looks
        // unclickable.
        mToApplyTxt.setEnabled(isEnabled);
        mToApplyTxt.setBackgroundResource(isEnabled ? R.drawable.btn_common_selector
                : R.drawable.btn_common_not_click_shape);
    }

    @Override
    public void showTerms(List<CashLoanPriceConf> timeLimitList, boolean isMonth) {
        // The listener is set before the terms are handed over, and each pick passes its price
        // config straight to the presenter.
        mTermLayout.setOnTermChangeListener(new CashLoanTermLayout.TermChangeListener() {
            @Override
            public void onTermSelected(int position, CashLoanPriceConf cashLoanTimeConf) {
                presenter.handleTermChange(cashLoanTimeConf);
            }
        });
        // Month-based terms get a 72px item dimension and other terms get 80px.
        mTermLayout.setTerms(timeLimitList, getResources().getDimensionPixelSize(
                isMonth ? R.dimen.common_mar_pad_len_72px : R.dimen.common_mar_pad_len_80px));
    }

    @Override
    public void setAmountHint(int amountHint) {
        SpannableString hintSpan = new SpannableString(getString(R.string.wallet_cash_loan_apply_amount_hint, amountHint));
        // The size span covers the whole hint, and dip=false makes the 44px dimension a pixel
        // value; typed text keeps the EditText's own size.
        hintSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.common_text_size_44px), false), 0, hintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString hintStr = new SpannableString(hintSpan);
        mCashLoanApplyAmountEt.setHint(hintStr);
    }

    @Override
    public void showMonthRepayAmount(String monthRepayAmount) {
        mMonthRepayAmountTxt.setText(monthRepayAmount);
    }

    @Override
    public void selectCoupon(int position) {
        couponDialog.selectPosition(position);
    }

    @Override
    public void setAmountMaxLength(int maxLength) {
        // setFilters replaces any earlier filters with this single length filter; for example,
        // maxLength 5 accepts at most "99999".
        mCashLoanApplyAmountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void updateAmountLineStyle() {
        // A focused field gets the accent color and a 2px base line; an unfocused one gets the
        // hint color and 1px. Only the existing layout params object is changed.
        if (mCashLoanApplyAmountEt.hasFocus()) {
            mEditBaseLine.setBackgroundColor(ContextCompat.getColor(this, R.color.wallet_color_cash_loan_apply_amount));
            mEditBaseLine.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_2px);
        } else {
            mEditBaseLine.setBackgroundColor(ContextCompat.getColor(this, R.color.wallet_color_cash_loan_apply_amount_hint));
            mEditBaseLine.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_1px);
        }
    }

    @Override
    public void startOldMemberApplyInfoActivity(OldMemberApplyInfoBean oldMemberApplyInfoBean) {
        Intent intent = new Intent(CashLoanApplyActivity.this, CashLoanOldMemberApplyActivity.class);
        // The cast needs the runtime list to implement Serializable, otherwise it throws
        // ClassCastException before the activity starts.
        intent.putExtra("extra_info_detail", (Serializable) oldMemberApplyInfoBean.getInfoDetailList());
        startActivity(intent);
    }

    @Override
    public void dismissCouponDialog() {
        couponDialog.dismiss();
    }

    @Override
    public void resetCouponSelection() {
        // Puts the label back to the "no coupon" string and moves the dialog to its default
        // choice, keeping the text and the dialog in step.
        showCouponText(getString(R.string.wallet_cash_loan_apply_no_use_coupon));
        couponDialog.selectDefaultCoupon();
    }

    @Override
    public void openBankCardChoose() {
        Intent intent = new Intent(CashLoanApplyActivity.this, CashLoanChooseBankCardActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCouponText(String couponText) {
        mCouponTxt.setText(couponText);
    }

    @Override
    public void showAmountRange(int minValue, int maxValue) {
        mRangeTipTxt.setText(getString(R.string.wallet_cash_loan_apply_amount_range_tip, minValue, maxValue));
    }

    @Override
    public void showUseTypeText(String useType) {
        mUseTypeTxt.setText(useType);
    }

    @Override
    public void showAmountMustHundredTip() {
        showToast(R.string.wallet_cash_loan_apply_amount_must_hundred_tip);
    }

    @Override
    public void showCoupons(List<LoanApplyInfo.Coupon> coupons) {
        mCouponLayout.setVisibility(View.VISIBLE);
        mCouponLineView.setVisibility(View.VISIBLE);
        // The dialog must be assigned before resetCouponSelection below, because that call uses
        // couponDialog.
        couponDialog = new CashLoanCouponDialog(this, coupons)
                .setSelectListener(new CashLoanCouponDialog.CouponSelectListener() {
                    @Override
                    public void onCouponSelected(LoanApplyInfo.Coupon coupon, int couponAmount, int couponId) {
                        presenter.handleCouponSelected(coupon, couponAmount, couponId);
                    }
                });
        resetCouponSelection();
    }

    @Override
    public void showUseTypes(List<String> useTypes) {
        mUseTypeLayout.setVisibility(View.VISIBLE);
        mUseTypeLineView.setVisibility(View.VISIBLE);
        // The listener reads the useTypeDialog field when an item is clicked, by which time this
        // assignment has finished; it passes the index to the presenter and then closes the
        // dialog.
        useTypeDialog = new SelectDialog(this, useTypes).setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int checkedPosition) {
                presenter.handleUseTypeSelected(checkedPosition);
                useTypeDialog.dismiss();
            }
        });
        useTypeDialog.setTitle(getString(R.string.wallet_cash_loan_use_type_dialog_title));
    }

    @Override
    public void setAmount(String amount) {
        mCashLoanApplyAmountEt.setText(amount);
        // Places the cursor after the last character, for example at 4 for "3000". Because the
        // text watcher fires on setText, this also schedules a new amount check.
        mCashLoanApplyAmountEt.setSelection(mCashLoanApplyAmountEt.getText().toString().length());
    }

    @OnFocusChange(R2.id.cash_loan_apply_amount_edit)
    public void inputFocusChange() {
        updateAmountLineStyle();
    }

    /**
     * The handler and runnable are shared across text changes so a pending check can be cancelled
     * and rescheduled.
     */
    SafeHandler amountHandler = new SafeHandler();
    Runnable judgeAmountRunnable = new Runnable() {
        @Override
        public void run() {
            String amount = mCashLoanApplyAmountEt.getText().toString();
            presenter.judgeAmountAvailable(amount);
        }
    };

    @OnTextChanged(value = R2.id.cash_loan_apply_amount_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAmountTextChanged() {
        // Typing "5", "50", "500" with less than 800 ms between keys cancels each pending check,
        // so judgeAmountAvailable runs once, with "500", 800 ms after the last key. Clearing the
        // field cancels any pending check and resets the repay view at once.
        int amountLength = mCashLoanApplyAmountEt.getText().length();
        if (amountLength == 0) {
            amountHandler.removeCallbacks(judgeAmountRunnable);
            presenter.resetRepayView();
        } else {
            // Check the amount only once typing has paused
            amountHandler.removeCallbacks(judgeAmountRunnable);
            amountHandler.postDelayed(judgeAmountRunnable, 800);
        }
    }

    @OnClick(R2.id.cash_loan_apply_amount_des_layout)
    public void amountDesClick() {
        // The dialog is not cancelable, so back or an outside tap won't close it; only its confirm
        // button does.
        CommonDialog dialog = DefaultUiHelper.createDialogBuilder(CashLoanApplyActivity.this).setTitle(R.string.cash_loan_apply_amount_des)
                .setContent(R.string.cash_loan_apply_amount_des_tip).setPositiveText(R.string.common_dialog_sure).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @OnClick(R2.id.toolbar_menu_img)
    public void applyHelpClick() {
        Bundle bundle = new Bundle();
        // The help page URL is the wallet H5 base URL plus the help path with its anchor, handed
        // to the help center route as "target_url".
        bundle.putString("target_url", UrlConfig.walletH5Url + "wallet/help/help.html#jieme");
        startActivity("mmd://open?page=helpCenter", bundle);
    }

    @OnClick(R2.id.cash_loan_apply_to_apply)
    public void toApplyClick() {
        // The current use type label is passed trimmed, so surrounding spaces don't reach the
        // presenter.
        presenter.handleToApply(mUseTypeTxt.getText().toString().trim());
    }

    @OnClick(R2.id.coupon_layout)
    public void clickCouponLayout() {
        couponDialog.show();
    }

    @OnClick(R2.id.use_type_layout)
    public void clickUseTypeLayout() {
        useTypeDialog.show();
    }

    @OnClick(R2.id.toolbar_back_imgbtn)
    public void backImgClick() {
        onBackPressed();
    }

    @OnClick(R2.id.net_error_linearlayout)
    public void netErrorClick() {
        // Retries the info request only when the network check passes; the content panel is shown
        // again later through showContent.
        if (checkNetworkOrShowError()) {
            presenter.requestCashLoanApplyInfo();
        }
    }
}
