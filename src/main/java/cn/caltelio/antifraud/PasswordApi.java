/*
 * Sends the phone verification code and login password update requests, each copying the caller's
 * parameter map into an MmdJsonRequest and translating the JSON reply into PusherStatusCallback
 * calls. Both replies are signature-checked first; code "000" means success and any other code
 * goes to onError with the desc text. Each request carries its own tag, and cancelRequests cancels
 * both tags together.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class PasswordApi {

    /**
     * Cancels by the tags used in sendPhoneVerifyCode and updateLoginPassword.
     */
    public void cancelRequests(){
        MmdJsonRequest.cancelRequest("request_code_data");
        MmdJsonRequest.cancelRequest("request_set_pwd_data");
    }

    public void sendPhoneVerifyCode(Map<String,Object> params,final PusherStatusCallback<String> callback){
        MmdJsonRequest request=new MmdJsonRequest(UrlConfig.apiUrl+"common/sendPhoneVerifyCode","request_code_data");
        // Every entry of params is sent as-is; no timestamp or sign is added here.
        for (String key:params.keySet()){
            request.addParam(key,params.get(key));
        }

        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onStart() {
                if (callback!=null){
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if(callback!=null){
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject responseObj=null;
                try{
                    // A reply failing signature verification only triggers onStatusChecked.
                    if(!SignUtil.verifySign(response)){
                        if(callback!=null){
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code=response.optString("code");
                    if(code.equals("000")){
                        // The content field holds a JSON string parsed as a second step; when it
                        // is empty, no onSuccess or onError fires for that reply.
                        if(!StringUtils.isNull(response.optString("content"))){
                            responseObj=new JSONObject(response.optString("content"));
                        }
                        if(responseObj!=null){
                            if (callback!=null){
                                // The success data is the serialNo field of the parsed content, or
                                // an empty string when that field is absent.
                                callback.onSuccess(responseObj.optString("serialNo"),code);
                            }
                        }
                    }else{
                        String desc=response.optString("desc");
                        if (callback!=null){
                            callback.onError(desc,code);
                        }
                    }
                }catch (Throwable e){
                    // A content string that is not valid JSON surfaces as an exception thrown out
                    // of onSuccess rather than as onError.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if(callback!=null){
                    callback.onFailure(UrlConfig.apiUrl);
                }
            }

            // rethrows checked exceptions (e.g. JSONException) without wrapping them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }
    /**
     * 修改密码
     */
    public static void updateLoginPassword(Map<String, Object> map,final PusherStatusCallback<String> callback) {
        // Static, unlike sendPhoneVerifyCode, and posted to the member API rather than the general
        // API.
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.memberApiUrl + "v2/pwd/updateLoginPwd", "request_set_pwd_data");
        for (String key : map.keySet()) {
            request.addParam(key, map.get(key));
        }
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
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

            @Override
            public void onSuccess(JSONObject response) {
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // Success carries an empty string as data; only the code is passed on.
                        callback.onSuccess("", code);
                    }
                } else {
                    String desc = response.optString("desc");
                    if (callback != null) {

                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // A transport error reports only the member API base URL.
                    callback.onFailure(UrlConfig.memberApiUrl);
                }
            }
        });
        request.executeDefault();
    }

}
