/*
 * Connects ReturnGoodsDetailActivity's view fields and click methods to its inflated layout, which
 * is what ButterKnife.bind does for that activity. The constructor looks up each view by id in
 * source, checks its type, and stores it in the matching activity field. For the four action
 * buttons it also installs a listener that calls the matching handler. It keeps those four views
 * so that unbind can detach their listeners, and unbind reverses the whole binding exactly once.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.ListLayout;
import cn.caltelio.mmd.mall.component.widget.ReturnGoodsProgressView;
import cn.caltelio.mmd.mall.component.widget.ReturnInfoView;

public class ReturnGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound and doubles as the bound flag: it is null after unbind.
     */
    private ReturnGoodsDetailActivity target;

    /**
     * These views are kept here because unbind clears the activity's fields but still has to
     * remove the listeners.
     */
    private View addLogisticsClickView;
    private View applyAgainClickView;
    private View serviceClickView;
    private View cancelReturnClickView;

    /**
     * For an activity, ButterKnife passes the window's decor view as source, so every id is
     * searched in the whole layout.
     */
    public ReturnGoodsDetailActivity_ViewBinding(final ReturnGoodsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException with the quoted description if the
        // id is missing or the view has the wrong class, so a layout change fails at bind time
        // instead of as a later null dereference.
        target.mProcessView = Utils.findRequiredViewAsType(source, R.id.process_view, "field 'mProcessView'", ReturnGoodsProgressView.class);
        target.mStatusDescTxt = Utils.findRequiredViewAsType(source, R.id.state_desc_txt, "field 'mStatusDescTxt'", TextView.class);
        target.mDeliveryInfoListLayout = Utils.findRequiredViewAsType(source, R.id.delivery_info_list_layout, "field 'mDeliveryInfoListLayout'", ListLayout.class);
        target.mTimeLimitTxt = Utils.findRequiredViewAsType(source, R.id.time_limit_txt, "field 'mTimeLimitTxt'", TextView.class);
        // No type check is needed here because the field is a plain View.
        target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
        target.mReturnSuccessMoneyLayout = Utils.findRequiredViewAsType(source, R.id.return_success_money_layout, "field 'mReturnSuccessMoneyLayout'", LinearLayout.class);
        target.mReturnAllMoneyTxt = Utils.findRequiredViewAsType(source, R.id.return_all_money_txt, "field 'mReturnAllMoneyTxt'", TextView.class);
        target.mReturnToTargetMoneyTxt = Utils.findRequiredViewAsType(source, R.id.return_to_target_money_txt, "field 'mReturnToTargetMoneyTxt'", TextView.class);
        target.mTargetTxt = Utils.findRequiredViewAsType(source, R.id.target_txt, "field 'mTargetTxt'", TextView.class);
        target.mTitleReceiverInfoTxt = Utils.findRequiredViewAsType(source, R.id.title_receiver_info_txt, "field 'mTitleReceiverInfoTxt'", TextView.class);
        target.mReceiverInfoListLayout = Utils.findRequiredViewAsType(source, R.id.receiver_info_list_layout, "field 'mReceiverInfoListLayout'", ListLayout.class);
        target.mLogisticsHintListLayout = Utils.findRequiredViewAsType(source, R.id.logistics_hint_list_layout, "field 'mLogisticsHintListLayout'", ListLayout.class);

        View view;
        // One lookup serves both the field and the click, so the description names both for the
        // error message.
        view = Utils.findRequiredView(source, R.id.add_logistics_txt, "field 'mAddLogisticsTxt' and method 'onAddLogisticsClick'");
        target.mAddLogisticsTxt = Utils.castView(view, R.id.add_logistics_txt, "field 'mAddLogisticsTxt'", TextView.class);
        addLogisticsClickView = view;
        // DebouncingOnClickListener ignores a click that follows another bound click before its
        // reset is posted, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the final constructor parameter rather than this.target, so it does
                // not depend on the field that unbind clears.
                target.onAddLogisticsClick();
            }
        });

        target.mReturnTipsListLayout = Utils.findRequiredViewAsType(source, R.id.return_tips_list_layout, "field 'mReturnTipsListLayout'", ListLayout.class);

        view = Utils.findRequiredView(source, R.id.customer_apply_again_txt, "field 'mApplyAgainTxt' and method 'onApplyAgainClick'");
        target.mApplyAgainTxt = Utils.castView(view, R.id.customer_apply_again_txt, "field 'mApplyAgainTxt'", TextView.class);
        applyAgainClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyAgainClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.customer_service_center_txt, "field 'mServiceCenterTxt' and method 'onServiceClick'");
        target.mServiceCenterTxt = Utils.castView(view, R.id.customer_service_center_txt, "field 'mServiceCenterTxt'", TextView.class);
        serviceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onServiceClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel_return_txt, "field 'mCancelReturnTxt' and method 'onCancelReturnClick'");
        target.mCancelReturnTxt = Utils.castView(view, R.id.cancel_return_txt, "field 'mCancelReturnTxt'", TextView.class);
        cancelReturnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelReturnClick();
            }
        });

        target.mReturnInfoView = Utils.findRequiredViewAsType(source, R.id.return_info_view, "field 'mReturnInfoView'", ReturnInfoView.class);
    }

    @Override
    public void unbind() {
        ReturnGoodsDetailActivity target = this.target;
        // The local copy is taken before the field is nulled, so a second call hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no views after unbind.
        target.mProcessView = null;
        target.mStatusDescTxt = null;
        target.mDeliveryInfoListLayout = null;
        target.mTimeLimitTxt = null;
        target.mDividerView = null;
        target.mReturnSuccessMoneyLayout = null;
        target.mReturnAllMoneyTxt = null;
        target.mReturnToTargetMoneyTxt = null;
        target.mTargetTxt = null;
        target.mTitleReceiverInfoTxt = null;
        target.mReceiverInfoListLayout = null;
        target.mLogisticsHintListLayout = null;
        target.mAddLogisticsTxt = null;
        target.mReturnTipsListLayout = null;
        target.mApplyAgainTxt = null;
        target.mServiceCenterTxt = null;
        target.mCancelReturnTxt = null;
        target.mReturnInfoView = null;

        // Listeners are removed before the references are dropped; otherwise the views would still
        // call into the activity.
        addLogisticsClickView.setOnClickListener(null);
        addLogisticsClickView = null;
        applyAgainClickView.setOnClickListener(null);
        applyAgainClickView = null;
        serviceClickView.setOnClickListener(null);
        serviceClickView = null;
        cancelReturnClickView.setOnClickListener(null);
        cancelReturnClickView = null;
    }
}
