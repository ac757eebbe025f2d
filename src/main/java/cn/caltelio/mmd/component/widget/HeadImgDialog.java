/*
 * Bottom dialog offering three head-image choices: shoot, gallery or cancel. Each choice is
 * forwarded to a caller-supplied HeadImgActionListener. The constructor configures the window and
 * then inflates the layout. onAttachedToWindow later stretches the window to the screen width.
 * None of the three clicks dismisses the dialog, so the listener decides what happens next.
 */
package cn.caltelio.mmd.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.caltelio.antifraud.R;

public class HeadImgDialog extends Dialog {

    private LinearLayout shotLayout;
    private LinearLayout galleryLayout;
    private LinearLayout cancelLayout;
    HeadImgActionListener listener;

    /**
     * setupWindow must run before initViews, because requestWindowFeature is only accepted before
     * setContentView adds content to the window.
     */
    public HeadImgDialog(Context context) {
        super(context);
        setupWindow();
        // Gravity and the animation style apply to the window, so the dialog slides in and sits at
        // the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
        initViews();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_set_head_img);
        shotLayout = (LinearLayout) findViewById(R.id.dialog_wallet_shot_layout);
        galleryLayout = (LinearLayout) findViewById(R.id.dialog_wallet_gallery_layout);
        cancelLayout = (LinearLayout) findViewById(R.id.dialog_wallet_cancel_layout);
        // Clicks that arrive before setListener has been called are dropped by these null checks
        // rather than failing.
        shotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShotClick();
                }
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGalleryClick();
                }
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * The listener can be replaced or set to null at any time; each click reads the field when it
     * happens.
     */
    public void setListener(HeadImgActionListener listener) {
        this.listener = listener;
    }

    public interface HeadImgActionListener {
        void onShotClick();
        void onGalleryClick();
        void onCancel();
    }

    /**
     * The width is set only once the window is attached, and it always equals the full screen
     * width; the height is left as the layout defines it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
