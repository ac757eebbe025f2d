package cn.caltelio.antifraud;

import android.util.Base64;

import com.megvii.livenessdetection.Detector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Checks a finished liveness detection before its images are submitted: every image the detector
 * took goes into the request's "imgs" list, and the detection counts only with the best image, an
 * image for each action and the detector's digest.
 */
public class FaceVerifyUploader {

    public boolean uploadAndVerify(Detector detector, String requestId, JSONObject images) {
        DetectionResult result = detector.aln();
        if (result.images == null || !result.images.containsKey("image_best")
                || result.delta == null || result.delta.isEmpty()) {
            return false;
        }
        try {
            JSONArray list = images.optJSONArray("imgs");
            for (Map.Entry<String, byte[]> image : result.images.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("name", image.getKey());
                item.put("data", Base64.encodeToString(image.getValue(), Base64.NO_WRAP));
                list.put(item);
            }
            images.put("requestId", requestId);
            images.put("delta", result.delta);
        } catch (JSONException e) {
            return false;
        }
        return result.images.containsKey("image_action1") && result.images.containsKey("image_action2")
                && result.images.containsKey("image_action3");
    }

    public void reportFailure(String requestId, String reason) {
        LogUtil.logError("liveness " + requestId + " failed: " + reason);
    }
}
