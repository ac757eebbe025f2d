/*
 * Binds a PinCardOrderCommitActivity to its layout. The constructor looks up eight required views
 * by id and stores them in the activity's fields, and it attaches a debounced click listener that
 * sends taps on the pay view to onPayClick(). unbind() undoes this by nulling those fields and
 * removing the listener. It can run only once per binding, because a second call finds target
 * already null and throws.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardOrderCommitActivity_ViewBinding implements Unbinder {

    private PinCardOrderCommitActivity target;
    /**
     * Kept only so unbind() can remove its click listener; no activity field holds this view.
     */
    private View goPayView;

    /**
     * ButterKnife's required lookups throw when an id is missing from source or the view has
     * another type, so the layout must contain all of these ids before binding.
     */
    public PinCardOrderCommitActivity_ViewBinding(final PinCardOrderCommitActivity target, View source) {
        this.target = target;

        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mCardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'mCardImg'", ImageView.class);
        target.mCardNameTxt = Utils.findRequiredViewAsType(source, R.id.card_name_txt, "field 'mCardNameTxt'", TextView.class);
        target.mGroupTypeTxt = Utils.findRequiredViewAsType(source, R.id.group_type_txt, "field 'mGroupTypeTxt'", TextView.class);
        target.mMoneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'mMoneyTxt'", TextView.class);
        target.mCountTxt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'mCountTxt'", TextView.class);
        target.mTotalMoneyTxt = Utils.findRequiredViewAsType(source, R.id.total_money_txt, "field 'mTotalMoneyTxt'", TextView.class);
        target.mOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_amount_txt, "field 'mOrderAmountTxt'", TextView.class);
        goPayView = Utils.findRequiredView(source, R.id.go_pay_txt, "method 'onPayClick'");
        // DebouncingOnClickListener drops taps that arrive before the previous click's post-back
        // has run, so a quick double tap does not call onPayClick() twice.
        goPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayClick();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardOrderCommitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so any later unbind() call throws instead of
        // touching the activity again.
        this.target = null;

        target.mMerchantNameTxt = null;
        target.mCardImg = null;
        target.mCardNameTxt = null;
        target.mGroupTypeTxt = null;
        target.mMoneyTxt = null;
        target.mCountTxt = null;
        target.mTotalMoneyTxt = null;
        target.mOrderAmountTxt = null;

        goPayView.setOnClickListener(null);
        goPayView = null;
    }
}
