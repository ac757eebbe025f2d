package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

/**
 * "callInit": the page tells at its start whether it handles the back key itself
 * ({"interceptBack": true}); the screen then hands back presses to the page.
 */
public class InterceptBackHandler extends BaseBridgeHandler {
    private boolean interceptBack;

    public InterceptBackHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        String value = JsParamUtil.getParam(data, "interceptBack");
        interceptBack = "true".equals(value) || "1".equals(value);
        sendResult(JsParamUtil.successResult());
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }
}
