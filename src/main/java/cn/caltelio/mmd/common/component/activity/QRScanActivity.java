/*
 * Shows a camera scanner with a centred framing square and a looping scan-line animation, and
 * returns the first decoded text to the caller. onCreate inflates the layout, binds the toolbar
 * buttons to onClick, and then calls initView, which gives the preview surface, root container and
 * framing layout to the inherited capture logic. Whether a code is decoded from the camera or from
 * a picked image, the result goes through finishWithResult. That method stops scanning and
 * finishes with RESULT_OK and the text under "capture_data", the key WalletBaseWebViewActivity
 * reads for request code 1281.
 */
package cn.caltelio.mmd.common.component.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.mmd.common.R;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.scanqrlib.CaptureActivity;
import cn.caltelio.antifraud.ScreenUtils;

/**
 *
 * 类描述：捕获图片
 */

public class QRScanActivity extends CaptureActivity implements View.OnClickListener {
    ImageView scanLineView;
    RelativeLayout cropLayout;
    ImageButton lightButton, mBackImgBtn;
    TextView scanButton;
    /**
     * Stops scanning before finishing so the camera does not keep decoding while the activity
     * closes.
     */
    private void finishWithResult(String result) {
        stopScan();
        Intent data = new Intent();
        data.putExtra("capture_data", result);
        setResult(RESULT_OK, data);
        finish();

    }

    /**
     * Needs cropLayout and scanLineView, so it must run after onCreate has looked them up. The
     * framing image is a square two thirds of the screen width: a 1080 px wide screen gives
     * (int)(1080 × 0.6667) = 720 px per side.
     */
    private void initView() {
        int cropWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.6667f);
        RelativeLayout.LayoutParams captureLp = new RelativeLayout.LayoutParams(
                cropWidth, cropWidth);
        captureLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView capture = new ImageView(this);
        capture.setImageResource(R.drawable.qr_scan_capture);
        capture.setScaleType(ImageView.ScaleType.FIT_XY);
        cropLayout.addView(capture, captureLp);
        TranslateAnimation anim = createScanLineAnimation();
        scanLineView.setAnimation(anim);
        setSurfaceView(((SurfaceView) this.findViewById(R.id.capture_preview)));
        setRootView(((RelativeLayout) this.findViewById(R.id.capture_container)));
        setFramingView(cropLayout);
    }

    /**
     * Moves the line straight down, from the top of its parent to 85% of the parent's height, in
     * 1500 ms at constant speed, then jumps back and repeats forever. With a 400 px parent the
     * line runs from 0 to 340 px.
     */
    private TranslateAnimation createScanLineAnimation() {
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.85f);
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }


    @Override
    public void onImageDecodeSuccess(String result) {
        super.onImageDecodeSuccess(result);
        finishWithResult(result);

    }

    @Override
    public void onDecodeSuccess(String result) {
        super.onDecodeSuccess(result);
        finishWithResult(result);

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_stay, R.anim.side_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_light_imgbtn) {
            // The icon is chosen from flashOn as it stands before toggleFlash runs.
            lightButton.setImageResource(flashOn ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
            toggleFlash();

        }
        else if (id == R.id.toolbar_back_imgbtn) {
            onBackPressed();
        }
        else if (id == R.id.sacn_button) {
            openImagePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        scanLineView = (ImageView) findViewById(R.id.capture_scan_line);
        lightButton = (ImageButton) findViewById(R.id.toolbar_light_imgbtn);
        lightButton.setOnClickListener(this);
        mBackImgBtn = (ImageButton) findViewById(R.id.toolbar_back_imgbtn);
        mBackImgBtn.setOnClickListener(this);
        scanButton = (TextView) findViewById(R.id.sacn_button);
        scanButton.setOnClickListener(this);

        initView();
    }
    @Override
    protected void onPause(){
        super.onPause();
        // Because this sets flashOn to true, onResume shows the arrow_light_close icon after every
        // pause.
        flashOn = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        lightButton.setImageResource(flashOn ? R.drawable.arrow_light_close : R.drawable.arrow_light_open);
    }
    @Override
    public void stopScan(){
        super.stopScan();

    }
    @Override
    public void onDecodeFailed(){
        super.onDecodeFailed();
        DefaultUiHelper.showToastRes(R.string.scan_album_fail).show();
    }
}
