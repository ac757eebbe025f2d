/*
 * Attaches UnusableCardDialog's two click handlers to views found under a source view, and
 * detaches them on unbind. The constructor looks up close_img and confirm_txt and keeps a
 * reference to each. It gives each view a DebouncingOnClickListener that calls clickClose or
 * handleSubmit on the target. unbind drops the target and both listeners, and it may run only
 * once.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class UnusableCardDialog_ViewBinding implements Unbinder {

    private UnusableCardDialog target;

    private View closeImgView;
    private View confirmTxtView;

    public UnusableCardDialog_ViewBinding(final UnusableCardDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the bound method when the id is
        // absent, rather than returning null. A layout missing either view therefore makes
        // construction fail.
        view = Utils.findRequiredView(source, R.id.close_img, "method 'clickClose'");
        closeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_txt, "method 'handleSubmit'");
        confirmTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so a second unbind call fails
        // here before touching the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeImgView.setOnClickListener(null);
        closeImgView = null;
        confirmTxtView.setOnClickListener(null);
        confirmTxtView = null;
    }
}
