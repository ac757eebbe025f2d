/*
 * Full-screen advert popup built from an image URL and a jump link. The constructor stores both
 * links, sets up a dimmed transparent window, inflates the layout and starts a Glide bitmap load.
 * When the bitmap arrives, the image view is resized to fit inside its container and then shown.
 * Tapping the image dismisses the dialog and routes to the jump link, while the cancel icon only
 * dismisses. The nested Builder collects the two links and calls the constructor.
 */
package cn.caltelio.mmd.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.router.Router;

public class HomeAdvertDialog extends Dialog implements View.OnClickListener {

    String imgUrl;
    String jumpUrl;

    public HomeAdvertDialog(Context context, String imgUrl, String jumpUrl) {
        super(context);
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
        setupWindow();
        initViews();
    }

    /**
     * Returns the physical display height from Display.getRealSize, which counts areas such as the
     * system bars that DisplayMetrics may leave out.
     */
    private int getRealHeight() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_home_page_advert);

        final FrameLayout imgLayout = (FrameLayout) findViewById(R.id.img_layout);
        final ImageView advertImg = (ImageView) findViewById(R.id.advert_img);
        ImageView cancelView = (ImageView) findViewById(R.id.cancel_action);

        advertImg.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Glide treats Integer.MIN_VALUE as its original-size marker, so the bitmap is not scaled
        // down to the view before it arrives.
        GlideUtil.with(getContext()).asBitmap().load(imgUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(new CustomViewTarget<ImageView, Bitmap>(advertImg) {
                    // Loading, clearing and failure are all ignored. On failure the image view
                    // gets no bitmap, but its click listener still routes to jumpUrl.
                    @Override
                    protected void onResourceLoading(Drawable placeholder) {

                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        // A bitmap from the memory cache arrives while the dialog is still being
                        // built, before the container is laid out, so the sizing waits for it.
                        imgLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                int imgLayoutWidth = imgLayout.getWidth();
                                int imgLayoutHeight = imgLayout.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();

                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) advertImg.getLayoutParams();

                                // Each axis is clamped on its own, so the aspect ratio is not
                                // kept. For example, a 1080x720 bitmap inside a 900x1600 container
                                // gets a 900x720 view.
                                layoutParams.width = Math.min(imgLayoutWidth, bitmapWidth);
                                layoutParams.height = Math.min(imgLayoutHeight, bitmapHeight);
                                advertImg.setLayoutParams(layoutParams);
                                // The bitmap is set only after the new size is applied, so it is
                                // first drawn at the clamped size.
                                advertImg.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        // The height comes from the real display size, so the dimmed window covers the whole
        // physical screen.
        lp.height = getRealHeight();
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.advert_img) {
            // The dialog is dismissed before routing. getContext still returns the dialog's
            // context afterwards, so the route can start from it.
            dismiss();
            Router.createRequestFromString(jumpUrl).withAnim(R.anim.side_right_in, R.anim.side_left_out).start(getContext());
        } else if (view.getId() == R.id.cancel_action) {
            this.dismiss();
        }
    }

    /**
     * Any link left unset stays null and is passed to the constructor as it is.
     */
    public static class Builder {
        String imgUrl;
        String jumpUrl;
        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HomeAdvertDialog build() {
            return new HomeAdvertDialog(context, imgUrl, jumpUrl);
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }
    }

}
