/*
 * Binds the content, empty and list views of PinCardUseActivity by id. It wires two separate click
 * targets, the buy-card row and the confirm text, to the same buyCardClick method. unbind clears
 * the three fields and both listeners, and it throws IllegalStateException if run a second time.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardUseActivity_ViewBinding implements Unbinder {
    private PinCardUseActivity target;
    /**
     * Both click views are held only so that unbind can detach their listeners.
     */
    private View buyCardLayoutView;
    private View confirmTxtView;

    public PinCardUseActivity_ViewBinding(final PinCardUseActivity target, View source) {
        this.target = target;

        View view;
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ScrollView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pin_card_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // A missing id here throws, and the error message names the method instead of a field.
        view = Utils.findRequiredView(source, R.id.buy_card_layout, "method 'buyCardClick'");
        buyCardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyCardClick();
            }
        });
        // The local view variable is reused here, so its earlier value must already be stored in
        // buyCardLayoutView.
        view = Utils.findRequiredView(source, R.id.confirm_txt, "method 'buyCardClick'");
        confirmTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardUseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLayout = null;
        target.mEmptyLayout = null;
        target.mRecyclerView = null;

        // Detaching both listeners drops the anonymous classes that hold the activity, so the
        // views no longer keep it reachable.
        buyCardLayoutView.setOnClickListener(null);
        buyCardLayoutView = null;
        confirmTxtView.setOnClickListener(null);
        confirmTxtView = null;
    }
}
