/*
 * Runs a camera-based face liveness check and returns a signed result to the caller. onCreate
 * builds the views, dialogs and a Detector, and loads the action steps on a pool thread. onResume
 * opens the camera, trying the front one first and then the back one. Once the surface exists,
 * preview frames go to the detector, and the callbacks below drive step prompts, quality hints and
 * the countdown. After the last step the detection data is uploaded off the UI thread and, on a
 * pass, the images and delta go to the presenter; failures show a retry dialog that calls reset(),
 * and the fifth failure closes the screen.
 */
package cn.caltelio.mmd.common.component.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.antifraud.DetectionResult;
import cn.caltelio.antifraud.FaceOcclusionInfo;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.liveness.FaceMask;
import cn.caltelio.antifraud.ThreadPoolManager;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.IdGenerator;
import cn.caltelio.antifraud.LivenessConfig;
import cn.caltelio.antifraud.CameraController;
import cn.caltelio.antifraud.DetectionStepController;
import cn.caltelio.antifraud.FaceVerifyUploader;
import cn.caltelio.antifraud.VoicePlayer;
import cn.caltelio.antifraud.ScreenMetrics;
import cn.caltelio.antifraud.ShakeSensor;
import cn.caltelio.antifraud.ModelResource;
import cn.caltelio.antifraud.FaceCheckPresenter;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.FaceCheckView;
import cn.caltelio.utillib.CacheDirUtil;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceCheckActivity extends BaseMvpActivity<FaceCheckPresenter, FaceCheckView> implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, View.OnClickListener, FaceCheckView, Detector.a {

	/**
	 * Filled only on success: keys 0 to 2 hold the three action images and key 3 the best image,
	 * and then the whole array is sent by submitFaceImages.
	 */
	SparseArray<byte[]> imageBytes;

	private Handler handler;
	private Camera camera;
	private TextureView textureView;
	private RelativeLayout mRootView;
	private FaceMask faceMask;
	private DetectionStepController stepManager;                                         /**  动作选择对象  */
	private LinearLayout bottomTipsLayout;
	private VoicePlayer promptPlayer;                      /**语音播放器**/
	private TextView promptText;
	private CameraController cameraController;
	private Detector detector;
	private ShakeSensor sensorHelper;

	/**
	 * Reused across attempts; it carries the signed result back with RESULT_OK.
	 */
	private Intent resultIntent;
	/**
	 * Index into stepManager.detectionSteps of the action now expected; restartStep sets it back
	 * to 0 and each passed action moves it up by one.
	 */
	private int stepIndex = 0;
	private FaceQualityManager qualityManager;           /**  质量检测  */

	/**  相机ID  */
	private int cameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;
	private boolean surfaceReady = false;
	private String requestId;
	private FaceVerifyUploader faceSubmitter;
	/**
	 * Throttles text hints: a hint is written only when this counter exceeds 10, and then it drops
	 * to 0, so prompts change at most once every 11 frames.
	 */
	private int frameCount;

	private JSONObject resultJson;

	private boolean captureStarted;                                  /**  是否开始截取图片  */
	/**
	 * Set on every finished attempt and cleared by reset(); onPause treats false as an interrupted
	 * check and cancels it.
	 */
	private boolean detectionFinished;                           /**  识别是否结束  */
	String mDelta;

	/**
	 * Counts failed attempts for the life of the activity; reset() leaves it untouched, so the
	 * limit of 5 in finishDetection spans all retries.
	 */
	private int failCount = 0;
	private CommonDialog retryDialog;

	private CommonDialog cameraErrorDialog;

	private CommonDialog signErrorDialog;
	private LinearLayout timeoutLayout;

	private TextView timeoutText;                                              /**  超时多少秒显示内容  */


	@Override
	protected Class<FaceCheckPresenter> getPresenterClass() {
		return FaceCheckPresenter.class;
	}

	@Override
	protected Class<FaceCheckView> getModelClass() {
		return FaceCheckView.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liveness_layout);
		init();
		initData();
		// Runs after init and initData so the views and detector exist; the three extras are
		// passed on as they are and are null when absent.
		presenter.initData(getIntent().getStringExtra("extra_upload_url"), getIntent().getStringExtra("extra_data"), getIntent().getStringExtra("extra_header"));
	}

	private void init() {
		sensorHelper = new ShakeSensor(this);
		resultIntent = new Intent();
		imageBytes = new SparseArray<>();
		LivenessConfig.cacheDir = CacheDirUtil.resolveCacheDir(this, true).getAbsolutePath();
		ScreenMetrics.initialize(this);
		// One id per activity instance, reused for the upload and for failure reports across all
		// retries.
		requestId = IdGenerator.generateId(System.currentTimeMillis());
		handler = new Handler();
		promptPlayer = new VoicePlayer(this);
		faceSubmitter = new FaceVerifyUploader();
		// Not cancelable, so the only way out of a failed attempt is the button, which restarts
		// the whole check through reset().
		retryDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(R.string.mmd_face_confirm_btn_txt)).setListener(new CommonDialog.ConfirmDialogListener() {
			@Override
			public void onPositiveClick(CommonDialog dialog) {
				super.onPositiveClick(dialog);
				reset();
			}
		}).create();
		retryDialog.setCancelable(false);

		// Used for fatal errors (detector setup or camera open failure); its confirm button closes
		// the activity.
		cameraErrorDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(android.R.string.yes)).setListener(new CommonDialog.ConfirmDialogListener() {
			@Override
			public void onPositiveClick(CommonDialog dialog) {
				super.onPositiveClick(dialog);
				FaceCheckActivity.this.finish();
			}
		}).create();
		cameraErrorDialog.setCancelable(false);
		mRootView = (RelativeLayout) findViewById(R.id.liveness_layout_rootRel);
		promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
		stepManager = new DetectionStepController(this, mRootView, promptText);
		faceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
		cameraController = new CameraController();
		textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
		textureView.setSurfaceTextureListener(this);
		bottomTipsLayout = (LinearLayout) findViewById(R.id.liveness_layout_bottom_tips_head);
		bottomTipsLayout.setVisibility(View.VISIBLE);
		timeoutLayout = (LinearLayout) findViewById(R.id.detection_step_timeoutLinear);
		timeoutText = (TextView) findViewById(R.id.detection_step_timeout);
		ImageView backBtn = (ImageView) findViewById(R.id.liveness_back_btn);
		backBtn.setOnClickListener(this);
		stepManager.initViews();
		promptPlayer.reset();
		promptPlayer.play(R.raw.liveness_main);
	}

	private void initData() {
		com.megvii.livenessdetection.a config = new com.megvii.livenessdetection.a.a_2().nE(30000).ale();
		detector = new Detector(this, config);

		// If the detector cannot be set up with the bundled model bytes, the fatal dialog is
		// shown, but the rest of the setup still runs.
		if (!detector.a(this, ModelResource.readModelBytes(this),
				"")) {
			cameraErrorDialog.setMessage(getString(R.string.mmd_face_detector_init_fail));
			cameraErrorDialog.show();
		}
		// Steps are built on a pool thread, and the code below checks detectionSteps for null
		// before using it.
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				stepManager.initSteps();
			}
		});
	}

	/**
	 * Called from onResume and reset(); clearing captureStarted lets the capture animation and
	 * countdown run again for the new attempt.
	 */
	private void initCamera() {
		captureStarted = false;
		camera = cameraController.openCamera(this, cameraIndex);
		if (camera != null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraIndex, info);
			faceMask.setFrontal(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT); // 是否是前置相机
			RelativeLayout.LayoutParams layout = cameraController.getLayoutParams();
			textureView.setLayoutParams(layout);
			faceMask.setLayoutParams(layout);
			qualityManager = new FaceQualityManager(0.5F, 0.35F);
			qualityManager.cQi = 0.5F;

			stepManager.currentStep = -1;
		} else {
			// Fallback: if the front camera cannot be opened, cameraIndex switches to the back
			// camera for good and one more try is made; the recursion stops there because the
			// second call already has the back index, and a second failure shows the fatal dialog.
			if (cameraIndex != Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
				initCamera();
			} else {
				cameraErrorDialog.setMessage(getString(R.string.mmd_face_open_camera_fail));
				cameraErrorDialog.show();
			}
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Rotation passed with the frame is 360 minus the camera angle for the front camera
			// and 180 minus it for the back, e.g. an angle of 90 gives 270 for front and 90 for
			// back.
			int orientation = (cameraIndex == Camera.CameraInfo.CAMERA_FACING_BACK ? 180 : 360) - cameraController.getCameraAngle(this);
			detector.c(data, size.width, size.height,orientation);
		} catch (RuntimeException e) {
			DebugLogger.e("RuntimeException because of getParameters failed,give up !");
			finish();
		}
	}

	@Override
	public Detector.DetectionType a(final DetectionFrame detectionFrame) {
		promptPlayer.reset();
		stepIndex += 1;//检测成功后，执行下一个动作
		faceMask.setFaceInfo(null);

		if (stepManager.detectionSteps == null) {
			finishDetection(R.string.mmd_novalidframe, false, R.string.mmd_face_detection_fail_reason_default);
			return null;
		} else {
			// E.g. with three steps, passing the third raises stepIndex to 3, which is at least 3,
			// so verification starts.
			if (stepIndex >= stepManager.detectionSteps.size()) {
				cameraController.closeCamera();
				ThreadPoolManager.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// Upload and verification run on a pool thread, and the result is moved
						// back with runOnUiThread because finishDetection touches views, sound and
						// dialogs; resultJson is the object prepared in startCaptureAnimation.
						final boolean passed = faceSubmitter.uploadAndVerify(detector, requestId, resultJson);
						runOnUiThread(new Runnable() {
							public void run() {
								finishDetection(passed ? R.string.mmd_verify_success : R.string.mmd_novalidframe, passed, R.string.mmd_face_detection_fail_reason_default);
							}
						});
					}
				});
			} else {
				showDetectionStep(stepManager.detectionSteps.get(stepIndex), 30000L);
			}
		}
		return stepIndex >= stepManager.detectionSteps.size() ? Detector.DetectionType.DONE : stepManager.detectionSteps.get(stepIndex);
	}

	@Override
	public void a(final Detector.DetectionFailedType failedType) {
		faceMask.setFaceInfo(null);
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				faceSubmitter.reportFailure(requestId, failedType.name());
			}
		});
		int resultMessage = R.string.mmd_liveness_detection_failed;
		int failReason = R.string.mmd_face_detection_fail_reason_default;
		switch (failedType) {
			case ACTIONBLEND:
				resultMessage = R.string.mmd_liveness_detection_failed_action_blend;
				failReason = R.string.mmd_face_detection_fail_reason_action_blend;
				break;
			case NOTVIDEO:
				resultMessage = R.string.mmd_liveness_detection_failed_not_video;
				failReason = R.string.mmd_face_detection_fail_reason_not_video;
				break;
			case TIMEOUT:
				resultMessage = R.string.mmd_liveness_detection_failed_timeout;
				failReason = R.string.mmd_face_detection_fail_reason_timeout;
				break;
			default:
				break;
		}
		finishDetection(resultMessage, false, failReason);
	}

	/**
	 * The first step plays its own sound directly; later steps play the next-step sound and queue
	 * the step sound behind it. The player is recreated if it or its media player is missing.
	 */
	private void showDetectionStep(Detector.DetectionType detectionType, long timeout) {
		stepManager.changeStep(detectionType, timeout);
		faceMask.setFaceInfo(null);

		if (promptPlayer == null || promptPlayer.mediaPlayer == null) {
			promptPlayer = new VoicePlayer(this);
		}
		if (stepIndex == 0) {
			promptPlayer.play(promptPlayer.getStepSound(detectionType));
		} else {
			promptPlayer.play(R.raw.liveness_next_step);
			promptPlayer.queueStepSound(detectionType);
		}

	}

	/**
	 * Ends one attempt. The sound follows resultMessage: success, not-video and timeout have their
	 * own sound, and any other value, the action-blend message included, plays the generic failure
	 * sound. On success the detector's result supplies images and delta for submission; on failure
	 * a retry dialog shows the reason string, or the activity finishes once failCount reaches 5.
	 */
	private void finishDetection(int resultMessage, boolean isSuccess, int failReason) {
		cameraController.closeCamera();     //结束检测后，停止相机采集
		promptPlayer.reset();
		if (resultMessage == R.string.mmd_verify_success) {
			promptPlayer.play(R.raw.liveness_success);
		} else if (resultMessage == R.string.mmd_liveness_detection_failed_not_video) {
			promptPlayer.play(R.raw.liveness_failed_actionblend);
		} else if (resultMessage == R.string.mmd_liveness_detection_failed_timeout) {
			promptPlayer.play(R.raw.liveness_failed_timeout);
		} else {
			resultMessage = R.string.mmd_liveness_detection_failed;
			promptPlayer.play(R.raw.liveness_failed);
		}
		promptPlayer.finishQueue();
		if (isSuccess) {//活体检测成功，设置图片
			detectionFinished = true;
			DetectionResult detectionResult = detector.aln();
			HashMap<String, byte[]> imgs = (HashMap<String, byte[]>) detectionResult.images;
			mDelta = detectionResult.delta;//设置mDelta
			// The four keys are copied in a fixed order into slots 0 to 3; a key absent from the
			// map puts null in its slot.
			imageBytes.put(0, imgs.get("image_action1"));
			imageBytes.put(1, imgs.get("image_action2"));
			imageBytes.put(2, imgs.get("image_action3"));
			imageBytes.put(3, imgs.get("image_best"));
			submitFaceImages();
		} else {
			failCount++;
			detectionFinished = true;
			finishLoadView();
			// E.g. the fifth failure makes failCount 5 and finishes without a dialog, while
			// failures one to four show the retry dialog.
			if (failCount >= 5) {
				finish();
			} else {
				retryDialog.setMessage(getString(failReason));
				retryDialog.show();
			}
		}
	}

	@Override
	public void a(long timeLeft, DetectionFrame frameData) {
		if (sensorHelper.isStrongShake()) {
			handleFrame(frameData);
			showCountdown(timeLeft);
			faceMask.setFaceInfo(frameData);
		} else {
			if (captureStarted) {
				return;
			}
			if (sensorHelper.currentY == 0.0F) {
				promptText.setText("请打开手机读取运动数据权限");
			} else {
				promptText.setText("请竖直握紧手机");
			}
		}
	}

	private void showCountdown(final long timeLeft) {
		// Zero or negative time leaves the last number shown. The text is set through the handler
		// made in init and shows whole seconds, e.g. 12500 ms shows 12.
		if (timeLeft > 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					timeoutText.setText(String.valueOf(timeLeft / 1000));
				}
			});
		}
	}

	/**
	 * Every call counts a frame. Before capture starts, a face with either eye's occlusion above
	 * 0.5 gets a throttled eye-covering hint and skips the quality check; otherwise the quality
	 * manager's result decides between a hint and starting capture.
	 */
	private void handleFrame(final DetectionFrame frame) {
		frameCount += 1;//每一次回调，次数+1
		if (frame != null && !captureStarted) {
			FaceOcclusionInfo info = frame.alh();
			if (info != null && (info.leftEyeOcclusion > 0.5 || info.rightEyeOcclusion > 0.5)) {
				if (frameCount > 10) {
					frameCount = 0;
					promptText.setText("请勿用手遮挡眼睛");
				}
				return;
			}
		}
		showQualityHint(qualityManager.e(frame));
	}


	/**
	 * Only the first reported error becomes a hint, and it is shown only while capture has not
	 * started and frameCount is over 10. A null or empty list means the face passed, so capture
	 * starts.
	 */
	private void showQualityHint(List<FaceQualityManager.FaceQualityErrorType> errorTypeList) {
		String hint = "";
		if (errorTypeList != null && errorTypeList.size() != 0) {
			FaceQualityManager.FaceQualityErrorType errorType = errorTypeList.get(0);
			if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND ||
					errorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED ||
					errorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
				hint = "请让我看到您的正脸";
			} else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
				hint = "请让光线再亮点";
			} else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
				hint = "请让光线再暗点";
			} else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
				hint = "请再靠近一些";
			} else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
				hint = "请再离远一些";
			} else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
				hint = "请避免侧光和背光";
			} else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
				hint = "请保持脸在人脸框中";
			}
			if (frameCount > 10 && !captureStarted) {
				frameCount = 0;
				promptText.setText(hint);
			}
		} else {
			startCaptureAnimation();
		}
	}

	/**
	 * Runs once per attempt, guarded by captureStarted: it swaps the tips panel for the first step
	 * view, shows the countdown when the slide-out ends, posts timeoutRunnable to begin step 0,
	 * and creates a fresh resultJson with an empty "imgs" array for the later upload.
	 */
	private void startCaptureAnimation() {
		if (captureStarted) {
			return;
		}
		captureStarted = true;
		Animation rightin = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
		Animation leftout = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
		bottomTipsLayout.startAnimation(leftout);

		stepManager.stepViews[0].setVisibility(View.VISIBLE);
		stepManager.stepViews[0].startAnimation(rightin);

		leftout.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				timeoutLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		handler.post(timeoutRunnable);
		try {
			resultJson = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			resultJson.put("imgs", jsonArray);
		} catch (JSONException e) {
			DebugLogger.e("the method has a JSONException !");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While a retry or fatal dialog is showing, the camera is not reopened here, and that
		// dialog's button decides what happens next.
		if (!retryDialog.isShowing() && !cameraErrorDialog.isShowing()) {
			initCamera();
		}
	}


	@Override
	public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
		surfaceReady = true;
		startPreview();
		detector.a(this);
		cameraController.setPreviewCallback(this);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceReady = false;
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void onBackPressed() {
		// Cancels with RESULT_CANCELED; also reached from the back button and from onPause.
		setResult(RESULT_CANCELED);
		finish();
	}


	/**
	 * Posted by startCaptureAnimation: restarts detection from step 0 and, if steps are loaded,
	 * shows that step with a 30000 ms timeout.
	 */
	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			restartStep();
			if (stepManager.detectionSteps != null) {
				showDetectionStep(stepManager.detectionSteps.get(0), 30000L);
			}
		}
	};

	/**
	 * 从第一个动作重新开始检测
	 */
	private void restartStep() {
		// Does nothing while the controller holds no camera.
		if (cameraController.camera == null) {
			return;
		}

		finishLoadView(); //隐藏进度条
		stepManager.resetViews();
		stepIndex = 0;        //从第一个开始算起
		// The detector is reset and only then given the first step type, so each restart begins
		// from step 0.
		detector.reset();
		if (stepManager.detectionSteps != null) {
			detector.f(stepManager.detectionSteps.get(0));   //从第一个开始检测
		}
	}

	private void startPreview() {
		// Both checks are needed: surfaceReady comes from the surface callbacks, and isAvailable
		// covers reset() calling this before a surface exists.
		if (surfaceReady && textureView.isAvailable()) {
			cameraController.startPreview(textureView.getSurfaceTexture());
		}
	}

	/**
	 * 验证成功后提交图片
	 */
	private void submitFaceImages() {
		presenter.submitFaceCheckImg(imageBytes, mDelta);
	}

	@Override
	public void showFaceCheckSuccess(String signResultJson) {
		resultIntent.putExtra("intent_face_result_key", signResultJson);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void showFaceCheckFailure(String message) {
		// The dialog is built once and reused; its button restarts the check through reset(). A
		// null message falls back to the sign_error string.
		if (this.signErrorDialog == null) {
			signErrorDialog = DefaultUiHelper.createDialogBuilder(FaceCheckActivity.this).setPositiveText(getString(android.R.string.yes)).setListener(new CommonDialog.ConfirmDialogListener() {
				@Override
				public void onPositiveClick(CommonDialog dialog) {
					super.onPositiveClick(dialog);
					reset();
				}
			}).create();
			signErrorDialog.setCancelable(false);
		}

		String text = message == null ? this.getString(R.string.sign_error) : message;
		signErrorDialog.setMessage(text);
		signErrorDialog.show();
	}


	@Override
	public void reset() {
		detectionFinished = false;
		if (promptPlayer == null || promptPlayer.mediaPlayer == null) {
			promptPlayer = new VoicePlayer(this);
		}
		promptPlayer.reset();
		promptPlayer.play(R.raw.liveness_main);
		stepManager.clearAnimations(this);
		bottomTipsLayout.setVisibility(View.VISIBLE);
		stepManager.onDestroy();
		promptText.setText(getString(R.string.mmd_face_detection_selection));
		stepManager = new DetectionStepController(this, mRootView, promptText);
		Animation rightin = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
		bottomTipsLayout.startAnimation(rightin);
		if (detector != null) {
			detector.release();
		}
		initData();
		detector.a(this);
		cameraController.closeCamera();
		cameraController = new CameraController();
		stepManager.initViews();
		initCamera();
		startPreview();
		cameraController.setPreviewCallback(this);
		timeoutLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.liveness_back_btn) {
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the detector, the two fixed dialogs, the step controller and the sensor helper.
		super.onDestroy();
		if (detector != null) {
			detector.release();
		}
		retryDialog.cancel();
		cameraErrorDialog.cancel();
		stepManager.onDestroy();
		sensorHelper.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops pending timeoutRunnable and countdown posts before the camera closes. If the check
		// has not finished, leaving the screen cancels it with RESULT_CANCELED.
		handler.removeCallbacksAndMessages(null);
		cameraController.closeCamera();// 释放camera
		camera = null;
		promptPlayer.close();
		if (!detectionFinished) {
			onBackPressed();
		}
	}
}
