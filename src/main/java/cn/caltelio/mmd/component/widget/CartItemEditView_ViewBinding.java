/*
 * Binds CartItemEditView's views and click handlers. The constructor finds each required view in
 * source, assigns it to the target's field and attaches debounced click listeners that call
 * plusImgClick and minusImgClick. unbind clears those fields and listeners, and may be called only
 * once.
 */
package cn.caltelio.mmd.component.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class CartItemEditView_ViewBinding implements Unbinder {
    private CartItemEditView target;

    private View plusView;
    private View minusView;

    public CartItemEditView_ViewBinding(final CartItemEditView target, View source) {
        this.target = target;

        // findRequiredView throws if the view is absent, and the description names the field and
        // method involved.
        View view = Utils.findRequiredView(source, R.id.plus_img, "field 'mPlusImg' and method 'plusImgClick'");
        target.mPlusImg = Utils.castView(view, R.id.plus_img, "field 'mPlusImg'", ImageView.class);
        plusView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
        // so a fast double tap changes the amount only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.plusImgClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.minus_img, "field 'mMinusImg' and method 'minusImgClick'");
        target.mMinusImg = Utils.castView(view, R.id.minus_img, "field 'mMinusImg'", ImageView.class);
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.minusImgClick();
            }
        });

        target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.amount_txt, "field 'mAmountTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CartItemEditView target = this.target;
        // A second call to unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlusImg = null;
        target.mMinusImg = null;
        target.mAmountTxt = null;

        // Removing the listeners stops the views from calling into a target whose fields are now
        // null.
        plusView.setOnClickListener(null);
        plusView = null;
        minusView.setOnClickListener(null);
        minusView = null;
    }
}
