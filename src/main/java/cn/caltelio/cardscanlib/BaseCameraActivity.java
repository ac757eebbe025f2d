/*
 * Runs a camera preview on a SurfaceView given through setSurfaceView, and lets the user pick a
 * gallery image as the picture instead. onResume creates the CameraManager and calls
 * initSurfaceView, which opens the camera at once if the surface exists or registers for
 * surfaceCreated to do it. onPause stops and drops the ScanHandler and releases the camera, so
 * each resume reopens it. Permission requests go through PermissionUtil: code 124 asks for camera
 * and storage at creation, 127 asks for storage for the gallery pick, and any denial finishes the
 * activity. Through ScanHost, scanning code gets the handler, the camera manager and full-frame
 * crop ratios.
 */
package cn.caltelio.cardscanlib;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.ScanTimeoutScheduler;
import cn.caltelio.antifraud.Md5Hasher;
import cn.caltelio.antifraud.CacheDirectories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaseCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, ScanHost,
        PermissionUtil.PermissionCallbacks {
    /**
     * 摄像头预览显示Surface
     */
    private SurfaceView surfaceView;
    /**
     * 图片保存路径
     */
    protected String picturePath;
    /**
     * 后台执行调度器
     */
    private ScanTimeoutScheduler backgroundExecutor;
    /**
     * 摄像头操作类
     */
    private CameraManager cameraManager;
    /**
     * 预览Surface是否已创建
     */
    private boolean surfaceReady = false;
    /**
     * 闪光灯是否处于关闭状态
     */
    protected boolean flashOff = true;
    /**
     * 扫描处理类
     */
    private ScanHandler previewHandler;
    /**
     * 当前相机id
     */
    private int currentCameraId = 0;
    /**
     * 调起摄像头的类型:前置、后置
     */
    private int cameraFacing;
    /**
     * 当前模式: 2 预览, 3 扫描
     */
    private int previewMode = 2;
    /**
     * Crop ratios returned through ScanHost; initRatios always sets them to scale 1 and offset 0,
     * so the whole frame is used.
     */
    private float scaleX;
    private float scaleY;
    private float offsetY;
    private float offsetX;

    /**
     * 使用系统相册
     */
    public void pickImageFromGallery() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Needs storage permission. On refusal it only asks under code 127, and a later grant
        // reaches onPermissionsGranted, which re-runs this pick.
        if (PermissionUtil.hasPermissions(this, perms)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 31 is matched in onActivityResult, which turns the returned URI into a
            // file path.
            startActivityForResult(intent, 31);
        } else {
            PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.permission_tip), 127, perms);
        }
    }

    /**
     * 闪光灯控制（打开or关闭）
     */
    protected void toggleFlash() {
        // flashOff is this activity's own record and flips before CameraManager is called; the
        // manager only changes the flash while preview is running.
        if (flashOff) {
            flashOff = false;
            cameraManager.turnOnFlash();
        } else {
            flashOff = true;
            cameraManager.turnOffFlash();
        }
    }

    /**
     * 开始预览
     */
    protected void startPreview() {
        // Copies the camera id into the static DecodeThread.rotate180 before sending message 2 to
        // a handler made on first use; previewMode records the mode for switchCamera.
        DecodeThread.rotate180 = currentCameraId;
        if (previewHandler == null) {
            previewHandler = new ScanHandler(this, cameraFacing);
        }
        previewHandler.sendEmptyMessage(2);
        previewMode = 2;
    }

    /**
     * 开始扫描(截取快照)
     */
    protected void startScan() {
        // Same steps as startPreview but with message 3; once mode 3 is recorded, switchCamera
        // does nothing until startPreview runs again.
        DecodeThread.rotate180 = currentCameraId;
        if (previewHandler == null) {
            previewHandler = new ScanHandler(this, cameraFacing);
        }
        previewHandler.sendEmptyMessage(3);
        previewMode = 3;
    }

    @Override
    public Handler getHandler() {
        return previewHandler;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public float getOffsetY() {
        return offsetY;
    }

    @Override
    public float getOffsetX() {
        return offsetX;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void clearPicturePath() {
        picturePath = null;
    }

    /**
     * 打开摄像头
     *
     * @param surfaceHolder surfaceView
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            String[] perms = {Manifest.permission.CAMERA};
            // Without CAMERA permission nothing is opened and nothing is thrown, so the handler
            // below is still created.
            if (PermissionUtil.hasPermissions(this, perms)) {
                cameraManager.openCamera(surfaceHolder, currentCameraId);
            }
        } catch (Exception e) {
            // Only before Android 6.0 does a failed open show the dialog that ends the activity;
            // on later releases it returns quietly, and in both cases no handler is created.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPermissionDeniedDialog();
            }
            return;
        }

        if (previewHandler == null) {
            previewHandler = new ScanHandler(this, cameraFacing);
        }
    }

    private void initSurfaceView() {
        if (surfaceView == null) {
            Log.e("BaseCameraActivity", "initSurfaceView: mSurfaceView==null,please try to call method setSurfaceView()");
            return;
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // surfaceReady means surfaceCreated already ran, so the camera opens now; otherwise this
        // activity becomes the holder callback and surfaceCreated opens it.
        if (surfaceReady) {
            initRatios();
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    private void initRatios() {
        offsetX = 0;
        offsetY = 0;
        scaleY = 1;
        scaleX = 1;
    }

    private void showPermissionDeniedDialog() {
        // The dialog can't be cancelled, so OK, which finishes the activity, is the only way out.
        new AlertDialog.Builder(this)
                .setMessage(R.string.esay_permissions_denied_camera_tip)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * 解析相册返回图片路径
     *
     * @param imageUri 相册图片Uri
     * @return 图片路径
     */
    private String resolveImagePath(Uri imageUri) {
        String path = null;
        String scheme = imageUri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            // no lookup; the image is copied below
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the content provider for the MediaStore DATA column of the first row; a null
            // cursor, no rows or a missing column leaves path null.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            String selection = null;
            String[] selectionArgs = null;
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        // When no path was found, the image is decoded through the content resolver and written as
        // a JPEG at quality 100 into the cache directory from CacheDirectories.
        if (path == null) {
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                String appPhotoFolder = CacheDirectories.resolveCacheDir(this.getApplicationContext(), true).getAbsolutePath();
                // The file name is the base-36 MD5 hash of the uptime in milliseconds, so each
                // pick writes a new file.
                String pictureName = new Md5Hasher().hashToBase36(String.valueOf(SystemClock.uptimeMillis()));
                path = appPhotoFolder + "/" + pictureName;
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws.
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the method returns null, and the caller stores that null as
                // the picture path.
                path = null;
            }
        }
        return path;
    }

    /**
     * 设置传入surfaceView
     *
     * @param surfaceView surfaceView
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * 设置图片保存路径
     *
     * @param picturePath path
     * @param resultUri   uri
     */
    public void setPicturePathWithUri(String picturePath, Uri resultUri) {
        this.picturePath = picturePath;
    }

    /**
     * 设置图片保存路径
     *
     * @param picturePath path
     */
    @Override
    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setCurrentCameraId(int currentCameraId) {
        this.currentCameraId = currentCameraId;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Switching runs only in preview mode 2; after startScan the call is ignored.
        if (previewMode == 2) {
            cameraManager.switchCamera(new ScanListener() {
                @Override
                public void onCaptureStep(int camera_id) {
                    // Both outcomes store the id reported, so the next openCamera uses it and the
                    // next startPreview or startScan copies it into DecodeThread.rotate180.
                    setCurrentCameraId(camera_id);
                }

                @Override
                public void onCaptureError(int camera_id) {
                    setCurrentCameraId(camera_id);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择相册图片回调
        if (requestCode == 31 && resultCode == RESULT_OK) {
            // Get the URI of the selected file
            final Uri uri = data.getData();
            // The URI from data.getData() is passed straight on, and a null result from
            // resolveImagePath is stored as the path.
            String path = resolveImagePath(uri);
            setPicturePathWithUri(path, uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and shut down in onDestroy.
        backgroundExecutor = new ScanTimeoutScheduler(this);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Code 124: a grant reaches onPermissionsGranted and calls initSurfaceView, and a denial
        // finishes the activity.
        if (!PermissionUtil.hasPermissions(this, perms)) {
            PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.permission_camera_tip), 124, perms);
        }
    }

    @Override
    protected void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (previewHandler != null) {
            // Stopped, destroyed and set to null so that openCamera, startPreview or startScan
            // builds a fresh handler after the next resume.
            previewHandler.stopScanning();
            previewHandler.onDestroy();
            previewHandler = null;
        }
        // cameraManager is set here because onResume, which always comes before onPause, creates
        // it.
        cameraManager.releaseCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 127 is the storage request from pickImageFromGallery; any other granted code, 124
        // included, goes on to initSurfaceView.
        if (requestCode == 127) {
            pickImageFromGallery();
        } else {
            initSurfaceView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to PermissionUtil with this activity as the receiver of the
        // callbacks.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the path saved under extra_picture_path_key; if the key is missing,
            // getString gives null.
            picturePath = savedInstanceState.getString("extra_picture_path_key");
        }

    }

    @Override
    protected void onResume() {
        // The manager is built once, with the facing set before the first resume; later
        // setCameraFacing calls don't rebuild it.
        if (cameraManager == null) {
            cameraManager = CameraManager.create(getApplication(), cameraFacing);
        }
        // Back facing asks for landscape and front facing for portrait, and the request is made
        // only when the current orientation differs.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before super.onResume, so on each resume the camera opens or the surface callback
        // is registered.
        initSurfaceView();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null or empty path isn't saved, so a later restore leaves picturePath null.
        if (!TextUtils.isEmpty(picturePath)) {
            outState.putString("extra_picture_path_key", picturePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This persistable variant also writes the path into the plain Bundle, not the persistable
        // one.
        super.onSaveInstanceState(outState, outPersistentState);
        if (!TextUtils.isEmpty(picturePath)) {
            outState.putString("extra_picture_path_key", picturePath);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {


        // The guard means repeated creation callbacks open the camera once, until surfaceDestroyed
        // clears the flag.
        if (!surfaceReady) {
            surfaceReady = true;
            initRatios();
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; the camera itself is released in onPause.
        surfaceReady = false;
    }
}
