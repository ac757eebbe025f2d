/*
 * Wires the views of a cash loan apply screen into its activity and routes three click events to
 * it. The constructor finds each required view by id in the source view, assigns it to the
 * activity's fields, and attaches debouncing click listeners that call the activity's handlers.
 * unbind later reverses all of this. The constructor must run before the activity reads any of
 * these fields, and unbind may run only once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class MallCashLoanApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear it. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private MallCashLoanApplyActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners. The back and question views
   * have no matching field on the activity.
   */
  private View commitView;

  private View questionView;

  private View backView;

  public MallCashLoanApplyActivity_ViewBinding(final MallCashLoanApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, so a layout missing any of these views
    // fails here rather than at first use.
    target.mMoneyTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_apply_amount_txt, "field 'mMoneyTxt'", TextView.class);
    target.mLeftHintTxt = Utils.findRequiredViewAsType(source, R.id.left_money_hint_txt, "field 'mLeftHintTxt'", TextView.class);
    target.mRightHintTxt = Utils.findRequiredViewAsType(source, R.id.right_money_hint_txt, "field 'mRightHintTxt'", TextView.class);
    target.mChooseTermTxt = Utils.findRequiredViewAsType(source, R.id.term_choose_txt, "field 'mChooseTermTxt'", TextView.class);
    target.mChooseUsageTxt = Utils.findRequiredViewAsType(source, R.id.usage_choose_txt, "field 'mChooseUsageTxt'", TextView.class);
    target.mHaveMoneyTxt = Utils.findRequiredViewAsType(source, R.id.have_money_txt, "field 'mHaveMoneyTxt'", TextView.class);
    target.mRepayTipTxt = Utils.findRequiredViewAsType(source, R.id.repay_tip_txt, "field 'mRepayTipTxt'", TextView.class);
    target.mMoneyRepayTxt = Utils.findRequiredViewAsType(source, R.id.repay_money_txt, "field 'mMoneyRepayTxt'", TextView.class);
    target.mBottomRemarkTxt = Utils.findRequiredViewAsType(source, R.id.bottom_remark_txt, "field 'mBottomRemarkTxt'", TextView.class);
    // One lookup serves both the mCommitTxt field and its click handler. castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.cash_loan_apply_commit_txt, "field 'mCommitTxt' and method 'onCommitClick'");
    target.mCommitTxt = Utils.castView(view, R.id.cash_loan_apply_commit_txt, "field 'mCommitTxt'", TextView.class);
    commitView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a quick double tap calls onCommitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'onBackBtnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.question_txt, "method 'onQuestionImgClick'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionImgClick();
      }
    });
  }

  @Override
  public void unbind() {
    MallCashLoanApplyActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyTxt = null;
    target.mLeftHintTxt = null;
    target.mRightHintTxt = null;
    target.mChooseTermTxt = null;
    target.mChooseUsageTxt = null;
    target.mHaveMoneyTxt = null;
    target.mRepayTipTxt = null;
    target.mMoneyRepayTxt = null;
    target.mBottomRemarkTxt = null;
    target.mCommitTxt = null;

    // Listeners are removed because they hold the activity. After this, none of the three handlers
    // can fire.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
