/*
 * A plain Dialog whose close icon dismisses it and whose confirm text hands the tap to an optional
 * ConfirmListener. The click handlers are wired up by UnusableCardDialog_ViewBinding in this
 * package. When the dialog's window attaches, onAttachedToWindow widens it to the screen width
 * less 50dp on each side.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.caltelio.mmd.pincard.R2;

public class UnusableCardDialog extends Dialog {

    /**
     * Called by handleSubmit only when non-null, so a dialog with no listener ignores confirm
     * taps.
     */
    private ConfirmListener confirmListener;

    @OnClick(R2.id.close_img)
    public void clickClose() {
        dismiss();
    }

    /**
     * Confirm does not dismiss the dialog; closing it after confirm is left to whatever the
     * listener does.
     */
    @OnClick(R2.id.confirm_txt)
    public void handleSubmit() {
        if (confirmListener != null) {
            confirmListener.onConfirmClick();
        }
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    /**
     * This runs each time the window attaches, so the width is worked out again from the current
     * display metrics. For example, a screen 1080px wide at density 3 gives 50dp = 150px and a
     * width of 1080 - 150*2 = 780px.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // screen width minus a 50dp margin on each side
        wl.width = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, Resources.getSystem().getDisplayMetrics()) * 2);
        window.setAttributes(wl);
    }

    /**
     * Protected, so only subclasses or classes in this package can construct the dialog.
     */
    protected UnusableCardDialog(Context context) {
        super(context);
    }
}
