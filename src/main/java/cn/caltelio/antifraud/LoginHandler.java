package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "callLogin": opens the login page (request 289) unless the user is signed in, then answers the
 * access token.
 */
public class LoginHandler extends BaseBridgeHandler {

    public LoginHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            sendAccessToken();
        } else {
            activity.openLoginForResult(289);
        }
    }

    public void sendAccessToken() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", AppConfig.getInstance().getUser().getAccessToken());
            sendResult(JsParamUtil.dataResult(json));
        } catch (JSONException e) {
            sendResult(JsParamUtil.errorResult(e.getMessage()));
        }
    }
}
