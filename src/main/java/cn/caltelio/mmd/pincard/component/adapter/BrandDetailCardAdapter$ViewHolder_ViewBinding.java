/*
 * Looks up the five views of one brand card row by id, stores them in the holder's fields, and
 * nulls them on unbind. Each lookup fails at once if the id is missing from the inflated row or
 * the view has another type. So a layout change that renames or retypes one of these views
 * surfaces when the first holder is created, not when a row is filled. Unbinding twice throws.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class BrandDetailCardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BrandDetailCardAdapter.ViewHolder mTarget;

    public BrandDetailCardAdapter$ViewHolder_ViewBinding(BrandDetailCardAdapter.ViewHolder target, View source) {
        this.mTarget = target;

        target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cardImg'", ImageView.class);
        target.cardDescFirstLayout = Utils.findRequiredViewAsType(source, R.id.card_desc_first_layout, "field 'cardDescFirstLayout'", LinearLayout.class);
        target.cardDescSecondLayout = Utils.findRequiredViewAsType(source, R.id.card_desc_second_layout, "field 'cardDescSecondLayout'", LinearLayout.class);
        target.cardDescFirstTxt = Utils.findRequiredViewAsType(source, R.id.card_desc_first_txt, "field 'cardDescFirstTxt'", TextView.class);
        target.cardDescSecondTxt = Utils.findRequiredViewAsType(source, R.id.card_desc_second_txt, "field 'cardDescSecondTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        BrandDetailCardAdapter.ViewHolder target = this.mTarget;
        // mTarget is the bound flag; once it is null the fields are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.mTarget = null;
            target.cardImg = null;
            target.cardDescFirstLayout = null;
            target.cardDescSecondLayout = null;
            target.cardDescFirstTxt = null;
            target.cardDescSecondTxt = null;
        }
    }
}
