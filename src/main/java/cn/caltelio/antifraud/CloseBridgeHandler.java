package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

public class CloseBridgeHandler extends BaseBridgeHandler {

    public CloseBridgeHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    protected void executeAction(String data) {
        sendResult(JsParamUtil.successResult());
        activity.finish();
    }

}
