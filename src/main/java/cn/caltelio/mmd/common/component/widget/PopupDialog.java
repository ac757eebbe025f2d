/*
 * Shows a loading view whose size, grid and colours come from a Builder, and closes it in two
 * stages. show() creates a CircleLoadingView from the builder values plus a callback, then
 * attaches it only if the window exists and the Activity is not destroyed. dismiss() asks a live
 * view to change its status instead of closing at once; the callback, when the view invokes it,
 * does the real close. The builder's Context must be an Activity, because every lifecycle check
 * casts it.
 */
package cn.caltelio.mmd.common.component.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import cn.caltelio.lib.R;
import cn.caltelio.antifraud.DebugLogger;

public class PopupDialog extends Dialog {

    private CircleLoadingView contentView;

    private Builder builder;

    private PopupDialog(Builder builder) {
        super(builder.mContext, R.style.ACPLDialog);
        this.builder = builder;
    }

    @Override
    public void dismiss() {
        try {
            if (contentView != null) {
                // On API 17 and up, a showing dialog whose Activity is neither finishing nor
                // destroyed is handed to the view with status 17; in every other case it closes
                // straight away. If show() never ran, contentView is null and nothing happens.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? (isShowing() && !((Activity) builder.mContext).isFinishing() && !((Activity) builder
                        .mContext).isDestroyed()) : isShowing())) {
                    contentView.setViewStatus(17);
                } else {
                    super.dismiss();
                }

            }
        } catch (Exception e) {
            // Closing after the Activity has left the window manager throws, so the error is
            // logged and swallowed here.
            DebugLogger.logError("activity maybe already not attached to window manager.");
        }
    }

    @Override
    public void show() {

        DismissCallback dismissCallback = new DismissCallback() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && builder != null && builder
                        .mContext != null && ((Activity) builder.mContext).isDestroyed()) {
                    return;
                }
                // Calls Dialog.dismiss directly, skipping the override above so the status request
                // is not sent again.
                PopupDialog.super.dismiss();
            }
        };

        contentView = new CircleLoadingView(builder.mContext, builder.itemHeight, builder.columnCount, builder
                .rowCount, builder.gridSpacing, builder.scale, builder.backgroundColor, builder.highlightColor,  builder.borderColor, builder.elevation ,  dismissCallback);

        // contentView is already assigned at this point. So a later dismiss() still finds it even
        // if the dialog never showed, and then closes through Dialog.dismiss because isShowing()
        // is false.
        if (getWindow() == null) {
            return ;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if (((Activity) builder.mContext).isDestroyed()) {
                return;
            }
        }

        super.setContentView(contentView);
        super.show();
    }

    /**
     * Closes without the status handoff, for callers that need the dialog gone at once.
     */
    public void dismissDirectly(){
        super.dismiss();
    }

    public interface DismissCallback {


        void onDismiss();
    }

    public static class Builder {

        private Context mContext;

        private int itemHeight = 15;

        private int columnCount = 4;

        private int rowCount = 3;

        private int gridSpacing = 1;

        private int backgroundColor = 0xFFC600;

        private int highlightColor = 0xFFE178;

        private int borderColor = 0xFAEDBF;

        private float scale = 1.0f;

        private float elevation = 6.0f;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder setRowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        public Builder setGridSpacing(int gridSpacing) {
            this.gridSpacing = gridSpacing;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }

    }
}
