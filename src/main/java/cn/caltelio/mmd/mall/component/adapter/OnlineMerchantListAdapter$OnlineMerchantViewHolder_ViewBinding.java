/*
 * Wires the four views of an online merchant row into the holder's fields and releases them again.
 * The constructor looks up each view by id in the inflated row and casts it to the field's type,
 * failing if a view is missing or has another type. unbind() nulls the same four fields and can
 * succeed only once per binding.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;
import cn.caltelio.mmd.mall.R;

public class OnlineMerchantListAdapter$OnlineMerchantViewHolder_ViewBinding implements Unbinder {
    private OnlineMerchantListAdapter.OnlineMerchantViewHolder target;

    /**
     * Each lookup throws if the id is absent or the view cannot be cast, and the quoted field name
     * is put into that error message.
     */
    public OnlineMerchantListAdapter$OnlineMerchantViewHolder_ViewBinding(OnlineMerchantListAdapter.OnlineMerchantViewHolder target, View source) {
        this.target = target;

        target.mLabelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'mLabelTxt'", TextView.class);
        target.mMerchantLogoImg = Utils.findRequiredViewAsType(source, R.id.merchant_logo_img, "field 'mMerchantLogoImg'", RoundBorderImageView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OnlineMerchantListAdapter.OnlineMerchantViewHolder target = this.target;
        // this.target is cleared before the fields are, so a second unbind() finds it null and
        // throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabelTxt = null;
        target.mMerchantLogoImg = null;
        target.mMerchantNameTxt = null;
        target.mContentLayout = null;
    }
}
