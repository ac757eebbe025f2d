/*
 * Connects the views of CashLoanApplyHomeActivity's layout to its fields and click handlers, and
 * undoes that in unbind. The constructor looks up each view by id in source, assigns ten fields
 * and attaches click listeners to six views that forward to the activity's click methods. The
 * coupon row and the commit button serve both as fields and as click targets. Each clickable view
 * is kept in its own field so that unbind can detach its listener and drop the reference.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanApplyHomeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second call to unbind sees null and throws.
     */
    private CashLoanApplyHomeActivity target;

    /**
     * These six clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewChooseCoupon;
    private View viewCommit;
    private View viewChooseTerm;
    private View viewChooseUsage;
    private View viewBack;
    private View viewQuestion;

    public CashLoanApplyHomeActivity_ViewBinding(final CashLoanApplyHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException that names the field when the id
        // is missing from source or the view has another type; the title comes from the toolbar's
        // centre title view.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        target.mMoneyEdit = Utils.findRequiredViewAsType(source, R.id.cash_loan_apply_amount_edit, "field 'mMoneyEdit'", EditText.class);
        target.mMoneyHintTxt = Utils.findRequiredViewAsType(source, R.id.money_hint_txt, "field 'mMoneyHintTxt'", TextView.class);
        target.mChooseTermTxt = Utils.findRequiredViewAsType(source, R.id.term_choose_txt, "field 'mChooseTermTxt'", TextView.class);
        target.mChooseUsageTxt = Utils.findRequiredViewAsType(source, R.id.usage_choose_txt, "field 'mChooseUsageTxt'", TextView.class);
        target.mChooseCouponTxt = Utils.findRequiredViewAsType(source, R.id.coupon_choose_txt, "field 'mChooseCouponTxt'", TextView.class);
        target.mMoneyPayTxt = Utils.findRequiredViewAsType(source, R.id.month_pay_txt, "field 'mMoneyPayTxt'", TextView.class);
        // findRequiredView followed by castView lets one lookup serve as both the field and the
        // click target, and the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.choose_coupon_layout, "field 'mChooseCouponLayout' and method 'onChooseCouponClick'");
        target.mChooseCouponLayout = Utils.castView(view, R.id.choose_coupon_layout, "field 'mChooseCouponLayout'", LinearLayout.class);
        viewChooseCoupon = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
        // previous one has been handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChooseCouponClick();
            }
        });
        // The divider is a plain View, so findRequiredView is enough here and needs no cast.
        target.mCouponDividerView = Utils.findRequiredView(source, R.id.coupon_divider_view, "field 'mCouponDividerView'");
        view = Utils.findRequiredView(source,R.id.cash_loan_apply_commit_txt,  "field 'mCommitTxt' and method 'onCommitClick'");
        target.mCommitTxt = Utils.castView(view, R.id.cash_loan_apply_commit_txt, "field 'mCommitTxt'", TextView.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommitClick();
            }
        });
        // The term and usage rows are click targets only; their text views were bound to fields
        // above.
        view = Utils.findRequiredView(source, R.id.choose_term_layout, "method 'onChooseTermClick'");
        viewChooseTerm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChooseTermClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_usage_layout, "method 'onChooseUsageClick'");
        viewChooseUsage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChooseUsageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'onBackBtnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.question_img, "method 'onQuestionImgClick'");
        viewQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQuestionImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local variable so that it can be nulled first and then used to clear
        // the activity's fields.
        CashLoanApplyHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so that they no longer hold on to views after unbind.
        target.mTitleTxt = null;
        target.mMoneyEdit = null;
        target.mMoneyHintTxt = null;
        target.mChooseTermTxt = null;
        target.mChooseUsageTxt = null;
        target.mChooseCouponTxt = null;
        target.mMoneyPayTxt = null;
        target.mChooseCouponLayout = null;
        target.mCouponDividerView = null;
        target.mCommitTxt = null;

        // Each listener captures target, so removing the listeners and dropping the views releases
        // the activity.
        viewChooseCoupon.setOnClickListener(null);
        viewChooseCoupon = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewChooseTerm.setOnClickListener(null);
        viewChooseTerm = null;
        viewChooseUsage.setOnClickListener(null);
        viewChooseUsage = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewQuestion.setOnClickListener(null);
        viewQuestion = null;
    }
}
