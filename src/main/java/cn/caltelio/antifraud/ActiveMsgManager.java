/*
 * Wraps two message-service calls and turns each JSON reply into calls on a PusherStatusCallback:
 * one fetches the list of action messages, the other marks that list read. Both build an
 * MmdJsonRequest with a tag, so cancelRequests can stop them. Both pass the request's start,
 * finish and transport-error events on to the caller's callback when one is given. The list call
 * checks the reply's signature before reading it and unpacks a nested JSON string per message into
 * an ActiveMsgBean, while the read call signs its own parameters instead. Only a code of "000"
 * counts as success.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.ActiveMsgBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMsgManager {

    /**
     * The tag appends this instance's toString, so the list request is tagged per manager object,
     * while the mark-read tag is one constant string shared by every instance.
     */
    private String activeMsgTag = "request_active_msg" + this.toString();

    /**
     * Cancels this instance's list request plus any request carrying the shared mark-read tag,
     * including one started by a different manager.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(activeMsgTag);
        OkHttpManager.cancelRequest("request_read_msg_list");
    }

    /**
     * The caller supplies the whole parameter map, including any signing fields; nothing is added
     * to it here.
     */
    public void loadActiveMessages(HashMap<String, Object> params, final PusherStatusCallback<ArrayList<ActiveMsgBean>> callback) {

        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.messageApiUrl + "message/actionMsgList")
                .setTag(activeMsgTag)
                .setParams(params)
                .setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
                    @Override
                    public void onStart() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(final JSONObject object) {

                        try {
                            // A reply whose signature fails the check is reported only through
                            // onStatusChecked, and neither onSuccess nor onError fires for it.
                            if (!SignUtil.verifySign(object)) {
                                if (null != callback) {
                                    callback.onStatusChecked();
                                }
                            } else {

                                final String code = object.optString("code");
                                if (TextUtils.equals(code, "000")) {
                                    // The content field holds JSON encoded as a string, so it is
                                    // parsed a second time; a missing content gives "" and the
                                    // JSONObject constructor then throws.
                                    String contentStr = object.optString("content");
                                    JSONObject contentObj = new JSONObject(contentStr);

                                    JSONArray array = contentObj.optJSONArray("actionMsgs");
                                    ArrayList<ActiveMsgBean> msgs = new ArrayList<>();
                                    // A missing or empty actionMsgs array leaves msgs empty, so
                                    // onSuccess gets an empty list rather than null.
                                    if (null != array && array.length() > 0) {
                                        for (int index = 0; index < array.length(); index++) {
                                            JSONObject o = array.optJSONObject(index);
                                            ActiveMsgBean bean = new ActiveMsgBean();
                                            bean.setMsgId(o.optString("msgId"));
                                            bean.setAppId(o.optString("appId"));
                                            bean.setMsgTitle(o.optString("msgTitle"));
                                            bean.setMsgStatus(o.optString("msgStatus"));
                                            bean.setSentTime(o.optString("sentTime"));
                                            bean.setMsgBody(o.optString("msgBody"));
                                            bean.setUserId(o.optString("userId"));
                                            bean.setCreateTime(o.optString("createdTime"));
                                            bean.setSentType(o.optString("sendType"));

                                            // msgContent is a nested JSON string with the display fields
                                            String content = o.optString("msgContent");
                                            // An empty or non-JSON msgContent throws JSONException
                                            // here, which aborts the whole list instead of
                                            // skipping that one entry.
                                            JSONObject obj = new JSONObject(content);
                                            // Always overwrites the msgTitle taken from the outer
                                            // object; if the nested JSON has no title, optString
                                            // makes the title "".
                                            bean.setMsgTitle(obj.optString("title"));
                                            bean.setMsgContent(obj.optString("content"));
                                            bean.setMsgUrl(obj.optString("url"));
                                            bean.setMsgPicUrl(obj.optString("picUrl"));
                                            bean.setMsgH5Url(obj.optString("h5Url"));

                                            msgs.add(bean);
                                        }
                                    }

                                    if (null != callback) {
                                        callback.onSuccess(msgs, code);
                                    }

                                } else {
                                    String desc = object.optString("desc");
                                    if (null != callback) {
                                        callback.onError(desc, code);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Lets the checked JSONException escape onSuccess, whose signature
                            // cannot declare it; the leading throw only tells the compiler this
                            // path ends.
                            throw sneakyThrow(e);
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (null != callback) {
                            // On a transport error the callback receives the service base URL, not
                            // the full endpoint or the VolleyError.
                            callback.onFailure(UrlConfig.messageApiUrl);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                })
                .build().execute();
    }

    public void markMessagesRead(final PusherStatusCallback<String> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", MessageModel.getAppId());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is computed while the map holds only appId and timestamp, so the sign is not
        // part of its own input; any parameter meant to be covered must be put in before this
        // line.
        params.put("sign", SignUtil.signParams(params));

        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.messageApiUrl + "message/setActionMsgListRead")
                .setTag("request_read_msg_list")
                .setParams(params)
                .setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
                    @Override
                    public void onStart() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(final JSONObject object) {

                        // This reply's signature is not checked, unlike the list reply; a "000"
                        // code alone means success, and the callback gets "" as its data.
                        final String code = object.optString("code");
                        if (TextUtils.equals(code, "000")) {
                            if (null != callback) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            String desc = object.optString("desc");
                            if (null != callback) {
                                callback.onError(desc, code);
                            }

                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (null != callback) {
                            callback.onFailure(UrlConfig.messageApiUrl);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                }).build().execute();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the cast is erased at run time, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }
}
