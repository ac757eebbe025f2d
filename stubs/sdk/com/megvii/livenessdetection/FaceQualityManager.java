/*
 * Stand-in for the Megvii liveness SDK's face quality check: tells what is wrong with a frame
 * (no face, too dark or bright, face too small or large, out of the frame).
 */
package com.megvii.livenessdetection;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {

    public enum FaceQualityErrorType {
        FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    private final float maxFaceRatio;
    private final float minFaceRatio;
    /** Smallest share of the face box that must lie inside the frame's centre half. */
    public float cQi = 0.5F;

    public FaceQualityManager(float maxFaceRatio, float minFaceRatio) {
        this.maxFaceRatio = maxFaceRatio;
        this.minFaceRatio = minFaceRatio;
    }

    /** The faults of the frame, empty when it is good for detection. */
    public List<FaceQualityErrorType> e(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        if (frame == null || frame.faceRect == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
            return errors;
        }
        if (frame.brightness < 40) {
            errors.add(FaceQualityErrorType.FACE_TOO_DARK);
        } else if (frame.brightness > 220) {
            errors.add(FaceQualityErrorType.FACE_TOO_BRIGHT);
        }
        float size = frame.faceRect.width();
        if (size < minFaceRatio) {
            errors.add(FaceQualityErrorType.FACE_TOO_SMALL);
        } else if (size > maxFaceRatio) {
            errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
        }
        float insideW = Math.max(0, Math.min(frame.faceRect.right, 0.75f) - Math.max(frame.faceRect.left, 0.25f));
        float insideH = Math.max(0, Math.min(frame.faceRect.bottom, 0.75f) - Math.max(frame.faceRect.top, 0.25f));
        float area = frame.faceRect.width() * frame.faceRect.height();
        if (area > 0 && insideW * insideH / area < cQi) {
            errors.add(FaceQualityErrorType.FACE_OUT_OF_RECT);
        }
        return errors;
    }
}
