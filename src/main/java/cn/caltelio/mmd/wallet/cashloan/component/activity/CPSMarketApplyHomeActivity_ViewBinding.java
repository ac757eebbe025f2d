/*
 * Connects the activity's view fields and click handlers to the views under a root view. The
 * constructor looks up each id, casts it into the matching field of the target, and gives five
 * views click listeners that call the matching handler. It keeps the target and those five views
 * so unbind can undo exactly these steps. unbind clears the fields and listeners and may run only
 * once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CPSMarketApplyHomeActivity_ViewBinding implements Unbinder {
  private CPSMarketApplyHomeActivity target;

  private View commitTxtView;

  private View chooseTermLayoutView;

  private View chooseUsageLayoutView;

  private View backBtnView;

  private View questionImgView;

  /**
   * Each lookup throws if the id is missing or has the wrong type, and the description string
   * names the field or method in that error.
   */
  public CPSMarketApplyHomeActivity_ViewBinding(final CPSMarketApplyHomeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mMoneyEdit = Utils.findRequiredViewAsType(source, R.id.cash_loan_apply_amount_edit, "field 'mMoneyEdit'", EditText.class);
    target.mMoneyHintTxt = Utils.findRequiredViewAsType(source, R.id.money_hint_txt, "field 'mMoneyHintTxt'", TextView.class);
    target.mChooseTermTxt = Utils.findRequiredViewAsType(source, R.id.term_choose_txt, "field 'mChooseTermTxt'", TextView.class);
    target.mChooseUsageTxt = Utils.findRequiredViewAsType(source, R.id.usage_choose_txt, "field 'mChooseUsageTxt'", TextView.class);
    target.mMoneyPayTxt = Utils.findRequiredViewAsType(source, R.id.month_pay_txt, "field 'mMoneyPayTxt'", TextView.class);
    // The commit view is both a field and a click target, so it is found once and then cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.cash_loan_apply_commit_txt, "field 'mCommitTxt' and method 'onCommitClick'");
    target.mCommitTxt = Utils.castView(view, R.id.cash_loan_apply_commit_txt, "field 'mCommitTxt'", TextView.class);
    commitTxtView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick();
      }
    });
    // The layouts are click targets only, so they are stored here for unbind and never assigned to
    // target fields.
    view = Utils.findRequiredView(source, R.id.choose_term_layout, "method 'onChooseTermClick'");
    chooseTermLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseTermClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_usage_layout, "method 'onChooseUsageClick'");
    chooseUsageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseUsageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'onBackBtnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.question_img, "method 'onQuestionImgClick'");
    questionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionImgClick();
      }
    });
  }

  @Override
  public void unbind() {
    CPSMarketApplyHomeActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mMoneyEdit = null;
    target.mMoneyHintTxt = null;
    target.mChooseTermTxt = null;
    target.mChooseUsageTxt = null;
    target.mMoneyPayTxt = null;
    target.mCommitTxt = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    commitTxtView.setOnClickListener(null);
    commitTxtView = null;
    chooseTermLayoutView.setOnClickListener(null);
    chooseTermLayoutView = null;
    chooseUsageLayoutView.setOnClickListener(null);
    chooseUsageLayoutView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    questionImgView.setOnClickListener(null);
    questionImgView = null;
  }
}
