/*
 * Fetches one page of return requests from the productReturnApply/getReturnList endpoint and hands
 * them to a VtCallback as a list of MerchandiseItem. loadReturnList posts the page number with
 * caching off, under a fixed tag. The anonymous handler's parseResponse reads code and desc from
 * the JSON reply and converts content through parseReturnList only when code is "000". The
 * handler's other hooks forward each outcome to the callback, and cancelRequests cancels by the
 * same tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.MerchandiseItem;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnListLoader {
    /**
     * A constant string, so every instance shares this tag and cancelRequests on one instance
     * targets requests started by any of them.
     */
    private String returnListTag = "requestReturnGoods";

    /**
     * Builds one MerchandiseItem per JSON object in content.result, keeping array order. Entries
     * that are not objects are skipped, and a missing or empty array gives an empty list rather
     * than null. Each key is copied only when present, so absent keys leave the item's defaults.
     * Some return fields land in item fields with other names, e.g. returnOrderNo in the merchant
     * name and returnStatus in the total count, so readers of these items must use this mapping.
     */
    private List<MerchandiseItem> parseReturnList(JSONObject content) {
        List<MerchandiseItem> result = new ArrayList();
        if (content.has("result")) {
            JSONArray array = content.optJSONArray("result");
            if (!(array == null || array.length() <= 0)) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        MerchandiseItem item = new MerchandiseItem();
                        if (obj.has("merchandiseImg")) {
                            item.setMerchandiseImgUrl(obj.optString("merchandiseImg"));
                        }
                        if (obj.has("merchandiseName")) {
                            item.setMerchandiseName(obj.optString("merchandiseName"));
                        }
                        if (obj.has("number")) {
                            item.setCount(obj.optInt("number"));
                        }
                        if (obj.has("returnOrderNo")) {
                            item.setMerchantName(obj.optString("returnOrderNo"));
                        }
                        if (obj.has("returnStatus")) {
                            item.setTotalCount(obj.optInt("returnStatus"));
                        }
                        if (obj.has("returnStatusDesc")) {
                            item.setSpecification(obj.optString("returnStatusDesc"));
                        }
                        if (obj.has("returnType")) {
                            item.setInstallmentPeriod(obj.optInt("returnType"));
                        }
                        if (obj.has("specification")) {
                            item.setMerchandiseId(obj.optString("specification"));
                        }
                        if (obj.has("subMerchandiseId")) {
                            item.setSubMerchandiseId(obj.optString("subMerchandiseId"));
                        }
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.returnListTag);
    }

    public void loadReturnList(int currentPage, final VtCallback<List<MerchandiseItem>> callback) {
        // The request is sent even when callback is null, which is why each hook below checks for
        // null itself.
        OkHttpManager.postRequest(UrlConfig.BASE_URL + "productReturnApply/getReturnList").tag(this.returnListTag).params("currentPage", currentPage, new boolean[0]).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<List<MerchandiseItem>>() {
            @Override
            public MmdResponse<List<MerchandiseItem>> parseResponse(okhttp3.Response response) throws Exception {
                MmdResponse<List<MerchandiseItem>> root = new MmdResponse();
                // Reading the body as a string consumes it, and a body that is not a JSON object
                // makes the constructor throw out of this method.
                JSONObject json = new JSONObject(response.body().string());
                // optString returns an empty string for a missing code, so the equals checks never
                // see null and such a reply takes the error path.
                root.code = json.optString("code");
                root.desc = json.optString("desc");
                // "000" marks a successful response
                if (root.code.equals("000")) {
                    root.data = ReturnListLoader.this.parseReturnList(json.optJSONObject("content"));
                }
                return root;
            }

            @Override
            public void onSuccess(MmdResponse<List<MerchandiseItem>> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                if (callback != null) {
                    // Any other code goes to onError with the server's desc, e.g. code "101" gives
                    // onError(desc, "101") and no list.
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<List<MerchandiseItem>> mmdResponse, Exception e) {
                // Only onFinish is reported here; the exception is not passed on.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response rawResponse, Exception reason) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }
}
