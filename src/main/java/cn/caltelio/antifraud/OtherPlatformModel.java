/*
 * Fetches a list of other platforms from conf/getOtherPlatform under UrlConfig.urlValue02 through
 * an MmdJsonRequest with one retry and the tag requestPlatform. cancelOtherPlatforms cancels the
 * request by that same tag. The callbacks are logged and forwarded to the PusherStatusCallback. A
 * verified body with code "000" has its content array turned by parsePlatforms into ImageLink
 * items holding an icon URL, a jump URL and a name.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.ImageLink;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherPlatformModel {
    /**
     * Returns an empty list for a null array. getJSONObject throws JSONException when an element
     * is not an object; the catch prints it and returns the items parsed so far, so
     * [{...},5,{...}] yields one item.
     */
    private List<ImageLink> parsePlatforms(JSONArray jsonArray) {
        List<ImageLink> list = new ArrayList();
        if (jsonArray == null) {
            return list;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj != null) {
                    ImageLink imageUrl = new ImageLink();
                    String iconUri = obj.optString("imgUrl");
                    String linkUri = obj.optString("jumpUrl");
                    String linkName = obj.optString("platformName");
                    imageUrl.iconUrl = iconUri;
                    imageUrl.url = linkUri;
                    imageUrl.name = linkName;
                    list.add(imageUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void getOtherPlatforms(final PusherStatusCallback<List<ImageLink>> callback) {
        Map<String, Object> params = new HashMap();
        // The timestamp is stored as a String here, unlike the OkHttp-based models, which put a
        // long.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "conf/getOtherPlatform").setRetryCount(1).setTag("requestPlatform").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                Logger.logInfo("CashLoanResultModel:requestPlatform onPreExecute");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Object response) {
                parseResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                Logger.logInfo("CashLoanResultModel:requestPlatform OnErrorResponse.The error is " + error.getMessage());
                if (callback != null) {
                    // Only the base URL is reported on failure, not the full endpoint.
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }

            @Override
            public void onFinish() {
                Logger.logInfo("CashLoanResultModel:requestPlatform OnPostExecute");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void parseResponse(JSONObject jsonObject) {
                try {
                    Logger.logInfo("CashLoanResultModel:requestPlatform OnResponse.The response is " + jsonObject.toString());
                    // With no callback the whole body is skipped, signature check included.
                    if (callback != null) {
                        if (SignUtil.verifySign(jsonObject)) {
                            String code = jsonObject.optString("code");
                            String desc = jsonObject.optString("desc");
                            JSONArray provinceArray;
                            if (code.equals("000")) {
                                // content must be a JSON array string. An empty or non-array value
                                // makes JSONArray throw, and the exception is rethrown below.
                                provinceArray = new JSONArray(jsonObject.optString("content"));
                                callback.onSuccess(OtherPlatformModel.this.parsePlatforms(provinceArray), code);
                                return;
                            } else {
                                callback.onError(desc, code);
                                return;
                            }
                        }
                        // Reached only when verifySign fails, since both code branches return.
                        callback.onStatusChecked();
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }
        }).build().execute();
    }

    public void cancelOtherPlatforms() {
        // The tag is a constant, so it is shared by every OtherPlatformModel instance.
        HttpRequest.cancelByTag("requestPlatform");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
