/*
 * Requests the member's optional profile info with a signed timestamp, checks the response
 * signature and maps the returned content into a StatusFlagBean for the caller. Each callback is
 * forwarded only when statusCallback is non-null, so a null callback still sends the request but
 * drops all results. Outcomes split four ways: onStatusChecked for a bad signature, onSuccess for
 * code 000 with content, onError for any other code, and onFailure for a transport error.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class MemberInfoHelper {

    public void cancelRequests() {
        OkHttpManager.cancelRequest("tag_user_info");
    }

    public void fetchMemberInfo(final PusherStatusCallback<StatusFlagBean> statusCallback) {

        String mUrl = UrlConfig.memberBaseUrl + "v2/memberInfo/getMemberOptionalInfo";
        HttpRequest mRequest = new MmdJsonRequest(mUrl,"tag_user_info");
        mRequest.setMethod(1);

        // The same timestamp goes into the sign map and into the request, so the signature covers
        // exactly the value sent; timestamp is the only signed field.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> sign = new HashMap<>();
        sign.put("timestamp", timestamp);

        mRequest.addParam("timestamp", timestamp);
        mRequest.addParam("sign", SignUtil.signParams(sign));

        mRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                if(statusCallback != null){
                    statusCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if(statusCallback != null){
                    statusCallback.onFinish();
                }
            }

            @SneakyThrows
            @Override
            public void onSuccess(Object responseObject) {
                JSONObject response = (JSONObject) responseObject;
                // A response that fails verification is reported through onStatusChecked and goes
                // no further, so neither onSuccess nor onError fires for it.
                if (!SignUtil.verifySign(response)) {
                    if (statusCallback != null) {
                        statusCallback.onStatusChecked();
                    }
                    return;
                }
                // optString returns an empty string for a missing code, so equals never sees null
                // and such a reply falls into the error branch.
                String code = response.optString("code");
                if (code.equals("000")) {
                    String content = response.optString("content");

                    // If code is 000 but content is empty, this method fires no result callback at
                    // all.
                    if (!StringUtils.isNull(content)) {
                        JSONObject contentObj = new JSONObject(content);
                        StatusFlagBean statusBean = null;

                        String qq = contentObj.optString("qq");
                        // Missing flags read as false.
                        boolean isJdToken = contentObj.optBoolean("isJDToken");
                        boolean isZhiMaToken = contentObj.optBoolean("isZhiMaToken");
                        String email = contentObj.optString("email");

                        statusBean = new StatusFlagBean();
                        statusBean.setSubtitle(qq);
                        statusBean.setVisible(isJdToken);
                        statusBean.setEnabled(isZhiMaToken);
                        statusBean.setTitle(email);

                        if (statusCallback != null) {
                            statusCallback.onSuccess(statusBean, code);
                        }
                    }
                } else if (statusCallback != null) {
                    String desc = response.optString("desc");
                    statusCallback.onError(desc, code);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (statusCallback != null) {
                    statusCallback.onFailure(UrlConfig.memberBaseUrl);
                }
            }
        });
        mRequest.executeDefault();
    }
}
