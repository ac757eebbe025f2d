/*
 * Loads a member's supplementary profile together with the option lists used to fill it in, and
 * submits the filled-in profile. Both are POSTs to urlValue03 through OkHttpManager with caching
 * off. The load request signs a timestamp, while the submit request sends the caller's map as
 * given. Each JsonResponseHandler relays onDisconnected to onStart, onFailure to onFinish, and a
 * failed call to onFailure with the request URL. A JSON reply is checked with SignUtil.verifySign
 * before its code is read. Each request has its own tag, so the two cancel methods stop them
 * separately.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.UserProfileDicts;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberBaseInfoRequester {

    /**
     * Turns a JSON array into a list of its items as strings. A null or empty array yields an
     * empty list, never null, so the dictionary setters always receive a list.
     */
    private List<String> parseStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String item = array.optString(i);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 获取信息详情和字典
     *
     * @param callback 响应回调
     */
    public void requestBaseInfo(final PusherStatusCallback<UserProfileDicts> callback) {

        HashMap<String, Object> items = new HashMap<>();
        // Only the timestamp is signed, and it goes in as a long. The sign is added after
        // signParams has read the map, so it is not signed itself.
        items.put("timestamp", System.currentTimeMillis());
        String sign = SignUtil.signParams(items);
        items.put("sign", sign);

        OkHttpManager.postRequest(UrlConfig.urlValue03 + "apply/wsm/getMemberBaseInfo")
                .setCacheMode(CacheMode.NO_CACHE)
                .addParams(items)
                .setTag("tag_request_base_info")
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject throwable, Exception errorResponse) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                        if (callback != null) {
                            // Passes the full requested URL, including the endpoint path.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // The signature check runs before any callback null test, so a reply that
                        // fails it stops here even when there is no callback.
                        boolean status = SignUtil.verifySign(response);
                        if (!status) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");

                        if ("000".equals(code)) {
                            String content = response.optString("content");
                            // A missing content key gives an empty string, which JSONObject
                            // rejects with JSONException. @SneakyThrows rethrows it undeclared,
                            // and no callback method is reached.
                            JSONObject object = new JSONObject(content);

                            // Each setter takes the JSON key named in its own optString call, and
                            // any key absent from content becomes an empty string.
                            UserProfileDicts profileDicts = new UserProfileDicts();

                            profileDicts.setCompanyAddress(object.optString("workYears"));
                            profileDicts.setSpouseName(object.optString("companyName"));// 公司名称
                            profileDicts.setMonthlyIncome(object.optString("livingAddress"));
                            profileDicts.setEmergencyName(object.optString("livingArea"));// 现居住地
                            profileDicts.setAddress(object.optString("companyAddress"));// 公司详细地址
                            profileDicts.setIndustry(object.optString("marriage"));// 婚姻状况
                            profileDicts.setSpousePhone(object.optString("directRelation"));
                            profileDicts.setContactPhone(object.optString("directRelationPhone"));// 直系亲属
                            profileDicts.setContactName(object.optString("directRelationName"));
                            profileDicts.setCompanyPhone(object.optString("otherRelationPhone"));
                            profileDicts.setCompanyName(object.optString("otherRelationName"));

                            // Missing dictionary arrays come back from optJSONArray as null and
                            // end up as empty lists.
                            List<String> marriages = parseStringList(object.optJSONArray("marriageDict"));// 婚姻情况
                            profileDicts.setMarriageDict(marriages);
                            List<String> relations = parseStringList(object.optJSONArray("directRelationDict"));// 直系亲属关系
                            profileDicts.setDirectRelationDict(relations);

                            // The workYears dictionary is stored as the occupation dictionary.
                            List<String> occupations = parseStringList(object.optJSONArray("workYearsDict"));
                            profileDicts.setOccupationDict(occupations);
                            profileDicts.setJobTitle(object.optString("education"));// 学历
                            List<String> education = parseStringList(object.optJSONArray("educationDict"));// 学历字典
                            profileDicts.setEducationDict(education);

                            if (callback != null) {
                                callback.onSuccess(profileDicts, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }

                });
    }

    /**
     * Cancels only the load request, by the tag set in requestBaseInfo.
     */
    public void cancelBaseInfoRequest() {
        OkHttpManager.cancelRequest("tag_request_base_info");
    }

    /**
     * Cancels only the submit request, by the tag set in submitBaseInfo.
     */
    public void cancelSubmitBaseInfoRequest() {
        OkHttpManager.cancelRequest("tag_submit_wsm_base_info");
    }

    // 提交补充信息
    public void submitBaseInfo(HashMap<String, Object> items, final PusherStatusCallback<String> callback) {

        // items is posted unchanged, and unlike requestBaseInfo no timestamp or sign is added
        // here.
        OkHttpManager.postRequest(UrlConfig.urlValue03 + "apply/wsm/submitMemberBaseInfo")
                .setCacheMode(CacheMode.NO_CACHE)
                .addParams(items)
                .setTag("tag_submit_wsm_base_info")
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject throwable, Exception errorResponse) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        boolean status = SignUtil.verifySign(response);
                        if (!status) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");

                        if ("000".equals(code)) {

                            String content = response.optString("content");
                            // An empty content still counts as success and reports an empty string
                            // as the next step, without any parsing.
                            if (content.isEmpty()) {
                                if (callback != null) {
                                    callback.onSuccess("", code);
                                }
                                return;
                            }
                            JSONObject object = new JSONObject(content);

                            // The nextPage value is the success result. A missing key gives an
                            // empty string, the same result as an empty content. A content that is
                            // not object text throws undeclared through @SneakyThrows.
                            String nextStep = object.optString("nextPage");
                            if (callback != null) {
                                callback.onSuccess(nextStep, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }

                        }
                    }

                });

    }

}
