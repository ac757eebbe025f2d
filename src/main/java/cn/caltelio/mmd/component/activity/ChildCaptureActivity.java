/*
 * Runs a QR scanning screen. onCreate binds the toolbar buttons and the crop container, then
 * initView sizes a centred framing image, starts the looping scan-line animation and hands the
 * preview surface, root and framing views to the base scanner. A successful decode, whether from
 * the camera or from a picked album image, first runs the base handling. It then routes to the
 * merchandise apply page with the decoded text and stops scanning. The flash icon follows the
 * inherited flashOn flag, which onPause sets to true and onResume reads to pick the icon.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Context;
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

import butterknife.ButterKnife;

import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.antifraud.ApplyApi;
import cn.caltelio.antifraud.ApplyRepo;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletEntryHelper;
import cn.caltelio.router.Router;
import cn.caltelio.scanqrlib.CaptureActivity;
import cn.caltelio.antifraud.ScreenUtils;

public class ChildCaptureActivity extends CaptureActivity implements View.OnClickListener {

    ImageButton lightButton;
    ImageButton mBackImgBtn;
    TextView scanButton;
    RelativeLayout cropLayout;
    ImageView scanLine;

    /**
     * 二维码扫描结束，跳转页面
     * @param scanResult 扫描的结果信息
     * */
    private void openMerchandiseApply(String scanResult) {
        Bundle bundle = new Bundle();
        bundle.putString("bar_code_string", scanResult);
        // The decoded text reaches the target page under the "bar_code_string" extra, and scanning
        // is stopped after the navigation request has been issued.
        Router.createRequestFromString("mmd://open?page=merchandiseApply")
                .withExtras(bundle)
                .withAnimation(R.anim.side_right_in, R.anim.side_left_out)
                .navigate(this);
        stopScan();
    }

    /**
     * 二维码界面显示，设置中心焦距扫描取景框
     */
    private void initView() {
        //设置中心取景框
        int qrCodeLength = (int) (ScreenUtils.getScreenWidth(this) * 0.6667f);
        // The frame is a square whose side is two thirds of the screen width. For example, a 1080
        // px wide screen gives (int)(1080 × 0.6667) = 720 px per side.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(qrCodeLength, qrCodeLength);
        // 设置控件在父控件正中间
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.qr_scan_capture);
        // FIT_XY stretches the frame drawable to fill the square exactly, whatever the drawable's
        // own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        cropLayout.addView(imageView, relativeParams);

        TranslateAnimation animation = createScanLineAnimation();
        scanLine.setAnimation(animation);

        // cropLayout must already be bound by onCreate, because it is used both as the framing
        // view here and as the parent of the frame image above.
        setSurfaceView((SurfaceView)findViewById(R.id.capture_preview));
        setRootView((RelativeLayout) findViewById(R.id.capture_container));
        setFramingView(cropLayout);
    }

    /**
     * 创建扫描线上下循环移动做动画
     * @return 返回扫描条的动画
     */
    private TranslateAnimation createScanLineAnimation() {
        // The line moves vertically only. x stays at 0 while y runs from the parent's top to 85%
        // of its height, so in a 720 px tall parent it ends about 612 px down, every 1.5 s at
        // constant speed.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.85f);
        animation.setDuration(1500);
        // infinite了，Animation.INFINITE
        animation.setRepeatCount(Animation.INFINITE);
        // 循环模式
        animation.setRepeatMode(Animation.RESTART);
        // 插入器
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * An album-image decode follows the same route as a camera decode once the base class has
     * handled the result.
     */
    @Override
    public void onImageDecodeSuccess(String result) {
        super.onImageDecodeSuccess(result);
        openMerchandiseApply(result);
    }

    @Override
    public void onDecodeSuccess(String result) {
        super.onDecodeSuccess(result);
        openMerchandiseApply(result);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context replaces the base context before the activity uses it, so views of
        // this activity are inflated through FontContextWrapper.
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This call comes after super.onBackPressed and replaces the exit transition, keeping the
        // revealed screen still while this one slides out at the bottom.
        overridePendingTransition(R.anim.activity_stay,R.anim.side_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_light_imgbtn) {// 照明按钮
            // The icon is chosen from flashOn before toggleFlash flips it. When flashOn is true,
            // the icon becomes arrow_light_open.
            lightButton.setImageResource(flashOn ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
            toggleFlash();
        } else if (id == R.id.toolbar_back_imgbtn) {// 关闭按钮
            onBackPressed();
        } else if(id == R.id.sacn_button){//跳转到相册选择图片扫描二维码
            openImagePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. initView runs last because
        // it needs cropLayout and scanLine.
        setContentView(R.layout.activity_qr_scan);
        ButterKnife.bind(this);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // 照明按钮
        lightButton = (ImageButton) findViewById(R.id.toolbar_light_imgbtn);
        lightButton.setOnClickListener(this);
        // 返回按钮
        mBackImgBtn = (ImageButton) findViewById(R.id.toolbar_back_imgbtn);
        mBackImgBtn.setOnClickListener(this);
        // 扫描图片
        scanButton = (TextView) findViewById(R.id.sacn_button);
        scanButton.setOnClickListener(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding requests of the apply, repo and wallet helpers when this screen
        // is destroyed.
        ApplyApi.cancelGetApplyInfo();
        ApplyApi.cancelSubmitChannelInfo();
        ApplyRepo.cancelRequestInfo();
        WalletEntryHelper.cancelRequests();
    }

    @Override
    protected void onPause(){
        // flashOn is forced to true on every pause, so the following onResume always shows
        // arrow_light_close.
        super.onPause();
        // 恢复初始状态
        flashOn = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 切换闪光灯图片
        lightButton.setImageResource(!flashOn ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScan() {
        // Only delegates to the base scanner; openMerchandiseApply calls it after navigating.
        super.stopScan();
    }

    @Override
    public void onDecodeFailed() {
        super.onDecodeFailed();
        // After the base class handles a failed album decode, the album-scan failure toast is
        // shown.
        DefaultUiHelper.showToastRes(R.string.scan_album_fail).show();
    }
}
