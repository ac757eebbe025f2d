/*
 * Keeps the locally stored bank scripts in step with the server, holds the customer-info JSON
 * fetched from it, and prepares script text for use. fetchIncrementalScripts sends the last saved
 * timestamp and saves or deletes each returned script through ScriptDao. It moves the stored
 * timestamp forward only when every entry succeeded. fetchCustInfo puts resultData into the static
 * custInfo field. replacePlaceholders later reads that field to substitute values into a script,
 * so it uses whatever the most recent successful fetch left there. Both fetches report through an
 * optional SdkCallback and return the singleton.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.sdklibrary.dao.BankScript;
import com.android.sdklibrary.dao.ScriptDao;
import com.android.sdklibrary.httpclient.HttpClient;
import com.android.sdklibrary.httpclient.HttpResponse;
import com.android.sdklibrary.httpclient.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptManager {

    /**
     * 单例对象
     */
    static ScriptManager instance;

    /**
     * Null until fetchCustInfo succeeds; set back to null when resultData does not parse as a JSON
     * object.
     */
    private static JSONObject custInfo;

    /**
     * 获取单例对象
     */
    public static synchronized ScriptManager getInstance() {
        if (instance == null) {
            instance = new ScriptManager();
        }
        return instance;
    }

    /**
     * 替换脚本中的占位符
     */
    public static String replacePlaceholders(String script, boolean useCustInfo) {
        // Empty or null input returns null rather than an empty string.
        if (TextUtils.isEmpty(script)) {
            return null;
        }

        BankScript scriptObj = null;
        try {
            scriptObj = ScriptDao.getCommonScript();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When a common script exists with status 1 its text is prepended, so placeholders inside
        // it are replaced as well.
        if (scriptObj != null && scriptObj.getStatus() == 1) {
            script = scriptObj.getBankScript() + script;
        }

        try {
            // Substitution runs only when requested and custInfo has been fetched; otherwise only
            // the line-break removal at the end applies.
            if (useCustInfo && custInfo != null) {
                JSONArray fieldNames = custInfo.names();
                if (fieldNames != null) {
                    for (int i = 0; i < fieldNames.length(); i++) {
                        // Each custInfo key is used literally as the search text: key "{name}"
                        // with value "Ann" turns "Hi {name}" into "Hi Ann".
                        String key = fieldNames.getString(i);
                        String value = custInfo.optString(key);
                        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value)) {
                            script = script.replace(key, value);
                        } else {
                            // An empty value for any key falls back to filling {custNo} with the
                            // session uid, if one is set.
                            if (SdkConfig.session.getUid() != null) {
                                script = script.replace("{custNo}", SdkConfig.session.getUid());
                            }
                        }
                    }
                } else {
                    if (SdkConfig.session.getUid() != null) {
                        script = script.replace("{custNo}", SdkConfig.session.getUid());
                    }
                }
                // Concatenating with "" turns a null token into the text "null";
                // getBonusRatePercent never returns null, so an unset value is inserted as "".
                script = script.replace("{token}", "" + SdkConfig.session.getToken());
                script = script.replace("{token}", "" + SdkConfig.session.getToken());
                script = script.replace("{bonusRatePercent}", "" + SdkConfig.session.getBonusRatePercent());
                script = script.replace("{bonusRatePercent}", "" + SdkConfig.session.getBonusRatePercent());
            }

        } catch (Exception e) {
        }

        // Exceptions above are caught and ignored, so the result keeps every replacement made
        // before the failure; each CRLF pair is then removed, joining the lines.
        return script.replace("\r\n", "");
    }

    /**
     * 请求用户数据
     */
    public ScriptManager fetchCustInfo(final Context context, final SdkCallback callBack) {
        // A null context skips the request and returns the singleton without calling the callback.
        if (context == null) {
            return instance;
        }
        JSONObject jsonObject = new JSONObject();
        // Sends an empty JSON body to the customer-info path; a null result is reported as a
        // network error.
        HttpClient.getInstance().request(context, ApiConfig.bankCustInfoPath, jsonObject, new JSONObject(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response, Object result) {
                if (result == null) {
                    if (callBack != null) {
                        callBack.onError("getCustInfo network issue");
                    }
                    return;
                }
                try {
                    JSONObject resultObj = (JSONObject) result;
                    String statusCode = ApiConfig.kdfErrorCode;
                    // Success means statusInfo.code equals ApiConfig.kdfErrorCode. Any other code
                    // is reported as "code:message": code "E01" with message "bad" gives
                    // "E01:bad".
                    if (!statusCode.equals(resultObj.getJSONObject("statusInfo").getString("code"))) {
                        String errorMessage = resultObj.getJSONObject("statusInfo").getString("code") + ":" + resultObj.getJSONObject("statusInfo").getString("message");
                        Log.e("kdfError", "getCustInfo " + errorMessage);
                        if (callBack != null) {
                            callBack.onError(errorMessage);
                        }
                    } else {
                        try {
                            // resultData is read as a string and parsed again; a string that does
                            // not parse clears custInfo but still reports success.
                            custInfo = new JSONObject(resultObj.getString("resultData"));
                        } catch (JSONException e) {
                            custInfo = null;
                        }
                        if (callBack != null) {
                            callBack.onSuccess(resultObj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("kdfError", "getCustInfo " + e.getMessage());
                    if (callBack != null) {
                        callBack.onError(e.getMessage() + "");
                    }
                }

            }
        });
        return instance;
    }


    /**
     * 请求增量脚本
     */
    public ScriptManager fetchIncrementalScripts(final Context context, final SdkCallback callBack) {
        if (context == null) {
            return instance;
        }
        JSONObject requestParams = new JSONObject();
        try {
            // Sends the stored timestamp, or "0" when none has been saved.
            requestParams.put("timestamp", DeviceInfoUtils.getKdfValue(context, ApiConfig.kdfRequestTimeKey, "0"));
            HttpClient.getInstance().request(context, ApiConfig.bankIncrementalScriptPath, requestParams, new JSONObject(), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response, Object result) {
                    if (result == null) {
                        if (callBack != null) {
                            callBack.onError("getCustInfo network issue");
                        }
                        return;
                    }

                    try {
                        JSONObject resultObj = (JSONObject) result;
                        String statusCode = ApiConfig.kdfErrorCode;
                        if (!statusCode.equals(resultObj.getJSONObject("statusInfo").getString("code"))) {
                            String errorMessage = resultObj.getJSONObject("statusInfo").getString("code") + ":" + resultObj.getJSONObject("statusInfo").getString("message");
                            Log.e("kdfError", "getIncrementalScript " + errorMessage);
                            if (callBack != null) {
                                callBack.onError(errorMessage);
                            }
                            return;
                        }
                        long timestamp = resultObj.getLong("timestamp");
                        JSONArray scriptArray = resultObj.getJSONArray("creditBankScript");
                        if (scriptArray == null) {
                            return;
                        }

                        boolean allSaved = true;
                        // Each entry has its own try, so one bad entry does not stop the rest. It
                        // does block the timestamp update, so the next request asks for the same
                        // range again.
                        for (int i = 0; i < scriptArray.length(); i++) {
                            try {
                                JSONObject scriptObject = scriptArray.getJSONObject(i);
                                BankScript newModel = new BankScript();
                                newModel.setId(scriptObject.getString("scriptId"));
                                if (scriptObject.has("bankUrl")) {
                                    newModel.setBankUrl(scriptObject.getString("bankUrl"));
                                }
                                newModel.setBankScript(scriptObject.getString("bankScript"));
                                newModel.setStatus(scriptObject.getInt("status"));
                                newModel.setCreateTime(scriptObject.getString("createDateTime"));
                                newModel.setUpdateTime(scriptObject.getString("updateDateTime"));
                                // bankUrl is optional and isCommon defaults to false; scriptId,
                                // bankScript, status and both date fields are required, and a
                                // missing one fails the entry.
                                newModel.setCommon(scriptObject.has("isCommon") ? scriptObject.getBoolean("isCommon") : false);

                                // Status 3 deletes the stored script; any other status saves it.
                                if (newModel.getStatus() == 3) {
                                    ScriptDao.delete(newModel);
                                } else {
                                    ScriptDao.save(newModel);
                                }

                            } catch (Exception e1) {
                                Log.e("kdfError", "getIncrementalScript " + e1.getMessage());
                                e1.printStackTrace();
                                allSaved = false;
                            }
                        }
                        if (allSaved) {
                            DeviceInfoUtils.saveKdfValue(context, ApiConfig.kdfRequestTimeKey, timestamp + "");
                        }

                        if (callBack != null) {
                            // Passes only the statusInfo object to onSuccess, whereas
                            // fetchCustInfo passes the whole response.
                            callBack.onSuccess(resultObj.getJSONObject("statusInfo"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("kdfError", "getIncrementalScript2 " + e.getMessage());
                        if (callBack != null) {
                            callBack.onError(e.getMessage() + "");
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return instance;
    }

}
