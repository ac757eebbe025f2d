package cn.caltelio.mmd.common.component.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cn.caltelio.mmd.common.R;

/**
 * Dialog that sits at the bottom of the screen, across its width; subclasses set the content.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.CommonBottomDialog);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }
}
