package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.utillib.StringUtils;

/**
 * "callAPP": opens the app page that the page names ({"url": "mmd://open?page=..."}).
 */
public class OpenUriHandler extends BaseBridgeHandler {

    public OpenUriHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        String url = JsParamUtil.getParam(data, "url");
        if (StringUtils.isNull(url)) {
            sendResult(JsParamUtil.errorResult("url is empty"));
            return;
        }
        sendResult(JsParamUtil.successResult());
        activity.startActivity(url);
    }
}
