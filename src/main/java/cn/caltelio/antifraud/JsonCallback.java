/*
 * Parses a response body into a JSONObject. parseResponse delegates to parseJson, which reads the
 * whole body as a string, builds the object and then closes the response. A body that is not a
 * JSON object raises JSONException.
 */
package cn.caltelio.antifraud;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * json回调
 */
public abstract class JsonCallback extends OkHttpCallback<JSONObject> {
    @Override
    public JSONObject parseResponse(Response response) throws JSONException, IOException {
        return parseJson(response);
    }

    /**
     * 解析Response，生成JSONObject
     *
     * @param response
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject parseJson(Response response) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject(response.body().string());
        response.close();
        return jsonObject;
    }

}
