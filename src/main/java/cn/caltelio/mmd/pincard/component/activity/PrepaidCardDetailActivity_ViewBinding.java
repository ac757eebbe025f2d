/*
 * Connects PrepaidCardDetailActivity's view fields and its error-layout click handler to the views
 * under the given root, and disconnects them on unbind. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. The error layout is also kept in mNetErrView
 * so unbind can detach its listener. unbind may run only once, and a second call throws.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class PrepaidCardDetailActivity_ViewBinding implements Unbinder {
    private PrepaidCardDetailActivity mTarget;

    private View mNetErrView;

    public PrepaidCardDetailActivity_ViewBinding(final PrepaidCardDetailActivity target, View source) {
        mTarget = target;

        View netErrViewView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrLayout' and method 'reloadCardDetail'");
        target.mNetErrLayout = Utils.castView(netErrViewView, R.id.net_error_linearlayout, "field 'mNetErrLayout'", LinearLayout.class);
        mNetErrView = netErrViewView;
        // A debouncing listener filters rapid repeated taps, so one burst of taps does not fire
        // several reload requests.
        netErrViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reloadCardDetail();
            }
        });
        target.mNetErrTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mNetErrTipTxt'", TextView.class);
        target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'mContentRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        PrepaidCardDetailActivity target = mTarget;
        // mTarget doubles as the bound flag. It is cleared first, so a second unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mNetErrLayout = null;
        target.mNetErrTipTxt = null;
        target.mContentRecyclerView = null;

        // Detaching the listener drops its reference to the activity.
        mNetErrView.setOnClickListener(null);
        mNetErrView = null;
    }
}
