/*
 * Posts a paged request for the activity list and passes the result to a VtCallback, skipping
 * every callback step when callback is null. The anonymous handler's convertSuccess hands the body
 * to parseResponse. That method reads code and desc and, only when code is "000", turns
 * content.activityList into beans through parseActivities. The typed onSuccess then routes to
 * callback.onSuccess or callback.onError by that same code. Each request carries the tag
 * "taskInfo", which cancel uses, and caching is turned off.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.ActivityInfoBean;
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

/**
 * Loads one page of activities and maps each entry to an ActivityInfoBean.
 */
public class ActivityListLoader {
    /**
     * Keeps the array's order, and an empty array gives an empty list. A missing field becomes an
     * empty string, so each bean gets three non-null strings.
     */
    private List<ActivityInfoBean> parseActivities(JSONArray jsonArray) {
        List<ActivityInfoBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            list.add(new ActivityInfoBean(jsonObject.optString("activityDetailUrl", ""), jsonObject.optString("activityName", ""), jsonObject.optString("activityPic", "")));
        }
        return list;
    }

    /**
     * Cancels by the "taskInfo" tag that loadActivities puts on its request.
     */
    public void cancel() {
        OkHttpManager.cancelRequest("taskInfo");
    }

    public void loadActivities(int pageNo, int pageSize, final VtCallback<ArrayList<ActivityInfoBean>> callback) {
        // pageNo and pageSize are sent as form params exactly as given, with no range check.
        OkHttpManager.postRequest(UrlConfig.urlValue18 + "task/v2/adventurer/activity/list").tag("taskInfo").cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNo, new boolean[0]).params("pageSize", pageSize, new boolean[0]).execute(new BaseMmdResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onSuccess(MmdResponse<List<ActivityInfoBean>> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    if (mmdResponse.code.equals("000")) {
                        // The raw cast holds because parseActivities builds an ArrayList, and data
                        // is that list.
                        callback.onSuccess((ArrayList) mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }

            // A failure only signals onFinish; neither the exception nor the response is passed
            // on.
            public void onFailure(MmdResponse<List<ActivityInfoBean>> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            // The untyped overrides cast the library's Object result to MmdResponse and forward it
            // to the typed methods above.
            @Override
            public void onFailure(Object o, Exception e) {
                onFailure((MmdResponse) o, e);
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                onSuccess((MmdResponse) o, call, response);
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Reports the URL of the failed request rather than the exception.
                    callback.onFailure(call.request().url().toString());
                }
            }

            
            public Object convertSuccess(Response response) throws JSONException, IOException {
                return parseResponse(response);
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                super.onDisconnected(baseRequest);
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            public MmdResponse<List<ActivityInfoBean>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List<ActivityInfoBean>> mmdResponse = new MmdResponse<>();
                // The body is read here as one string; a body that is not a JSON object makes this
                // method throw JSONException.
                JSONObject rootJsonObj = new JSONObject(response.body().string());
                mmdResponse.code = rootJsonObj.optString("code");
                mmdResponse.desc = rootJsonObj.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // data is filled only on "000", so for other codes onError receives just desc
                    // and code.
                    mmdResponse.data = ActivityListLoader.this.parseActivities(rootJsonObj.optJSONObject("content").optJSONArray("activityList"));
                }
                return mmdResponse;
            }
        });
    }
}
