/*
 * Shows a dialog pinned to the bottom of the screen, stretched across its full width with the
 * content behind dimmed; the window is set up once, in the constructor, before any content is set.
 */
package cn.caltelio.mmd.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import cn.caltelio.mmd.common.R;

public class CommonBottomDialog extends Dialog {

    public CommonBottomDialog(Context context) {
        super(context, R.style.CommonBottomDialog);
        initWindow();
    }


    private void initWindow() {
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void setContentView(int resLayoutId) {
        super.setContentView(resLayoutId);
    }

}
