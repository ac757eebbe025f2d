/*
 * Part of the Megvii liveness SDK stand-in (see com.megvii.livenessdetection.Detector): what a
 * finished detection hands back, the images taken by name and the digest over them.
 */
package cn.caltelio.antifraud;

import java.util.Map;

public class DetectionResult {
    public Map<String, byte[]> images;
    public String delta;
}
