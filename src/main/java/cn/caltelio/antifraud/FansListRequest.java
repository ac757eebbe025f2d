/*
 * Requests one page of fans, either followers or purchasers as chosen by isFollowed. It turns the
 * response's "content" into a list whose first element is the total count, followed by one
 * GiftRecordBean per fan. requestFans sets the endpoint and cancel tag, parseResponse parses only
 * on code "000", and handler events are forwarded to the VtCallback.
 */
package cn.caltelio.antifraud;

import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.talent.model.bean.GiftRecordBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansListRequest {
    // The first entry is the total count, followed by one bean per fan.
    private List parseFansList(JSONObject json) {
        // A null json gives an empty list. Otherwise the list is never emptied: with no fans it
        // still holds the total, so an empty page has size 1, unlike the detail parsers.
        List list = new ArrayList();
        if (json != null) {
            JSONArray countList = json.optJSONArray("fansList");
            // The total is kept as the raw totalNum string, defaulting to "0". It is added before
            // the fans so it sits at index 0 on every page, not only the first.
            list.add(json.optString("totalNum", "0"));
            if (countList != null) {
                for (int i = 0; i < countList.length(); i++) {
                    JSONObject itemJson = countList.optJSONObject(i);
                    // Every field is read with a default (amount 0, newStatus 0, strings empty),
                    // so a partial entry still yields a bean.
                    list.add(new GiftRecordBean(itemJson.optLong("amount", 0), itemJson.optString("attentionTime", ""), itemJson.optString("fansCount", ""), itemJson.optString("headImage", ""), itemJson.optInt("newStatus", 0), itemJson.optString("nickName", "")));
                }
            }
        }
        return list;
    }

    /**
     * Both fixed tags are cancelled, whichever list was requested.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest("requestFollowedInfo");
        OkHttpManager.cancelRequest("requestPurchasedInfo");
    }

    public void requestFans(boolean isFollowed, int currPage, int pageSize, final VtCallback<List> callback) {
        // isFollowed picks the attention or purchase endpoint and the matching tag. currPage is
        // sent as pageNo.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + (isFollowed ? "push/user/fans/attention" : "push/user/fans/purchase")).tag(isFollowed ? "requestFollowedInfo" : "requestPurchasedInfo").cacheMode(CacheMode.NO_CACHE).params("pageNo", currPage).params("pageSize", pageSize).execute(new BaseMmdResponseHandler<List>() {
            @Override
            public MmdResponse<List> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List> mmdResponse = new MmdResponse<>();
                JSONObject resultJson = new JSONObject(response.body().string());
                mmdResponse.code = resultJson.optString("code");
                mmdResponse.desc = resultJson.optString("desc");
                // Any code other than "000" leaves data null, and onSuccess passes it to onError
                // with desc.
                if (mmdResponse.code.equals("000")) {
                    mmdResponse.data = FansListRequest.this.parseFansList(resultJson.optJSONObject("content"));
                }
                return mmdResponse;
            }

            @Override
            public void onSuccess(MmdResponse<List> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    if (mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<List> mmdResponse, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                // The base disconnect handling runs first, then the callback gets onCompleted.
                super.onDisconnected(request);
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }
}
