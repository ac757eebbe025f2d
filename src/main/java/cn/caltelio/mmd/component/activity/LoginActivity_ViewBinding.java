/*
 * Attaches a debounced click listener to login_linearlayout_exit that calls
 * LoginActivity.handleBackAction, and removes it in unbind. The view must exist in the layout or
 * binding throws. unbind may run only once: it clears target, so a second call throws.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View exitButtonView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        exitButtonView = Utils.findRequiredView(source, R.id.login_linearlayout_exit, "method 'handleBackAction'");
        exitButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleBackAction();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        exitButtonView.setOnClickListener(null);
        exitButtonView = null;
    }
}
