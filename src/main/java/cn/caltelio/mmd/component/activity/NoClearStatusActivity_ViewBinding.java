/*
 * Binds NoClearStatusActivity's status text and status button from a source view and sends button
 * clicks to clickStatusBtn. unbind nulls both fields, removes the listener, and throws on a second
 * call.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class NoClearStatusActivity_ViewBinding implements Unbinder {
    private NoClearStatusActivity target;
    /**
     * Kept only so unbind can detach the button's listener.
     */
    private View resultStatusBtnView;

    public NoClearStatusActivity_ViewBinding(final NoClearStatusActivity target, View source) {
        this.target = target;
        target.mResultStatusTxt = Utils.findRequiredViewAsType(source, R.id.result_status_txt, "field 'mResultStatusTxt'", TextView.class);
        // The button needs both a typed field and a listener, so it is looked up once and then
        // cast. A missing id fails with this description.
        View view = Utils.findRequiredView(source, R.id.result_status_click_btn, "field 'mResultStatusBtn' and method 'clickStatusBtn'");
        target.mResultStatusBtn = Utils.castView(view, R.id.result_status_click_btn, "field 'mResultStatusBtn'", TextView.class);
        this.resultStatusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatusBtn();
            }
        });
    }

    @Override
    public void unbind() {
        NoClearStatusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A null target afterwards marks the binding as cleared, so a second unbind throws.
        this.target = null;
        target.mResultStatusTxt = null;
        target.mResultStatusBtn = null;
        // Detaching the listener drops the activity reference the anonymous listener captured.
        this.resultStatusBtnView.setOnClickListener(null);
        this.resultStatusBtnView = null;
    }
}
