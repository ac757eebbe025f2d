/*
 * Connects the detail activity to its layout. The constructor looks up each bound view in the
 * source view and stores it in the activity's field. It then hooks three clickable views to the
 * activity's click methods through debounced listeners. It keeps those three views so unbind can
 * later detach the listeners. unbind clears every field and listener and may run only once.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class BrandDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private BrandDetailActivity target;
    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View storeLayoutView;
    private View joinCardNumberLayoutView;
    private View confirmView;

    public BrandDetailActivity_ViewBinding(final BrandDetailActivity target, View source) {
        this.target = target;
        // A "required" lookup fails when the id is missing from the layout or the view has another
        // type; the quoted text names the field in that failure message.
        target.mBrandNameTxt = Utils.findRequiredViewAsType(source, R.id.brand_name_txt, "field 'mBrandNameTxt'", TextView.class);
        target.mStoreNameTxt = Utils.findRequiredViewAsType(source, R.id.store_name_txt, "field 'mStoreNameTxt'", TextView.class);
        target.mStoreAddressTxt = Utils.findRequiredViewAsType(source, R.id.store_address_txt, "field 'mStoreAddressTxt'", TextView.class);
        target.mStoreTimeTxt = Utils.findRequiredViewAsType(source, R.id.store_time_txt, "field 'mStoreTimeTxt'", TextView.class);
        target.mStoreNumberTxt = Utils.findRequiredViewAsType(source, R.id.store_number_txt, "field 'mStoreNumberTxt'", TextView.class);
        target.mJoinCardNumberTxt = Utils.findRequiredViewAsType(source, R.id.join_card_number_txt, "field 'mJoinCardNumberTxt'", TextView.class);
        target.mAwardLayout = Utils.findRequiredViewAsType(source, R.id.award_layout, "field 'mAwardLayout'", LinearLayout.class);
        target.mJoinCardLayout = Utils.findRequiredViewAsType(source, R.id.join_card_layout, "field 'mJoinCardLayout'", LinearLayout.class);
        target.mAwardTxt = Utils.findRequiredViewAsType(source, R.id.award_txt, "field 'mAwardTxt'", TextView.class);
        target.mRuleContentImg = Utils.findRequiredViewAsType(source, R.id.rule_content_img, "field 'mRuleContentImg'", ImageView.class);
        target.mBrandImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.brand_img_recycler_view, "field 'mBrandImgRecyclerView'", RecyclerView.class);
        target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'mCardRecyclerView'", RecyclerView.class);
        target.mJoinCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.join_card_recycler_view, "field 'mJoinCardRecyclerView'", RecyclerView.class);
        View view;
        // The store row forwards to clickStoreLayout, which asks the presenter to open the store
        // list.
        view = Utils.findRequiredView(source, R.id.store_layout, "method 'clickStoreLayout'");
        this.storeLayoutView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not
        // start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View affectedView) {
                target.clickStoreLayout();
            }
        });
        // The join-card-number row opens the brand's share-group list.
        view = Utils.findRequiredView(source, R.id.join_card_number_layout, "method 'clickJoinCardLayout'");
        this.joinCardNumberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View affectedView) {
                target.clickJoinCardLayout();
            }
        });
        // The confirm button forwards to clickConfirm, which starts the sponsor flow with no card
        // chosen.
        view = Utils.findRequiredView(source, R.id.confirm_txt, "method 'clickConfirm'");
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View affectedView) {
                target.clickConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        BrandDetailActivity target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first, so any later unbind call hits the check above.
        this.target = null;
        target.mBrandNameTxt = null;
        target.mStoreNameTxt = null;
        target.mStoreAddressTxt = null;
        target.mStoreTimeTxt = null;
        target.mStoreNumberTxt = null;
        target.mJoinCardNumberTxt = null;
        target.mAwardLayout = null;
        target.mJoinCardLayout = null;
        target.mAwardTxt = null;
        target.mRuleContentImg = null;
        target.mBrandImgRecyclerView = null;
        target.mCardRecyclerView = null;
        target.mJoinCardRecyclerView = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so those
        // views no longer keep it reachable.
        this.storeLayoutView.setOnClickListener(null);
        this.storeLayoutView = null;
        this.joinCardNumberLayoutView.setOnClickListener(null);
        this.joinCardNumberLayoutView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
