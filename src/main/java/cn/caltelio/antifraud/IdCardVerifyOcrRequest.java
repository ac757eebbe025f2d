/*
 * Overrides getRequestTag so the inherited IdCardOcrRepository behaviour uses the
 * ocr/idCardVerifyOCR path under urlValue01.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.UrlConfig;

public class IdCardVerifyOcrRequest extends IdCardOcrRepository {
    @Override
    protected String getRequestTag() {
        return UrlConfig.urlValue01 + "ocr/idCardVerifyOCR";
    }
}
