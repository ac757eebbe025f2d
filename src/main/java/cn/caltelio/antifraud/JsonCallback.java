package cn.caltelio.antifraud;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ab;

/**
 * json回调
 */
public abstract class JsonCallback extends OkHttpCallback {
    @Override
    public Object parseResponse(ab response) throws JSONException {
        return parseJson(response);
    }

    /**
     * 解析Response，生成JSONObject
     *
     * @param response
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject parseJson(ab response) throws JSONException {
        // Builds the JSONObject before closing the response. A malformed body throws JSONException
        // to the caller.
        JSONObject jsonObject = new JSONObject(response.anX().aoe());
        response.close();
        return jsonObject;
    }

}
