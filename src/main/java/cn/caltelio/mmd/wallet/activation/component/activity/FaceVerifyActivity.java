/*
 * Runs a camera-based face liveness check. It opens the front camera and falls back to the back
 * one, passes each preview frame to the liveness Detector, and walks the user through the list in
 * stepController.detectionSteps with text prompts, voice cues and a countdown. The a(...)
 * callbacks implemented here do one of three things: advance stepIndex to the next step, map a
 * failure type to a result code, or, after the last step, upload through FaceVerifyUploader on a
 * pool thread and report back to onVerifyResult on the UI thread. A success fills mFaceVerifyBean
 * and submitVerify routes it by the key_where_from_type extra. A failure shows a dialog whose
 * confirm button calls reset(), which rebuilds the detector, step controller and camera.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.antifraud.CameraController;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DetectionResult;
import cn.caltelio.antifraud.DetectionStepController;
import cn.caltelio.antifraud.FaceOcclusionInfo;
import cn.caltelio.antifraud.ActivationFaceVerifyPresenter;
import cn.caltelio.antifraud.FaceVerifyUploader;
import cn.caltelio.antifraud.ActivationInputView;
import cn.caltelio.antifraud.IdGenerator;
import cn.caltelio.antifraud.LivenessConfig;
import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.antifraud.ModelResource;
import cn.caltelio.antifraud.ScreenMetrics;
import cn.caltelio.antifraud.ShakeSensor;
import cn.caltelio.antifraud.ThreadPoolManager;
import cn.caltelio.antifraud.UiHelper;
import cn.caltelio.antifraud.VoicePlayer;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.mmd.common.liveness.FaceMask;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanAuditFailActivity;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.StringUtils;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Detector.a next to the camera, surface and click listeners, so this one object
 * receives preview frames, surface events, clicks, the presenter's view calls through
 * ActivationInputView, and the a(...) callbacks below. The presenter field used later is inherited
 * from WalletBaseActivity.
 */
