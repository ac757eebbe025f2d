/*
 * Loads one activity's task detail by id and flattens it into a mixed, untyped list for a
 * callback. loadDetail posts the request with the tag "taskDetailInfo", which cancel uses.
 * parseResponse reads code and desc and, on "000", passes the content object to parseDetail. That
 * list starts with one ActivityTaskBean, then holds a TipItemBean for each milestone followed by
 * its RightsDetailBean entries, and ends with one ShareInfoBean. The handler then routes to
 * callback.onSuccess or onError by the same code.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.ActivityTaskBean;
import cn.caltelio.mmd.talent.model.bean.RightsDetailBean;
import cn.caltelio.mmd.talent.model.bean.TipItemBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailLoader {
    // Flattens the activity header, each milestone with its rights, and the invite info into one list.
    private List parseDetail(JSONObject contentJsonObj) {
        List result = new ArrayList();
        int finishedTaskAmount = contentJsonObj.optInt("finishedTaskAmount");
        // finishedTaskAmount is read once as an int; it is shown as a string here and used for
        // each right's remaining count below.
        ActivityTaskBean act = new ActivityTaskBean(contentJsonObj.optString("activityPicUrl"), contentJsonObj.optString("effectiveTime"), contentJsonObj.optString("expiredTime"), contentJsonObj.optString("activityName"), contentJsonObj.optString("description"), String.valueOf(finishedTaskAmount), contentJsonObj.optString("nextTaskAmount"));
        result.add(act);
        JSONArray milestoneList = contentJsonObj.optJSONArray("milestoneList");
        // The first milestone is always selected. Each later one is selected only if every right
        // of the milestone before it had a status other than -1, and completion turns false once
        // any right has -1. Example: with statuses [0,1], then [1,-1], then [0], milestones one
        // and two are selected, three is not, and the activity is not completed.
        boolean isMilestoneSelected = true;
        boolean isMilestoneCompleted = true;
        for (int i = 0; i < milestoneList.length(); i++) {
            TipItemBean tip = new TipItemBean();
            tip.setSelected(isMilestoneSelected);
            JSONObject milestoneItem = milestoneList.optJSONObject(i);
            tip.setContent(milestoneItem.optString("taskName"));
            result.add(tip);
            int taskAmount = milestoneItem.optInt("taskValue");
            JSONArray rightsList = milestoneItem.optJSONArray("rightsList");
            boolean isRightsSelected = true;
            for (int j = 0; j < rightsList.length(); j++) {
                JSONObject rightsJsonObj = rightsList.optJSONObject(j);
                String rightsTypeName = rightsJsonObj.optString("rightsTypeName");
                // A missing status defaults to -1, so it counts as not reached.
                int status = rightsJsonObj.optInt("status", -1);
                // Example: a taskValue of 10 with 4 finished gives 6; the value goes negative once
                // finished exceeds the target.
                int taskAmountNeed = taskAmount - finishedTaskAmount;
                // Merchandise rights get type 3 with image, formatted price and link, and their
                // coupon fields are null.
                if ("MALL_MERCHANDISE".equals(rightsTypeName)) {
                    RightsDetailBean gift = new RightsDetailBean(3, rightsJsonObj.optString("displayName"), rightsJsonObj.optString("displayImg"), StringUtil.formatPrice(rightsJsonObj.optLong("displayPrice")), rightsJsonObj.optString("rightUrl"), status, null, null, null, null, taskAmountNeed);
                    result.add(gift);
                } else if ("COUPON".equals(rightsTypeName)) {
                    JSONObject specifications = rightsJsonObj.optJSONObject("specifications");
                    String amount = specifications.optString("amount");
                    String discount = specifications.optString("discount");
                    // A coupon without an amount is type 1, otherwise type 2.
                    RightsDetailBean gift2 = new RightsDetailBean(StringUtil.isNull(amount) ? 1 : 2, rightsJsonObj.optString("displayName"), null, null, null, status, rightsJsonObj.optString("rightsRecordId", ""), discount, amount, specifications.optString("applicableRange"), taskAmountNeed);
                    result.add(gift2);
                }
                // A status of -1 marks a right that has not been reached yet.
                if (isRightsSelected && status == -1) {
                    isRightsSelected = false;
                }
                if (isMilestoneCompleted && status == -1) {
                    isMilestoneCompleted = false;
                }
            }
            // The next milestone's selection depends on this milestone's rights.
            isMilestoneSelected = isRightsSelected;
        }
        // Completion is set only after the loop because it depends on every milestone.
        act.setCompleted(isMilestoneCompleted);
        // The share entry always comes last.
        result.add(new ShareInfoBean(contentJsonObj.optString("inviteTitle"), contentJsonObj.optString("inviteDesc"), contentJsonObj.optString("invitePicUrl"), contentJsonObj.optString("inviteUrl")));
        return result;
    }

    public void cancel() {
        OkHttpManager.cancelRequest("taskDetailInfo");
    }

    public void loadDetail(String activityId, final VtCallback<List> callback) {
        // activityId is sent as a form param exactly as given, and caching is off.
        OkHttpManager.postRequest(UrlConfig.urlValue18 + "activity/get").tag("taskDetailInfo").cacheMode(CacheMode.NO_CACHE).params("activityId", activityId, new boolean[0]).execute(new BaseMmdResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onSuccess(MmdResponse<List> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    // Only "000" counts as success; any other code goes to onError together with
                    // desc.
                    if (mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }

            // A failure only signals onFinish.
            public void onFailure(MmdResponse<List> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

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
                    // Reports the request URL rather than the exception.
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

            public MmdResponse<List> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List> mmdResponse = new MmdResponse<>();
                // The whole body is read and parsed as one JSON object here.
                JSONObject rootJsonObj = new JSONObject(response.body().string());
                mmdResponse.code = rootJsonObj.optString("code");
                mmdResponse.desc = rootJsonObj.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // data stays unset for codes other than "000".
                    mmdResponse.data = TaskDetailLoader.this.parseDetail(rootJsonObj.optJSONObject("content"));
                }
                return mmdResponse;
            }
        });
    }
}
