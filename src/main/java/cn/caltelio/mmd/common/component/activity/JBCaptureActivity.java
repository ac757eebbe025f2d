/*
 * Runs a camera screen that takes or receives one picture and returns it to the caller, optionally
 * uploading it first. onCreate binds the views, registers the preview surface with
 * BaseCameraActivity and reads the upload URL, headers and form data from the intent. Two layouts
 * take turns: capture controls while previewing, and retake/use controls once setPicturePath
 * delivers a photo. A path delivered together with a Uri skips that choice and goes straight to
 * useCapturedImage. That method either finishes at once with the file path or uploads through
 * FileUploadModel and finishes with the server's reply.
 */
package cn.caltelio.mmd.common.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.caltelio.cardscanlib.BaseCameraActivity;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.FileUploadModel;
import cn.caltelio.antifraud.JsParamUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class JBCaptureActivity extends BaseCameraActivity implements View.OnClickListener {
    private LinearLayout preLayout;

    private LinearLayout finishLayout;

    private ImageButton flashButton;

    private ImageButton switchButton;

    private TextView takeButton;

    private TextView photoButton;

    private SurfaceView previewSurface;

    private ImageButton backButton;

    private TextView retakeButton;

    private TextView useButton;

    private PopupDialog loadingDialog;

    /**
     * Created lazily on the first upload and reused for later attempts, such as a retry after a
     * network failure.
     */
    private FileUploadModel mJsBridgeModel;

    /**
     * Parsed once in onCreate from the "extra_header" extra and passed unchanged to every upload;
     * params below does the same with "extra_data".
     */
    private HashMap<String, String> headers;

    private HashMap<String, String> params;

    /**
     * When StringUtils.isNull reports this absent, no upload happens and the picture path is
     * returned directly.
     */
    private String uploadUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The two layouts are mutually exclusive: true shows retake/use, false shows the capture
     * controls.
     */
    private void showFinishLayout(boolean isFinish) {
        preLayout.setVisibility(isFinish ? View.GONE : View.VISIBLE);
        finishLayout.setVisibility(isFinish ? View.VISIBLE : View.GONE);
    }

    /**
     * The path is always attached under "file_path"; "upload_result" is added only when the server
     * reply is non-null per StringUtils, so callers must treat it as optional.
     */
    private void finishWithResult(String result) {
        Intent data = new Intent();
        data.putExtra("file_path", this.picturePath);
        if (!StringUtils.isNull(result)) {
            data.putExtra("upload_result", result);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void useCapturedImage() {
        // Without a picture path this does nothing, so tapping use before any capture is ignored.
        if (null != this.picturePath) {
            if (StringUtils.isNull(uploadUrl)) {
                finishWithResult(null);
            } else {
                uploadImage();
            }
        }
    }

    private void uploadImage() {
        if (mJsBridgeModel == null) {
            mJsBridgeModel = new FileUploadModel();
        }
        // Callback order: onStart shows the loading dialog, which is created once and reused;
        // onSuccess finishes with the reply; onFinish hides the dialog; onFailure keeps the screen
        // open.
        mJsBridgeModel.uploadPic(uploadUrl, this.picturePath, params, headers, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (loadingDialog == null) {
                    loadingDialog = DefaultUiHelper.createLoadingDialog(JBCaptureActivity.this, false);
                }
                loadingDialog.show();
            }

            @Override
            public void onSuccess(String result, String code) {
                finishWithResult(result);
            }

            @Override
            public void onError(String errMsg, String code) {
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The activity stays open on failure, so tapping use again retries the upload with
                // the same path.
                Toast.makeText(JBCaptureActivity.this, R.string.common_network_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void setPicturePathWithUri(String path, Uri uri) {
        super.setPicturePathWithUri(path, uri);
        // A path that arrives with a Uri is used immediately, without showing the retake/use
        // controls.
        this.useCapturedImage();
    }

    @Override
    public void setPicturePath(String path) {
        super.setPicturePath(path);
        // A plain path switches to the retake/use controls and waits for the user's choice.
        showFinishLayout(true);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.common_camera_photo_txt) {
            pickImageFromGallery();
        } else if (id == R.id.common_camera_photo_take_txt) {
            this.startScan();
        } else if (id == R.id.common_camera_flash_imgbtn) {
            this.toggleFlash();
            // The button's selected state mirrors the base flashOff flag after the toggle, so
            // selected means flash on.
            this.flashButton.setSelected(!this.flashOff);
        } else if (id == R.id.common_camera_use_txt) {
            this.useCapturedImage();
        } else if (id == R.id.common_camera_retake_txt) {
            // The preview restarts before the capture controls come back, so the user returns to a
            // live picture.
            this.startPreview();
            showFinishLayout(false);
        } else if (id == R.id.toolbar_back_imgbtn || id == R.id.back_img_btn) {
            onBackPressed();
        } else if (id == R.id.capture_switch) {
            switchCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flash is marked off while paused, so onResume renders the flash button unselected.
        this.flashOff = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always shows the capture controls, even if a photo was waiting for confirmation
        // before the pause.
        showFinishLayout(false);
        flashButton.setSelected(!flashOff);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jb_capture);
        this.flashButton = (ImageButton) this.findViewById(R.id.common_camera_flash_imgbtn);
        this.switchButton = (ImageButton) this.findViewById(R.id.capture_switch);
        this.takeButton = (TextView) this.findViewById(R.id.common_camera_photo_take_txt);
        this.photoButton = (TextView) this.findViewById(R.id.common_camera_photo_txt);
        this.backButton = (ImageButton) this.findViewById(R.id.back_img_btn);

        this.previewSurface = (SurfaceView) this.findViewById(R.id.capture_surface_view);
        this.preLayout = (LinearLayout) this.findViewById(R.id.common_camera_pre_linearlayout);
        this.finishLayout = (LinearLayout) this.findViewById(R.id.common_camera_finish_linearlayout);
        this.retakeButton = (TextView) this.findViewById(R.id.common_camera_retake_txt);
        this.useButton = (TextView) this.findViewById(R.id.common_camera_use_txt);

        photoButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // The preview surface has to be registered with the base class for the camera picture to
        // appear.
        this.setSurfaceView(previewSurface);
        setCameraFacing(1);
        // The intent extras are read last in onCreate; useCapturedImage and uploadImage depend on
        // these three fields.
        uploadUrl = getIntent().getStringExtra("extra_upload_url");
        headers = JsParamUtil.toMap(getIntent().getStringExtra("extra_header"));
        params = JsParamUtil.toMap(getIntent().getStringExtra("extra_data"));
    }
}
