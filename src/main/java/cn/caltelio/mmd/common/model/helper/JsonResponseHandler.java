package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.antifraud.JsonCallback;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.mmd.common.R;
import cn.caltelio.okhttp.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for JSONObject.
 */
public abstract class JsonResponseHandler extends JsonCallback {

    @Override
    public void onSuccess(JSONObject response, Call call, Response httpResponse) {
        try {
            onJsonSuccess(response, call);
        } catch (JSONException e) {
            onCallFailedWithResponse (call, httpResponse, e);
        }
    }

    /**
     * Method invoked when the request succeeds.
     *
     * @param response JSONObject data.
     */
    public abstract void onJsonSuccess(JSONObject response, Call call) throws JSONException;

    /**
     * Method invoked when network is disconnected. The default implement shows a default toast.
     */
    @Override
    public void onDisconnected(BaseRequest request) {
        DefaultUiHelper.showToastRes(R.string.common_network_disconnect).show();
    }
}
