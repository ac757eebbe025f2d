/*
 * Gives the ID-card OCR request its tag: the idCardOCR endpoint path under UrlConfig.urlValue04.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.UrlConfig;

public class IdCardOcrRequest extends IdCardOcrRepository {
    @Override
    protected String getRequestTag() {
        return UrlConfig.urlValue04 + "v2/cashloan/ocr/idCardOCR";
    }
}
