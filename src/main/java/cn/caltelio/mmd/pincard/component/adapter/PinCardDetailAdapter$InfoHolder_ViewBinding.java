/*
 * Connects an InfoHolder to the views of the card header layout and later lets go of them,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by
 * resource id, writes it into the holder's package-visible fields and wires the shop layout's
 * click to the holder's handleShopList. It keeps the holder and the clicked view so that unbind,
 * which may run only once, can null every field and detach the listener.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardDetailAdapter$InfoHolder_ViewBinding implements Unbinder {
    private PinCardDetailAdapter.InfoHolder target;
    /**
     * Kept only so unbind can remove the click listener installed here, since the holder has no
     * field for this view.
     */
    private View shopLayoutView;

    public PinCardDetailAdapter$InfoHolder_ViewBinding(final PinCardDetailAdapter.InfoHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.info_top_layout, "field 'mTopLayout'", LinearLayout.class);
        target.mCardBgImg = Utils.findRequiredViewAsType(source, R.id.card_bg_img, "field 'mCardBgImg'", ImageView.class);
        target.mAvailableTitleTxt = Utils.findRequiredViewAsType(source, R.id.available_title_txt, "field 'mAvailableTitleTxt'", TextView.class);
        target.mBrandInfoTxt = Utils.findRequiredViewAsType(source, R.id.brand_detail_txt, "field 'mBrandInfoTxt'", TextView.class);
        target.mCardNumTxt = Utils.findRequiredViewAsType(source, R.id.card_num_txt, "field 'mCardNumTxt'", TextView.class);
        target.mAvailableAmountTxt = Utils.findRequiredViewAsType(source, R.id.available_amount_txt, "field 'mAvailableAmountTxt'", TextView.class);
        target.mShopCountTxt = Utils.findRequiredViewAsType(source, R.id.shop_num_txt, "field 'mShopCountTxt'", TextView.class);
        target.mAddrLayout = Utils.findRequiredViewAsType(source, R.id.addr_layout, "field 'mAddrLayout'", LinearLayout.class);
        target.mShopNameTxt = Utils.findRequiredViewAsType(source, R.id.shop_name_txt, "field 'mShopNameTxt'", TextView.class);
        target.mShopAddrTxt = Utils.findRequiredViewAsType(source, R.id.shop_addr_txt, "field 'mShopAddrTxt'", TextView.class);
        target.mBusinessHoursTxt = Utils.findRequiredViewAsType(source, R.id.business_hours_txt, "field 'mBusinessHoursTxt'", TextView.class);
        target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'mDistanceLayout'", LinearLayout.class);
        target.mShopDistanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_shop_txt, "field 'mShopDistanceTxt'", TextView.class);
        target.mUsageRuleImg = Utils.findRequiredViewAsType(source, R.id.usage_rule_img, "field 'mUsageRuleImg'", ImageView.class);
        target.mNoneExpensesRecordTxt = Utils.findRequiredViewAsType(source, R.id.none_record_txt, "field 'mNoneExpensesRecordTxt'", TextView.class);
        // The untyped lookup is enough because only setOnClickListener, which every View has, is
        // needed; the quoted text names the bound method for the error message.
        View view = Utils.findRequiredView(source, R.id.shop_layout, "method 'handleShopList'");
        this.shopLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls handleShopList once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleShopList();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardDetailAdapter.InfoHolder target = this.target;
        // A second unbind throws instead of doing nothing, so a repeated release is reported at
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTopLayout = null;
        target.mCardBgImg = null;
        target.mAvailableTitleTxt = null;
        target.mBrandInfoTxt = null;
        target.mCardNumTxt = null;
        target.mAvailableAmountTxt = null;
        target.mShopCountTxt = null;
        target.mAddrLayout = null;
        target.mShopNameTxt = null;
        target.mShopAddrTxt = null;
        target.mBusinessHoursTxt = null;
        target.mDistanceLayout = null;
        target.mShopDistanceTxt = null;
        target.mUsageRuleImg = null;
        target.mNoneExpensesRecordTxt = null;
        // Detaching the listener drops the anonymous class's reference to target, which would
        // otherwise keep the holder reachable from the view.
        this.shopLayoutView.setOnClickListener(null);
        this.shopLayoutView = null;
    }
}
