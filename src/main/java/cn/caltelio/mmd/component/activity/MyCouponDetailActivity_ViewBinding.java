/*
 * Looks up the coupon detail screen's views inside a source view, stores them in the activity's
 * package-visible fields, and wires three of them to the activity's click handlers. The
 * constructor does every lookup and sets every listener in one pass. unbind reverses this: it
 * nulls the activity's fields and detaches the three listeners. The target and the three clickable
 * views are kept as fields so unbind can reach them later. unbind may run only once per instance.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class MyCouponDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    private MyCouponDetailActivity target;
    /**
     * Held only so unbind can remove this view's click listener; the two fields below serve the
     * same purpose for their views.
     */
    private View netErrorLayoutView;
    private View checkDetailBtnView;
    private View lookSuitableShopBtnView;

    public MyCouponDetailActivity_ViewBinding(final MyCouponDetailActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails with an error quoting this description if the id is absent, so a
        // layout without this view cannot bind. The view needs both a typed field and a listener,
        // so it is found once and then cast, rather than looked up through findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorLayoutView = view;
        // DebouncingOnClickListener forwards a click to doClick but ignores further clicks that
        // arrive before it re-enables itself, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorClick();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for views that need
        // only a field and no listener.
        target.mContentRootLayout = Utils.findRequiredViewAsType(source, R.id.content_root_layout, "field 'mContentRootLayout'", LinearLayout.class);
        target.mStoreListLayout = Utils.findRequiredViewAsType(source, R.id.store_list_layout, "field 'mStoreListLayout'", LinearLayout.class);
        target.mCheckDetailLayout = Utils.findRequiredViewAsType(source, R.id.check_detail_layout, "field 'mCheckDetailLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.check_detail_btn, "field 'mCheckDetailTxt' and method 'onCheckRuleDetailClick'");
        target.mCheckDetailTxt = Utils.castView(view, R.id.check_detail_btn, "field 'mCheckDetailTxt'", TextView.class);
        this.checkDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckRuleDetailClick();
            }
        });
        target.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.my_coupon_name_tx, "field 'mCouponNameTxt'", TextView.class);
        target.mCouponRangeTxt = Utils.findRequiredViewAsType(source, R.id.my_coupon_range_tx, "field 'mCouponRangeTxt'", TextView.class);
        target.mCouponIconImg = Utils.findRequiredViewAsType(source, R.id.my_coupon_icon_img, "field 'mCouponIconImg'", ImageView.class);
        target.mMoneyTxt = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'mMoneyTxt'", TextView.class);
        target.mMoneyUnitTxt = Utils.findRequiredViewAsType(source, R.id.coupon_money_unit, "field 'mMoneyUnitTxt'", TextView.class);
        target.mMoneyLimitTxt = Utils.findRequiredViewAsType(source, R.id.money_limit_tx, "field 'mMoneyLimitTxt'", TextView.class);
        target.mStageLimitTxt = Utils.findRequiredViewAsType(source, R.id.stage_limit_tx, "field 'mStageLimitTxt'", TextView.class);
        target.mValidityTxt = Utils.findRequiredViewAsType(source, R.id.validity_tx, "field 'mValidityTxt'", TextView.class);
        target.mCouponScopeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_scope_tx, "field 'mCouponScopeTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.look_suitable_shop_btn, "field 'mLookSuitableShopTxt' and method 'onStoreLinkClick'");
        target.mLookSuitableShopTxt = Utils.castView(view, R.id.look_suitable_shop_btn, "field 'mLookSuitableShopTxt'", TextView.class);
        this.lookSuitableShopBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStoreLinkClick();
            }
        });
        target.mCouponRuleTxt = Utils.findRequiredViewAsType(source, R.id.coupon_rule_tx, "field 'mCouponRuleTxt'", TextView.class);
        // mRefView is typed as a plain View, so no cast is needed.
        target.mRefView = Utils.findRequiredView(source, R.id.ref_layout, "field 'mRefView'");
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // nulled.
        MyCouponDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first makes any second unbind call hit the exception above.
        this.target = null;
        target.mNetErrorLayout = null;
        target.mContentRootLayout = null;
        target.mStoreListLayout = null;
        target.mCheckDetailLayout = null;
        target.mCheckDetailTxt = null;
        target.mCouponNameTxt = null;
        target.mCouponRangeTxt = null;
        target.mCouponIconImg = null;
        target.mMoneyTxt = null;
        target.mMoneyUnitTxt = null;
        target.mMoneyLimitTxt = null;
        target.mStageLimitTxt = null;
        target.mValidityTxt = null;
        target.mCouponScopeTxt = null;
        target.mLookSuitableShopTxt = null;
        target.mCouponRuleTxt = null;
        target.mRefView = null;
        // Each anonymous listener captured the activity, so removing it stops the view from
        // keeping the activity reachable.
        this.netErrorLayoutView.setOnClickListener(null);
        this.netErrorLayoutView = null;
        this.checkDetailBtnView.setOnClickListener(null);
        this.checkDetailBtnView = null;
        this.lookSuitableShopBtnView.setOnClickListener(null);
        this.lookSuitableShopBtnView = null;
    }
}
