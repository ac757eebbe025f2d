package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built from a content view, shown against an anchor; the share panels use it,
 * placed at the bottom of the screen. While it shows, the window behind it may be dimmed.
 */
public class CustomPopup {
    /** The position the callers give for the bottom of the screen. */
    private static final int POSITION_BOTTOM = 8;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final int mPosition;
    private final int mOffset;

    private CustomPopup(DialogBuilder builder) {
        mContext = builder.context;
        mPosition = builder.position;
        mOffset = builder.offset;
        mPopupWindow = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.style != 0) {
            mPopupWindow.setAnimationStyle(builder.style);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setOutsideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
    }

    public void setFocusable(boolean focusable) {
        mPopupWindow.setFocusable(focusable);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Shows the popup in the anchor's window; dim darkens what lies behind until it is dismissed.
     */
    public void show(View anchor, boolean dim) {
        int gravity = mPosition == POSITION_BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : mPosition;
        mPopupWindow.showAtLocation(anchor, gravity, 0, mOffset);
        if (dim) {
            setBackgroundAlpha(0.5f);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setBackgroundAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    public static class DialogBuilder {
        private final Context context;
        private View contentView;
        private int position;
        private int offset;
        private int style;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public DialogBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public DialogBuilder setGravity(int position) {
            return setPosition(position);
        }

        public DialogBuilder setOffsetX(int position) {
            return setPosition(position);
        }

        public DialogBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public DialogBuilder setYOffset(int offset) {
            return setOffset(offset);
        }

        public DialogBuilder setOffsetY(int offset) {
            return setOffset(offset);
        }

        public DialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public DialogBuilder setAnimationStyle(int style) {
            return setStyle(style);
        }

        public CustomPopup build() {
            return new CustomPopup(this);
        }
    }
}
