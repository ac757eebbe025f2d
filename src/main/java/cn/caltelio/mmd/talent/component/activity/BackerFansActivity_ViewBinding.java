/*
 * Connects BackerFansActivity to its layout by finding the pager and the two header texts by id
 * and attaching click listeners that forward to the activity's handlers. Each header text and its
 * enclosing layout get separate listeners calling the same select method, so a tap on either
 * region switches tabs. A fifth listener forwards the back image to onBackClick. Every view given
 * a listener is stored in a field so unbind can detach it and clear the activity's view
 * references.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerFansActivity_ViewBinding implements Unbinder {

    private BackerFansActivity target;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public BackerFansActivity_ViewBinding(final BackerFansActivity target, View source) {
        this.target = target;

        target.mFansViewPager = Utils.findRequiredViewAsType(source, R.id.backer_fans_viewpager, "field 'mFansViewPager'", ViewPager.class);

        // One lookup serves both the field and the click binding. castView then checks that the
        // view is a TextView and fails with the field name if the layout holds another type.
        View view = Utils.findRequiredView(source, R.id.backer_followed_txt, "field 'mFollowedTxt' and method 'onSelectFollowedClick'");
        target.mFollowedTxt = Utils.castView(view, R.id.backer_followed_txt, "field 'mFollowedTxt'", TextView.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectFollowedClick();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.backer_purchased_txt, "field 'mPurchasedTxt' and method 'onSelectPurchasedClick'");
        target.mPurchasedTxt = Utils.castView(view2, R.id.backer_purchased_txt, "field 'mPurchasedTxt'", TextView.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectPurchasedClick();
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.backer_fans_back_image, "method 'onBackClick'");
        this.view3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

        // The followed layout repeats the followed text's handler, so taps around the text also
        // select the followed tab.
        View view4 = Utils.findRequiredView(source, R.id.backer_followed_layout, "method 'onSelectFollowedClick'");
        this.view4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectFollowedClick();
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.backer_purchased_layout, "method 'onSelectPurchasedClick'");
        this.view5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectPurchasedClick();
            }
        });
    }

    @Override
    public void unbind() {
        BackerFansActivity target = this.target;
        // Clearing target first makes any later unbind throw, so each binding can be unbound only
        // once.
        if (target != null) {
            this.target = null;
            target.mFansViewPager = null;
            target.mFollowedTxt = null;
            target.mPurchasedTxt = null;
            view1.setOnClickListener(null);
            this.view1 = null;
            view2.setOnClickListener(null);
            this.view2 = null;
            view3.setOnClickListener(null);
            this.view3 = null;
            view4.setOnClickListener(null);
            this.view4 = null;
            view5.setOnClickListener(null);
            this.view5 = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
