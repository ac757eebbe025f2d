/*
 * Cancels requests tagged "confirm_qq_tag" through MmdJsonRequest.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;

public class QqTagApi {

    public void cancelQqTagRequest(){
        MmdJsonRequest.cancelRequest("confirm_qq_tag");
    }
}
