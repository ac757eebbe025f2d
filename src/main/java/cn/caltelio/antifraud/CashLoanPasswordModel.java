/*
 * Wraps four signed POST calls under UrlConfig.urlValue04 for the transaction password: checking
 * whether one is set, fetching an RSA public key with its key flag, verifying a password and
 * setting one. Each method builds a parameter map, adds a sign computed over the entries already
 * in it, and enqueues the request with its own tag. An anonymous handler relays each request's
 * lifecycle to the PusherStatusCallback, and does so only when a callback was given.
 * fetchPublicKey yields a public key and key flag of the kind the two password methods take as
 * pbkey and flag. A response that fails SignUtil.verifySign reaches the caller only as
 * onStatusChecked.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CashLoanPasswordModel {
    /**
     * Yields true only when the content object's result field equals 1. Any other number gives
     * false, and so does a missing field, which optInt reads as 0.
     */
    public void isTransPasswordSet(final PusherStatusCallback<Boolean> callback) {
        Map<String, Object> map = new HashMap();
        map.put("timestamp", System.currentTimeMillis());
        // The sign is computed last so that it covers the timestamp; anything put into the map
        // after this line would not be signed.
        map.put("sign", SignUtil.signParams(map));
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "security/isSettedTransPassword").addParams(map).setTag("flag_has_psw").enqueue(new JsonResponseHandler() {
            // The handler's onDisconnected hook is mapped to the caller's onStart, and the hooks
            // below likewise forward only when a callback exists.
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            // A transport-level failure reports the full request URL through onFailure; neither
            // the response nor the exception is passed on.
            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            // A JSON-level failure reaches the caller only as onFinish, with neither the body nor
            // the exception forwarded.
            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                try {
                    // The signature is checked before the code is read, so a body that fails
                    // verification never reaches onSuccess or onError.
                    if (SignUtil.verifySign(jsonObject)) {
                        String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            // content is itself a JSON string. If it is absent, optString returns
                            // an empty string, the JSONObject constructor throws JSONException,
                            // and the catch below rethrows it.
                            JSONObject content = new JSONObject(jsonObject.optString("content"));
                            int result = content.optInt("result");
                            if (callback != null) {
                                // Example: content {"result":1} gives true, while {"result":0} or
                                // {"result":2} gives false.
                                boolean isSet = result == 1;
                                callback.onSuccess(Boolean.valueOf(isSet), code);
                                return;
                            }
                            return;
                        } else if (callback != null) {
                            // Any code other than "000" passes the server's desc text and the code
                            // to onError.
                            callback.onError(jsonObject.optString("desc"), code);
                            return;
                        } else {
                            return;
                        }
                    } else if (callback != null) {
                        callback.onStatusChecked();
                    }
                } catch (Throwable th) {
                    // Lets the checked JSONException escape this override, which declares none,
                    // without wrapping it.
                    throw sneakyThrow(th);
                }
            }
        });
    }

    public void fetchPublicKey(final PusherStatusCallback<LabelValue> callback) {
        Map<String, Object> map = new HashMap();
        map.put("timestamp", System.currentTimeMillis());
        map.put("sign", SignUtil.signParams(map));
        // Only a timestamp and its sign are sent; the reply's content carries keyFlag and
        // publicKey.
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "common/getPublicKey").addParams(map).setTag("flag_request_pub_key").enqueue(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                try {
                    // Verification comes first here as an early return, with the same outcome as
                    // the nested form in isTransPasswordSet.
                    if (!SignUtil.verifySign(jsonObject)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code = jsonObject.optString("code");
                    if ("000".equals(code)) {
                        // A missing or non-object content makes this constructor throw, which is
                        // rethrown below.
                        JSONObject object = new JSONObject(jsonObject.optString("content"));
                        LabelValue publicKey = new LabelValue();
                        String flagKey = object.optString("keyFlag");
                        String pbKey = object.optString("publicKey");
                        // The key flag is stored as the LabelValue's value and the public key as
                        // its key, so callers must take the key side for encryption and the value
                        // side for the flag.
                        publicKey.setValue(flagKey);
                        publicKey.setKey(pbKey);
                        if (callback != null) {
                            callback.onSuccess(publicKey, code);
                            return;
                        }
                        return;
                    } else if (callback != null) {
                        callback.onError(jsonObject.optString("desc"), code);
                        return;
                    } else {
                        return;
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }
        });
    }

    public void verifyTransPassword(String flag, String password, String pbkey, String netType, final PusherStatusCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("keyFlag", flag);
        // The plain password is RSA-encrypted with pbkey, and only the ciphertext is put into the
        // map and signed.
        map.put("payPassword", CryptoUtil.rsaEncrypt(password, pbkey));
        map.put("type", "200");
        map.put("timestamp", System.currentTimeMillis());
        map.put("sign", SignUtil.signParams(map));
        // netType is added through addParam after the map was signed, so it is not covered by the
        // sign.
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "security/verifyTransPasswordNew").addParams(map).setTag("flag_verify_psw").addParam("netType", netType).enqueue(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // Success carries no payload: onSuccess receives null and the code.
                if (SignUtil.verifySign(jsonObject)) {
                    String code = jsonObject.optString("code");
                    if ("000".equals(code)) {
                        if (callback != null) {
                            callback.onSuccess(null, code);
                        }
                    } else if (callback != null) {
                        callback.onError(jsonObject.optString("desc"), code);
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }
        });
    }

    /**
     * Same shape as verifyTransPassword, but it sends activateType 200 instead of type, puts the
     * ciphertext under password rather than payPassword, and adds no netType.
     */
    public void setTransPassword(String flag, String password, String pbkey, final PusherStatusCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("activateType", "200");
        map.put("keyFlag", flag);
        map.put("password", CryptoUtil.rsaEncrypt(password, pbkey));
        map.put("timestamp", System.currentTimeMillis());
        map.put("sign", SignUtil.signParams(map));
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "security/setTransPassword").addParams(map).setTag("flag_set_psw").enqueue(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                if (SignUtil.verifySign(jsonObject)) {
                    String code = jsonObject.optString("code");
                    if ("000".equals(code)) {
                        if (callback != null) {
                            callback.onSuccess(null, code);
                        }
                    } else if (callback != null) {
                        callback.onError(jsonObject.optString("desc"), code);
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }
        });
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast compiles and no throws
        // clause is needed. The RuntimeException return type only lets callers write throw
        // sneakyThrow(th) so that the branch visibly ends.
        throw (T) thrown;
    }
}
