/*
 * Fetches one page of merchants that offer cards in a city. Each merchant becomes a
 * StartPinCardListItemBean holding its id, display name, picture and the names of its merchandise.
 * Each instance tags its requests with a string built from its own toString, so clearRequestCache
 * cancels only requests that instance started. parseResponse builds the list before onSuccess
 * runs. onSuccess then splits the result into onSuccess for code "000" and onError for any other
 * code.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StartPinCardListItemBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartPinCardListApi {

  /**
   * The default Object toString includes the identity hash. This gives each instance its own tag
   * unless a subclass overrides toString.
   */
  private String requestTag = "requestStartPinCardList" + this.toString();

  public void loadStartPinCardList(String city, int pageNum, int pageSize, final VtCallback<List<StartPinCardListItemBean>> callback) {
    Map<String, Object> params = new HashMap<>();
    params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    params.put("pageNum", pageNum);
    params.put("pageSize", pageSize);
    params.put("city", city);
    // The sign entry comes after city, paging and timestamp so the signature covers them all.
    params.put("sign", SignUtil.signParams(params));

    RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue23 +
        "merchant/queryMerchantCardList")
        .tag(requestTag)
        .cacheMode(CacheMode.NO_CACHE)
        .params(params);

    requestBuilder.enqueue(new BaseMmdResponseHandler<List<StartPinCardListItemBean>>() {
      @Override
      public void onDisconnected(BaseRequest request) {
        // Unlike the other API classes, a disconnect is reported here as onCompleted rather than
        // onStart.
        if (callback != null) {
          callback.onCompleted();
        }
      }

      @Override
      public void onCallFailedWithResponse(Call call, Response response, Exception e) {
        if (callback != null) {
          // The caller receives the request URL, not the exception.
          callback.onFailure(call.request().url().toString());
        }
      }

      @Override
      public void onFailure(MmdResponse<List<StartPinCardListItemBean>> response, Exception e) {
        if (callback != null) {
          callback.onFinish();
        }
      }

      @Override
      public void onSuccess(MmdResponse<List<StartPinCardListItemBean>> response, Call call, Response
          ra) {
        if (callback != null) {
          if (response.code.equals("000")) {
            callback.onSuccess(response.data, response.code);
          } else {
            callback.onError(response.desc, response.code);
          }
        }
      }

      @Override
      public MmdResponse<List<StartPinCardListItemBean>> parseResponse(Response response)
          throws JSONException, IOException {
        MmdResponse<List<StartPinCardListItemBean>> item = new MmdResponse<>();
        JSONObject jsonObject = new JSONObject(response.body().string());
        item.code = jsonObject.optString("code");
        item.desc = jsonObject.optString("desc");
        // For codes other than "000", data stays null rather than becoming an empty list.
        if (item.code.equals("000")) {
          String content = jsonObject.optString("content");
          JSONObject streamObject = new JSONObject(content);
          List<StartPinCardListItemBean> dataList = new ArrayList<>();
          // A missing or empty list key still yields an empty dataList. A "000" page with no
          // merchants therefore reaches onSuccess with a non-null, empty list.
          if (streamObject.has("list")) {
            JSONArray array = streamObject.optJSONArray("list");
            if (array != null && array.length() > 0) {
              for (int position = 0; position < array.length(); position++) {
                JSONObject tempJSONObject = array.optJSONObject(position);
                // Null entries are skipped. Each field is set only when its key exists, so absent
                // keys leave the new bean's values as they were.
                if (tempJSONObject != null) {
                  StartPinCardListItemBean startPinCardListItemBean = new
                      StartPinCardListItemBean();
                  if (tempJSONObject.has("id")) {
                    startPinCardListItemBean.setBrandId(tempJSONObject.optString("id"));
                  }
                  if (tempJSONObject.has("merchantDisplayName")) {
                    startPinCardListItemBean.setBrandName(tempJSONObject.optString
                        ("merchantDisplayName"));
                  }
                  if (tempJSONObject.has("merchantPic")) {
                    startPinCardListItemBean.setBrandImgUrl(tempJSONObject.optString
                        ("merchantPic"));
                  }
                  if (tempJSONObject.has("merchandiseList")) {
                    JSONArray merchandiseListArray = tempJSONObject.optJSONArray("merchandiseList");
                    // cardList is set only when merchandiseList has entries. From each entry only
                    // merchandiseName is kept, in array order.
                    if (merchandiseListArray != null && merchandiseListArray.length() > 0) {
                      List<String> cardList = new ArrayList<>();
                      for (int i = 0; i < merchandiseListArray.length(); i++) {
                        cardList.add(merchandiseListArray.optJSONObject(i).optString
                            ("merchandiseName"));
                      }
                      startPinCardListItemBean.setCardList(cardList);
                    }
                  }
                  dataList.add(startPinCardListItemBean);
                }
              }
            }
          }
          item.data = dataList;
        }
        return item;
      }
    });
  }

  public void clearRequestCache() {
    // Cancels by this instance's own tag, so requests from other StartPinCardListApi objects keep
    // running.
    OkHttpManager.cancelRequest(requestTag);
  }
}
