/*
 * Runs a card-scan preview from the back camera on a SurfaceView and maps a crop layout onto the
 * camera frame. Subclasses supply the SurfaceView and the container, crop and toolbar layouts.
 * onResume creates the CameraManager and calls initSurfaceView, which works out the crop ratios
 * from those layouts and opens camera id 0 once the surface exists. startPreview and startScan
 * send messages 2 and 3 to a ScanHandler built on first use, and ScanHost hands that handler, the
 * ratios and the camera manager to scanning code. onPause stops and drops the handler and releases
 * the camera; permissions go through PermissionUtil, and a denial finishes the activity.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.ScanTimeoutScheduler;
import cn.caltelio.antifraud.Md5Hasher;
import cn.caltelio.antifraud.CacheDirectories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaseCardScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, ScanHost,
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
     * 包围当前View Layout
     */
    private ViewGroup containerLayout;
    /**
     * 当前裁剪Layout
     */
    private ViewGroup cropLayout;
    /**
     * 当前tool bar
     */
    private ViewGroup toolBarLayout;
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
     * 扫描处理类
     */
    private ScanHandler previewHandler;
    /**
     * 闪光灯是否处于关闭状态
     */
    protected boolean flashOff = true;
    /**
     * 调起摄像头的类型:前置、后置
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 裁剪区域放大比例
     */
    private float cropBlowUpRatio = 0;
    /**
     * Crop region as fractions of containerLayout's width and height, set once by initRatios and
     * read through ScanHost.
     */
    private float scaleX;
    private float scaleY;
    private float offsetY;
    private float offsetX;

    /**
     * 闪光灯控制（打开or关闭）
     */
    protected void toggleFlash() {
        // The flag flips before CameraManager is called, and the manager changes the flash only
        // while preview is running.
        if (flashOff) {
            flashOff = false;
            cameraManager.turnOnFlash();
        } else {
            flashOff = true;
            cameraManager.turnOffFlash();
        }
    }

    /**
     * 开始扫描(截取快照)
     */
    protected void startScan() {
        // Creates the handler on first use and sends message 3; this class keeps no mode and sets
        // no rotation.
        if (previewHandler == null) {
            previewHandler = new ScanHandler(this, cameraFacing);
        }
        previewHandler.sendEmptyMessage(3);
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
            if (PermissionUtil.hasPermissions(this, perms)) {
                // Always opens id 0; when no camera reports facing 0, CameraManager shows a toast
                // and returns without opening one.
                cameraManager.openCamera(surfaceHolder, 0);
            }
        } catch (Exception e) {
            // Only before Android 6.0 does a failed open show the finishing dialog; in every
            // failure case no handler is created.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPermissionDeniedDialog();
            }
            return;
        }

        if (previewHandler == null) {
            previewHandler = new ScanHandler(this, cameraFacing);
        }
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
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            String selection = null;
            String[] selectionArgs = null;
            // Reads the MediaStore DATA column of the first row; a null cursor, no rows or a
            // missing column leaves path null.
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
        // With no path, the image is decoded and written as a JPEG at quality 100 into the
        // CacheDirectories cache directory.
        if (path == null) {
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                String appPhotoFolder = CacheDirectories.resolveCacheDir(this.getApplicationContext(), true).getAbsolutePath();
                // The name is the hash of a fixed string, so each pick overwrites the same cache
                // file.
                String pictureName = new Md5Hasher().hashToBase36("card_scan_picture_name.jpg");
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
                // On an IOException the method returns null, and that null becomes the picture
                // path.
                path = null;
            }
        }
        return path;
    }

    private void initSurfaceView() {
        if (surfaceView == null) {
            Log.e("BaseCardScanActivity", "initSurfaceView: mSurfaceView==null,please try to call method setSurfaceView()");
            return;
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface already exists, ratios and camera are set up now; otherwise
        // surfaceCreated does both.
        if (surfaceReady) {
            initRatios();
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    private void initRatios() {
        // All three layouts must be set first; otherwise the ratios stay 0 and only an error is
        // logged.
        if (cropLayout == null || containerLayout == null || toolBarLayout == null) {
            Log.e("BaseCardScanActivity", "initRatioParams: mCropLayout ==null||mContainerLayout==null||mToolBarLayout==null,please " +
                    "try to call method setCropLayout(),setContainerLayout(),setToolBarLayout()");
            return;
        }
        int[] pos;
        pos = new int[2];
        cropLayout.getLocationOnScreen(pos);
        // Runs only while scaleX is still 0, so the ratios from the first successful pass are kept
        // across resumes.
        if (scaleX == 0) {
            // The crop grows by toolbar height times cropBlowUpRatio on each side, and the float
            // factor makes every division below a float. Example: toolbar 100 px, ratio 0.2 gives
            // 20; crop left 200, width 500, height 300 in a 1000x600 container gives offsetX 0.18,
            // offsetY 80/600 ≈ 0.133, scaleY 340/600 ≈ 0.567 and scaleX 540/1000 = 0.54.
            float originReduceWidth = toolBarLayout.getHeight() * cropBlowUpRatio;

            offsetX = (cropLayout.getLeft() - originReduceWidth) / containerLayout.getWidth();
            // offsetY comes from the toolbar height in place of the crop's own top position.
            offsetY = (toolBarLayout.getHeight() - originReduceWidth) / containerLayout.getHeight();
            scaleY = (cropLayout.getHeight() + originReduceWidth * 2) / containerLayout.getHeight();
            scaleX = (cropLayout.getWidth() + originReduceWidth * 2) / containerLayout.getWidth();
        }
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
     * 设置传入surfaceView
     *
     * @param surfaceView surfaceView
     */
    protected void setSurfaceView(SurfaceView surfaceView) {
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

    /**
     * 设置当前CropLayout，获取其width、height、Left
     *
     * @param cropLayout CropLayout
     */
    protected void setCropLayout(ViewGroup cropLayout) {
        this.cropLayout = cropLayout;
    }

    /**
     * 设置当前ContainerLayout，作为原点
     *
     * @param containerLayout ContainerLayout
     */
    protected void setContainerLayout(ViewGroup containerLayout) {
        this.containerLayout = containerLayout;
    }

    /**
     * 设置当前ToolBarLayout用于标记当前Y轴的偏移
     *
     * @param toolBarLayout ToolBarLayout
     */
    protected void setToolBarLayout(ViewGroup toolBarLayout) {
        // Its height gives the vertical offset and, multiplied by cropBlowUpRatio, the margin
        // added around the crop.
        this.toolBarLayout = toolBarLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择相册图片回调
        if (requestCode == 31 && resultCode == RESULT_OK) {
            // Get the URI of the selected file
            final Uri uri = data.getData();
            // A null path from resolveImagePath is stored as it is.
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
        // Camera and storage are requested together under code 124.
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
            // Stopped, destroyed and set to null so the next open or start builds a fresh handler.
            previewHandler.stopScanning();
            previewHandler.onDestroy();
            previewHandler = null;
        }
        // cameraManager exists by now because onResume always runs before onPause.
        cameraManager.releaseCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Every granted request, whatever its code, goes on to initSurfaceView.
        initSurfaceView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved path; if the key is missing, getString gives null.
            picturePath = savedInstanceState.getString("extra_picture_path_key");
        }
    }

    @Override
    protected void onResume() {
        // Built once, with cameraFacing, which this class never changes from CAMERA_FACING_BACK.
        if (cameraManager == null) {
            cameraManager = CameraManager.create(getApplication(), cameraFacing);
        }
        // Since cameraFacing stays back-facing, landscape is the orientation requested, and only
        // when it differs from the current one.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before super.onResume so that each resume reopens the camera or registers the
        // surface callback.
        initSurfaceView();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(picturePath)) {
            // A null or empty path isn't saved.
            outState.putString("extra_picture_path_key", picturePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (!TextUtils.isEmpty(picturePath)) {
            outState.putString("extra_picture_path_key", picturePath);
        }
    }

    /**
     * 开始预览
     */
    protected void startPreview() {
        if (previewHandler == null) {
            // Creates the handler on first use and sends message 2.
            previewHandler = new ScanHandler(this, cameraFacing);
        }
        previewHandler.sendEmptyMessage(2);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard means the camera opens once per surface, until surfaceDestroyed clears the
        // flag.
        if (!surfaceReady) {
            surfaceReady = true;
            initRatios();
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset; onPause releases the camera.
        surfaceReady = false;
    }

    /**
     * 设置裁剪布局放大缩小
     *
     * @param cropBlowUpRatio ratio
     */
    protected void setCropBlowUpRatio(float cropBlowUpRatio) {
        // Accepts 0 to 1 inclusive, where 0 adds no margin; anything else throws
        // NumberFormatException. Set it before the first initRatios, since the ratios aren't
        // recomputed later.
        if (cropBlowUpRatio < 0 || cropBlowUpRatio > 1) {
            throw new NumberFormatException("crop blow up ratio value must = [0,1.0f]");
        }
        this.cropBlowUpRatio = cropBlowUpRatio;
    }
}
