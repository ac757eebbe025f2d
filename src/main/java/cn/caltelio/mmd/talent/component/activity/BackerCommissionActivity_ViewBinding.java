/*
 * Connects BackerCommissionActivity to its layout. The constructor finds the two tab labels, the
 * two underline views and the pager by id and stores them in the activity's fields. It also
 * attaches click listeners on the two tab containers that call the activity's tab handlers. unbind
 * reverses all of this; the clickable views are kept in fields so their listeners can be removed
 * then.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.FixViewPager;
import cn.caltelio.mmd.talent.R;

public class BackerCommissionActivity_ViewBinding implements Unbinder {

    private BackerCommissionActivity target;

    private View view1;
    private View view2;

    public BackerCommissionActivity_ViewBinding(final BackerCommissionActivity target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the layout lacks the id, and the failure
        // message names the field.
        target.mTabInTxt = Utils.findRequiredViewAsType(source, R.id.tab_in_txt, "field 'mTabInTxt'", TextView.class);
        target.mTabLineInView = Utils.findRequiredView(source, R.id.tab_line_in_view, "field 'mTabLineInView'");
        target.mTabOutTxt = Utils.findRequiredViewAsType(source, R.id.tab_out_txt, "field 'mTabOutTxt'", TextView.class);
        target.mTabLineOutView = Utils.findRequiredView(source, R.id.tab_line_out_view, "field 'mTabLineOutView'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.commission_detail_view_pager, "field 'mViewPager'", FixViewPager.class);

        View view = Utils.findRequiredView(source, R.id.tab_in_layout, "method 'onTabInClick'");
        view1 = view;
        // The debouncing listener drops rapid repeat taps before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabInClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tab_out_layout, "method 'onTabOutClick'");
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOutClick();
            }
        });
    }

    @Override
    public void unbind() {
        BackerCommissionActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target != null) {
            this.target = null;
            target.mTabInTxt = null;
            target.mTabLineInView = null;
            target.mTabOutTxt = null;
            target.mTabLineOutView = null;
            target.mViewPager = null;
            this.view1.setOnClickListener(null);
            this.view1 = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
