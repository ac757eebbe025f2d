/*
 * Asks the member service whether the login and payment passwords are set, and forwards a separate
 * lock check on the payment password. The status query signs a timestamp, verifies the reply's
 * signature, then packs the two integer flags into a RepayStatBean; a null callback silences every
 * result. queryPasswordCount hands its callback straight to PayPwdHelper.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.RepayStatBean;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class PasswordStatusHelper {

    public void cancelAll() {
        HttpRequest.cancelRequest("password_set_tag");
    }

    public void queryPasswordStatus(final PusherStatusCallback<RepayStatBean> statusCallback) {
        String  mUrl =  UrlConfig.memberBaseUrl + "v2/pwd/isSetPwd";
        HttpRequest mRequest = new MmdJsonRequest(mUrl,
                "password_set_tag");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is computed before it is added to the map, so it covers only timestamp; the
        // loop then sends both timestamp and sign.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        for (String key : params.keySet()) {
            mRequest.addParam(key, params.get(key));
        }
        mRequest.setMethod(1);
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
                // A failed signature check ends here with onStatusChecked only.
                if (!SignUtil.verifySign(response)) {
                    if (statusCallback != null) {
                        statusCallback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    // Content is not checked before parsing: an empty content makes the JSONObject
                    // constructor throw JSONException, which SneakyThrows lets escape unchecked,
                    // and no result callback fires.
                    JSONObject content = new JSONObject(response.optString("content"));
                    // optInt gives 0 for a missing flag. The bean's paid and unpaid counts carry
                    // the login and payment password flags, in that order.
                    int loginPwdFlag = content.optInt("loginPwdFlag");
                    int paypwdFlag = content.optInt("payPwdFlag");
                    RepayStatBean repayBean = new RepayStatBean();
                    repayBean.setPaidCount(loginPwdFlag);
                    repayBean.setUnpaidCount(paypwdFlag);
                    if(statusCallback != null){
                        statusCallback.onSuccess(repayBean, code);
                    }
                } else if (statusCallback != null) {
                    String desc = response.optString("desc");
                    statusCallback.onError(desc, code);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network or transport errors report the member base URL, not the error detail.
                if(statusCallback != null){
                    statusCallback.onFailure(UrlConfig.memberBaseUrl);
                }
            }
        });
        mRequest.executeDefault();
    }

    public void queryPasswordCount(PusherStatusCallback<Integer> callback) {
        PayPwdHelper.checkPayPwdLocked(callback);
    }
}