public class FaceVerifyActivity
        extends cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity<ActivationFaceVerifyPresenter, ActivationInputView>
        implements com.megvii.livenessdetection.Detector.a, Camera.PreviewCallback, TextureView.SurfaceTextureListener, View.OnClickListener, ActivationInputView {

    /**
     * Created anew by each successful initCamera and used on every frame in handleFrame; it is
     * null until a camera has opened.
     */
    private FaceQualityManager qualityManager;


    private TextureView textureView;
    private CameraController cameraController;
    private Detector detector;
    private DetectionStepController stepController;
    private FaceMask faceMask;
    private LinearLayout bottomTipsLayout;
    private TextView timeoutText;
    private LinearLayout timeoutLayout;


    private TextView promptText;
    private VoicePlayer voicePlayer;
    private Intent resultIntent;

    // 1 为前置摄像头，0 为后置摄像头
    private int cameraFacing = 1;

    /**
     * 记录当前采集动作的位置
     */
    private int stepIndex = 0;
    // 显示操作引导动画逻辑控制
    private boolean transitioning;
    /**
     * Set true by onVerifyResult on either outcome and cleared by reset(). onPause cancels the
     * activity only while this is false, so a pause during detection ends the flow, but a pause
     * while a result dialog or submit is pending does not.
     */
    private boolean verifyFinished;

    /**
     * Posted by showNextStepAnimation to begin the first step: it rewinds to step 0 and gives that
     * step a 30000 ms limit. If detectionSteps is still null, only the rewind happens. onPause
     * removes it together with every other pending post.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            restartDetectionStep();
            if (null != stepController.detectionSteps) {
                startDetectionStep(stepController.detectionSteps.get(0), 30000L);
            }
        }
    };
    private Camera camera;
    private RelativeLayout mRootView;
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; startPreviewIfReady
     * requires it.
     */
    private boolean surfaceReady = false;
    /**
     * Counts failed attempts for the whole life of the activity. reset() does not clear it, so
     * failures add up across retries toward the limit of 5 checked in onVerifyResult.
     */
    private int failCount = 0;
    private CommonDialog cancelDialog, exitDialog, signErrorDialog, bankCardDialog;
    /**
     * Frame counter shared by handleFrame and showQualityError to throttle prompt changes. It
     * grows by one per frame, and the prompt is replaced only after it passes 10, when it drops
     * back to 0, so the text changes at most once every 11 frames.
     */
    private int qualityErrorCount = 0;
    private Handler handler;
    /**
     * Generated once in init from the current time and sent with both the upload and the failure
     * reports, so retries through reset() keep the same id.
     */
    private String requestId;
    /**
     * Replaced with {"imgs": []} by showNextStepAnimation at the start of each attempt and handed
     * to uploadAndVerify after the last step.
     */
    private JSONObject verifyImages;
    private FaceVerifyUploader verifyUploader;
    private ShakeSensor sensorHelper;
    private String userName;
    private String idNo;
    /**
     * Filled by onVerifyResult on success, then passed to the presenter by submitVerify.
     */
    private FaceVerifyBean mFaceVerifyBean;
    //用来判断从那里跳转过来的
    private String mWhereFrom;

    /**
     * 显示操作引导动画
     */
    private void showNextStepAnimation() {
        // The transitioning flag makes this run once per camera session. showQualityError calls it
        // on every frame that has no quality error, and only initCamera sets the flag back to
        // false.
        if (transitioning) {
            return;
        }
        transitioning = true;
        Animation in = AnimationUtils.loadAnimation(this,
                R.anim.liveness_rightin);
        Animation out = AnimationUtils.loadAnimation(this,
                R.anim.liveness_leftout);
        // The bottom tips slide out while the first step view slides in; the countdown layout
        // appears only when the out animation ends.
        bottomTipsLayout.startAnimation(out);
        stepController.stepViews[0].setVisibility(View.VISIBLE);
        stepController.stepViews[0].startAnimation(in);
        out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timeoutLayout.setVisibility(View.VISIBLE);
            }
        });
        // Step 0 starts through timeoutRunnable on the handler rather than inline, so onPause can
        // still drop it.
        handler.post(timeoutRunnable);

        // 清空图片信息
        try {
            // Each attempt starts with an empty image array, so images gathered in an earlier
            // attempt are not sent again.
            verifyImages = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            verifyImages.put("imgs", jsonArray);

        } catch (JSONException e) {
            LogUtil.logError("the method has a JSONException !");
        }
    }

    /**
     * 从第一个动作重新开始采集
     */
    private void restartDetectionStep() {
        // With no open camera there is nothing to detect, so the rewind is skipped entirely.
        if (cameraController.camera == null) {
            return;
        }
        finishLoadView();
        stepController.resetViews();
        // stepIndex and the detector are both put back to the first step, so the a(DetectionFrame)
        // callback counts from 0 again.
        stepIndex = 0;
        detector.reset();
        if (stepController.detectionSteps != null) {
            detector.f(stepController.detectionSteps.get(0));
        }
    }

    private void startDetectionStep(Detector.DetectionType type, long time) {
        stepController.changeStep(type, time);
        faceMask.setFaceInfo(null);
        // The player is rebuilt whenever it or its mediaPlayer is null.
        if (voicePlayer == null || voicePlayer.mediaPlayer == null) {
            voicePlayer = new VoicePlayer(FaceVerifyActivity.this);
        }
        // The first step plays its own instruction at once; later steps play the next-step cue
        // first and queue the step's instruction behind it.
        if (stepIndex == 0) {
            voicePlayer.play(voicePlayer.getStepSound(type));
        } else {
            voicePlayer.play(R.raw.liveness_next_step);
            voicePlayer.queueStepSound(type);
        }
    }

    /**
     * 停止采集,并提示活体检测结果
     *
     * @param resultCode   结果码
     * @param verifySucess 提示码是否为成功码
     * @param reasonResId  失败原因
     */
    private void onVerifyResult(int resultCode, boolean verifySucess, int reasonResId) {
        // stop the preview
        cameraController.closeCamera();
        // The clip is chosen by resultCode, not by the success flag. verify_success, not_video and
        // timeout have their own clips; every other code, including novalidframe and action_blend,
        // plays the generic failure clip.
        voicePlayer.reset();

        if (resultCode == R.string.verify_success) {
            voicePlayer.play(R.raw.liveness_success);
        } else if (resultCode == R.string.liveness_detection_failed_not_video) {
            voicePlayer.play(R.raw.liveness_failed_actionblend);
        } else if (resultCode == R.string.liveness_detection_failed_timeout) {
            voicePlayer.play(R.raw.liveness_failed_timeout);
        } else {
            voicePlayer.play(R.raw.liveness_failed);
        }
        voicePlayer.finishQueue();

        // 提示成功或失败
        if (verifySucess) {
            verifyFinished = true;
            // The delta and four images are copied from the result returned by aln(); a key
            // missing from the map leaves that image null in the bean.
            DetectionResult dr = detector.aln();
            HashMap<String, byte[]> images = (HashMap<String, byte[]>) dr.images;
            String delta = dr.delta;

            mFaceVerifyBean.setDelta(delta);
            mFaceVerifyBean.setImageBest(images.get("image_best"));
            mFaceVerifyBean.setImageAction1(images.get("image_action1"));
            mFaceVerifyBean.setImageAction2(images.get("image_action2"));
            mFaceVerifyBean.setImageAction3(images.get("image_action3"));

            // submitVerify chooses the presenter call from mWhereFrom, or for any other origin
            // finishes at once with RESULT_OK.
            submitVerify();
        } else {

            // 提示检测失败原因
            failCount++;
            verifyFinished = true;
            finishLoadView();
            // Example: the fifth failure (failCount 5) from a new or old apply-cash-loan origin
            // closes the screen with no dialog. Any other origin, or fewer failures, shows the
            // reason in cancelDialog, whose confirm button starts a new attempt through reset().
            if (5 <= failCount && ("where_from_type_new_apply_cash_loan".equals(mWhereFrom) || "where_from_type_old_apply_cash_loan".equals(mWhereFrom)) && !"where_from_type_activate_cash_loan".equals(mWhereFrom)) {
                finish();
            } else {
                cancelDialog.setMessage(getString(reasonResId));
                cancelDialog.show();
            }
        }
    }

    private void handleFrame(DetectionFrame detectionFrame) {
        // The counter grows on every frame, even a null one, before any check is made.
        qualityErrorCount++;
        // With a null frame or during a transition the occlusion check is skipped. Eye or mouth
        // occlusion above 0.5 returns early, so the quality manager is not consulted for that
        // frame.
        if (null != detectionFrame && !transitioning) {
            FaceOcclusionInfo occlusionInfo = detectionFrame.alh();
            if (null != occlusionInfo) {
                if (occlusionInfo.leftEyeOcclusion > 0.5 || occlusionInfo.rightEyeOcclusion > 0.5) {
                    // Shares the throttle with showQualityError: the occlusion prompt replaces the
                    // text only on the frame where the counter passes 10.
                    if (qualityErrorCount > 10) {
                        qualityErrorCount = 0;
                        promptText.setText("请勿用手遮挡眼睛");
                    }
                    return;
                } else if (occlusionInfo.mouthOcclusion > 0.5) {
                    if (qualityErrorCount > 10) {
                        qualityErrorCount = 0;
                        promptText.setText("请勿用手遮挡嘴巴");
                    }
                    return;
                }
            }
        }
        showQualityError(qualityManager.e(detectionFrame));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveness_layout);

        // init must run before initData, because initData may show exitDialog, which init creates.
        init();
        initData();

        // Registered here and unregistered in onDestroy, so walletActiveFinish receives events
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    private void init() {
        sensorHelper = new ShakeSensor(this);
        resultIntent = new Intent();
        mFaceVerifyBean = new FaceVerifyBean();
        File cacheDir = CacheDirUtil.resolveCacheDir(this, true);
        // The cache directory path is stored in LivenessConfig's static field before any detector
        // is built in initData.
        LivenessConfig.cacheDir = cacheDir.getAbsolutePath();
        ScreenMetrics.initialize(this);
        requestId = IdGenerator.generateId(System.currentTimeMillis());
        handler = new Handler();
        voicePlayer = new VoicePlayer(FaceVerifyActivity.this);
        verifyUploader = new FaceVerifyUploader();
        // Shown by onVerifyResult on failure. Its confirm button runs reset() for another attempt,
        // and it cannot be dismissed with the back key.
        cancelDialog = UiHelper.createDialogBuilder(this)
                .setPositiveText(getString(R.string.face_confirm_btn_txt))
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        FaceVerifyActivity.this.reset();
                    }
                })
                .create();

        cancelDialog.setCancelable(false);
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Do nothing here
            }
        });

        // Used where no recovery is offered (no usable camera, or the detector failing to load);
        // confirming it finishes the activity.
        exitDialog = UiHelper.createDialogBuilder(this)
                .setPositiveText(getString(android.R.string.yes))
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        FaceVerifyActivity.this.finish();
                    }
                })
                .create();
        exitDialog.setCancelable(false);

        // 初始化UI 回调设置
        mRootView = (RelativeLayout) this.findViewById(R.id.liveness_layout_rootRel);
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        // Needs the root layout and the prompt view, so it is built only after both have been
        // looked up.
        stepController = new DetectionStepController(
                FaceVerifyActivity.this,
                mRootView, promptText);

        faceMask = (FaceMask) this.findViewById(R.id.liveness_layout_facemask);
        // 初始化预览相关设置
        cameraController = new CameraController();
        textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
        // Preview starts only once onSurfaceTextureAvailable reports the surface through this
        // listener.
        textureView.setSurfaceTextureListener(this);
        // 初始化各类浮层UI控制
        bottomTipsLayout = (LinearLayout) findViewById(R.id.liveness_layout_bottom_tips_head);
        bottomTipsLayout.setVisibility(View.VISIBLE);
        timeoutLayout = (LinearLayout) findViewById(R.id.detection_step_timeoutLinear);
        timeoutText = (TextView) findViewById(R.id.detection_step_timeout);
        ImageView backBtn = (ImageView) this
                .findViewById(R.id.liveness_back_btn);
        backBtn.setOnClickListener(this);

        stepController.initViews();
        // Plays the opening instruction once the views are ready.
        voicePlayer.reset();
        voicePlayer.play(R.raw.liveness_main);
    }

    /**
     * 打开摄像头进行预览,并初始化UI界面
     */
    private void initCamera() {
        // Clearing transitioning lets showNextStepAnimation run again for this camera session.
        transitioning = false;
        // cameraFacing is used as the camera id both here and for getCameraInfo; 1 is tried first.
        camera = cameraController.openCamera(this, cameraFacing);
        if (camera != null) {// 摄像头可以正常使用

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraFacing, info);
            // The mask is told whether the opened camera faces the front, read from CameraInfo
            // rather than assumed from cameraFacing.
            faceMask.setFrontal(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            RelativeLayout.LayoutParams params = cameraController.getLayoutParams();
            textureView.setLayoutParams(params);
            faceMask.setLayoutParams(params);

            qualityManager = new FaceQualityManager(.5f, .35f);
            qualityManager.cQi = 0.5F;

            stepController.currentStep = -1;

        } else {
            // 切换为后置摄像头试试
            if (cameraFacing == 0) {
                // 没有摄像头
                exitDialog.setMessage(getString(R.string.face_open_camera_fail));
                exitDialog.show();
                return;
            }
            // Falls back once: cameraFacing becomes 0 and the method recurses. If that also fails,
            // the cameraFacing == 0 branch shows exitDialog and returns, so the recursion never
            // goes deeper than one level.
            cameraFacing = 0;
            initCamera();
        }
    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        // Only the three cash-loan origins read the name and id-number extras; for any other
        // origin userName and idNo keep their previous values, which are null on the first call.
        mWhereFrom = getIntent().getStringExtra("key_where_from_type");
        if ("where_from_type_new_apply_cash_loan".equals(mWhereFrom) || "where_from_type_old_apply_cash_loan".equals(mWhereFrom) || "where_from_type_activate_cash_loan".equals(mWhereFrom)) {
            userName = getIntent().getStringExtra("intent_name_key");
            idNo = getIntent().getStringExtra("intent_id_no_key");
        }
        com.megvii.livenessdetection.a dconfig = new com.megvii.livenessdetection.a.a_2().nE(30000)
                .ale();

        // A new detector is built on every call; reset() releases the old one before calling this
        // again.
        detector = new Detector(this, dconfig);
        boolean init = detector.a(this,
                ModelResource.readModelBytes(this),
                "");
        // If the model fails to load, exitDialog is shown and confirming it finishes the activity.
        if (!init) {
            exitDialog.setMessage(getString(R.string.face_detector_init_fail));
            exitDialog.show();
        }

        // Steps are prepared on a pool thread, so the code that uses detectionSteps checks it for
        // null first.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                stepController.initSteps();
            }
        });
    }

    private void startPreviewIfReady() {
        // Both the listener's flag and TextureView.isAvailable must hold. It is called from
        // onSurfaceTextureAvailable and at the end of reset(), after the camera has been opened.
        if (surfaceReady && textureView.isAvailable()) {
            cameraController.startPreview(textureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending post, including timeoutRunnable and countdown
        // updates, so none of them run after the camera is closed.
        handler.removeCallbacksAndMessages(null);
        cameraController.closeCamera();
        camera = null;
        voicePlayer.close();
        // Leaving mid-detection goes through onBackPressed, which ends the flow with
        // RESULT_CANCELED.
        if (!verifyFinished) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened on resume unless the cancel or exit dialog is up; those dialogs
        // lead to reset() or finish instead.
        if (!cancelDialog.isShowing() && !exitDialog.isShowing()) {
            initCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (detector != null) {
            detector.release();
        }
        cancelDialog.cancel();
        exitDialog.cancel();
        stepController.onDestroy();

        sensorHelper.release();

        // Cancels any outstanding request tagged request_verify as the screen goes away.
        OkHttpManager.cancelRequest("request_verify");
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The rotation is 180 for the back camera or 360 for the front one, minus the display
            // angle. For example, an angle of 90 gives 270 for the front camera and 90 for the
            // back.
            int orientation = cameraFacing == 0 ? 180 : 360;
            orientation -= cameraController.getCameraAngle(this);
            detector.c(bytes, size.width, size.height, orientation);
        } catch (RuntimeException e) {
            Log.e("FaceVerifyActivity", "RuntimeException because of getParameters failed,give up !");
            finish();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(
            SurfaceTexture surfaceTexture, int width, int height) {
        // Marks the surface ready and starts preview if possible, then installs this activity as
        // the preview callback so each frame reaches onPreviewFrame.
        surfaceReady = true;
        startPreviewIfReady();
        detector.a(this);
        cameraController.setPreviewCallback(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(
            SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public Detector.DetectionType a(DetectionFrame validFrame) {
        voicePlayer.reset();
        // stepIndex is advanced first, so it now names the step to run next. Example with three
        // steps: after the first passes, stepIndex is 1 and step 1 starts with a 30000 ms limit.
        // After the third passes, it is 3, which is >= 3, so the camera closes, the upload runs on
        // a pool thread, and DONE is returned.
        stepIndex++;
        faceMask.setFaceInfo(null);
        // 完成动作采集，开始check结果，并将最佳人脸图片上传
        if (stepController.detectionSteps == null) {
            // Without a step list the attempt fails with the default reason and null is returned.
            onVerifyResult(R.string.novalidframe, false,
                    R.string.face_detection_fail_reason_default);
            return null;
        }
        if (stepIndex >= stepController.detectionSteps.size()) {
            cameraController.closeCamera();
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // uploadAndVerify runs off the UI thread. Its boolean is passed back through
                    // runOnUiThread because onVerifyResult touches views and dialogs.
                    final boolean verifySuccess = verifyUploader.uploadAndVerify
                            (detector, requestId, verifyImages);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int resultCode = verifySuccess ? R.string.verify_success
                                    : R.string.novalidframe;
                            onVerifyResult(resultCode, verifySuccess,
                                    R.string.face_detection_fail_reason_default);
                        }
                    });
                }
            });
        } else {
            // 进行下一个动作采集
            startDetectionStep(stepController.detectionSteps.get(stepIndex),
                    30000L);
        }
        return stepIndex >= stepController.detectionSteps.size()
                ? Detector.DetectionType.DONE : stepController.detectionSteps.get(stepIndex);
    }

    @Override
    public void a(long timeout, DetectionFrame frame) {
        // Frames are processed only when isStrongShake() returns true. Otherwise, unless a
        // transition is running, the prompt shown depends on whether sensorHelper.currentY is 0.
        if (sensorHelper.isStrongShake()) {
            handleFrame(frame);
            showCountdown(timeout);
            faceMask.setFaceInfo(frame);
        } else {
            if (!transitioning)
                if (sensorHelper.currentY == 0) {
                    promptText.setText("请打开手机读取运动数据权限");
                } else {
                    promptText.setText("请竖直握紧手机");
                }
        }
    }

    private void showCountdown(final long timeout) {
        // Non-positive values are ignored, and the rest are shown in whole seconds by integer
        // division, e.g. 29500 shows 29. The update is posted to the handler, so onPause also
        // drops pending ones.
        if (timeout > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    timeoutText.setText(String.valueOf(timeout / 1000));
                }
            });
        }
    }

    @Override
    public void a(
            final Detector.DetectionFailedType failedType) {
        faceMask.setFaceInfo(null);
        // The failure name is reported on a pool thread, apart from the result shown to the user.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                verifyUploader.reportFailure(requestId, failedType.name());
            }
        });

        int resultCode = R.string.liveness_detection_failed;
        int labelId = R.string.td_local_face_fail_label_action;
        int reasonResId = R.string.face_detection_fail_reason_default;
        // Each listed type sets its own result code, which picks the voice clip, and its own
        // reason, which becomes the dialog text; other types keep the generic defaults.
        switch (failedType) {
            case ACTIONBLEND:
                resultCode = R.string.liveness_detection_failed_action_blend;
                reasonResId = R.string.face_detection_fail_reason_action_blend;
                break;
            case NOTVIDEO:
                resultCode = R.string.liveness_detection_failed_not_video;
                reasonResId = R.string.face_detection_fail_reason_not_video;
                break;
            case TIMEOUT:
                resultCode = R.string.liveness_detection_failed_timeout;
                labelId = R.string.td_local_face_fail_label_timeout;
                reasonResId = R.string.face_detection_fail_reason_timeout;
                break;
            default:
                break;
        }

        onVerifyResult(resultCode, false, reasonResId);
    }

    @Override
    public void showSignError(String description) {
        // Built once and reused; its confirm button starts a new attempt through reset(). A null
        // description falls back to the sign_error string.
        if (signErrorDialog == null) {
            signErrorDialog = UiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(android.R.string.yes))
                    .setGravity(Gravity.CENTER_HORIZONTAL)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            super.onPositiveClick(dialog);
                            FaceVerifyActivity.this.reset();
                        }
                    }).create();
            signErrorDialog.setCancelable(false);
        }
        if (description == null) {
            description = getString(R.string.sign_error);
        }
        signErrorDialog.setMessage(description);
        signErrorDialog.show();
    }


    @Override
    public void showRetryDialog(String description) {
        // A new dialog is built on every call. Retry runs reset(); cancel returns RESULT_CANCELED
        // and closes the screen.
        CommonDialog mFaceVerifyDialog = UiHelper.createDialogBuilder(this)
                .setPositiveText(this.getString(R.string.wallet_face_verify_fail_retry))
                .setGravity(Gravity.CENTER)
                .setNegativeText(this.getString(R.string.common_dialog_cancel))
                .setContent(StringUtils.isNull(description) ? getResources().getString(R.string.wallet_face_verify_fail_retry_tip) : description)
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        FaceVerifyActivity.this.reset();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        FaceVerifyActivity.this.setResult(Activity.RESULT_CANCELED);
                        FaceVerifyActivity.this.finish();
                    }
                }).create();
        mFaceVerifyDialog.setCancelable(false);
        mFaceVerifyDialog.show();
    }

    @Override
    public void showBankCardDialog(String description) {
        // Built only on the first call, so its content comes from that first description; later
        // calls show the same dialog again.
        if (bankCardDialog == null) {
            bankCardDialog = UiHelper.createDialogBuilder(this).setContent(StringUtils.isNull(description) ? getResources().getString(R.string.wallet_face_verify_bankcard_dialog_content) : description).setPositiveText(this.getString(R.string.wallet_face_verify_bankcard_dialog_other)).setNegativeText(this.getString(R.string.wallet_face_verify_bankcard_dialog_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {

                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    super.onPositiveClick(dialog);
                    // Opens the card-binding screen without finishing this one.
                    Intent intent = new Intent(FaceVerifyActivity.this, WalletActivateCardBindActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {
                    super.onNegativeClick(dialog);
                    presenter.cancelWalletActive();
                }
            }).create();
        }
        bankCardDialog.setCancelable(false);
        bankCardDialog.setCanceledOnTouchOutside(false);
        bankCardDialog.show();
    }

    @Override
    public void showManyErrorsResult(String description) {
        // Any open bank-card dialog is dismissed first. The result page then opens with a
        // ResultStatusBean, and this activity is not finished.
        if (null != bankCardDialog && bankCardDialog.isShowing()) {
            bankCardDialog.dismiss();
        }
        ResultStatusBean statusBean = new ResultStatusBean(getString(R.string.wallet_face_many_errors_title),
                R.drawable.result_face_error,
                description,
                getString(R.string.wallet_face_verify_fail_many_btn_txt),
                1, getString(R.string.wallet_face_verify_fail_common_reason), "h5_url_type_help_center");
        Intent intent = new Intent(this, WalletActivateResultStatusActivity.class);
        intent.putExtra("result_type_key", statusBean);
        startActivity(intent);
    }

    @Override
    public void onFaceFailed(String desc) {
        // Only the activate-cash-loan origin passes the extra_order_no extra to the presenter;
        // every other origin shows the sign-error dialog with desc.
        if ("where_from_type_activate_cash_loan".equals(mWhereFrom)) {
            presenter.changeFaceFailedOrder(getIntent().getStringExtra("extra_order_no"));
        } else {
            showSignError(desc);
        }
    }

    @Override
    public void showAuditFail(String pageRemark) {
        Intent intent = new Intent(this, CashLoanAuditFailActivity.class);
        intent.putExtra("pageRemark", pageRemark);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void finishWithContracts(int applyContractsFlag) {
        // Returns applyContractsFlag to the caller under extraContractsFlag with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("extraContractsFlag", applyContractsFlag);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * The back button, the back key and a pause during detection all end here.
     */
    public void cancelVerify() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 显示人脸相关的错误信息.
     *
     * @param faceQualityErrorType
     */
    public void showQualityError(
            List<FaceQualityManager.FaceQualityErrorType> faceQualityErrorType) {
        // A null or empty list means the frame passed, which starts the step guidance through
        // showNextStepAnimation; that method ignores repeat calls.
        if (faceQualityErrorType == null || faceQualityErrorType.size() == 0) {
            showNextStepAnimation();
            return;
        }
        // Only the first error in the list decides the prompt.
        FaceQualityManager.FaceQualityErrorType firstErrorType = faceQualityErrorType
                .get(0);
        String promptString = "";
        if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND || firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED || firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
            promptString = "请让我看到您的正脸";
        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
            promptString = "请让光线再亮点";
        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
            promptString = "请让光线再暗点";
        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
            promptString = "请再靠近一些";
        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
            promptString = "请再离远一些";
        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
            promptString = "请避免侧光和背光";
        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
            promptString = "请保持脸在人脸框中";
        }

        // Same throttle as handleFrame, and the prompt is never changed during a transition.
        if (qualityErrorCount > 10 && !transitioning) {
            qualityErrorCount = 0;
            promptText.setText(promptString);
        }
    }

    @Override
    public void reset() {
        // Rebuilds everything an attempt depends on, in order. The old detector is released before
        // initData builds a new one. The old camera is closed before a new CameraController opens
        // in initCamera. Preview start and the frame callback come last, so they act on the new
        // camera.
        verifyFinished = false;
        if (voicePlayer == null || voicePlayer.mediaPlayer == null) {
            voicePlayer = new VoicePlayer(FaceVerifyActivity.this);
        }
        voicePlayer.reset();
        voicePlayer.play(R.raw.liveness_main);
        stepController.clearAnimations(this);
        bottomTipsLayout.setVisibility(View.VISIBLE);
        // The old step controller is destroyed and replaced, and initData prepares the new one's
        // steps again.
        stepController.onDestroy();
        promptText.setText(getString(R.string.face_detection_selection));
        stepController = new DetectionStepController(FaceVerifyActivity.this,
                mRootView, promptText);
        Animation in = AnimationUtils.loadAnimation(this,
                R.anim.liveness_rightin);
        bottomTipsLayout.startAnimation(in);
        if (detector != null) {
            detector.release();
        }

        // Also re-reads the intent extras and queues initSteps for the new controller.
        initData();

        detector.a(FaceVerifyActivity.this);
        cameraController.closeCamera();
        cameraController = new CameraController();
        stepController.initViews();
        initCamera();
        startPreviewIfReady();
        cameraController.setPreviewCallback(FaceVerifyActivity.this);
        // The countdown stays hidden until the out animation in showNextStepAnimation shows it
        // again. stepIndex, failCount and qualityErrorCount are left as they are; stepIndex is
        // rewound when timeoutRunnable starts the next attempt.
        timeoutLayout.setVisibility(View.GONE);
    }

    @Override
    protected Class<ActivationFaceVerifyPresenter> getPresenterClass() {
        return ActivationFaceVerifyPresenter.class;
    }

    @Override
    protected Class<ActivationInputView> getModelClass() {
        return ActivationInputView.class;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.liveness_back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always cancels the whole verification with RESULT_CANCELED.
        cancelVerify();
    }

    public void submitVerify() {
        int whereFrom;
        // A null origin is replaced before the switch, because switching on a null String throws
        // NullPointerException; it then falls to the default case.
        switch (mWhereFrom == null ? "" : mWhereFrom) {
            case "where_from_type_new_apply_cash_loan":
                whereFrom = 0;
                break;
            case "where_from_type_wallet_active":
                whereFrom = 4;
                break;
            case "where_from_type_old_apply_cash_loan":
                whereFrom = 1;
                break;
            case "where_from_type_set_or_forget_psw":
                whereFrom = 2;
                break;
            case "where_from_type_forget_pay_pwd":
                whereFrom = 5;
                break;
            case "where_from_type_activate_cash_loan":
                whereFrom = 3;
                break;
            default:
                whereFrom = -1;
                break;
        }
        // Origins 0 to 2 submit the name and id number with a null last argument, 3 passes "dp",
        // and 4 uses the wallet-specific call.
        switch (whereFrom) {
            case 0:
            case 1:
            case 2:
                presenter.submitFaceData(mFaceVerifyBean, userName, idNo, null);
                break;
            case 3:
                presenter.submitFaceData(mFaceVerifyBean, userName, idNo, "dp");
                break;
            case 4:
                presenter.submitFaceDataByWallet(mFaceVerifyBean);
                break;
            default:
                // Any other origin, including forget_pay_pwd (5), stores the bean as a success
                // and returns RESULT_OK at once, with no submit call.
                mFaceVerifyBean.setResult(FaceVerifyBean.FACE_VERIFY_SUCCESS);
                presenter.saveFaceVerifyBean(mFaceVerifyBean);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onFaceSuccess() {
        // Marks success in resultIntent, the same intent the default submit path returns, and
        // finishes with RESULT_OK.
        resultIntent.putExtra("intent_face_result_key", "face_result_success");
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }


    /**
     * Delivered on the main thread while registered, from onCreate until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        closeSelf();
    }
}
