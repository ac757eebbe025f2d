/*
 * Connects PayProtocolDialogFragment to its inflated view by filling its recycler view field and
 * sending clicks on the back area to backClick; unbind clears both and may run only once.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class PayProtocolDialogFragment_ViewBinding implements Unbinder {
    private PayProtocolDialogFragment target;
    private View backView;

    public PayProtocolDialogFragment_ViewBinding(final PayProtocolDialogFragment fragment, View view) {
        this.target = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.protocol_content_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The back area must be in the layout; a missing id fails here rather than at click time.
        this.backView = Utils.findRequiredView(view, R.id.dialog_back_layout, "method 'backClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayProtocolDialogFragment fragment = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.mRecyclerView = null;
            this.backView.setOnClickListener((View.OnClickListener) null);
            this.backView = null;
        }
    }
}
