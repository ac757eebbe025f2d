/*
 * A scanning screen that subclasses extend by supplying the surface, root and framing views and by
 * overriding the empty decode hooks. On resume it opens the camera once the surface exists and
 * camera permission is held. It then maps the on-screen framing rectangle into camera-frame
 * coordinates and starts a CaptureHandler that drives live decoding. Pausing tears down the
 * handler, the beep player and the camera. Live results arrive through handleDecodeResult, while
 * images chosen in a picker are decoded on a worker thread and reported on the UI thread.
 * setSurfaceView must be called before onResume, or initCamera only logs and returns.
 */
package cn.caltelio.scanqrlib;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.QrImageReader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, PermissionUtil.PermissionCallbacks {

    /**
     * toggleFlash reads true as meaning the next toggle calls openFlash.
     */
    protected boolean flashOn = true;

    /**
     * The scan window in camera-frame pixels, filled in by initPreview each time the camera opens.
     */
    private int x = 0;
    private int y = 0;
    private int scanWidth = 0;
    private int scanHeight = 0;
    private boolean scanPaused = false;

    public int getScanWidth() {
        return scanWidth;
    }

    public int getScanHeight() {
        return scanHeight;
    }

    private SurfaceView surfaceView;

    private ViewGroup rootView;
    private ViewGroup framingView;

    private boolean surfaceReady;
    private CameraController cameraManager;
    private boolean vibrate;
    private CaptureHandler captureHandler;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;


    public CameraController getCameraManager() {
        return cameraManager;
    }

    /**
     * If the surface already exists, the preview starts at once. Otherwise this activity waits for
     * surfaceCreated. This also builds the beep player, because onPause released it.
     */
    public void initCamera() {
        if (surfaceView == null) {
            Log.e("CaptureActivity", "initSurfaceView: mSurfaceView==null," +
                    "please try to call method setSurfaceView()");
            return;
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            initPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Silent and vibrate ringer modes turn the beep off, but vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepPlayer();
        vibrate = true;
    }

    /**
     * Opens the camera only when camera permission is held, then scales the framing view's
     * rectangle from root-view pixels into camera-frame pixels. The CaptureHandler is created only
     * when none exists, so repeated calls do not start scanning twice.
     */
    private void initPreview(SurfaceHolder surfaceHolder) {
        try {
            if (PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
                cameraManager.openDriver(surfaceHolder);
                Point tempPoint = cameraManager.getCameraResolution();
                int cameraResolutionX = tempPoint.y;// 因为相机是横向使用，所以真实的高度是宽度
                int cameraResolutionY = tempPoint.x;

                // 对扫描框的位置进行转换。
                int x = framingView.getLeft() * cameraResolutionX / rootView.getWidth();
                int y = framingView.getTop() * cameraResolutionY / rootView.getHeight();
                int scanWidth = framingView.getWidth() * cameraResolutionX / rootView.getWidth();
                int scanHeight = framingView.getHeight() * cameraResolutionY / rootView.getHeight();

                setX(x);
                setY(y);
                setScanWidth(scanWidth);
                setScanHeight(scanHeight);

                setScanPaused(false);
            }
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            showPermissionDeniedDialog();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this);
            captureHandler.startScanning();
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes the activity.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.esay_permissions_denied_camera_tip)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public boolean isScanPaused() {
        return scanPaused;
    }

    private ExecutorService executor;

    /**
     * Empty hooks for subclasses. onImageDecodeSuccess and onDecodeFailed run on the UI thread for
     * picked images. onDecodeSuccess runs on the CaptureHandler's thread for live frames.
     */
    public void onImageDecodeSuccess(String content) {
    }

    public void onDecodeSuccess(String content) {
    }

    public void onDecodeFailed() {
    }

    /**
     * Image decoding runs on the executor thread, so the result is moved to the UI thread before
     * the subclass sees it.
     */
    private void postDecodeSuccess(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onImageDecodeSuccess(content);
            }
        });
    }

    private void postDecodeFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onDecodeFailed();
            }
        });
    }

    /**
     * Rewinds after each play so the next start beeps from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    public void setScanPaused(boolean paused) {
        scanPaused = paused;
    }

    /**
     * Exposes the CaptureHandler, which is null before scanning starts and after stopScan.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }


    public void setScanWidth(int width) {
        this.scanWidth = width;
    }

    public void setScanHeight(int height) {
        this.scanHeight = height;
    }

    protected void setFramingView(ViewGroup view) {
        framingView = view;
    }

    protected void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    protected void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Builds the player at most once per resume. The raw-resource descriptor can be closed once
     * setDataSource has taken it. Any failure drops the player and finishes the activity.
     */
    private void initBeepPlayer() {
        if (playBeep && beepPlayer == null) {
            try {
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                beepPlayer = new MediaPlayer();
                beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                beepPlayer.setOnCompletionListener(completionListener);
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
                beepPlayer.setDataSource(file.getFileDescriptor(),file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.5f, 0.5f);
                beepPlayer.prepare();
            } catch (Exception e) {
                Log.e("CaptureActivity","MediaPlayer has Exception，give up，finish and back !");
                beepPlayer = null;
                finish();
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A 200 ms pulse.
            vibrator.vibrate(200);
        }
    }

    /**
     * Called for live camera results. An empty string counts as no code found and sends FAIL_SCAN,
     * which restarts preview decoding. The beep and vibration happen in both cases.
     */
    public void handleDecodeResult(String result) {
        inactivityTimer.reset();
        playBeepAndVibrate();
        if (result.equals("")) {
            captureHandler.sendEmptyMessage(CaptureHandler.FAIL_SCAN);
        } else {
            onDecodeSuccess(result);
        }
    }

    /**
     * Called from the executor thread for picked images, so outcomes go through the post methods.
     */
    public void handleImageDecodeResult(String result) {
        inactivityTimer.reset();
        playBeepAndVibrate();
        if (result.equals("")) {
            postDecodeFailed();
        } else {
            postDecodeSuccess(result);
        }
    }

    private static final int REQUEST_IMAGE = 1;

    /**
     * A cancelled picker can return null data. The thread pool is created lazily on first use. The
     * path is resolved here on the UI thread, and only the decode is handed to the pool.
     */
    private void decodeImageFromIntent(Intent data) {
        if (data == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        String path = null;
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                path = FileUtils.getPath(this, uri);
                final String finalPath = path;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        decodeImageFile(finalPath);
                    }
                });
            }
        }
    }

    protected void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chooser gets no title. The picked image comes back in onActivityResult under
        // REQUEST_IMAGE.
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_IMAGE);
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds. The second subsamples so the
     * height comes out near 200 pixels: a 4000-pixel-tall photo gives sample size 20. Images under
     * 200 pixels tall give 0, which is raised to 1. Every failure path, including decoder
     * exceptions and unreadable files, reports through postDecodeFailed.
     */
    protected void decodeImageFile(String photo_path) {
        if (TextUtils.isEmpty(photo_path)) {
            return;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(photo_path, options);
        options.inJustDecodeBounds = false;
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(photo_path, options);
        if (bitmap != null) {
            BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QrImageReader reader = new QrImageReader();
            try {
                Result result = reader.decode(binaryBitmap, hints);
                if (result != null) {
                    handleImageDecodeResult(result.getText());
                } else {
                    postDecodeFailed();
                }
            } catch (Exception e) {
                postDecodeFailed();
            }
        } else {
            postDecodeFailed();
        }
    }

    protected void toggleFlash() {
        if (flashOn) {
            flashOn = false;
            cameraManager.openFlash();
        } else {
            flashOn = true;
            cameraManager.closeFlash();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            decodeImageFromIntent(data);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The controller comes from getInstance with the application context rather than this
        // activity.
        cameraManager = CameraController.getInstance(getApplication());
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);
        // Both camera and storage access are requested together, under request code 0X7c. Grant
        // and denial come back through the PermissionCallbacks methods.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.permission_camera_tip), 0X7c,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera, handler and beep player. onResume builds them again through
        // initCamera.
        stopScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial closes the screen.
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Repeats only the camera part of initCamera, because permission may arrive after the
        // surface is already ready.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            initPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps one preview start per surface lifetime. surfaceDestroyed clears it so the
        // next surface starts again.
        if (!surfaceReady) {
            surfaceReady = true;
            initPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * The handler stops the preview before closeDriver releases the camera.
     */
    public void stopScan() {
        if (captureHandler != null) {
            captureHandler.stopScanning();
            captureHandler.onDestroy();
            captureHandler = null;
        }
        if (beepPlayer != null) {
            beepPlayer.reset();
            beepPlayer.release();
            beepPlayer = null;
        }
        cameraManager.closeDriver();
    }
}
