package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;

import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks the actions the user is asked for in the liveness check (three, in random order) and shows
 * the one asked for now, with the seconds it may take.
 */
public class DetectionStepController {

    private static final int STEP_COUNT = 3;

    public List<Detector.DetectionType> detectionSteps;
    public int currentStep = -1;
    public View[] stepViews;
    private final Activity activity;
    private final RelativeLayout rootView;
    private final TextView promptText;

    public DetectionStepController(Activity activity, RelativeLayout rootView, TextView promptText) {
        this.activity = activity;
        this.rootView = rootView;
        this.promptText = promptText;
    }

    /** Two hint views that take turns, the next sliding in as the last slides out. */
    public void initViews() {
        stepViews = new View[2];
        for (int i = 0; i < stepViews.length; i++) {
            TextView view = new TextView(activity);
            view.setTextSize(18);
            view.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rootView.addView(view, params);
            stepViews[i] = view;
        }
    }

    public void initSteps() {
        List<Detector.DetectionType> all = new ArrayList<>(Arrays.asList(Detector.DetectionType.BLINK,
                Detector.DetectionType.MOUTH, Detector.DetectionType.POS_YAW, Detector.DetectionType.POS_PITCH));
        Collections.shuffle(all);
        detectionSteps = new ArrayList<>(all.subList(0, STEP_COUNT));
    }

    public void changeStep(Detector.DetectionType type, long timeout) {
        currentStep = currentStep + 1;
        TextView shown = (TextView) stepViews[currentStep % 2];
        View hidden = stepViews[(currentStep + 1) % 2];
        shown.setText(activity.getString(stepName(type)));
        promptText.setText(shown.getText());
        if (currentStep > 0) {
            hidden.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.liveness_leftout));
            shown.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.liveness_rightin));
        }
        hidden.setVisibility(View.INVISIBLE);
        shown.setVisibility(View.VISIBLE);
    }

    private static int stepName(Detector.DetectionType type) {
        switch (type) {
            case BLINK: return R.string.liveness_step_blink;
            case MOUTH: return R.string.liveness_step_mouth;
            case POS_YAW: return R.string.liveness_step_yaw;
            default: return R.string.liveness_step_pitch;
        }
    }

    public void resetViews() {
        currentStep = -1;
        for (View view : stepViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void clearAnimations(Context context) {
        for (View view : stepViews) {
            view.clearAnimation();
        }
        resetViews();
    }

    public void onDestroy() {
        for (View view : stepViews) {
            view.clearAnimation();
            rootView.removeView(view);
        }
    }
}
