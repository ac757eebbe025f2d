/*
 * Connects GiftMerchandiseDetailActivity to its layout. The constructor looks up every view field
 * by resource id under the given root view, casts each one to the field's type, and then attaches
 * click listeners that call the activity's four click handlers. unbind reverses this by clearing
 * the fields and the listeners, and it can run only once per binding. The net-error layout is both
 * a field and a click target, so it is looked up once and used for both.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.MerchandiseDetailTabView;
import cn.caltelio.mmd.mall.component.widget.TabScrollView;

public class GiftMerchandiseDetailActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null value is how a second unbind call is detected.
     */
    private GiftMerchandiseDetailActivity target;
    /**
     * Each click target is kept only so that unbind can remove its listener later.
     */
    private View netErrorView;
    private View backView;
    private View selectParamsView;
    private View getForFreeView;

    public GiftMerchandiseDetailActivity_ViewBinding(final GiftMerchandiseDetailActivity giftMerchandiseDetailActivity, View view) {
        this.target = giftMerchandiseDetailActivity;
        // Each lookup throws when the id is missing under the root view or the view has a
        // different type; the quoted text names the field in that error.
        giftMerchandiseDetailActivity.mTopLayout = Utils.findRequiredViewAsType(view, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
        giftMerchandiseDetailActivity.mToolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'mToolbarLayout'", RelativeLayout.class);
        giftMerchandiseDetailActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", FrameLayout.class);
        giftMerchandiseDetailActivity.mTabView = Utils.findRequiredViewAsType(view, R.id.tab_view, "field 'mTabView'", MerchandiseDetailTabView.class);
        giftMerchandiseDetailActivity.mTabScrollView = Utils.findRequiredViewAsType(view, R.id.tab_scroll_view, "field 'mTabScrollView'", TabScrollView.class);
        giftMerchandiseDetailActivity.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
        giftMerchandiseDetailActivity.mConvenientBanner = Utils.findRequiredViewAsType(view, R.id.convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
        giftMerchandiseDetailActivity.mCurrPageTxt = Utils.findRequiredViewAsType(view, R.id.current_page_txt, "field 'mCurrPageTxt'", TextView.class);
        giftMerchandiseDetailActivity.mAllPageTxt = Utils.findRequiredViewAsType(view, R.id.all_page_txt, "field 'mAllPageTxt'", TextView.class);
        giftMerchandiseDetailActivity.mPageDividerTxt = Utils.findRequiredViewAsType(view, R.id.page_divider_txt, "field 'mPageDividerTxt'", TextView.class);
        giftMerchandiseDetailActivity.mMerchandiseNameTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        giftMerchandiseDetailActivity.mGiftPriceTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_gift_price_txt, "field 'mGiftPriceTxt'", TextView.class);
        giftMerchandiseDetailActivity.mOriginPriceTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_origin_price_txt, "field 'mOriginPriceTxt'", TextView.class);
        giftMerchandiseDetailActivity.mSelectedParamsTxt = Utils.findRequiredViewAsType(view, R.id.selected_params_txt, "field 'mSelectedParamsTxt'", TextView.class);
        giftMerchandiseDetailActivity.mAnchorMerchandiseLayout = Utils.findRequiredViewAsType(view, R.id.anchor_detail_layout, "field 'mAnchorMerchandiseLayout'", RelativeLayout.class);
        giftMerchandiseDetailActivity.mDetailImageLayout = Utils.findRequiredViewAsType(view, R.id.detail_image_layout, "field 'mDetailImageLayout'", LinearLayout.class);
        giftMerchandiseDetailActivity.mAnchorParamsLayout = Utils.findRequiredViewAsType(view, R.id.anchor_params_layout, "field 'mAnchorParamsLayout'", RelativeLayout.class);
        giftMerchandiseDetailActivity.mParamsRecyclerView = Utils.findRequiredViewAsType(view, R.id.params_recycler_view, "field 'mParamsRecyclerView'", RecyclerView.class);
        giftMerchandiseDetailActivity.mParamsImg = Utils.findRequiredViewAsType(view, R.id.params_img, "field 'mParamsImg'", ImageView.class);
        giftMerchandiseDetailActivity.mAnchorInstruction = Utils.findRequiredViewAsType(view, R.id.anchor_instruction_layout, "field 'mAnchorInstruction'", RelativeLayout.class);
        giftMerchandiseDetailActivity.mInstructionImg = Utils.findRequiredViewAsType(view, R.id.instruction_img, "field 'mInstructionImg'", ImageView.class);
        // Fetched as a plain View first because it serves both mNetErrorLayout and
        // onNetErrorClick; castView then checks that it is a LinearLayout before the field is set.
        View findRequiredView = Utils.findRequiredView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        giftMerchandiseDetailActivity.mNetErrorLayout = Utils.castView(findRequiredView, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorView = findRequiredView;
        // DebouncingOnClickListener drops clicks that land before its re-enable, posted to the
        // main thread, has run, so a quick double tap retries the request once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                giftMerchandiseDetailActivity.onNetErrorClick();
            }
        });
        // The back, select-params and get-for-free views are bound only for clicks, so none of
        // them gets a field on the activity.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.back_img, "method 'onBackClick'");
        this.backView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                giftMerchandiseDetailActivity.onBackClick();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.select_params_layout, "method 'onSelectParamsClick'");
        this.selectParamsView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                giftMerchandiseDetailActivity.onSelectParamsClick();
            }
        });
        // The get-for-free tap goes to onGetForFreeClick, which forwards it to the presenter.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.get_for_free_txt, "method 'onGetForFreeClick'");
        this.getForFreeView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                giftMerchandiseDetailActivity.onGetForFreeClick();
            }
        });
    }

    /**
     * Clears the target first, then the view fields, then the four listeners; a second call finds
     * the target null and throws.
     */
    @Override
    public void unbind() {
        GiftMerchandiseDetailActivity giftMerchandiseDetailActivity = this.target;
        if (giftMerchandiseDetailActivity != null) {
            this.target = null;
            // After this the activity's view fields are null. Any callback that reaches the
            // activity later must check them, as getSelectedParams does.
            giftMerchandiseDetailActivity.mTopLayout = null;
            giftMerchandiseDetailActivity.mToolbarLayout = null;
            giftMerchandiseDetailActivity.mTabLayout = null;
            giftMerchandiseDetailActivity.mTabView = null;
            giftMerchandiseDetailActivity.mTabScrollView = null;
            giftMerchandiseDetailActivity.mTitleTxt = null;
            giftMerchandiseDetailActivity.mConvenientBanner = null;
            giftMerchandiseDetailActivity.mCurrPageTxt = null;
            giftMerchandiseDetailActivity.mAllPageTxt = null;
            giftMerchandiseDetailActivity.mPageDividerTxt = null;
            giftMerchandiseDetailActivity.mMerchandiseNameTxt = null;
            giftMerchandiseDetailActivity.mGiftPriceTxt = null;
            giftMerchandiseDetailActivity.mOriginPriceTxt = null;
            giftMerchandiseDetailActivity.mSelectedParamsTxt = null;
            giftMerchandiseDetailActivity.mAnchorMerchandiseLayout = null;
            giftMerchandiseDetailActivity.mDetailImageLayout = null;
            giftMerchandiseDetailActivity.mAnchorParamsLayout = null;
            giftMerchandiseDetailActivity.mParamsRecyclerView = null;
            giftMerchandiseDetailActivity.mParamsImg = null;
            giftMerchandiseDetailActivity.mAnchorInstruction = null;
            giftMerchandiseDetailActivity.mInstructionImg = null;
            giftMerchandiseDetailActivity.mNetErrorLayout = null;
            // The listeners capture the activity through the constructor's final parameter, so
            // removing them stops these views from reaching it.
            this.netErrorView.setOnClickListener((View.OnClickListener) null);
            this.netErrorView = null;
            this.backView.setOnClickListener((View.OnClickListener) null);
            this.backView = null;
            this.selectParamsView.setOnClickListener((View.OnClickListener) null);
            this.selectParamsView = null;
            this.getForFreeView.setOnClickListener((View.OnClickListener) null);
            this.getForFreeView = null;
            return;
        }
        // Reached only when the target is already null, which means on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
