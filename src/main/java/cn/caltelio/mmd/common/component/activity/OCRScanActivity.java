/*
 * Scans an identity card one side at a time and returns the recognised name and id to the caller.
 * A photo comes either from the camera preview, through setPicturePath, or from the gallery, where
 * SaveBitmapTask first copies the image to a JPEG in the cache directory. mStatus switches the
 * bottom controls between capture and submit/retake. mCurrentPage records which side is being
 * scanned. Each submission goes to OcrPresenter with the current page, and the presenter reports
 * back through the OcrView methods. Success on page 1 moves the same screen to page 2, while
 * success on any other page ends the activity with the result.
 */
package cn.caltelio.mmd.common.component.activity;

import android.app.Activity;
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
import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.OcrPresenter;
import cn.caltelio.antifraud.OcrView;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OCRScanActivity extends BaseCardScanActivity implements OcrView {
    /**
     * Request code for the gallery picker, matched again in onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 288;

    /**
     * 0 shows the capture and gallery controls; 1 shows submit/retake after a photo. Retake and
     * submit act only in state 1.
     */
    private int mStatus = 0;

    /**
     * Read from "key_scan_type" in initView, defaulting to 1; it is set to 2 after page 1 is
     * recognised.
     */
    protected int mCurrentPage;

    private PopupDialog loadingDialog;

    @BindView(R.id.toolbar_back_imgbtn)
    ImageButton mToolbarBackImgBtn;

    @BindView(R.id.toolbar_light_imgbtn)
    ImageButton mToolbarLightImgBtn;

    @BindView(R.id.scan_take_txt)
    TextView mScanTake;

    @BindView(R.id.gallery_txt)
    TextView mGalleryTxt;

    @BindView(R.id.scan_action_layout)
    LinearLayout mScanActionLayout;

    @BindView(R.id.scan_submit_txt)
    TextView mScanSubmit;

    @BindView(R.id.scan_take_repeat_txt)
    TextView mScanRepeat;

    @BindView(R.id.capture_title)
    TextView mCaptureTitle;

    private SaveBitmapTask saveTask;

    OcrPresenter presenter;

    @Override
    public void setPicturePath(String s) {
        super.setPicturePath(s);
        // A captured photo switches the controls to submit/retake.
        setActionStatus(1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is what the activity's resources and inflated views are built from.
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.toolbar_back_imgbtn)
    public void backImgClick() {
        onBackPressed();
    }

    @OnClick(R.id.gallery_txt)
    public void galleryClick() {
        openGallery();
    }

    @OnClick(R.id.toolbar_light_imgbtn)
    public void lightImgClick() {
        this.toggleFlash();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a Uri starts a save; a cancelled pick leaves the
        // screen unchanged.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                saveTask = new SaveBitmapTask();
                saveTask.execute(data.getData());
            }
        }
    }

    /**
     * Every view is null-checked, so this runs without error even before binding or after the
     * bindings are cleared.
     */
    private void setActionStatus(int status) {
        mStatus = status;

        if (mStatus == 1) {
            if (mScanTake != null) {
                mScanTake.setVisibility(View.GONE);
            }

            if (mGalleryTxt != null) {
                mGalleryTxt.setVisibility(View.GONE);
            }

            if (mScanActionLayout != null) {
                mScanActionLayout.setVisibility(View.VISIBLE);
            }

            if (mScanSubmit != null) {
                // The submit and retake labels are set again each time state 1 is entered.
                mScanSubmit.setText(R.string.action_submit);
            }

            if (mScanRepeat != null) {
                mScanRepeat.setText(R.string.card_scan_action_repeat);
            }
        } else {
            // Any status other than 1 shows the capture controls and hides the action row.
            if (mScanTake != null) {
                mScanTake.setVisibility(View.VISIBLE);
            }

            if (mGalleryTxt != null) {
                mGalleryTxt.setVisibility(View.VISIBLE);
            }

            if (mScanActionLayout != null) {
                mScanActionLayout.setVisibility(View.GONE);
            }
        }
        Logger.logInfo("IdCardOCRActivity, setActionStatus action status is " + mStatus + ".");
    }

    private void handleSubmitResult(String resultPath) {
        // An empty path, for example from a failed gallery save, sends no request.
        if (StringUtils.isEmpty(resultPath)) {
            return;
        }

        // The side being scanned is sent along with the image path.
        presenter.handleVerifyOCR(resultPath, mCurrentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_ocr_scan);
        // Binding must come before initView, which calls setText on mCaptureTitle without a null
        // check.
        ButterKnife.bind(this);
        initView();
        // The presenter receives the request URL, form data and headers from the intent extras.
        presenter = new OcrPresenter(this);
        presenter.initData(getIntent().getStringExtra("extra_url"),
                getIntent().getStringExtra("extra_data"),
                getIntent().getStringExtra("extra_header"));
    }

    @Override
    public void showErrorCode(String errMsg, String code) {
        // Any error returns to a live preview with the capture controls, so the user can try
        // again.
        startPreview();
        setActionStatus(0);
        // Code "111" opens the login page with a bottom slide-in transition; any other code shows
        // errMsg as a toast.
        if (code.equals("111")) {
            Router.createRequestFromString("mmd://open?page=loginPage")
                    .withTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim).open(this);
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void showLoadView() {
        // The dialog is created in initView, so it is only null before that runs.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void finishLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int code) {
        DefaultUiHelper.makeToastRes(code).show();
    }

    public void showToast(String msg) {
        DefaultUiHelper.makeToast(msg).show();
    }

    @Override
    public void showOcrError(String code) {
        // A missing code shows the generic network error. Otherwise the code is looked up through
        // AppConfig.getCodeByUrl, and a found value is formatted into the error message.
        if (StringUtils.isNull(code)) {
            showToast(R.string.common_network_error);
        } else {
            String errCode = AppConfig.getInstance().getCodeByUrl(code);
            if (StringUtils.isNull(errCode)) {
                showToast(R.string.common_network_error);
            } else {
                showToast(getString(R.string.common_network_error_code, errCode));
            }
        }
    }

    @Override
    public void onOcrSuccess() {
        // A page 1 success stays in this activity for the second side. Otherwise the presenter's
        // name and id are returned with RESULT_OK.
        if (mCurrentPage == 1) {
            showNegativePage();
        } else {
            Intent data = new Intent();
            data.putExtra("result_name", presenter.getName());
            data.putExtra("result_id", presenter.getId());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void showNegativePage() {
        // Views of an activity that is already finishing are not updated.
        if (isFinishing()) {
            return;
        }
        mCurrentPage = 2;

        // The outline image is found through the id that initView assigned to it.
        ImageView ivCapture = (ImageView) findViewById(R.id.bridge_ocr_shape);
        if (ivCapture != null) {
            ivCapture.setImageResource(R.drawable.common_card_capture_negative);
        }

        if (mCaptureTitle != null) {
            mCaptureTitle.setText(R.string.mmd_ocr_negative_title);
        }

        // Resets the controls and restarts the preview so the second side can be captured.
        setActionStatus(0);
        startPreview();
    }

    protected void openGallery() {
        Intent fileIntent = new Intent();
        fileIntent.setType("image/*");
        fileIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(fileIntent, FILE_SELECT_CODE);
    }

    protected void retakeCapturedImage() {
        if (mStatus == 1) {
            setActionStatus(0);
            startPreview();
        }
    }

    protected void submitCapturedImage() {
        if (mStatus == 1) {
            // Submits the picturePath field kept by the base class.
            handleSubmitResult(this.picturePath);
        }
    }

    @OnClick(R.id.scan_take_txt)
    public void scanTakeClick() {
        startScan();
    }

    @OnClick(R.id.scan_take_repeat_txt)
    public void scanRetakeClick() {
        retakeCapturedImage();
    }

    @OnClick(R.id.scan_submit_txt)
    public void submitScanClick() {
        submitCapturedImage();
    }

    private void initView() {
        /* 以1.6:1的扫描框比例要求 */
        int viewHeightOfShape = (int) (ScreenUtil.getScreenHeight(OCRScanActivity.this) * 0.64f);
        // The outline keeps a 1.6:1 ratio from 64% of the screen height. For a 1920-pixel screen:
        // 1920 × 0.64 = 1228.8, truncated to 1228 high, and 1228 × 1.6 = 1964.8, truncated to 1964
        // wide.
        int viewWidthOfShape = (int) (viewHeightOfShape * 1.6f);

        RelativeLayout.LayoutParams shapeparams = new RelativeLayout.LayoutParams(viewWidthOfShape,
                viewHeightOfShape);
        shapeparams.addRule(RelativeLayout.CENTER_IN_PARENT);// 设置图片为居中的样式
        ImageView ivCapture = new ImageView(this);
        // Values other than 1 or 2 leave the outline without an image and the title unchanged.
        mCurrentPage = getIntent().getIntExtra("key_scan_type", 1);
        if (mCurrentPage == 1) {
            ivCapture.setImageResource(R.drawable.common_card_capture_positive);
        } else if (mCurrentPage == 2) {
            ivCapture.setImageResource(R.drawable.common_card_capture_negative);
        }
        ivCapture.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout idCardView = (RelativeLayout) findViewById(R.id.capture_crop_layout);

        // The id lets showNegativePage find this image again to swap in the second side's outline.
        ivCapture.setId(R.id.bridge_ocr_shape);

        idCardView.addView(ivCapture, shapeparams);

        SurfaceView definedvSurfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        // Hands the surface, container, toolbar and crop layout to the base scan class; the crop
        // layout is the one holding the outline image.
        setSurfaceView(definedvSurfaceView);
        RelativeLayout definedContainerLayout = (RelativeLayout) findViewById(R.id.capture_container);
        setContainerLayout(definedContainerLayout);
        setToolBarLayout((RelativeLayout) findViewById(R.id.toolbar_layout));
        setCropLayout(idCardView);
        setCropBlowUpRatio(0.25f);

        // One non-cancelable dialog is created here and shared by the gallery save and the
        // presenter's loading callbacks.
        loadingDialog = DefaultUiHelper.createLoadingDialog(OCRScanActivity.this, false);
        loadingDialog.setCancelable(false);

        if (mCurrentPage == 1) {
            mCaptureTitle.setText(R.string.mmd_ocr_postive_title);
        } else if (mCurrentPage == 2) {
            mCaptureTitle.setText(R.string.mmd_ocr_negative_title);
        }

        TextView mBottomTip = (TextView) findViewById(R.id.scan_bottom_tip);
        mBottomTip.setText(R.string.mmd_ocr_bottom_tip);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker,
     * so the bitmap is decoded and written off the main thread.
     */
    private class SaveBitmapTask extends AsyncTask<Uri, Integer, String> {

        @Override
        protected void onPreExecute() {
            showLoadView();
        }

        @Override
        protected String doInBackground(Uri... params) {
            return saveBitmapToFile(params);
        }

        protected String saveBitmapToFile(Uri[] params) {
            FileOutputStream fileOutputStream = null;
            try {
                // Only the first Uri is used, and the whole image is decoded into memory.
                Bitmap ret = MediaStore.Images.Media.getBitmap(getContentResolver(), params[0]);
                if (ret != null) {
                    // The file is named with the current time in milliseconds, without an
                    // extension, inside the app cache directory.
                    String tmpPath = CacheDirUtil.getAppCacheDir(OCRScanActivity.this).getPath() + "/" + System.currentTimeMillis();
                    fileOutputStream = new FileOutputStream(new File(tmpPath));
                    // Written as a JPEG at quality 100.
                    ret.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return tmpPath;
                }
            } catch (IOException e) {
                LogUtil.logError("save bitmap to local file IOException");
            } finally {
                // The finally block also closes the stream, so it is released when compress or
                // flush throws.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Reached after an IOException or a null bitmap; the caller treats null as failure.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure the dialog is dismissed here. On success it stays up while the path is
            // submitted.
            if (StringUtils.isEmpty(s)) {
                finishLoadView();
            }
            // A null or empty path is ignored by handleSubmitResult, so a failed save ends with
            // the dialog dismissed and nothing else.
            handleSubmitResult(s);
        }
    }
}
