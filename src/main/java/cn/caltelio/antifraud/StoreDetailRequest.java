/*
 * Loads one store's detail data. It sends a POST with the store id, parses the JSON reply into a
 * StoreDetail with its tag, activity, service and image lists, and passes it to a VtCallback. The
 * request uses the fixed tag "requestStoreDetail", which every instance shares. So
 * cancelStoreDetail stops any pending request with that tag, not just one made by this object. The
 * handler methods call the callback without null checks, so it must not be null. Besides the usual
 * start, failure, finish and result calls, the callback also gets onCompleted when the handler's
 * onDisconnected fires.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.StoreDetail;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailRequest {

    /**
     * Cancels by the shared literal tag, so it also affects detail requests started from other
     * instances.
     */
    public void cancelStoreDetail() {
        OkHttpManager.cancelRequest("requestStoreDetail");
    }

    /**
     * callback must be non-null, because each handler method that uses it calls it directly.
     */
    public void loadStoreDetail(String storeId, final VtCallback<StoreDetail> callback) {
        OkHttpManager.postRequest(UrlConfig.merchantBaseUrl + "merchant/getStoreInfo").tag("requestStoreDetail").params("storeId", storeId, new boolean[0]).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<StoreDetail>() {
            @Override
            public MmdResponse<StoreDetail> parseResponse(Response response) throws IOException, JSONException {
                MmdResponse<StoreDetail> mmdResponse = new MmdResponse();
                // The body is read once. A body that is not a JSON object throws JSONException.
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // content is fetched with optString and parsed again. This works whether the
                    // server sends content as a nested object or as a JSON string. If content is
                    // missing, parsing the result throws JSONException.
                    JSONObject content = new JSONObject(jsonObject.optString("content"));
                    StoreDetail data = new StoreDetail();
                    // Each string field falls back to an empty string, and the two counters fall
                    // back to "0". So these setters get the fallback, not null, when a key is
                    // missing or JSON null.
                    data.setStoreId(content.optString("storeId", ""));
                    data.setStoreName(content.optString("merchantDisplayUrl", ""));
                    data.setMerchantLogoPath(content.optString("merchantLogoPath", ""));
                    data.setBusinessHours(content.optString("storeDisplayName", ""));
                    data.setStoreActivityIconUrl(content.optString("storeActivityIconUrl", ""));
                    data.setActivityInfo(content.optString("activityInfo", ""));
                    data.setConsultationNumber(content.optString("consultationNumber", "0"));
                    data.setReservationNumber(content.optString("reservationNumber", "0"));
                    data.setAddress(content.optString("address", ""));
                    data.setStoreTitle(content.optString("storeIntroduction", ""));
                    data.setStoreDescription(content.optString("contactPhone", ""));
                    List<StoreDetail.StoreTag> tagList = new ArrayList();
                    // Each of the four lists starts empty and stays empty when its array is
                    // missing. So setTagList and the list setters below receive a list even then.
                    JSONArray jsonArray = content.optJSONArray("medicalItemList");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StoreDetail.StoreTag tag = new StoreDetail.StoreTag();
                            JSONObject tagObject = jsonArray.optJSONObject(i);
                            // isFeatured is read as an int flag, and a missing or non-numeric
                            // value gives 0.
                            tag.setHighlight(tagObject.optInt("isFeatured"));
                            tag.setTagName(tagObject.optString("itemName"));
                            tagList.add(tag);
                        }
                    }
                    data.setTagList(tagList);
                    List<StoreDetail.StoreActivity> activityList = new ArrayList();
                    // jsonArray is reused for each array in turn: first the item list, then the
                    // doctor list, the license list and the image list.
                    jsonArray = content.optJSONArray("doctorList");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            StoreDetail.StoreActivity activity = new StoreDetail.StoreActivity();
                            activity.setActivityName(object.optString("doctorId"));
                            activity.setActivityDesc(object.optString("doctorImageUrl"));
                            activity.setActivityLink(object.optString("doctorName"));
                            activity.setTitle(object.optString("doctorTitle"));
                            activity.setConsultationNumber(object.optString("consultationNumber"));
                            activityList.add(activity);
                        }
                    }
                    data.setActivityList(activityList);
                    List<StoreDetail.StoreService> storeServerList = new ArrayList();
                    jsonArray = content.optJSONArray("licenseList");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            StoreDetail.StoreService service = new StoreDetail.StoreService();
                            service.setServiceName(object.optString("licenseName"));
                            service.setServiceDesc(object.optString("licenseUrl"));
                            storeServerList.add(service);
                        }
                    }
                    data.setServiceList(storeServerList);
                    List<String> imageList = new ArrayList();
                    jsonArray = content.optJSONArray("storeImageList");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optString turns each element into a string, whether or not it was a
                            // string in the JSON.
                            imageList.add(jsonArray.optString(i));
                        }
                    }
                    data.setStoreImages(imageList);
                    // data is set only when the code is "000". Otherwise it stays null, and only
                    // code and desc carry meaning.
                    mmdResponse.data = data;
                }
                return mmdResponse;
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                callback.onStart();
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                // Reports the URL of the failed request, not the exception.
                callback.onFailure(call.request().url().toString());
            }

            @Override
            public void onFailure(MmdResponse<StoreDetail> errorMmdResponse, Exception error) {
                // Only onFinish is called on this path. No error details are forwarded.
                callback.onFinish();
            }

            @Override
            public void onSuccess(MmdResponse<StoreDetail> mmdResponse, Call call, Response response) {
                // Code "000" passes the parsed StoreDetail to onSuccess. Any other code passes
                // desc and code to onError.
                if (mmdResponse.code.equals("000")) {
                    callback.onSuccess(mmdResponse.data, mmdResponse.code);
                } else {
                    callback.onError(mmdResponse.desc, mmdResponse.code);
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                // This is the only place where the callback's onCompleted is called.
                callback.onCompleted();
            }
        });
    }
}
