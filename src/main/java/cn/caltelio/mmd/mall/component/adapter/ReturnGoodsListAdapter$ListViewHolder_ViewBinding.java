/*
 * Connects the six views of a return-goods row to a ListViewHolder and later detaches them. The
 * constructor finds each view by id under the source view and assigns it to the holder field.
 * unbind nulls the same fields so the holder no longer holds the views, and each binding can be
 * unbound only once.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ReturnGoodsListAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private ReturnGoodsListAdapter.ListViewHolder target;

    public ReturnGoodsListAdapter$ListViewHolder_ViewBinding(ReturnGoodsListAdapter.ListViewHolder target, View source) {
        this.target = target;

        // Required lookups: a missing id or a wrong view type throws, and the error names the
        // quoted field.
        target.merchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'merchandiseImg'", ImageView.class);
        target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target.mParamsTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_params_txt, "field 'mParamsTxt'", TextView.class);
        target.mCountTxt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'mCountTxt'", TextView.class);
        target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.return_status_txt, "field 'mStatusTxt'", TextView.class);
        target.mReturnTypeTxt = Utils.findRequiredViewAsType(source, R.id.return_type_txt, "field 'mReturnTypeTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ReturnGoodsListAdapter.ListViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.merchandiseImg = null;
        target.mMerchandiseNameTxt = null;
        target.mParamsTxt = null;
        target.mCountTxt = null;
        target.mStatusTxt = null;
        target.mReturnTypeTxt = null;
    }
}
