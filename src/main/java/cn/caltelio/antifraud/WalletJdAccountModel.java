/*
 * Submits a supplier authorization to the same "jxl/eSupplierAuthVer2" endpoint on urlValue01,
 * under the same tag as PhoneVerifyModel. On success it returns a TypeBean built from the type and
 * website fields of content. The flow copies the caller's params and sets a 60-second no-retry
 * policy; the reply must pass SignUtil.verifySign before "000" is mapped to onSuccess and other
 * codes to onError with desc. Volley errors go to onFailure with the base URL.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.TypeBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.DefaultRetryPolicy;
import cn.caltelio.volley.VolleyError;

import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class WalletJdAccountModel {

    public void submitSupplierAuth(final Map<String, Object> params,
                                   final PusherStatusCallback<TypeBean> callback) {

        String url = UrlConfig.urlValue01 + "jxl/eSupplierAuthVer2";
        MmdJsonRequest request = new MmdJsonRequest(url, "request_real_name_certify_data");
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String next = (String)iterator.next();
            request.addParam(next, params.get(next));
        }
        // Volley's DefaultRetryPolicy: 60000 ms timeout, 0 retries, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0F));
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            public void onSuccess(JSONObject result) {
                handleSupplierResponse(result);
            }

            public void onError(VolleyError error) {
                if(callback != null){
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

            @Override
            public void onStart() {
                if(callback != null){
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if(callback != null){
                    callback.onFinish();
                }
            }

            // SneakyThrows lets a JSONException from a content string that is not valid JSON
            // escape the callback.
            @SneakyThrows
            public void handleSupplierResponse(JSONObject jsonObject){
                // A reply failing verifySign ends with onStatusChecked only; neither success nor
                // error is reported.
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = jsonObject.optString("code");

                if (code.equals("000")) {
                    TypeBean bean = new TypeBean();
                    JSONObject contentJson = null;
                    // content is parsed only when StringUtils.isNull reports it present, so a
                    // "000" reply without content still calls onSuccess with an empty TypeBean.
                    if (!StringUtils.isNull(jsonObject.optString("content"))) {
                        contentJson = new JSONObject(jsonObject.optString("content"));
                    }

                    if (null != contentJson) {
                        bean.setType(contentJson.optString("type"));
                        // website is stored through setBankName, so callers read it from the
                        // bankName field.
                        bean.setBankName(contentJson.optString("website"));
                    }
                    if (callback != null){
                        callback.onSuccess(bean, code);
                    }
                }else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null){
                        callback.onError(desc,code);
                    }
                }
            }
        });
        request.executeDefault();
    }

    public void cancelSupplierRequests(){
        // This tag is shared with PhoneVerifyModel, so this call also drops a pending
        // submitRealNameCertify.
        MmdJsonRequest.cancelByTag("request_real_name_certify_data");
        MmdJsonRequest.cancelByTag("get_public_key");
    }

    public String getSessionKey() {
        return PreferenceStore.loadSessionKey("");
    }

}
