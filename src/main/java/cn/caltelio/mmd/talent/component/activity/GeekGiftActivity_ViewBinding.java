/*
 * Attaches a GeekGiftActivity to its layout. It stores the pager and both tab labels on the
 * activity and routes clicks from the back image, the two labels and the two tab containers to the
 * activity's handlers. Each label and its container are wired to the same handler, so five
 * clickable views map onto three methods. Every clicked view is also held here so that unbind,
 * which may run only once after construction, can detach its listener and clear the activity's
 * fields.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekGiftActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the check in unbind relies on that.
     */
    private GeekGiftActivity target;

    private View waitingTxtView;
    private View receivedTxtView;
    private View backView;
    private View waitingLayoutView;
    private View receivedLayoutView;

    public GeekGiftActivity_ViewBinding(final GeekGiftActivity target, View source) {
        this.target = target;

        View view;
        // The pager has no click handler, so it is found and cast in one step. That step fails if
        // the id is missing or the view is not a ViewPager.
        target.mGiftViewPager = Utils.findRequiredViewAsType(source, R.id.gift_viewpager, "field 'mGiftViewPager'", ViewPager.class);
        // The label is both a field and a click source, so the view is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.waiting_txt, "field 'mWaitingTxt' and method 'onSelectWaitingGiftClick'");
        target.mWaitingTxt = Utils.castView(view, R.id.waiting_txt, "field 'mWaitingTxt'", TextView.class);
        waitingTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectWaitingGiftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.received_txt, "field 'mReceivedTxt' and method 'onSelectReceivedGiftBackClick'");
        target.mReceivedTxt = Utils.castView(view, R.id.received_txt, "field 'mReceivedTxt'", TextView.class);
        receivedTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectReceivedGiftBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_image, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        // The container has no activity field and is reachable only through waitingLayoutView.
        view = Utils.findRequiredView(source, R.id.waiting_layout, "method 'onSelectWaitingGiftClick'");
        waitingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectWaitingGiftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.received_layout, "method 'onSelectReceivedGiftBackClick'");
        receivedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectReceivedGiftBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        GeekGiftActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind fails at the check above.
        this.target = null;

        target.mGiftViewPager = null;
        target.mWaitingTxt = null;
        target.mReceivedTxt = null;

        // Removing each listener drops its captured reference to the activity.
        waitingTxtView.setOnClickListener(null);
        waitingTxtView = null;
        receivedTxtView.setOnClickListener(null);
        receivedTxtView = null;
        backView.setOnClickListener(null);
        backView = null;
        waitingLayoutView.setOnClickListener(null);
        waitingLayoutView = null;
        receivedLayoutView.setOnClickListener(null);
        receivedLayoutView = null;
    }
}
