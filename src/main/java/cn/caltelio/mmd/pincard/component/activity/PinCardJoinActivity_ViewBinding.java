/*
 * Performs, as a ButterKnife Unbinder, the view lookups and click wiring that PinCardJoinActivity
 * declares with @BindView and @OnClick. The constructor finds each id in the source view with the
 * required-view helpers, which fail with the quoted description when a view is missing or has the
 * wrong type. It then attaches debouncing listeners that call the activity's click methods. It
 * keeps the five clickable views so that unbind can detach their listeners and drop every
 * reference, and unbind can succeed only once.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.widget.PinGroupLayout;

public class PinCardJoinActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the bindings as already cleared.
     */
    private PinCardJoinActivity target;

    /**
     * Each clickable view is held only so that unbind can remove its listener; the rest of the
     * class never reads it.
     */
    private View viewNumberReduce;

    private View viewNumberAdd;

    private View viewConfirm;

    private View viewShare;

    private View viewUseStore;

    public PinCardJoinActivity_ViewBinding(final PinCardJoinActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts the view. The quoted text names the field
        // in the error raised when the id is absent or the type does not match.
        target.mCardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'mCardImg'", ImageView.class);
        target.mCardDescTxt = Utils.findRequiredViewAsType(source, R.id.card_desc_txt, "field 'mCardDescTxt'", TextView.class);
        target.mCardTypeTxt = Utils.findRequiredViewAsType(source, R.id.card_type_txt, "field 'mCardTypeTxt'", TextView.class);
        // Views that are both a field and a click target are found once and cast separately, so
        // the error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.number_reduce_txt, "field 'mNumberReduceTxt' and method 'clickReduce'");
        target.mNumberReduceTxt = Utils.castView(view, R.id.number_reduce_txt, "field 'mNumberReduceTxt'", TextView.class);
        viewNumberReduce = view;
        // DebouncingOnClickListener drops a second click that arrives before it re-enables itself,
        // so a fast double tap calls clickReduce once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReduce();
            }
        });
        view = Utils.findRequiredView(source, R.id.number_add_txt, "field 'mNumberAddTxt' and method 'clickAdd'");
        target.mNumberAddTxt = Utils.castView(view, R.id.number_add_txt, "field 'mNumberAddTxt'", TextView.class);
        viewNumberAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd();
            }
        });
        target.mNumberTxt = Utils.findRequiredViewAsType(source, R.id.number_txt, "field 'mNumberTxt'", TextView.class);
        target.mTotalMoneyTxt = Utils.findRequiredViewAsType(source, R.id.total_money_txt, "field 'mTotalMoneyTxt'", TextView.class);
        target.mPinGroupLayout = Utils.findRequiredViewAsType(source, R.id.pin_group_layout, "field 'mPinGroupLayout'", PinGroupLayout.class);
        target.mRemainSeatTxt = Utils.findRequiredViewAsType(source, R.id.remain_seat_txt, "field 'mRemainSeatTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_pin_card_txt, "field 'mConfirmTxt' and method 'clickConfirm'");
        target.mConfirmTxt = Utils.castView(view, R.id.confirm_pin_card_txt, "field 'mConfirmTxt'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_share_txt, "field 'mShareTxt' and method 'clickShare'");
        target.mShareTxt = Utils.castView(view, R.id.confirm_share_txt, "field 'mShareTxt'", TextView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
        target.mStoreNumberTxt = Utils.findRequiredViewAsType(source, R.id.store_number_txt, "field 'mStoreNumberTxt'", TextView.class);
        target.mStoreNameTxt = Utils.findRequiredViewAsType(source, R.id.store_name_txt, "field 'mStoreNameTxt'", TextView.class);
        target.mStoreAddressTxt = Utils.findRequiredViewAsType(source, R.id.store_address_txt, "field 'mStoreAddressTxt'", TextView.class);
        target.mStoreDistanceTxt = Utils.findRequiredViewAsType(source, R.id.store_distance_txt, "field 'mStoreDistanceTxt'", TextView.class);
        target.mStoreDistanceLayout = Utils.findRequiredViewAsType(source, R.id.store_distance_layout, "field 'mStoreDistanceLayout'", LinearLayout.class);
        target.mRuleContentImg = Utils.findRequiredViewAsType(source, R.id.rule_content_img, "field 'mRuleContentImg'", ImageView.class);
        target.mRemainTimeLayout = Utils.findRequiredViewAsType(source, R.id.remain_time_layout, "field 'mRemainTimeLayout'", LinearLayout.class);
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountDownView'", CountDownView.class);
        // This layout has only a click method and no field, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.use_store_layout, "method 'clickUseStore'");
        viewUseStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUseStore();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardJoinActivity target = this.target;
        // A second unbind call fails here instead of running the clearing below on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later call hits the check above.
        this.target = null;

        target.mCardImg = null;
        target.mCardDescTxt = null;
        target.mCardTypeTxt = null;
        target.mNumberReduceTxt = null;
        target.mNumberAddTxt = null;
        target.mNumberTxt = null;
        target.mTotalMoneyTxt = null;
        target.mPinGroupLayout = null;
        target.mRemainSeatTxt = null;
        target.mConfirmTxt = null;
        target.mShareTxt = null;
        target.mStoreNumberTxt = null;
        target.mStoreNameTxt = null;
        target.mStoreAddressTxt = null;
        target.mStoreDistanceTxt = null;
        target.mStoreDistanceLayout = null;
        target.mRuleContentImg = null;
        target.mRemainTimeLayout = null;
        target.mCountDownView = null;

        // The listeners are removed because each anonymous listener holds the activity. This stops
        // the views from keeping the activity reachable after unbind.
        viewNumberReduce.setOnClickListener(null);
        viewNumberReduce = null;
        viewNumberAdd.setOnClickListener(null);
        viewNumberAdd = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewUseStore.setOnClickListener(null);
        viewUseStore = null;
    }
}
