package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.mmd.common.model.helper.ShareHelper;

/**
 * "callShare": shares the page's title, text, address and picture to the platform it names
 * (0 WeChat, 1 Moments, 2 Weibo, 3 QQ, 4 QZone) and answers how the share ended.
 */
public class ShareHandler extends BaseBridgeHandler implements ShareHelper.ShareCallback {

    public ShareHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.setCallback(this);
        shareHelper.setTitle(JsParamUtil.getParam(data, "title"));
        shareHelper.setText(JsParamUtil.getParam(data, "text"));
        shareHelper.setUrl(JsParamUtil.getParam(data, "url"));
        shareHelper.setImageUrl(JsParamUtil.getParam(data, "imageUrl"));
        int platform;
        try {
            platform = Integer.parseInt(JsParamUtil.getParam(data, "platform"));
        } catch (NumberFormatException e) {
            platform = 0;
        }
        shareHelper.share(platform);
    }

    @Override
    public void onComplete(String platform, int action) {
        sendResult(JsParamUtil.successResult());
    }

    @Override
    public void onError(String platform, int action, String msg) {
        sendResult(JsParamUtil.errorResult(msg));
    }

    @Override
    public void onCancel(String platform, int action) {
        sendResult(JsParamUtil.cancelResult());
    }
}
