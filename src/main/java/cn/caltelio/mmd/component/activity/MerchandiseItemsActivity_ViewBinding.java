/*
 * Binds the merchandise items screen's views from a root view into the activity's fields, and
 * routes three views' clicks to its handlers. The constructor looks up each id and assigns it
 * before the activity uses those fields. The background layout and the confirm text are each
 * stored in a field and also get a click handler, while the back image only gets a click handler.
 * The three clicked views are kept here so unbind can detach their listeners, and unbind nulls
 * every field it set, so it may run only once per binding.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.widget.MyHorizontalScrollBar;

import com.google.android.flexbox.FlexboxLayout;

public class MerchandiseItemsActivity_ViewBinding implements Unbinder {
    private MerchandiseItemsActivity target;
    private View viewSubBgLayout;
    private View viewConfirmTxt;
    private View viewBackImg;

    public MerchandiseItemsActivity_ViewBinding(final MerchandiseItemsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type, naming the field
        // given in the quoted text. A layout missing any of these ids therefore fails at bind time
        // rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchandises_list_view, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.sub_bg_layout, "field 'mBGLayout' and method 'onSubBgLayoutClick'");
        target.mBGLayout = Utils.castView(view, R.id.sub_bg_layout, "field 'mBGLayout'", FrameLayout.class);
        this.viewSubBgLayout = view;
        // The debouncing listener drops further taps until the main thread has run again after the
        // first one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubBgLayoutClick();
            }
        });
        target.mSubLayout = Utils.findRequiredViewAsType(source, R.id.sub_layout, "field 'mSubLayout'", LinearLayout.class);
        target.mHandleLayout = Utils.findRequiredViewAsType(source, R.id.handle_layout, "field 'mHandleLayout'", FrameLayout.class);
        target.mFirstLevelView = Utils.findRequiredViewAsType(source, R.id.sub_layout_first_level_view, "field 'mFirstLevelView'", RecyclerView.class);
        target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'mScrollBar'", MyHorizontalScrollBar.class);
        target.mFlexBoxLayout = Utils.findRequiredViewAsType(source, R.id.sub_project_layout, "field 'mFlexBoxLayout'", FlexboxLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.action_confirm_txt, "field 'mConfirmTxt' and method 'onConfirmClick'");
        target.mConfirmTxt = Utils.castView(view2, R.id.action_confirm_txt, "field 'mConfirmTxt'", TextView.class);
        this.viewConfirmTxt = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        // No activity field holds the back image. It is kept only here, as viewBackImg, for
        // unbinding.
        View view4 = Utils.findRequiredView(source, R.id.back_img, "method 'onBackFinish'");
        this.viewBackImg = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackFinish();
            }
        });
    }

    @Override
    public void unbind() {
        MerchandiseItemsActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            target.mBGLayout = null;
            target.mSubLayout = null;
            target.mHandleLayout = null;
            target.mFirstLevelView = null;
            target.mScrollBar = null;
            target.mFlexBoxLayout = null;
            target.mConfirmTxt = null;
            this.viewSubBgLayout.setOnClickListener(null);
            this.viewSubBgLayout = null;
            this.viewConfirmTxt.setOnClickListener(null);
            this.viewConfirmTxt = null;
            this.viewBackImg.setOnClickListener(null);
            this.viewBackImg = null;
            return;
        }
        // Reached by a second unbind on the same binding, because the first one already cleared
        // target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
