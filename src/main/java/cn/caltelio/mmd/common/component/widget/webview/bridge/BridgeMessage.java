/*
 * Models one message passed across a webview bridge, with every field held as a raw string.
 * parseList turns a JSON array string into messages: each present key is read with getString,
 * which coerces a non-string value such as a nested object into its JSON text, and each absent key
 * becomes null. getDataJson and getResponseJson parse data and responseData back into JSON
 * objects. toJson builds the outgoing object from those parsed forms, so the data and responseData
 * fields must hold JSON object text to be sent as objects.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

import android.text.TextUtils;

import cn.caltelio.antifraud.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * bridge message model
 */
public class BridgeMessage {

    /**
     * Paired with callbackId; getResponseJson and toJson read the payload from responseData.
     */
    private String responseId;
    private String responseData;
    private String callbackId;
    private String handlerName;
    /**
     * Request payload as JSON object text. A JSON array or plain string here makes getDataJson
     * return null, so toJson sends "" in its place.
     */
    private String data;

    /**
     * Parses a JSON array string into a list of {@link BridgeMessage}.
     * On a parse error the messages read so far are returned.
     *
     * @param messageJson {@link BridgeMessage} json string
     * @return {@link BridgeMessage} list.
     * @see BridgeMessage
     */
    public static List<BridgeMessage> parseList(String messageJson) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            // Throws for input that is not a JSON array, so the caller gets an empty list.
            JSONArray array = new JSONArray(messageJson);
            for (int i = 0; i < array.length(); i++) {
                BridgeMessage message = new BridgeMessage();
                // An element that is not an object throws here and ends the loop. The messages
                // added before it are kept.
                JSONObject object = array.getJSONObject(i);
                message.setHandlerName(object.has("handlerName") ? object.getString("handlerName") : null);
                message.setCallbackId(object.has("callbackId") ? object.getString("callbackId") : null);
                message.setResponseData(object.has("responseData") ? object.getString("responseData") : null);
                message.setResponseId(object.has("responseId") ? object.getString("responseId") : null);
                message.setData(object.has("data") ? object.getString("data") : null);
                list.add(message);
            }
        } catch (JSONException e) {
            DebugLogger.logError("Message, toArrayList , JSONException Occurred : " + e.getMessage());
        }
        return list;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public JSONObject getResponseJson() {
        // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches the parser.
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }

        try {
            return new JSONObject(responseData);
        } catch (JSONException e) {
            DebugLogger.logError("Message, Transfer response data to json Error: " + e.getMessage());
            return null;
        }
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Parses the data as a JSON object.
     *
     * @return the JSON object, or null if the data is empty or not valid JSON
     */
    public JSONObject getDataJson() {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            DebugLogger.logError("Message, Transfer data to json error : " + e.getMessage());
            return null;
        }
    }

    public String getHandlerName() {
        return handlerName;
    }

    /**
     * Each getter is called twice, so data and responseData are parsed twice, and bad JSON is
     * logged twice. In Android's org.json, put with a null value removes the key. A null
     * callbackId, handlerName or responseId is therefore left out rather than written as null. For
     * example, data "{\"a\":1}" with no callbackId gives
     * {"data":{"a":1},"handlerName":...,"responseData":"",...} with no callbackId key.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("callbackId", getCallbackId());
            object.put("data", getDataJson() == null ? "" : getDataJson());
            object.put("handlerName", getHandlerName());
            object.put("responseData", getResponseJson() == null ? "" : getResponseJson());
            object.put("responseId", getResponseId());
        } catch (JSONException e) {
            DebugLogger.logError("Message, toJson , JSONException Occurred : " + e.getMessage());
            // The caller receives null, not a partly filled object, when any put fails.
            return null;
        }
        return object;
    }

}
