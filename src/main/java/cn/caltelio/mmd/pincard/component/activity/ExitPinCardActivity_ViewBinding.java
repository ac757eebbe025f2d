/*
 * Assigns ExitPinCardActivity's reason, amount and commit text views from its layout. Taps on the
 * commit text go to onCommitClick and taps on the reason row go to onChooseReasonClick. Each
 * lookup fails with a message naming the field or method if its view is missing. unbind clears the
 * fields and both click listeners, and throws IllegalStateException if called again.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class ExitPinCardActivity_ViewBinding implements Unbinder {
    private ExitPinCardActivity target;

    /**
     * Both clickable views are held so that unbind can remove their listeners.
     */
    private View commitView;
    private View chooseReasonView;

    public ExitPinCardActivity_ViewBinding(final ExitPinCardActivity target, View source) {
        this.target = target;

        View view;
        target.mReasonTxt = Utils.findRequiredViewAsType(source, R.id.reason_txt, "field 'mReasonTxt'", TextView.class);
        target.mMoneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'mMoneyTxt'", TextView.class);
        // The commit text is both a field and a click target, so it is found once and cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.commit_txt, "field 'mCommitTxt' and method 'onCommitClick'");
        target.mCommitTxt = Utils.castView(view, R.id.commit_txt, "field 'mCommitTxt'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommitClick();
            }
        });
        // The reason row has no field in the activity; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.choose_reason_layout, "method 'onChooseReasonClick'");
        chooseReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseReasonClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExitPinCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReasonTxt = null;
        target.mMoneyTxt = null;
        target.mCommitTxt = null;

        commitView.setOnClickListener(null);
        commitView = null;
        chooseReasonView.setOnClickListener(null);
        chooseReasonView = null;
    }
}
