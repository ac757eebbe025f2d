/*
 * Cancels pending requests tagged confirm_email_tag; nothing in this class sends them.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;

public class EmailConfirmHelper {

    /**
     * 取消请求
     */
    public void cancelRequests() {
        MmdJsonRequest.cancelRequest("confirm_email_tag");
    }
}
