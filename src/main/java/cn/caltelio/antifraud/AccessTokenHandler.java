package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "callToken": answers the signed-in user's access token, or an error when nobody is signed in.
 */
public class AccessTokenHandler extends BaseBridgeHandler {

    public AccessTokenHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            sendResult(JsParamUtil.errorResult("not logged in"));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("token", AppConfig.getInstance().getUser().getAccessToken());
            sendResult(JsParamUtil.dataResult(json));
        } catch (JSONException e) {
            sendResult(JsParamUtil.errorResult(e.getMessage()));
        }
    }
}
