/*
 * Fetches the merchandise list from a remote endpoint and turns the JSON "content" of the reply
 * into a MerchandiseListResponseBean that holds type names and merchandise items.
 * getMerchandiseList builds a request tagged "getMerchandiseList". Its callback passes start,
 * finish and transport failure on to the caller's RequestCallback. On a "000" code it runs
 * resolveData and then calls onSuccess. cancelHttp cancels requests by that same tag, so the two
 * strings must stay identical.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.MerchandiseListItemBean;
import cn.caltelio.mmd.model.bean.MerchandiseListResponseBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchandiseListModel {

    /**
     * Builds the bean key by key. A null content gives an empty bean. A key missing from content
     * leaves the matching list unset instead of setting it to an empty list. For example,
     * {"typeList":[]} sets types to an empty list and leaves merchandises untouched.
     */
    private MerchandiseListResponseBean resolveData(JSONObject content) {
        MerchandiseListResponseBean merchandiseListResponseBean = new MerchandiseListResponseBean();
        if (content == null) {
            return merchandiseListResponseBean;
        }
        if (content.has("typeList")) {
            ArrayList types = new ArrayList();
            JSONArray typeArray = content.optJSONArray("typeList");
            DebugLogger.logInfo("MerchandiseListModel:resolveData typeList is " + typeArray);
            if (typeArray != null && typeArray.length() > 0) {
                for (int i = 0; i < typeArray.length(); i++) {
                    // optString turns each entry into a string, so numbers or nested values still
                    // become type names instead of being skipped.
                    types.add(typeArray.optString(i));
                }
            }
            merchandiseListResponseBean.setTypes(types);
        }
        if (content.has("merchandiseList")) {
            ArrayList merchandises = new ArrayList();
            JSONArray merchandiseArray = content.optJSONArray("merchandiseList");
            DebugLogger.logInfo("MerchandiseListModel:resolveData merchandiseList is " + merchandiseArray);
            if (merchandiseArray != null && merchandiseArray.length() > 0) {
                for (int i = 0; i < merchandiseArray.length(); i++) {
                    MerchandiseListItemBean merchandiseListItemBean = new MerchandiseListItemBean();
                    // An entry that is not a JSON object still adds an item bean with every field
                    // at its default, so the list is always as long as the array.
                    JSONObject item = merchandiseArray.optJSONObject(i);
                    if (item != null) {
                        merchandiseListItemBean.setMerchandiseId(item.optString("merchandiseId"));
                        merchandiseListItemBean.setImageUrl(item.optString("imageUrl"));
                        merchandiseListItemBean.setMerchandiseName(item.optString("merchandiseName"));
                        // minMonthPay is set only when its string form is not null or empty by
                        // StringUtils.isNull, otherwise the bean keeps its default. A non-numeric
                        // value passes this check, and optDouble then yields NaN.
                        if (!StringUtils.isNull(item.optString("minMonthPay"))) {
                            merchandiseListItemBean.setMinMonthPay((float) item.optDouble("minMonthPay"));
                        }
                        merchandiseListItemBean.setMerchantName(item.optString("merchantName"));
                        merchandiseListItemBean.setType(item.optString("type"));
                    }
                    merchandises.add(merchandiseListItemBean);
                }
            }
            merchandiseListResponseBean.setMerchandises(merchandises);
        }
        return merchandiseListResponseBean;
    }

    public void cancelHttp() {
        DebugLogger.logInfo("MerchandiseListModel:cancelHttp is called.All http requests will be canceled.");
        // Cancels only requests carrying this tag, which must match the tag given to the request
        // in getMerchandiseList.
        HttpRequest.cancelByTag("getMerchandiseList");
    }

    public void getMerchandiseList(final RequestCallback<MerchandiseListResponseBean> requestCallback) {
        MmdJsonRequest mmdJsonRequest = new MmdJsonRequest(UrlConfig.urlValue07 + "collections/getMerchandiseList", "getMerchandiseList");
        mmdJsonRequest.setMethod(1);
        mmdJsonRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                DebugLogger.logInfo("MerchandiseListModel:getMerchandiseList is OnResponse.The response is " + response);
                String code = response.optString("code");
                String desc = response.optString("desc");
                // Only the code "000" counts as success. Any other code, including a missing one
                // that optString reads as "", goes to onError with the server's desc.
                if ("000".equals(code)) {
                    JSONObject content = response.optJSONObject("content");
                    // A missing "content" makes optJSONObject return null, and resolveData then
                    // returns an empty bean, so the caller still gets onSuccess.
                    MerchandiseListResponseBean responseBean = MerchandiseListModel.this.resolveData(content);
                    if (requestCallback != null) {
                        requestCallback.onSuccess(responseBean, code);
                    }
                } else if (requestCallback != null) {
                    requestCallback.onError(desc, code);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                DebugLogger.logWarn("MerchandiseListModel:getMerchandiseList is OnErrorResponse.The error is " + volleyError.getMessage());
                if (requestCallback != null) {
                    // The caller receives the base URL, not the error, which is only written to
                    // the log.
                    requestCallback.onFailure(UrlConfig.urlValue07);
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.logInfo("MerchandiseListModel:getMerchandiseList is OnPostExecute.");
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                DebugLogger.logInfo("MerchandiseListModel:getMerchandiseList is onPreExecute.");
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }
        });
        mmdJsonRequest.executeDefault();
    }
}
