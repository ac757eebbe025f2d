/*
 * Butter Knife binding for TicketDetailDialog. The constructor looks up each annotated view in
 * source, stores it in the dialog's package-private fields and wires the close image to
 * closeImgClick. unbind reverses this once, nulling those fields and removing the click listener.
 */
package cn.caltelio.mmd.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class TicketDetailDialog_ViewBinding implements Unbinder {
    private TicketDetailDialog target;

    private View closeImgView;

    public TicketDetailDialog_ViewBinding(final TicketDetailDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted field name appears in the message.
        target.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.my_coupon_name_tx, "field 'mCouponNameTxt'", TextView.class);
        target.mCouponDiscountTxt = Utils.findRequiredViewAsType(source, R.id.my_coupon_discount_tx, "field 'mCouponDiscountTxt'", TextView.class);
        target.mMoneyLimitTxt = Utils.findRequiredViewAsType(source, R.id.money_limit_tx, "field 'mMoneyLimitTxt'", TextView.class);
        target.mStageLimitTxt = Utils.findRequiredViewAsType(source, R.id.stage_limit_tx, "field 'mStageLimitTxt'", TextView.class);
        target.mValidityTxt = Utils.findRequiredViewAsType(source, R.id.validity_tx, "field 'mValidityTxt'", TextView.class);
        target.mCouponScopeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_scope_tx, "field 'mCouponScopeTxt'", TextView.class);
        target.mCouponRuleTxt = Utils.findRequiredViewAsType(source, R.id.coupon_rule_tx, "field 'mCouponRuleTxt'", TextView.class);
        target.mRefView = Utils.findRequiredView(source, R.id.ref_layout, "field 'mRefView'");
        // The view is kept in closeImgView so that unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.close_img, "method 'closeImgClick'");
        closeImgView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables them. A
        // fast double tap therefore runs closeImgClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        TicketDetailDialog target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouponNameTxt = null;
        target.mCouponDiscountTxt = null;
        target.mMoneyLimitTxt = null;
        target.mStageLimitTxt = null;
        target.mValidityTxt = null;
        target.mCouponScopeTxt = null;
        target.mCouponRuleTxt = null;
        target.mRefView = null;

        closeImgView.setOnClickListener(null);
        closeImgView = null;
    }
}
