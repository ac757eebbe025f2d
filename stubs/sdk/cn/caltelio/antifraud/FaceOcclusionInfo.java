/*
 * Part of the Megvii liveness SDK stand-in (see com.megvii.livenessdetection.Detector): how much of
 * each eye and of the mouth is covered in a frame, 0 to 1.
 */
package cn.caltelio.antifraud;

public class FaceOcclusionInfo {
    public float leftEyeOcclusion;
    public float rightEyeOcclusion;
    public float mouthOcclusion;
}
