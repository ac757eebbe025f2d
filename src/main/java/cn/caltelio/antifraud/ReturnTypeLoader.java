/*
 * Fetches the list of return types from productReturn/typeinfo and delivers it to a VtCallback as
 * OrderTypeInfo objects. loadReturnTypes posts with caching off under a per-instance tag.
 * parseResponse converts content through parseTypeList only when code is "000". cancelRequests
 * cancels by the same tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.OrderTypeInfo;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnTypeLoader {
    /**
     * toString() is not overridden here, so Object's version adds the class name and identity
     * hash, which usually gives each instance its own tag.
     */
    private String returnTypeTag = "requestReturnTag" + toString();

    /**
     * Builds one OrderTypeInfo per JSON object in content.typeArray, in array order, and skips
     * entries that are not objects. A null content or a missing or empty array gives an empty
     * list, never null. typeIcon is stored as the type code and typeId as the type level.
     */
    private ArrayList<OrderTypeInfo> parseTypeList(JSONObject content) {
        ArrayList<OrderTypeInfo> typeList = new ArrayList();
        if (content != null && content.has("typeArray")) {
            JSONArray array = content.optJSONArray("typeArray");
            if (!(array == null || array.length() <= 0)) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        OrderTypeInfo info = new OrderTypeInfo();
                        if (obj.has("typeDesc")) {
                            info.setTypeDesc(obj.optString("typeDesc"));
                        }
                        if (obj.has("typeIcon")) {
                            info.setTypeCode(obj.optString("typeIcon"));
                        }
                        if (obj.has("typeId")) {
                            // optInt gives 0 for a typeId that is not numeric.
                            info.setTypeLevel(obj.optInt("typeId"));
                        }
                        if (obj.has("typeName")) {
                            info.setTypeName(obj.optString("typeName"));
                        }
                        typeList.add(info);
                    }
                }
            }
        }
        return typeList;
    }

    public void loadReturnTypes(final VtCallback<ArrayList<OrderTypeInfo>> callback) {
        // A null callback means no request is sent, so the hooks below can use callback without
        // checks.
        if (callback != null) {
            OkHttpManager.postRequest(UrlConfig.BASE_URL + "productReturn/typeinfo").tag(this.returnTypeTag).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<ArrayList<OrderTypeInfo>>() {
                @Override
                public MmdResponse<ArrayList<OrderTypeInfo>> parseResponse(okhttp3.Response response) throws Exception {
                    MmdResponse<ArrayList<OrderTypeInfo>> root = new MmdResponse();
                    // Reading the body consumes it, and text that is not JSON throws out of
                    // parseResponse.
                    JSONObject json = new JSONObject(response.body().string());
                    // optString gives an empty string for a missing code, which then takes the
                    // onError path.
                    root.code = json.optString("code");
                    root.desc = json.optString("desc");
                    // "000" marks a successful response
                    if (root.code.equals("000")) {
                        // A null content is handled inside parseTypeList and yields an empty list.
                        root.data = ReturnTypeLoader.this.parseTypeList(json.optJSONObject("content"));
                    }
                    return root;
                }

                @Override
                public void onSuccess(MmdResponse<ArrayList<OrderTypeInfo>> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }

                @Override
                public void onFailure(MmdResponse<ArrayList<OrderTypeInfo>> mmdResponse, Exception e) {
                    // Only onFinish is reported; the exception is dropped.
                    callback.onFinish();
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    callback.onStart();
                }

                @Override
                public void onDisconnected(BaseRequest request) {
                    callback.onCompleted();
                }

                @Override
                public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response rawResponse, Exception reason) {
                    // Only the request URL reaches the callback.
                    callback.onFailure(call.request().url().toString());
                }
            });
        }
    }

    /**
     * Because the tag includes this instance's identity hash, this normally cancels only the
     * requests this loader started.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.returnTypeTag);
    }
}
