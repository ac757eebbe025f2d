/*
 * Binds the ten views of a medical beauty merchant row onto a MedicalBeautyViewHolder, and
 * ButterKnife.bind in that holder reaches this class by its name. Each
 * Utils.findRequiredViewAsType call throws if the id is absent from the inflated layout or the
 * view is not the expected type, such as FlexboxLayout for the tags. unbind nulls the same fields
 * and clears target. A second call therefore throws instead of running twice.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.R;

import com.google.android.flexbox.FlexboxLayout;

public class MedicalBeautiesAdapter$MedicalBeautyViewHolder_ViewBinding implements Unbinder {
    private MedicalBeautiesAdapter.MedicalBeautyViewHolder target;

    public MedicalBeautiesAdapter$MedicalBeautyViewHolder_ViewBinding(MedicalBeautiesAdapter.MedicalBeautyViewHolder target, View source) {
        this.target = target;

        // The quoted field names are used only in failure messages. Each id here must match the
        // holder's @BindView annotation and the item layout.
        target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.merchant_logo_img, "field 'mLogoImg'", ImageView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mTipImg = Utils.findRequiredViewAsType(source, R.id.merchant_tip_img, "field 'mTipImg'", ImageView.class);
        target.mAskCountTxt = Utils.findRequiredViewAsType(source, R.id.ask_count_txt, "field 'mAskCountTxt'", TextView.class);
        target.mOrderCountTxt = Utils.findRequiredViewAsType(source, R.id.order_count_txt, "field 'mOrderCountTxt'", TextView.class);
        target.mAddrTxt = Utils.findRequiredViewAsType(source, R.id.merchant_address_txt, "field 'mAddrTxt'", TextView.class);
        target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'mTagsLayout'", FlexboxLayout.class);
        target.mPreferentialLayout = Utils.findRequiredViewAsType(source, R.id.preferential_layout, "field 'mPreferentialLayout'", LinearLayout.class);
        target.mPreferentialImg = Utils.findRequiredViewAsType(source, R.id.preferential_img, "field 'mPreferentialImg'", ImageView.class);
        target.mPreferentialTxt = Utils.findRequiredViewAsType(source, R.id.preferential_txt, "field 'mPreferentialTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MedicalBeautiesAdapter.MedicalBeautyViewHolder target = this.target;
        // Copying to a local and then nulling this.target makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLogoImg = null;
        target.mMerchantNameTxt = null;
        target.mTipImg = null;
        target.mAskCountTxt = null;
        target.mOrderCountTxt = null;
        target.mAddrTxt = null;
        target.mTagsLayout = null;
        target.mPreferentialLayout = null;
        target.mPreferentialImg = null;
        target.mPreferentialTxt = null;
    }
}
