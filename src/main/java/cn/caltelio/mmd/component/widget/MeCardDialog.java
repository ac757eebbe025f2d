/*
 * Card promotion dialog. The constructor stores an image URL, a title, body text and a jump link,
 * sets up a dimmed transparent window and fills the layout, loading the image with Glide. "Check
 * now" routes to the jump link and then dismisses. The close icon only dismisses.
 * onAttachedToWindow sizes the window to the width and height reported by DisplayMetrics.
 */
package cn.caltelio.mmd.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.router.Router;

/**
 * 美卡弹窗
 */
public class MeCardDialog extends Dialog {

    private Context mContext;
    private String title, content, imgUrl, jumpUrl;

    /**
     * url is the card image, while title and content go into their TextViews as given. TextView
     * shows null as empty text.
     */
    public MeCardDialog(Context context, String url, String title, String content, String jumpUrl) {
        super(context);
        mContext = context;
        imgUrl = url;
        this.title = title;
        this.content = content;
        this.jumpUrl = jumpUrl;

        setupWindow();
        initViews();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Routing starts from the context passed to the constructor, before the dialog is dismissed.
     */
    private void onCheckNowClick(View v) {
        Router.createRequestFromString(jumpUrl).withAnim(R.anim.side_right_in, R.anim.side_left_out).start(mContext);
        dismiss();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_me_card_presenter);
        ImageView mImageView = (ImageView) findViewById(R.id.card_img);
        // The placeholder colour shows while the image loads and stays in place if the load fails.
        GlideUtil.with(mContext).load(imgUrl)
                .placeholder(R.color.color_me_card_placeholder).error(R.color.color_me_card_placeholder).into(mImageView);

        TextView titleTextView = (TextView) findViewById(R.id.title_txt);
        titleTextView.setText(title);
        TextView contentTextView = (TextView) findViewById(R.id.content_txt);
        contentTextView.setText(content);
        TextView check_now_txt = (TextView) findViewById(R.id.check_now_txt);
        check_now_txt.setOnClickListener((v) -> onCheckNowClick(v));

        ImageView close = (ImageView) findViewById(R.id.close_dialog_img);
        close.setOnClickListener((v) -> onCloseClick(v));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes both dimensions from the resources' DisplayMetrics, so the card layout
        // is positioned inside a screen-sized window.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.setAttributes(lp);
    }
}
