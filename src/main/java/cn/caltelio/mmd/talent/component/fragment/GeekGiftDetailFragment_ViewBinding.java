/*
 * Wires the fragment's view fields and the tip-layout click handler to views found in the inflated
 * layout, and undoes that wiring in unbind. Each lookup fails with the given description if the
 * view is missing or has the wrong type.
 */
package cn.caltelio.mmd.talent.component.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class GeekGiftDetailFragment_ViewBinding implements Unbinder {
    private GeekGiftDetailFragment target;
    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View netErrorView;

    public GeekGiftDetailFragment_ViewBinding(final GeekGiftDetailFragment target, View source) {
        this.target = target;
        target.mGiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_recycler_view, "field 'mGiftRecyclerView'", SwipeToLoadRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorView = view;
        // A debounced listener, so a quick burst of taps on the tip layout does not fire several
        // retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorClick();
            }
        });
        target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mTipTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        GeekGiftDetailFragment target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGiftRecyclerView = null;
        target.mNetErrorLayout = null;
        target.mTipImage = null;
        target.mTipTxt = null;
        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the fragment.
        this.netErrorView.setOnClickListener(null);
        this.netErrorView = null;
    }
}
