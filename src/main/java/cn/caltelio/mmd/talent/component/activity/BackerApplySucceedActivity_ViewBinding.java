/*
 * Wires two clickable views of BackerApplySucceedActivity through debouncing listeners: apply_txt
 * to onStartToPushClick and back_imgbtn to onBackBtnClick. Both views are kept so unbind can
 * remove the listeners. No view fields are bound, so unbind only clears the target and the two
 * listeners, and it throws IllegalStateException on a second call.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerApplySucceedActivity_ViewBinding implements Unbinder {
    private BackerApplySucceedActivity target;

    private View applyView;
    private View backView;

    public BackerApplySucceedActivity_ViewBinding(final BackerApplySucceedActivity target, View source) {
        this.target = target;

        View view;
        // The apply_txt id here leads to onStartToPushClick, which opens the main page rather than
        // sending an apply request.
        view = Utils.findRequiredView(source, R.id.apply_txt, "method 'onStartToPushClick'");
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartToPushClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_imgbtn, "method 'onBackBtnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so a repeated unbind fails here
        // before touching the views.
        BackerApplySucceedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        applyView.setOnClickListener(null);
        applyView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
