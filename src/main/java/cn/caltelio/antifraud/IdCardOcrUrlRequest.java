/*
 * Supplies the cash-loan ID card OCR URL as the request tag for the IdCardOcrRepository base.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.UrlConfig;

public class IdCardOcrUrlRequest extends IdCardOcrRepository {

    @Override
    protected String getRequestTag() {
        return UrlConfig.urlValue04 + "v2/cashloan/ocr/idCardOCR";
    }
}
