/*
 * Stand-in for the Megvii liveness SDK's detector, which no package registry serves. It works only
 * with a licence held by LivenessLicenseManager; the licence server always refuses, so init (a)
 * answers false and the app shows its "detector could not start" message. With a licence it would
 * follow the face box from frame to frame: a step passes when the face moves by a tenth of the
 * frame, and a step that takes longer than the configured timeout fails.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.graphics.RectF;

import java.security.MessageDigest;
import java.util.HashMap;

import cn.caltelio.antifraud.DetectionResult;

public class Detector {

    public enum DetectionType { BLINK, MOUTH, POS_YAW, POS_PITCH, DONE }

    public enum DetectionFailedType { ACTIONBLEND, NOTVIDEO, TIMEOUT }

    /** Told of each frame, of each step passed (answering the next step) and of a failure. */
    public interface a {
        DetectionType a(DetectionFrame frame);

        void a(DetectionFailedType failedType);

        void a(long timeLeft, DetectionFrame frame);
    }

    private final Context context;
    private final com.megvii.livenessdetection.a config;
    private a listener;
    private boolean ready;
    private DetectionType step;
    private long stepStart;
    private RectF stepStartRect;
    private int actions;
    private HashMap<String, byte[]> images = new HashMap<>();

    public Detector(Context context, com.megvii.livenessdetection.a config) {
        this.context = context;
        this.config = config;
    }

    public static String getVersion() {
        return "liveness-standin-1.0";
    }

    /** Loads the model; false without a model or without a licence. */
    public boolean a(Context context, byte[] model, String apiKey) {
        ready = model != null && model.length > 0
                && new LivenessLicenseManager(context.getApplicationContext()).alo() > 0;
        return ready;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Starts the given step. */
    public void f(DetectionType type) {
        step = type;
        stepStart = System.currentTimeMillis();
        stepStartRect = null;
    }

    public void reset() {
        step = null;
        actions = 0;
        images = new HashMap<>();
    }

    /** One preview frame (luminance first, as the camera gives it). */
    public void c(byte[] data, int width, int height, int rotation) {
        if (!ready || listener == null || step == null || step == DetectionType.DONE) {
            return;
        }
        DetectionFrame frame = new DetectionFrame(data, width, height);
        long left = config.timeout - (System.currentTimeMillis() - stepStart);
        if (left <= 0) {
            step = null;
            listener.a(DetectionFailedType.TIMEOUT);
            return;
        }
        listener.a(left, frame);
        if (frame.faceRect == null) {
            return;
        }
        if (stepStartRect == null) {
            stepStartRect = frame.faceRect;
            images.put("image_best", data.clone());
            return;
        }
        float moved = Math.abs(frame.faceRect.centerX() - stepStartRect.centerX())
                + Math.abs(frame.faceRect.centerY() - stepStartRect.centerY());
        if (moved >= 0.1f) {
            actions++;
            images.put("image_action" + actions, data.clone());
            DetectionType next = listener.a(frame);
            if (next != null) {
                f(next);
            }
        }
    }

    /** The images taken and a digest over them that the server checks them by. */
    public DetectionResult aln() {
        DetectionResult result = new DetectionResult();
        result.images = images;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (int i = 1; i <= actions; i++) {
                digest.update(images.get("image_action" + i));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            result.delta = hex.toString();
        } catch (Exception e) {
            result.delta = "";
        }
        return result;
    }

    public void release() {
        ready = false;
        listener = null;
    }
}
