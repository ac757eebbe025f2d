/*
 * Binds WalletAboutActivity's version text field and routes taps on three views to
 * handleVersionUpdate, handleIntroduce and handleTell. The clickable views are held so unbind can
 * remove their listeners. unbind clears the field and the listeners, and it throws
 * IllegalStateException on a second call because target is already null.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletAboutActivity_ViewBinding implements Unbinder {
    private WalletAboutActivity target;
    private View checkVersionView;
    private View introduceView;
    private View tellView;

    public WalletAboutActivity_ViewBinding(final WalletAboutActivity walletAboutActivity, View view) {
        this.target = walletAboutActivity;
        walletAboutActivity.mVersionTxt = Utils.findRequiredViewAsType(view, R.id.about_version_txt, "field 'mVersionTxt'", TextView.class);
        // The check-version button starts the update check. Its debouncing listener drops a second
        // tap that arrives before the first is dispatched, so one burst of taps makes one
        // presenter call.
        View findRequiredView = Utils.findRequiredView(view, R.id.about_check_new_version_btn, "method 'handleVersionUpdate'");
        this.checkVersionView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                walletAboutActivity.handleVersionUpdate();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.about_introduce_txt, "method 'handleIntroduce'");
        this.introduceView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                walletAboutActivity.handleIntroduce();
            }
        });
        // The whole tell layout is the tap target for dialing, so a tap anywhere on it calls
        // handleTell.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.about_tell_layout, "method 'handleTell'");
        this.tellView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                walletAboutActivity.handleTell();
            }
        });
    }

    @Override
    public void unbind() {
        WalletAboutActivity walletAboutActivity = this.target;
        // A non-null target shows the bindings are live. It is nulled first, so a repeat call
        // fails instead of touching views that were already cleared.
        if (walletAboutActivity != null) {
            this.target = null;
            walletAboutActivity.mVersionTxt = null;
            this.checkVersionView.setOnClickListener(null);
            this.checkVersionView = null;
            this.introduceView.setOnClickListener(null);
            this.introduceView = null;
            this.tellView.setOnClickListener(null);
            this.tellView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
