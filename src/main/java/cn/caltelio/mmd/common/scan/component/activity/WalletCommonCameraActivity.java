/*
 * A camera screen that takes a photo, or lets the user pick one, and hands the result back to the
 * screen that started it. onCreate finds the views, routes their clicks to onClick and sets up the
 * preview. It then reads the camera type from the "key_camera_type" extra, which defaults to
 * "normal". When the base class reports a captured path through setPicturePath, the capture
 * controls give way to retake and use controls. Using the photo either returns the path at once
 * or, for "hand_id_card" and "face_front", uploads it through HomeRequests first. A path that
 * arrives through setPicturePathWithUri is returned at once, with no review step.
 */
package cn.caltelio.mmd.common.scan.component.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.cardscanlib.BaseCameraActivity;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

public class WalletCommonCameraActivity extends BaseCameraActivity implements View.OnClickListener {
    private TextView retakeTxt;
    private TextView useTxt;
    private LinearLayout preLayout;
    private LinearLayout finishLayout;
    private HomeRequests mCommonOperateModel;
    private PopupDialog loadingDialog;
    private RelativeLayout captureContainer;
    private RelativeLayout mToolbarLayout;
    private ImageButton mToolbarBackImgBtn;
    private ImageButton flashButton;
    private ImageButton switchButton;
    private TextView takeTxt;
    private TextView photoTxt;
    private SurfaceView previewSurface;
    /**
     * normal : 普通的拍照;
     * head_pic : 头像;
     * hand_id_card : 人持身份证;
     * face_front : 正脸照
     */
    private String cameraType = "normal";

