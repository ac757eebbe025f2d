/*
 * Lets the user pan and pinch-zoom a picked image under a crop overlay, then captures the visible
 * crop area as a JPEG and uploads it as the head icon. onCreate binds views, loads the image from
 * a path or URI extra, and wires the back and OK actions. During a drag or pinch, savedMatrix
 * holds the running transform, and mMatrix is rebuilt from it on each move and applied to the
 * image. On the server's "000" response, the temp file replaces the cached icon, the new URL is
 * saved in the user session, and the activity finishes with RESULT_OK.
 */
package cn.caltelio.mmd.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.HeadIconManager;
import cn.caltelio.antifraud.HttpRequest;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.widget.CutView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 职责：
 * 支持图片放大，缩小，移动等操作,为用户提供一个想要的图片截图
 */
public class CutHeadImageActivity extends Activity {

    private ImageView cutImageView;
    private ImageView mBackImg;
    private RelativeLayout mToolbarLayout;
    private TextView okTextView;
    private CutView cutView;

    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch. onTouchEvent sets it on
     * down and up events and reads it on ACTION_MOVE.
     */
    private int touchMode = 0;
    /**
     * Finger distance at the last applied pinch step; each new scale factor is measured against
     * it.
     */
    private float previousDistance;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private Matrix mMatrix = new Matrix();
    /**
     * Holds the image matrix captured on ACTION_DOWN or ACTION_POINTER_DOWN and advanced after each
     * move. Each move is applied on top of it.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * Kept so that onDestroy can cancel the upload request.
     */
    private HeadIconManager uploader;

    /**
     * Created on the first upload start and reused for later uploads.
     */
    private PopupDialog mLoadProgress;

