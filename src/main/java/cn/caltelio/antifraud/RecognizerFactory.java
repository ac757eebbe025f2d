package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Intent;

/**
 * Card readers for the web pages: "remote_bank_card_recognizer" scans a bank card (request 513),
 * "remote_id_card_recognizer" an identity card (request 514). The page's "uploadUrl", "data" and
 * "header" go to the scan screen, which sends the picture there.
 */
public class RecognizerFactory {

    public interface Recognizer {
        void recognize(Activity activity, String data);
    }

    public static Recognizer createRecognizer(String type) {
        if ("remote_bank_card_recognizer".equals(type)) {
            return new ScreenRecognizer("cn.caltelio.mmd.common.component.activity.BankCardScanActivity", "extra_upload_url", 513);
        }
        if ("remote_id_card_recognizer".equals(type)) {
            return new ScreenRecognizer("cn.caltelio.mmd.common.component.activity.OCRScanActivity", "extra_url", 514);
        }
        throw new IllegalArgumentException("unknown recognizer " + type);
    }

    private static class ScreenRecognizer implements Recognizer {
        private final String screen;
        private final String urlExtra;
        private final int requestCode;

        ScreenRecognizer(String screen, String urlExtra, int requestCode) {
            this.screen = screen;
            this.urlExtra = urlExtra;
            this.requestCode = requestCode;
        }

        @Override
        public void recognize(Activity activity, String data) {
            Intent intent = new Intent().setClassName(activity, screen);
            intent.putExtra(urlExtra, JsParamUtil.getParam(data, "uploadUrl"));
            intent.putExtra("extra_data", JsParamUtil.getParam(data, "data"));
            intent.putExtra("extra_header", JsParamUtil.getParam(data, "header"));
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
