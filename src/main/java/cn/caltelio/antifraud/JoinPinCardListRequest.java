/*
 * Fetches one page of joinable share groups for a city, optionally narrowed to one group id, by
 * posting signed parameters to the shareGroup/groupList endpoint. loadJoinPinCardList builds and
 * signs the parameter map, then hands an anonymous handler to OkHttpManager. The handler's
 * parseResponse turns the JSON body into a list of JoinPinCardListItemBean, and its callbacks pass
 * the outcome to the caller's VtCallback. Every request carries requestTag, which cancel() uses to
 * abort this instance's requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.JoinPinCardListItemBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinPinCardListRequest {
    /**
     * Tag set on every request this instance sends; cancel() passes the same value to
     * OkHttpManager.cancelRequest.
     */
    private String requestTag;

    public JoinPinCardListRequest(){
        // Object.toString() appends the class name and identity hash code, so the tag is usually
        // distinct per instance, and cancel() on one instance leaves other instances' requests
        // running.
        requestTag = "requestJoinPinCardList" + toString();
    }

    public void loadJoinPinCardList(String city, String groupId, int pageNum, int pageSize, final VtCallback<List<JoinPinCardListItemBean>> callback){

        Map<String, Object> params = new HashMap<>();
        // The timestamp is stored as a decimal string of epoch milliseconds and is part of the
        // signed input.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("city", city);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        // The shareGroupId key is added only when StringUtils.isNull rejects the group id;
        // otherwise the page is not narrowed to one group.
        if (!StringUtils.isNull(groupId)){
            params.put("shareGroupId", groupId);
        }

        // The signature is computed before the sign key is added, so sign is not part of its own
        // input; any parameter put after this point would go out unsigned.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        BaseMmdResponseHandler responseHandler = new BaseMmdResponseHandler<List<JoinPinCardListItemBean>>() {
            @Override
            public MmdResponse<List<JoinPinCardListItemBean>> parseResponse(Response response) throws JSONException, IOException {

                MmdResponse<List<JoinPinCardListItemBean>> mmdResponse = new MmdResponse<List<JoinPinCardListItemBean>>();

                // The body is read once as a string; optString falls back to an empty string for
                // an absent code or desc, so the equals check below never sees null.
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");

                // Only code 000 fills data; for any other code data is left unset here and desc
                // carries the server message.
                if(mmdResponse.code.equals("000")) {
                    String content = jsonObject.optString("content");
                    // content is itself a JSON string; if it is absent, optString gives an empty
                    // string, this constructor throws JSONException, and the exception leaves
                    // parseResponse through its throws clause.
                    JSONObject contentObj = new JSONObject(content);
                    List<JoinPinCardListItemBean> list = new ArrayList<JoinPinCardListItemBean>();
                    // A missing, non-array or empty data field still yields an empty, non-null
                    // list for code 000.
                    if (contentObj.has("data")) {
                        JSONArray groupArrays = contentObj.optJSONArray("data");
                        if (groupArrays != null && groupArrays.length() > 0) {
                            for(int index = 0; index < groupArrays.length(); index++) {
                                JSONObject groupObj = groupArrays.optJSONObject(index);
                                // Array slots that are not JSON objects are skipped, so the list
                                // can be shorter than the array.
                                if (groupObj == null){
                                    continue;
                                }

                                JoinPinCardListItemBean joinPinCardListItemBean = new JoinPinCardListItemBean();
                                // Each field is copied only when its key exists, so absent keys
                                // keep the bean's own defaults; optInt and optLong give 0 for
                                // values they cannot convert.
                                if (groupObj.has("shareGroupId")){
                                    joinPinCardListItemBean.setGroupId(groupObj.optString("shareGroupId"));
                                }
                                if (groupObj.has("brandCardPic")){
                                    joinPinCardListItemBean.setImgUrl(groupObj.optString("brandCardPic"));
                                }

                                if (groupObj.has("peopleNumber")) {
                                    joinPinCardListItemBean.setAllMemberCount(groupObj.optInt("peopleNumber"));
                                }
                                if (groupObj.has("shareCardName")) {
                                    joinPinCardListItemBean.setGroupName(groupObj.optString("shareCardName"));
                                }
                                if (groupObj.has("remainPeopleNumber")) {
                                    joinPinCardListItemBean.setLeftMemberCount(groupObj.optInt("remainPeopleNumber"));
                                }
                                if (groupObj.has("expireTime")) {
                                    joinPinCardListItemBean.setLeftTime(groupObj.optLong("expireTime"));
                                }
                                if (groupObj.has("userHeadPicList")) {
                                    JSONArray headPics = groupObj.optJSONArray("userHeadPicList");
                                    // The head image list is set only for a non-empty array; an
                                    // empty or missing array leaves the bean's list untouched.
                                    if (headPics != null && headPics.length() > 0){

                                        List<String> headImgList = new ArrayList<String>();
                                        for (int indexPic = 0; indexPic < headPics.length(); indexPic++){
                                            headImgList.add(headPics.optString(indexPic));
                                        }

                                        joinPinCardListItemBean.setHeadImgList(headImgList);
                                    }
                                }

                                list.add(joinPinCardListItemBean);
                            }
                        }
                    }

                    mmdResponse.data = list;
                }

                return mmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<List<JoinPinCardListItemBean>> mmdResponse, Exception e) {

                // A failure reported to the handler only ends the caller's flow through onFinish;
                // neither the message nor the exception is passed on.
                if(null != callback) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<JoinPinCardListItemBean>> mmdResponse, Call call, Response response) {

                if(null != callback) {
                    // Code 000 goes to onSuccess with the parsed list; any other code goes to
                    // onError with the server's desc and code.
                    if(mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if(null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(null != callback) {
                    // A call failure reports only the URL of the failed request.
                    callback.onFailure(call.request().url().toString());
                }
            }
        };

        // CacheMode.NO_CACHE makes every page request go to the server.
        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/groupList")
                .tag(requestTag).cacheMode(CacheMode.NO_CACHE).params(params).execute(responseHandler);
    }

    public void cancel(){
        OkHttpManager.cancelRequest(requestTag);
    }
}