    /**
     * 上传头像图片到服务器
     *
     * @param path 图片文件的路径
     */
    private void uploadHeadImage(String path) {
        uploader = new HeadIconManager();
        uploader.uploadHeadIcon(path, new HttpRequest.SimpleCallback() {
            // SneakyThrows lets a JSONException from parsing the response or its content leave
            // onSuccess without a checked throws clause.
            @SneakyThrows
            @Override
            public void onSuccess(Object response) {
                /**
                 * 取出code值，然后判断code的值，如果code是000，则表示上传头像成功；
                 * 如果code的值是111，则表示需要进行重新登录操作；
                 * 如果code值为其他的情况错误，则给出相应错误提示信息
                 */
                JSONObject jsonData = new JSONObject((String) response);
                String code = jsonData.optString("code");
                switch (code) {
                    case "000": {
                        // The old cached icon is deleted first so that the temp file can be
                        // renamed to its path below.
                        File cachedFile = new File(HeadIconManager.getHeadIconPath(CutHeadImageActivity.this));
                        if (cachedFile.exists()) {
                            cachedFile.delete();
                        }

                        // 用上传成功的临时头像替换本地头像
                        File tempiconFile = new File(HeadIconManager.getTempHeadIconPath(CutHeadImageActivity.this));
                        if (tempiconFile.exists()) {
                            tempiconFile.renameTo(new File(HeadIconManager.getHeadIconPath(CutHeadImageActivity.this)));
                        }

                        // The "content" field holds JSON inside a string, so it is parsed a second
                        // time to read headImgUrl.
                        String headImageUrlString = jsonData.optString("content");
                        JSONObject headImageJson = new JSONObject(headImageUrlString);
                        String headImageUrl = headImageJson.optString("headImgUrl");
                        AppConfig.getInstance().getUser().setHeadImgUrl(headImageUrl);
                        // Writes the user object, now carrying the new URL, back through the
                        // session helper.
                        SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                        Intent it = new Intent();
                        setResult(Activity.RESULT_OK, it);
                        finish();
                        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
                        break;
                    }
                    case "111":
                        // Code "111" opens the login screen on top; this activity stays open and
                        // no result is set.
                        Intent intent = new Intent(CutHeadImageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
                        break;
                    default:
                        // Any other code shows the server's "desc" text as a toast.
                        DefaultUiHelper.showToast(jsonData.optString("desc")).show();
                        break;
                }
            }

            @Override
            public void onError(VolleyError error) {
                DefaultUiHelper.showToastRes(R.string.common_network_error).show();
            }

            @Override
            public void onStart() {
                // onStart and onFinish bracket the request with the loading dialog.
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 将截取的bitmap图片保存到文件
     *
     * @param bitmap 截取的图片bitmap
     * @return 保存到本地的文件路径，保存失败时为null
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        // The cache directory is created if it is absent, so the output file below can be opened.
        File headIconCacheFile = new File(HeadIconManager.getCacheDirectory(this));
        if (!headIconCacheFile.exists()) {
            headIconCacheFile.mkdirs();
        }
        String path = HeadIconManager.getTempHeadIconPath(this);
        File file = new File(path);
        // Any earlier temp file is removed so that the new crop fully replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            file = new File(path);
            // Opening the stream can throw FileNotFoundException, an IOException, which the same
            // catch turns into a null return. The finally block closes the stream even if compress
            // or flush throws.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return path;
        } catch (IOException e) {
            DebugLogger.logError("save bitmap to local file error");
            return null;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // type_key 1 reads key_path and 2 reads key_uri. Any other value, including a missing
        // extra that defaults to 0, returns without loading an image.
        int type = getIntent().getIntExtra("type_key", 0);
        String bpath = "";
        switch (type) {
            case 1:
                bpath = getIntent().getStringExtra("key_path");
                break;
            case 2:
                bpath = getIntent().getStringExtra("key_uri");
                break;
            default:
                return;
        }
        GlideUtil.with(this).load(bpath).applyDefaultOptions().into(cutImageView);
    }

    /**
     * 两点的距离
     * 计算两个手指之间的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers. Fingers at
        // (100,100) and (400,500) give sqrt(300² + 400²) = 500.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两个手指之间的中点
     */
    private PointF midPointOf(MotionEvent event) {
        PointF point = new PointF();
        // This midpoint is the pivot for pinch scaling; fingers at (100,100) and (400,500) give
        // (250,300).
        point.x = (event.getX(1) + event.getX(0)) / 2f;
        point.y = (event.getY(1) + event.getY(0)) / 2f;
        return point;
    }

    private void bindViews() {
        mToolbarLayout = (RelativeLayout) findViewById(R.id.cut_img_toolbar_layout);
        mBackImg = (ImageView) findViewById(R.id.toolbar_back_img);
        okTextView = (TextView) findViewById(R.id.cut_icon_ok_txt);
        cutImageView = (ImageView) findViewById(R.id.cut_icon_img);
        cutView = (CutView) findViewById(R.id.cut_view);
    }

    private void setClickListeners() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache covers the whole decor view, so the crop rectangle's top is
                // offset by the toolbar height and the visible frame's top. For example, rect.top
                // 200, toolbar 150 and frame top 60 give a source y of 410.
                View decorView = getWindow().getDecorView();
                Rect rectangle = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();
                RectF rect = cutView.getCutIconRect();
                try {
                    // createBitmap throws if the region lies outside the cached bitmap, and the
                    // catch only logs it. A null path from saving skips the upload.
                    Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(),
                            (int) (rect.left), (int) (rect.top + mToolbarLayout.getHeight() + rectangle.top),
                            (int) (rect.right - rect.left), (int) (rect.bottom - rect.top));
                    String path = saveBitmapToFile(bitmap);
                    //上传到服务器
                    if (path != null) {
                        uploadHeadImage(path);
                    }
                } catch (Exception e) {
                    DebugLogger.logError("Bitmap create failed ,the exception is " + e.getMessage());
                }
            }
        });
    }

    private void showLoading() {
        // The dialog is built once, and the isShowing check keeps it from being shown twice.
        if (mLoadProgress == null) {
            mLoadProgress = DefaultUiHelper.createLoadingDialog(this, false);
        }
        if (!mLoadProgress.isShowing()) {
            mLoadProgress.show();
        }
    }

    private void hideLoading() {
        if (mLoadProgress != null) {
            mLoadProgress.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_head_icon);
        bindViews();
        initView();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the upload request and the loading dialog only if each was created.
        if (uploader != null) {
            uploader.cancelRequest();
        }
        if(mLoadProgress != null){
            mLoadProgress.cancel();
        }
    }

    /**
     * 支持图片放大，缩小，移动等操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The MATRIX scale type is switched on at the first touch so that setImageMatrix
                // takes effect. ACTION_DOWN and ACTION_POINTER_DOWN break out of the switch to the
                // snapshot below.
                cutImageView.setScaleType(ImageView.ScaleType.MATRIX);
                touchMode = 1;
                startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture, and a remaining finger does nothing until a
                // finger goes down again.
                touchMode = 0;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                // Records the starting pinch distance and pivot; midPoint stays fixed for the rest
                // of this pinch.
                previousDistance = spacing(event);
                midPoint = midPointOf(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Deltas are measured from the last processed position, because startPoint
                    // moves to the current point after each step. Moving from x 100 to 130
                    // translates the image by 30 px.
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    mMatrix.set(savedMatrix);
                    mMatrix.postTranslate(dx, dy);
                    savedMatrix.set(mMatrix);
                    startPoint.set(event.getX(), event.getY());
                } else if (touchMode == 2) {
                    float distance = spacing(event);
                    // Steps are skipped while the fingers are 10 px apart or closer. Otherwise
                    // scale is the ratio to the previous distance: 500 px after 400 px scales by
                    // 1.25 around midPoint, and 500 becomes the new base.
                    if (distance > 10f) {
                        float scale = distance / previousDistance;
                        mMatrix.set(savedMatrix);
                        mMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        savedMatrix.set(mMatrix);
                        previousDistance = distance;
                    }
                }
                cutImageView.setImageMatrix(mMatrix);
                return true;
            default:
                return true;
        }
        // 按下时记录当前的图片矩阵
        savedMatrix.set(cutImageView.getImageMatrix());
        return true;
    }
}
