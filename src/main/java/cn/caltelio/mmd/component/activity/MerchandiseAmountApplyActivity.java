/*
 * Lets the user enter an amount and pick a repayment term for a merchandise application. It is the
 * view half of an MVP pair: ApplyAmountPresenter makes the decisions and calls back through the
 * MerchandiseAmountApplyView methods implemented here. onCreate hands the incoming AmountApplyBean
 * to the presenter and asks it for the amount and term data, after which the presenter pushes term
 * options, the chosen term, the monthly repayment and tips. Amount edits are debounced through a
 * SafeHandler before the presenter recalculates. Tapping next asks the presenter to check the
 * application, and its result opens PollingWaitingActivity.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.ApplyAmountPresenter;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.MerchandiseAmountApplyView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.component.widget.InterestInfoDialog;
import cn.caltelio.mmd.model.bean.AmountApplyBean;
import cn.caltelio.mmd.model.bean.ApplyResultBean;
import cn.caltelio.mmd.wallet.common.component.activity.PollingWaitingActivity;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseAmountApplyActivity extends BaseMvpActivity<ApplyAmountPresenter, MerchandiseAmountApplyView> implements SelectDialog.OnItemSelectListener, MerchandiseAmountApplyView {
    private CommonDialog progressDialog;
    SelectDialog termsDialog;
    private CommonDialog tipDialog;

    @BindView(R.id.amount_input_edit)
    EditText mAmountInputEdit;
    @BindView(R.id.next_action_txt)
    TextView mNextTxt;
    @BindView(R.id.repay_amount_txt)
    TextView mRepayTxt;
    /**
     * Runs the delayed recalculation tasks; pendingCalc keeps the most recently posted one so a
     * newer edit can cancel it.
     */
    SafeHandler handler = new SafeHandler();
    private CalcAmountTask pendingCalc;
    @BindView(R.id.choose_term_txt)
    TextView mTermTxt;

    /**
     * Holds a snapshot of the amount text taken when the edit happened, and when run passes that
     * snapshot to the presenter's repayment calculation.
     */
    class CalcAmountTask implements Runnable {
        String amount;

        public CalcAmountTask(String amount) {
            this.amount = amount;
        }

        @Override
        public void run() {
            MerchandiseAmountApplyActivity.this.presenter.calcRepayAmount(this.amount);
        }
    }

    /**
     * The show call expects initTermsDialog to have called back showTermOptions, which assigns
     * termsDialog, before it returns; later opens reuse the same dialog.
     */
    private void showTermsDialog() {
        if (this.termsDialog == null) {
            this.presenter.initTermsDialog();
        }
        this.termsDialog.show();
    }

    /**
     * Each term number is formatted through the term-unit string, the first option is preselected,
     * and this activity receives the selection; creating the dialog here is what makes termsDialog
     * non-null for showTermsDialog.
     */
    @Override
    public void showTermOptions(List<Integer> options) {
        List<String> termItems = new ArrayList<>();
        for (Integer item : options) {
            termItems.add(getString(R.string.merchandise_apply_term_unit, item));
        }
        this.termsDialog = new SelectDialog(this, termItems);
        this.termsDialog.setTitle(getString(R.string.merchandise_apply_title_choose_term));
        this.termsDialog.setSelectedIndex(0);
        this.termsDialog.setOnItemSelectListener(this);
    }

    /**
     * Passes the result's title, message and application number on, with a fixed type of
     * "type_order_audit", to the waiting screen.
     */
    @Override
    public void showApplyResult(ApplyResultBean result) {
        Intent intent = new Intent();
        intent.setClass(this, PollingWaitingActivity.class);
        intent.putExtra("extra_title", result.getTitle());
        intent.putExtra("extra_content", result.getMessage());
        intent.putExtra("extra_apply_no", result.getApplyNo());
        intent.putExtra("extra_type", "type_order_audit");
        startActivity(intent);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        this.mNextTxt.setEnabled(enabled);
    }

    @Override
    public void showRepayAmount(String repayAmount) {
        this.mRepayTxt.setText(getString(R.string.merchandise_apply_repay_each_month, repayAmount));
    }

    @Override
    public void showAmountRangeTip(String amount) {
        showToast(getString(R.string.merchandise_apply_input_range_tip, amount));
    }

    /**
     * The current amount text goes along with the position so the presenter can work with the
     * newly chosen term and the typed amount together; the null check covers a selection arriving
     * with no dialog stored.
     */
    @Override
    public void onItemSelected(int position) {
        this.presenter.handleTermChosen(position, this.mAmountInputEdit.getText().toString());
        if (this.termsDialog != null) {
            this.termsDialog.dismiss();
        }
    }

    @Override
    public void showTerm(int term) {
        this.mTermTxt.setText(getString(R.string.merchandise_apply_term_unit, Integer.valueOf(term)));
    }

    @Override
    public void showRightAmountTip() {
        showToast(R.string.merchandise_apply_input_right_amount_tip);
    }

    /**
     * A new dialog is built and filled on every call, so the figures shown are always the ones
     * just passed in.
     */
    @Override
    public void showRepaymentInfo(String prin, String interest, String total) {
        InterestInfoDialog dialog = new InterestInfoDialog(this);
        dialog.setPrincipal(prin);
        dialog.setInterest(interest);
        dialog.setTotal(total);
        dialog.show();
    }

    // Recalculates the repayment only once the input has been idle for 500 ms.
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {2131230852})
    public void onAmountTextChange() {
        // Removing the earlier task is what makes the debounce: typing "1", "12", "120" with under
        // 500 ms between keys leaves only the task holding "120" to run.
        if (this.pendingCalc != null) {
            this.handler.removeCallbacks(this.pendingCalc);
        }
        this.pendingCalc = new CalcAmountTask(this.mAmountInputEdit.getText().toString());
        this.handler.postDelayed(this.pendingCalc, 500);
    }

    @OnClick({2131231238})
    public void onChooseTermClick() {
        showTermsDialog();
    }

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist, and the bean is handed
     * to the presenter before the data request; the bean is null if the extra is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandise_amount_apply);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.merchandise_apply_page_title);
        this.presenter.saveAmountApplyInfo((AmountApplyBean) getIntent().getParcelableExtra("extra_amount_apply_info"));
        this.presenter.getAppleAmtAndTerms();
    }

    /**
     * Any dialog still showing is dismissed before its reference is dropped, so it is not left
     * attached to the closing window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.dismiss();
        }
        this.tipDialog = null;
    }

    /**
     * isFastDoubleClick drops a repeated tap, so a quick double tap sends only one check to the
     * presenter.
     */
    @OnClick({2131232083})
    public void onNextClick() {
        if (!isFastDoubleClick()) {
            this.presenter.checkPreApplyRight(this.mAmountInputEdit.getText().toString());
        }
    }

    @OnClick({2131232528})
    public void onRepayTipClick() {
        this.presenter.showRepaymentInfo();
    }

    /**
     * Paired with onStop so each visible period logs one page-in and one page-out event under the
     * name "applyOrderInfoPage".
     */
    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, new Object[]{"applyOrderInfoPage"}));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, new Object[]{"applyOrderInfoPage"}));
    }

    /**
     * Return the presenter and view interface types this activity is declared with.
     */
    @Override
    protected Class<ApplyAmountPresenter> getPresenterClass() {
        return ApplyAmountPresenter.class;
    }

    @Override
    protected Class<MerchandiseAmountApplyView> getModelClass() {
        return MerchandiseAmountApplyView.class;
    }
}
