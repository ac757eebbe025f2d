/*
 * Fetches and submits the user's optional profile information over MmdJsonRequest POSTs whose
 * replies are checked with SignUtil.verifySign. It also reads, writes and clears the matching
 * local values in PreferenceStore. getMemberOptionalInfo maps the email, QQ and two token flags of
 * the reply into a StatusFlagBean, and submitMemberExtraInfo returns a title and content pair in a
 * StringPairBean. The network results are not written to PreferenceStore here; callers store them
 * through the save methods and wipe them with clearCertifyData. Both requests carry tags that
 * cancelRequests clears.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;
import cn.caltelio.mmd.wallet.apply.model.bean.StringPairBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 用户信息 api.
 */
public class MemberInfoApi {
    public MemberInfoApi() {
    }
    /**
     * 获取基本的用户信息（邮箱，QQ及京东、芝麻信用的授权情况）.
     *
     * @param params 请求参数.
     */
    public void getMemberOptionalInfo(Map<String, Object> params,
                                      final PusherStatusCallback<StatusFlagBean> callback) {
        // Always uses the urlValue04 host with the tag get_ui_data; no retry policy is set, so the
        // request keeps whatever MmdJsonRequest uses by default.
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "v2/memberInfo/getMemberOptionalInfo", "get_ui_data");
        // POST
        request.setMethod(1);
        // All caller parameters are copied verbatim; a null map throws NullPointerException at
        // keySet.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setResponseListener(new HttpRequest.SimpleCallback<JSONObject>() {
            @SneakyThrows
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                if (code.equals("000")) {
                    StatusFlagBean statusFlagBean = new StatusFlagBean();
                    JSONObject json = null;
                    // Content is parsed only past the StringUtils.isNull check; if it is skipped,
                    // the bean reaches onSuccess with none of its setters called.
                    if(!StringUtils.isNull(jsonObject.optString("content"))){
                        json = new JSONObject(jsonObject.optString("content"));
                    }
                    if (json != null) {
                        // The bean's generic slots are reused: email goes to title, qq to
                        // subtitle, isJDToken to visible and isZhiMaToken to enabled; optBoolean
                        // yields false for a missing or non-boolean flag.
                        statusFlagBean.setTitle(json.optString("email"));
                        statusFlagBean.setSubtitle(json.optString("qq"));
                        statusFlagBean.setVisible(json.optBoolean("isJDToken"));
                        statusFlagBean.setEnabled(json.optBoolean("isZhiMaToken"));

                    }
                    if (callback != null) {
                        callback.onSuccess(statusFlagBean, code);
                    }
                } else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // Only the base host is reported on failure, not the full endpoint URL.
                    callback.onFailure(UrlConfig.urlValue04);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        request.executeDefault();
    }
    /**
     * 提交用户补充信息.
     * @param fromType  请求来源.
     * @param params  请求参数.
     * @param callback 接口回调.
     */
    public void submitMemberExtraInfo(final String fromType, Map<String, Object> params, final PusherStatusCallback<StringPairBean> callback) {
        String baseUrl = UrlConfig.urlValue01;
        // Only the limit-up source switches to the urlValue20 host; the
        // apply/memberExtraInfoSubmit path is the same for every source.
        if ("where_from_type_limit_up".equals(fromType)) {
            baseUrl = UrlConfig.urlValue20;
        }
        MmdJsonRequest request = new MmdJsonRequest(baseUrl + "apply/memberExtraInfoSubmit", "submit_ui_data");
        // POST
        request.setMethod(1);
        // Caller parameters are copied as is, as in getMemberOptionalInfo.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setResponseListener(new HttpRequest.SimpleCallback<JSONObject>() {
            @SneakyThrows
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                if (code.equals("000")) {
                    // Content must be a JSON object string here, with no emptiness check;
                    // otherwise JSONException escapes through @SneakyThrows.
                    JSONObject json = new JSONObject(jsonObject.optString("content"));
                    StringPairBean stringPairBean = new StringPairBean();
                    // The reply's title becomes the first value and its nested content field
                    // becomes the second.
                    stringPairBean.setFirstValue(json.optString("title"));
                    stringPairBean.setSecondValue(json.optString("content"));
                    if (callback != null) {
                        callback.onSuccess(stringPairBean, code);
                    }
                } else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        request.executeDefault();
    }

    /**
     * 取消网络请求.
     */
    public void cancelRequests() {
        // Clears both request tags, get_ui_data and submit_ui_data, in one call.
        MmdJsonRequest.cancelByTag("get_ui_data");
        MmdJsonRequest.cancelByTag("submit_ui_data");
    }


    /**
     * 返回是否关联过京东TOKEN.
     *
     * @return 布尔变量，true为已关联，false为未关联。.
     */
    public boolean isJdCertified() {
        // Reads PreferenceStore's flag 06 key, which defaults to false when nothing has been
        // saved; saveJdCertifyData2Preference writes the same key.
        return PreferenceStore.loadFlag06(false);
    }

    /**
     * 返回是否关联过芝麻信用TOKEN.
     *
     * @return 布尔变量，true为已关联，false为未关联。.
     */
    public boolean isZmCertified() {
        // Reads flag 04 with a false default, paired with saveZmCertifyData2Preference.
        return PreferenceStore.loadFlag04(false);
    }

    /**
     * 返回用户邮箱数据.
     *
     * @return 用户输入的邮箱字符串或null。.
     */
    public String getEmailCertifyData() {
        // Defaults to null, so null means nothing stored rather than an empty entry.
        return PreferenceStore.loadEmailCertifyData(null);
    }

    /**
     * 返回用户QQ数据.
     *
     * @return 用户输入的QQ字符串或null。.
     */
    public String getQqCertifyData() {
        return PreferenceStore.loadQqCertifyData(null);
    }


    /**
     * 清除更新个人信息模块的临时数据.
     */
    public static void clearCertifyData() {
        // Static so it can run without an instance; clears the four keys read by isJdCertified,
        // getEmailCertifyData, isZmCertified and getQqCertifyData.
        PreferenceStore.clearFlag06();
        PreferenceStore.clearEmailCertifyData();
        PreferenceStore.clearFlag04();
        PreferenceStore.clearQqCertifyData();
    }


    /**
     * 保存京东是否认证数据到本地.
     *
     * @param certified 该值为true时表示已提交认证，false为未提交任何数据.
     */
    public void saveJdCertifyData2Preference(boolean certified) {
        PreferenceStore.saveFlag06(certified);
    }

    /**
     * 保存芝麻认证数据到本地.
     *
     * @param certified 该值为true时表示已提交认证，false为未提交任何数据.
     */
    public void saveZmCertifyData2Preference(boolean certified) {
        PreferenceStore.saveFlag04(certified);
    }

    /**
     * 保存邮箱填写数据到本地.
     *
     * @param emailData 用户输入的邮箱字符串或null，null说明用户没有输入任何数据.
     */
    public void saveEmailCertifyData2Preference(String emailData) {
        // Null is passed straight through, so whether null is stored or removed is up to
        // PreferenceStore.
        PreferenceStore.saveEmailCertifyData(emailData);
    }

    /**
     * 保存QQ填写数据到本地.
     *
     * @param qqData 用户输入的QQ数据或null，null说明用户没有输入任何数据.
     */
    public void saveQqCertifyData2Preference(String qqData) {
        PreferenceStore.saveQqCertifyData(qqData);
    }

}
