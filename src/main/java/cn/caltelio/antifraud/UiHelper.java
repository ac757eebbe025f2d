/*
 * Shared UI helpers: a dialog builder preset with the app's colours, fonts and title, a single
 * reused custom toast, and a loading PopupDialog. Toasts use the static appContext, so init must
 * be called before makeToast or makeToastRes.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.FontUtils;

public abstract class UiHelper {

    /**
     * One Toast serves the whole process; each message replaces the text in the same view instead
     * of building a new toast.
     */
    private static Toast toast;
    protected static Context appContext;

    public static CommonDialog.DialogBuilder createDialogBuilder(Context context) {

        // Each colour is resolved from the given context, and the same bold font is loaded for the
        // buttons, content and title.
        return new CommonDialog.DialogBuilder(context)
                .setPositiveTextColor(ContextCompat.getColor(context, R.color.common_color_dialog_positive))
                .setNegativeTextColor(ContextCompat.getColor(context, R.color.common_color_dialog_negative))
                .setContentColor(ContextCompat.getColor(context, R.color.common_color_dialog_content))
                .setTitleColor(ContextCompat.getColor(context, R.color.common_color_dialog_title))
                .setButtonTypeface(FontUtils.loadFangZhengBoldFont(context))
                .setContentTypeface(FontUtils.loadFangZhengBoldFont(context))
                .setTitleTypeface(FontUtils.loadFangZhengBoldFont(context))
                .setTitle(R.string.common_dialog_title);


    }

    public static Toast showToast(String msg) {
        return makeToast(msg);
    }

    public static Toast makeToast(String msg) {
        View view;
        // show() runs only here, when the toast is first built. Later calls change only the text
        // and gravity, and showing the returned toast is left to the caller.
        if (toast == null) {
            toast = new Toast(appContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            view = LayoutInflater.from(appContext).inflate(R.layout.common_layout_toast,
                    null);
            toast.setView(view);
            toast.show();
        } else {
            view = toast.getView();

        }
        // Gravity is set on every call, so the toast stays centred with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tx_toast = view.findViewById(R.id.tx_toast);
        tx_toast.setTypeface(FontUtils.loadFangZhengBoldFont(appContext));
        tx_toast.setText(msg);                                 //修改文字

        return toast;
    }

    public static Toast showToastRes(int msgId) {
        return makeToastRes(msgId);
    }

    public static Toast makeToastRes(int msgId) {
        // The id is resolved through appContext's resources, so it must name a string resource.
        return makeToast(appContext.getResources().getString(msgId));
    }


    public static PopupDialog createLoadingDialog(Context context, boolean isCancelable) {
        PopupDialog progressDialog = new PopupDialog.Builder(context)
                .setItemHeight(15)
                .setColumnCount(4)
                .setRowCount(3)
                .setGridSpacing(1)
                .setBackgroundColor(0xFFC600)
                .setHighlightColor(0xFFE178)
                .setBorderColor(0xFAEDBF)
                .setScale(1f)
                .build();
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // Back-button cancel is always on; isCancelable only controls cancelling by a touch
        // outside the dialog.
        progressDialog.setCancelable(true);
        return progressDialog;
    }


    public static void init(Context context) {
        appContext = context;
    }
}
