/*
 * Attaches a GeekTaskActivity to its layout. It stores the task list, tip layout, tip image and
 * tip text on the activity, and routes clicks from the tip layout, the gift text and the toolbar
 * back button to the activity's handlers. The three clicked views are also kept here so that
 * unbind, allowed once after construction, can detach their listeners and clear the activity's
 * fields.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class GeekTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which uses null to reject a second call.
     */
    private GeekTaskActivity target;

    private View giftView;
    private View netErrorView;
    private View backView;

    public GeekTaskActivity_ViewBinding(final GeekTaskActivity target, View source) {
        this.target = target;

        View view;
        target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mTaskRecyclerView'", SwipeToLoadRecyclerView.class);
        // The tip layout is both a field and a click source, so it is found once, cast to
        // LinearLayout and given the retry handler.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        netErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorClick();
            }
        });
        target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mTipTxt'", TextView.class);
        // The gift text and back button are looked up only to receive listeners and are not stored
        // on the activity.
        view = Utils.findRequiredView(source, R.id.task_gift_txt, "method 'clickGiftButton'");
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGiftButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'clickBackButton'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        GeekTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskRecyclerView = null;
        target.mNetErrorLayout = null;
        target.mTipImage = null;
        target.mTipTxt = null;

        // Detaching each listener removes its captured reference to the activity.
        netErrorView.setOnClickListener(null);
        netErrorView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
