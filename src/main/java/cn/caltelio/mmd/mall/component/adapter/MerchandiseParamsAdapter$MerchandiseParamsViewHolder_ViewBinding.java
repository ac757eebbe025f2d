/*
 * Finds the title and content TextViews of a merchandise parameter row by id in the given source
 * view, assigns them to a MerchandiseParamsViewHolder and nulls them on unbind. The target
 * reference is cleared first, so unbind works once and any later call throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MerchandiseParamsAdapter$MerchandiseParamsViewHolder_ViewBinding implements Unbinder {
    private MerchandiseParamsAdapter.MerchandiseParamsViewHolder target;

    public MerchandiseParamsAdapter$MerchandiseParamsViewHolder_ViewBinding(MerchandiseParamsAdapter.MerchandiseParamsViewHolder target,
                                                                            View source) {
        this.target = target;

        // The quoted field name appears only in the error raised when the id is missing or the
        // view is not a TextView.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_params_title, "field 'mTitleTxt'", TextView.class);
        target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_params_content, "field 'mContentTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MerchandiseParamsAdapter.MerchandiseParamsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTxt = null;
        target.mContentTxt = null;
    }
}
