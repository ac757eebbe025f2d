/*
 * Connects GeekTaskDetailActivity's annotated view fields and back button click to views found in
 * a source view, and later undoes that. The constructor fills five view fields and attaches one
 * click listener. unbind clears them all, removes the listener, and may run only once.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekTaskDetailActivity_ViewBinding implements Unbinder {
    private GeekTaskDetailActivity target;

    private View backButtonView;

    /**
     * Each lookup throws IllegalStateException if the id is absent or the view has the wrong type;
     * the error names the field or method from the description string.
     */
    public GeekTaskDetailActivity_ViewBinding(final GeekTaskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mNetErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mTipTxt'", TextView.class);
        target.mGiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_progress_recyclerview, "field 'mGiftRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'clickBackButton'");
        backButtonView = view;
        // The debouncing listener drops clicks that arrive too soon after the previous one, so a
        // quick double tap calls clickBackButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        GeekTaskDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLayout = null;
        target.mNetErrorLayout = null;
        target.mTipImage = null;
        target.mTipTxt = null;
        target.mGiftRecyclerView = null;

        // Removing the listener stops the back button from calling into the activity after
        // unbinding.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
