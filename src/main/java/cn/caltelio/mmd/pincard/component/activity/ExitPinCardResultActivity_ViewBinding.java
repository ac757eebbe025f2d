/*
 * Assigns ExitPinCardResultActivity's status and description text views and sends taps on the
 * commit view to onConfirmClick. A missing view fails the lookup with a message naming the field
 * or method. unbind clears both fields and the listener, and a second call throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class ExitPinCardResultActivity_ViewBinding implements Unbinder {
    private ExitPinCardResultActivity target;

    private View commitView;

    public ExitPinCardResultActivity_ViewBinding(final ExitPinCardResultActivity target, View source) {
        this.target = target;

        View view;
        target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.desc_txt, "field 'mDescTxt'", TextView.class);
        // The commit view has no field in the activity. It is held here only so that unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.commit_txt, "method 'onConfirmClick'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExitPinCardResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusTxt = null;
        target.mDescTxt = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