    /**
     * Exactly one of the two control bars is visible at a time: true shows the retake/use bar,
     * false shows the capture bar.
     */
    private void showFinishLayout(boolean flag) {
        preLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        finishLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void confirmPhoto() {
        // picturePath is inherited and set through setPicturePath, so tapping use before any
        // capture does nothing.
        if (picturePath != null) {
            // The two identity types must be uploaded before the screen can close, so they need
            // the network. Every other type, including "normal" and "head_pic", returns the path
            // under "file_path" and finishes.
            switch (cameraType) {
                case "face_front":
                case "hand_id_card":
                    // When offline, only a toast is shown and the screen stays open in its review
                    // state, so the user can tap use again.
                    if (NetworkUtils.isConnected(this)) {
                        uploadPhoto();
                    } else {
                        showToast(R.string.common_network_disconnect);
                    }
                    break;
                default:
                    Intent data = new Intent();
                    data.putExtra("file_path", picturePath);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * Turns the camera type into the numeric type that uploadPatchPic expects. confirmPhoto only
     * calls this for the two types mapped below.
     */
    private void uploadPhoto() {
        int type = 0;
        switch (cameraType) {
            case "hand_id_card":
                type = 1004;
                break;
            case "face_front":
                type = 1007;
                break;
        }

        // mCommonOperateModel is created in initCameraType only for these same two types, which is
        // what lets this call run.
        mCommonOperateModel.uploadPatchPic(type, picturePath, new RequestCallback() {
            @Override
            public void onFailure(String failCode) {
                showErrorNetworkToast(failCode);
            }

            @Override
            public void onSuccess(Object data, String message) {
                // The success payload is cast to String, so any other payload type would throw
                // ClassCastException here.
                onUploadSuccess((String) data, message);
            }

            public void onUploadSuccess(String code, String message) {
                // The result carries no Intent, so the caller learns only that the upload
                // succeeded, not where the file is.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                showToast(code);
            }

            @Override
            public void onStart() {
                // The loading dialog is created on first use and reused after that. onFinish
                // dismisses it and expects onStart to have run first.
                if (loadingDialog == null) {
                    loadingDialog = DefaultUiHelper.createLoadingDialog(WalletCommonCameraActivity.this, false);
                }
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Must run after the views are found in onCreate, because it changes photoTxt, switchButton
     * and flashButton.
     */
    private void initCameraType() {
        final String KEY_CAMERA_TYPE = "key_camera_type";
        // A missing extra keeps "normal". An unknown value matches no case in the switch below and
        // leaves the layout unchanged.
        cameraType = getIntent().getStringExtra(KEY_CAMERA_TYPE) == null ? cameraType : getIntent().getStringExtra(KEY_CAMERA_TYPE);

        // "head_pic" only hides and disables the gallery button. The two upload types also show
        // the switch button, hide the flash button, pass 1 to setCurrentCameraId and create the
        // request model.
        switch (cameraType) {
            case "head_pic":
                photoTxt.setVisibility(View.INVISIBLE);
                photoTxt.setEnabled(false);
                break;
            case "hand_id_card":
            case "face_front":
                setCurrentCameraId(1);
                photoTxt.setVisibility(View.INVISIBLE);
                photoTxt.setEnabled(false);
                switchButton.setVisibility(View.VISIBLE);
                flashButton.setVisibility(View.INVISIBLE);
                mCommonOperateModel = new HomeRequests();
                break;
        }
    }

    @Override
    public void setPicturePathWithUri(String picturePath, Uri orientation) {
        // Unlike setPicturePath, this skips the review step and finishes at once. It returns the
        // path under "file_path" and the Uri under "bitmap_degree".
        super.setPicturePathWithUri(picturePath, orientation);
        Intent intent = new Intent();
        intent.putExtra("file_path", picturePath);
        intent.putExtra("bitmap_degree", orientation);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPicturePath(String picturePath) {
        // Puts the screen into review mode, so the photo is kept or retaken through onClick.
        super.setPicturePath(picturePath);
        showFinishLayout(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_camera_photo_txt) {
            pickImageFromGallery();
        } else if (id == R.id.common_camera_photo_take_txt) {
            startScan();
        } else if (id == R.id.common_camera_flash_imgbtn) {
            toggleFlash();
            // After toggleFlash, the button's selected state mirrors the inherited flashOff flag:
            // selected means the flash is not off.
            flashButton.setSelected(!flashOff);
        } else if (id == R.id.common_camera_use_txt) {
            confirmPhoto();
        } else if (id == R.id.common_camera_retake_txt) {
            // A retake restarts the preview and goes back to the capture controls.
            startPreview();
            showFinishLayout(false);
        } else if (id == R.id.toolbar_back_imgbtn) {
            onBackPressed();
        } else if (id == R.id.capture_switch) {
            switchCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_common_camera);
        flashButton = findViewById(R.id.common_camera_flash_imgbtn);
        switchButton = findViewById(R.id.capture_switch);
        takeTxt = findViewById(R.id.common_camera_photo_take_txt);
        photoTxt = findViewById(R.id.common_camera_photo_txt);
        mToolbarBackImgBtn = findViewById(R.id.toolbar_back_imgbtn);
        previewSurface = findViewById(R.id.capture_preview);
        captureContainer = findViewById(R.id.capture_container);
        mToolbarLayout =  findViewById(R.id.toolbar_layout);
        preLayout = findViewById(R.id.common_camera_pre_linearlayout);
        finishLayout = findViewById(R.id.common_camera_finish_linearlayout);
        retakeTxt = findViewById(R.id.common_camera_retake_txt);
        useTxt = findViewById(R.id.common_camera_use_txt);
        photoTxt.setOnClickListener(this);
        takeTxt.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        useTxt.setOnClickListener(this);
        retakeTxt.setOnClickListener(this);
        mToolbarBackImgBtn.setOnClickListener(this);
        // This is the same view as switchButton, looked up a second time.
        findViewById(R.id.capture_switch).setOnClickListener(this);
        // The surface and facing are set before initCameraType, so the type-specific camera id and
        // button states are applied last.
        setSurfaceView(previewSurface);
        setCameraFacing(1);
        initCameraType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model exists only for the upload types, so its upload cache is cleared only for
        // them.
        if(mCommonOperateModel != null){
            mCommonOperateModel.clearUploadPatchPicCache();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing forces flashOff to true, so onResume shows the flash button unselected.
        flashOff = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns to the capture controls, including when the pause came while a photo
        // was being reviewed.
        showFinishLayout(false);
        flashButton.setSelected(!flashOff);
    }

    /**
     * 显示上传照片失败的错误信息
     *
     * @param errorMsg 错误url
     */
    public void showErrorNetworkToast(String errorMsg) {
        // null or empty input gives the generic network message. Otherwise the input is looked up
        // in AppConfig: a hit is shown inside the formatted message, and a miss falls back to the
        // generic text.
        if (StringUtils.isNull(errorMsg)) {
            showToast(R.string.common_network_error);
            return;
        }

        String errorCode = AppConfig.getInstance().getCodeByUrl(errorMsg);
        if (StringUtils.isNull(errorCode)) {
            showToast(R.string.common_network_error);
        } else {
            showToast(getString(R.string.common_network_error_code, errorCode));
        }
    }

    /**
     * Shows the text of a string resource id. The String overload below shows its text as given,
     * and the upload callback's onError uses it with the error code.
     */
    public void showToast(int resId) {
        DefaultUiHelper.showToastRes(resId).show();
    }

    public void showToast(String text) {
        DefaultUiHelper.showToast(text).show();
    }
}
