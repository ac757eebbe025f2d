package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Intent;

/**
 * Face checks for the web pages: "face_verify_type" opens the face check screen (request 769),
 * which sends its result to the page's "uploadUrl" with its "data" and "header".
 */
public class FaceVerifyFactory {

    public interface FaceVerify {
        void startVerify(Activity activity, String data);
    }

    public static FaceVerify createFaceVerify(String type) {
        if (!"face_verify_type".equals(type)) {
            throw new IllegalArgumentException("unknown face verify " + type);
        }
        return new FaceVerify() {
            @Override
            public void startVerify(Activity activity, String data) {
                Intent intent = new Intent().setClassName(activity, "cn.caltelio.mmd.common.component.activity.FaceCheckActivity");
                intent.putExtra("extra_upload_url", JsParamUtil.getParam(data, "uploadUrl"));
                intent.putExtra("extra_data", JsParamUtil.getParam(data, "data"));
                intent.putExtra("extra_header", JsParamUtil.getParam(data, "header"));
                activity.startActivityForResult(intent, 769);
            }
        };
    }
}
