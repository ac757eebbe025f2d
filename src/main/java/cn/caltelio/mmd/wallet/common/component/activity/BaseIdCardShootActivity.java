/*
 * Screen for photographing one side of an ID card, chosen by the key_scan_type extra, either
 * through the base class camera preview or from a gallery pick. A picked image is first copied to
 * a cache file on a background task; either path then goes to presenter.uploadIdCard, whose
 * callback drives the loading dialog and routes to onSubmitSuccess or onSubmitFailed. Outcomes are
 * recorded in scanBean: a front success calls onPositiveCaptured and finishes, a back success
 * caches the OCR info and finishes. Submit and retake check mStatus before acting.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.cardscanlib.BaseCardScanActivity;
import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.antifraud.IdCardOcrRepository;
import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.activation.model.bean.IdentityBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseIdCardShootActivity extends BaseCardScanActivity {
    /**
     * Request code sent with the gallery intent in openGallery; onActivityResult only reacts to
     * results that carry it.
     */
    private static final int REQ_PICK_IMAGE = 0x120;
    @BindView(R2.id.scan_container)
    LinearLayout mScanActionLayout;

    @BindView(R2.id.scan_ok_tv)
    TextView mScanSubmit;
    @BindView(R2.id.scan_take_tv)
    TextView mScanTake;
    @BindView(R2.id.scan_gallery_tv)
    TextView mGalleryTxt;
    @BindView(R2.id.scan_repeat_tv)
    TextView mScanRepeat;
    @BindView(R2.id.toolbar_back_arrow_ibn)
    ImageButton mToolbarBackImgBtn;
    @BindView(R2.id.toolbar_light_arrow_ibn)
    ImageButton mToolbarLightImgBtn;
    @BindView(R2.id.toolbar_sub_firstline_tv)
    TextView mCaptureTitle;

    /**
     * Changed only through setScanState, and read by submitCurrentResult and retakeScan as their
     * guard.
     */
    private int mStatus = 0;

    /**
     * Never assigned in this class, so a subclass has to set it before any upload and before
     * onDestroy, which calls cancelRequests on it unconditionally.
     */
    protected IdCardOcrRepository presenter;

    /**
     * Set in initView from the intent; any value other than 1 or 2 leaves the overlay image and
     * title unset and scanBean null, and both submit handlers then return before touching
     * scanBean.
     */
    protected int mCurrentPage;

    /**
     * The front pass creates a new bean; the back pass takes the bean from the key_scan_bean
     * extra, which is null if that extra is absent.
     */
    protected IdCardScanBean scanBean;
    private PopupDialog loadingDialog;
    private SaveBitmapTask saveBitmapTask;

    /**
     * Shared by every upload; onStart and onFinish bracket the request with the loading dialog,
     * while onFailure only shows a generic network error toast and leaves mStatus at 1, so the
     * submit button stays available for another try.
     */
    protected PusherStatusCallback<IdentityBean> submitCallback = new PusherStatusCallback<IdentityBean>() {

        @Override
        public void onFailure(String errorInfo) {
            showToast(R.string.common_network_error);
        }

        @Override
        public void onSuccess(IdentityBean bean, String code) {
            onSubmitSuccess(bean, code);
        }

        @Override
        public void onError(String errorInfo, String code) {
            onSubmitFailed(errorInfo, code);
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onFinish() {
            hideLoading();
        }

        @Override
        public void onStatusChecked() {
        }
    };

    // state 1: a picture is ready to submit; 0: scanning
    private void setScanState(int state) {
        mStatus = state;
        if (mStatus == 1) {
            mScanTake.setVisibility(View.GONE);
            mGalleryTxt.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);
            mScanSubmit.setText(R.string.action_submit);
            mScanRepeat.setText(R.string.card_scan_action_repeat);
        } else {
            mScanTake.setVisibility(View.VISIBLE);
            mGalleryTxt.setVisibility(View.VISIBLE);
            mScanActionLayout.setVisibility(View.GONE);
        }

    }

    private void handleSubmitResult(String filePath) {
        // An empty or null path ends the submit silently, with no toast and no upload.
        if (StringUtils.isEmpty(filePath)) {
            return;
        }

        // mCurrentPage goes along with the file as the side number; everything after this runs in
        // submitCallback.
        presenter.uploadIdCard(filePath, mCurrentPage, submitCallback);
    }

    private void initView() {
        // The card frame is 64% of the screen height and 1.6 times as wide, each truncated to an
        // int: a 1080 px height gives 1080*0.64=691.2 -> 691, and 691*1.6=1105.6 -> 1105 px wide.
        int cardHeight = (int) (ScreenUtil.getScreenHeight(this) * 0.64F);
        int cardWidth = (int) (cardHeight * 1.6F);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView imageView = new ImageView(this);
        // scan type 1: front side of the card, 2: back side
        mCurrentPage = getIntent().getIntExtra("key_scan_type", 1);

        if (mCurrentPage == 1) {
            imageView.setImageResource(R.drawable.wallet_card_capture_positive);
        } else if (mCurrentPage == 2) {
            imageView.setImageResource(R.drawable.wallet_card_capture_negative);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout cropLayout = ((RelativeLayout) findViewById(R.id.capture_crop_layout));
        cropLayout.addView(imageView, params);
        setSurfaceView((SurfaceView) findViewById(R.id.capture_preview));
        setContainerLayout((RelativeLayout) findViewById(R.id.capture_container));
        setToolBarLayout((RelativeLayout) findViewById(R.id.toolbar_layout));
        setCropLayout((cropLayout));
        setCropBlowUpRatio(0.25F);

        // Made non-cancelable so the user cannot dismiss it during a save or upload; in this class
        // only hideLoading dismisses it.
        loadingDialog = DefaultUiHelper.createLoadingDialog(this, false);
        loadingDialog.setCancelable(false);

        if (mCurrentPage == 1) {
            mCaptureTitle.setText(R.string.id_card_positive_title);
            scanBean = new IdCardScanBean();
        } else if (mCurrentPage == 2) {
            mCaptureTitle.setText(R.string.id_card_negative_title);
            scanBean = (IdCardScanBean) getIntent().getSerializableExtra("key_scan_bean");
        }
        ((TextView) findViewById(R.id.scan_bottom_tip)).setText(R.string.id_card_bottom_tip);
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showToast(int resId) {
        DefaultUiHelper.showToastRes(resId).show();
    }

    private void showToast(String msg) {
        DefaultUiHelper.showToast(msg).show();
    }

    protected abstract void onPositiveCaptured();

    protected void onSubmitSuccess(IdentityBean bean, String ocrCode) {
        if (mCurrentPage == 1 && scanBean != null) {
            scanBean.setIsPositiveSuccess(true);
            scanBean.setPositiveCode(ocrCode);
            if (bean != null) {
                scanBean.setName(bean.getName());
                scanBean.setIdNo(bean.getIdNo());
            }
            // The abstract hook runs before finish(), so the subclass sees scanBean already filled
            // in with the success flag, code, name and ID number.
            onPositiveCaptured();
        } else if (mCurrentPage == 2) {
            if (scanBean == null) {
                return;
            }
            scanBean.setIsNegativeSuccess(true);
            scanBean.setNegativeCode(ocrCode);
            // Caches the bean with the back-side result added; its front-side fields are whatever
            // the bean passed in the intent carried.
            presenter.cacheOcrInfo(scanBean);

        } else {
            return;
        }
        finish();

    }

    /**
     * Always restarts the preview and returns to the scanning state first, so the user can retake
     * at once; code must be non-null because equals is called on it.
     */
    protected void onSubmitFailed(String desc, String code) {
        startPreview();
        setScanState(0);
        // code "111" sends the user to the login page
        if (code.equals("111")) {
            // The login route neither records the failure in scanBean nor caches it.
            Router.createRequestFromString("mmd://open?page=loginPage")
                    .withAnimation(cn.caltelio.mmd.common.R.anim.common_slide_in_from_bottom,
                            cn.caltelio.mmd.common.R.anim.common_slide_out_no_anim).open(this);

        } else {
            showToast(desc);
            // The failure code and description are stored for the side that failed and the bean is
            // then cached; a missing bean or an unknown side skips the cache.
            if (mCurrentPage == 1 && scanBean != null) {
                scanBean.setIsPositiveSuccess(false);
                scanBean.setPositiveCode(code);
                scanBean.setPositiveDesc(desc);
            } else if (mCurrentPage == 2) {
                if (scanBean == null) {
                    return;
                }
                scanBean.setIsNegativeSuccess(false);
                scanBean.setNegativeCode(code);
                scanBean.setNegativeDesc(desc);
            } else {
                return;
            }
            presenter.cacheOcrInfo(scanBean);
        }

    }

    @Override
    public void setPicturePath(String picPath) {
        super.setPicturePath(picPath);
        // Switching to state 1 here is what lets submitCurrentResult upload picturePath.
        setScanState(1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    @OnClick(R2.id.toolbar_back_arrow_ibn)
    public void backImgClick() {
        onBackPressed();
    }

    @OnClick(R2.id.scan_gallery_tv)
    public void galleryClick() {
        openGallery();
    }

    @OnClick(R2.id.toolbar_light_arrow_ibn)
    public void lightImgClick() {
        toggleFlash();
    }

    @Override
    protected void toggleFlash() {
        // The icon is picked from flashOff as it stands before super.toggleFlash runs, so true
        // shows the open icon here, whereas onResume shows the open icon for false.
        mToolbarLightImgBtn.setImageResource(flashOff ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
        super.toggleFlash();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a content Uri starts the save; a cancelled or empty pick
        // changes nothing.
        if (requestCode == REQ_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {

            saveBitmapTask = new SaveBitmapTask();
            saveBitmapTask.execute(data.getData());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife binds the views, and initView needs bound
        // views such as mCaptureTitle, so this order matters.
        setContentView(R.layout.activity_id_card_scan);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task keeps onPostExecute from running on a destroyed screen, since a
        // cancelled AsyncTask calls onCancelled instead.
        if (saveBitmapTask != null && !saveBitmapTask.isCancelled()) {
            saveBitmapTask.cancel(true);
        }
        presenter.cancelRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the flash as off on pause, so onResume shows the closed icon.
        flashOff = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mToolbarLightImgBtn.setImageResource(!flashOff ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
    }

    protected void submitCurrentResult() {
        // Ignored unless a picture is ready, so a tap while scanning uploads nothing.
        if (mStatus == 1) {
            handleSubmitResult(picturePath);
        }
    }

    protected void retakeScan() {
        if (mStatus == 1) {
            setScanState(0);
            startPreview();
        }
    }

    @OnClick(R2.id.scan_repeat_tv)
    public void scanRetakeClick() {
        retakeScan();
    }

    @OnClick(R2.id.scan_take_tv)
    public void scanTakeClick() {
        startScan();
    }

    @OnClick(R2.id.scan_ok_tv)
    public void submitScanClick() {
        submitCurrentResult();
    }

    protected void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQ_PICK_IMAGE);
    }

    private class SaveBitmapTask extends AsyncTask<Uri, Void, String> {

        /**
         * Decodes the picked image at full size and writes it as JPEG at quality 100 into the app
         * cache dir, named by the current millisecond with no extension; returns that path, or
         * null when decoding yields no bitmap or an IOException occurs.
         */
        protected String saveBitmap(Uri... params) {
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), params[0]);

                if (bitmap != null) {
                    String localPath = CacheDirUtil.getAppCacheDir(BaseIdCardShootActivity.this)
                            .getPath() + "/" + System.currentTimeMillis();
                    FileOutputStream out = new FileOutputStream(new File(localPath));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    return localPath;
                }
            } catch (IOException e) {
                LogUtil.logError("save bitmap to local file IOException");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the decode; after a successful save it stays up until
            // the upload callback calls hideLoading.
            showLoading();
        }

        @Override
        protected String doInBackground(Uri... params) {
            return saveBitmap(params);

        }

        @Override
        protected void onPostExecute(String localPath) {
            // Runs on the UI thread. A null path hides the loading dialog and ends in
            // handleSubmitResult without an upload.
            if (StringUtils.isEmpty(localPath)) {
                hideLoading();
            }
            handleSubmitResult(localPath);
        }
    }

}
