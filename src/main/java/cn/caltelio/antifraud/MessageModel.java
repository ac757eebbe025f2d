/*
 * Handles user messages. It fetches a personal message list, marks a single message read, and
 * keeps a MsgBean in the shared ObjectCache under "msg_bean". Static helpers read, save and clear
 * that cache entry, and clearing also drops "unreadUserMsgNum". Both network calls treat only code
 * "000" as success, pass other codes to onError with desc, and report transport errors through
 * onFailure with their base URL. Requests are cancelled by tag through
 * OkHttpManager.cancelRequest, and cancelMsgData uses the tag of getMsgList.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.MsgBean;
import cn.caltelio.mmd.model.bean.NewsContentBean;
import cn.caltelio.mmd.model.bean.NewsMsgBean;
import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageModel {

    public static void cancelUnreadNewsMsgNum() {
        OkHttpManager.cancelRequest("get_unread_news_msg_num");
    }

    public static void clearMsgBean() {
        ObjectCache.getInstance().remove("msg_bean");
        ObjectCache.getInstance().remove("unreadUserMsgNum");
    }

    public static String getAppId() {
        // setMessageRead sends this value as the appId of each read request.
        return PreferenceStore.loadMmAppId("");
    }

    public static MsgBean getMsgBean() {
        // The cast assumes whatever is stored under "msg_bean" is a MsgBean, which saveMsgBean
        // ensures for its own writes.
        MsgBean msgBean = (MsgBean) ObjectCache.getInstance().getSerializable("msg_bean");
        // Never returns null. When the cache holds nothing under the key, a fresh MsgBean is
        // returned, and it is not stored back.
        return msgBean == null ? new MsgBean() : msgBean;
    }

    public static void saveMsgBean(MsgBean msgBean) {
        // Each save replaces the entry under "msg_bean", with options for memory caching,
        // encryption, expiry and a size limit. getMsgBean reads it back, and clearMsgBean removes
        // it.
        ObjectCache.getInstance().putWithOptions("msg_bean", msgBean, new CacheOptions.CacheOptionsBuilder().setMemoryEnabled(true).setExpireTime(86400000L).setEncrypted(true).setMaxSize(86400000L).build());
    }

    public void cancelMsgData() {
        OkHttpManager.cancelRequest("request_msg_data");
    }

    /**
     * Every entry of params is copied into the request as a parameter, so a null map throws
     * NullPointerException before any request is made. The tag matches cancelMsgData.
     */
    public static void getMsgList(Map<String, Object> params, final RequestCallback<ArrayList<NewsMsgBean>> requestCallback) {
        HttpRequest mmdJsonRequest = new MmdJsonRequest(UrlConfig.urlValue01 + "message/personalMsgList", "request_msg_data");
        for (String key : params.keySet()) {
            mmdJsonRequest.addParam(key, params.get(key));
        }
        mmdJsonRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                try {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        // "content" is re-parsed from its string form before "list" is read; a
                        // content without a "list" array gives an empty list.
                        JSONArray messages = new JSONObject(response.optString("content")).optJSONArray("list");
                        ArrayList newsMsgs = new ArrayList();
                        for (int i = 0; messages != null && i < messages.length(); i++) {
                            // optJSONObject gives null for an entry that is not an object. The
                            // calls below would then throw, and rethrow passes that on.
                            JSONObject item = messages.optJSONObject(i);
                            NewsMsgBean newsMsgBean = new NewsMsgBean();
                            newsMsgBean.setMsgId(item.optString("msgId"));
                            newsMsgBean.setAppId(item.optString("appId"));
                            newsMsgBean.setMsgStatus(item.optString("msgStatus"));
                            newsMsgBean.setSentTime(item.optString("sentTime"));
                            newsMsgBean.setClickType(item.optString("clickType"));
                            // msgContent holds JSON as a string and is parsed separately. If it is
                            // missing or malformed, the parse throws JSONException, the whole list
                            // fails, and no callback runs.
                            JSONObject contentObject = new JSONObject(item.optString("msgContent"));
                            NewsContentBean newsContentBean = new NewsContentBean();
                            newsContentBean.setMsgTitle(contentObject.optString("title"));
                            newsContentBean.setMsgContent(contentObject.optString("content"));
                            newsContentBean.setOrderNo(contentObject.optString("orderNo"));
                            newsContentBean.setUrl(contentObject.optString("url"));
                            newsContentBean.setOrderFlag(contentObject.optString("orderFlag"));
                            newsMsgBean.setContentBean(newsContentBean);
                            newsMsgs.add(newsMsgBean);
                        }
                        if (requestCallback != null) {
                            // The list may be empty but is never null, since a missing "list"
                            // simply skips the loop.
                            requestCallback.onSuccess(newsMsgs, code);
                        }
                    } else if (requestCallback != null) {
                        requestCallback.onError(response.optString("desc"), code);
                    }
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (requestCallback != null) {
                    requestCallback.onFailure(UrlConfig.urlValue01);
                }
            }

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }

            // Rethrows checked exceptions such as JSONException without declaring them
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        mmdJsonRequest.executeDefault();
    }

    public void setMessageRead(String msgId, final RequestCallback<String> requestCallback) {
        // The tag "request_read_msg" is not used by any cancel method in this class.
        HttpRequest mmdJsonRequest = new MmdJsonRequest(UrlConfig.urlValue10 + "message/setSingleMsgRead", "request_read_msg");
        mmdJsonRequest.addParam("appId", getAppId());
        mmdJsonRequest.addParam("msgId", msgId);
        mmdJsonRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                if ("000".equals(code)) {
                    if (requestCallback != null) {
                        // The response content is not read, so success always carries an empty
                        // string along with the code.
                        requestCallback.onSuccess("", code);
                    }
                } else if (requestCallback != null) {
                    requestCallback.onError(response.optString("desc"), code);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (requestCallback != null) {
                    // Failures report the base URL used by this request, which differs from the
                    // one used by getMsgList.
                    requestCallback.onFailure(UrlConfig.urlValue10);
                }
            }

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }
        });
        mmdJsonRequest.executeDefault();
    }
}
