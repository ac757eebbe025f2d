package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

/**
 * "callTitleUpdate": shows the page's title ({"title": "..."}) in the toolbar.
 */
public class SetTitleHandler extends BaseBridgeHandler {

    public SetTitleHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        activity.setCenterTitle(JsParamUtil.getParam(data, "title"));
        sendResult(JsParamUtil.successResult());
    }
}
