/*
 * Binds the merchandise list screen's type indicator, pager and network error layout into the
 * activity, and sends taps on the error layout to onNetErrorLayoutClick. The error layout is kept
 * here so unbind can remove its listener. unbind also nulls the three fields and may run only
 * once, throwing on a second call.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.ScrollIndicatorView;

public class MerchandiseListActivity_ViewBinding implements Unbinder {
    private MerchandiseListActivity target;
    private View viewNetErrorLayout;

    public MerchandiseListActivity_ViewBinding(final MerchandiseListActivity target, View source) {
        this.target = target;
        target.mTypeScrollView = Utils.findRequiredViewAsType(source, R.id.merchandise_type_indicator_view, "field 'mTypeScrollView'", ScrollIndicatorView.class);
        target.mMerchandiseViewPager = Utils.findRequiredViewAsType(source, R.id.merchandise_viewPager, "field 'mMerchandiseViewPager'", ViewPager.class);
        // The error layout is both a field and a click target, so one lookup serves both, and the
        // cast checks that it is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorLayoutClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.viewNetErrorLayout = view;
        // Rapid repeat taps are debounced, so one burst of taps issues a single retry request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNetErrorLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        MerchandiseListActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mTypeScrollView = null;
            target.mMerchandiseViewPager = null;
            target.mNetErrorLayout = null;
            this.viewNetErrorLayout.setOnClickListener(null);
            this.viewNetErrorLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
