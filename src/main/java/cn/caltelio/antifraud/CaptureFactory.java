package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Intent;

/**
 * Cameras for the web pages: "type_capture" takes a picture on the capture screen (request 1025),
 * which sends it to the page's "uploadUrl" with its "data" and "header" when one is given.
 */
public class CaptureFactory {

    public interface Capture {
        void capture(Activity activity, String data);
    }

    public static Capture createCapture(String type) {
        if (!"type_capture".equals(type)) {
            throw new IllegalArgumentException("unknown capture " + type);
        }
        return new Capture() {
            @Override
            public void capture(Activity activity, String data) {
                Intent intent = new Intent().setClassName(activity, "cn.caltelio.mmd.common.component.activity.JBCaptureActivity");
                intent.putExtra("extra_upload_url", JsParamUtil.getParam(data, "uploadUrl"));
                intent.putExtra("extra_data", JsParamUtil.getParam(data, "data"));
                intent.putExtra("extra_header", JsParamUtil.getParam(data, "header"));
                activity.startActivityForResult(intent, 1025);
            }
        };
    }
}
