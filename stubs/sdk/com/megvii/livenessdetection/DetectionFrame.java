/*
 * Stand-in for the Megvii liveness SDK: one camera frame as the detector saw it, with the box of
 * the region that stands out from the frame's mean brightness (the face, if one is there).
 */
package com.megvii.livenessdetection;

import android.graphics.RectF;

import cn.caltelio.antifraud.FaceOcclusionInfo;

public class DetectionFrame {

    final byte[] data;
    final int width;
    final int height;
    /** Mean luminance, 0 to 255. */
    final float brightness;
    /** Box of the face as fractions of the frame, or null when no region stands out. */
    final RectF faceRect;

    DetectionFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
        long sum = 0;
        int pixels = Math.min(width * height, data.length);
        for (int i = 0; i < pixels; i++) {
            sum += data[i] & 0xFF;
        }
        brightness = pixels == 0 ? 0 : (float) sum / pixels;
        int left = width, top = height, right = -1, bottom = -1;
        for (int i = 0; i < pixels; i++) {
            if (Math.abs((data[i] & 0xFF) - brightness) > 40) {
                int x = i % width, y = i / width;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
        }
        faceRect = right < 0 ? null : new RectF((float) left / width, (float) top / height,
                (float) (right + 1) / width, (float) (bottom + 1) / height);
    }

    /** How much of the eyes and mouth is covered; nothing is known to be covered here. */
    public FaceOcclusionInfo alh() {
        return faceRect == null ? null : new FaceOcclusionInfo();
    }

    public RectF alj() {
        return faceRect;
    }
}
