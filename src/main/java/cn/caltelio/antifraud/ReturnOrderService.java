/*
 * Talks to the productReturnApply endpoints for one return order: loadReturnDetail fetches its
 * details and revokeReturn withdraws it. Each call posts the returnOrderNo with caching off under
 * its own tag, and cancelRequests cancels both tags. For details, parseResponse checks that code
 * is "000" and then runs parseReturnDetail. That method packs the reply into an OrderDetail,
 * reusing many of its fields for return data under other names. The handlers forward each outcome
 * to a VtCallback, and with a null callback no request is sent at all.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.MerchandiseAttribute;
import cn.caltelio.mmd.mall.model.bean.MerchandiseInfo;
import cn.caltelio.mmd.mall.model.bean.OrderDetail;
import cn.caltelio.mmd.mall.model.bean.ReceiverInfo;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamItem;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrderService {
    /**
     * Both tags are constant strings, so they are shared by every instance of this class.
     */
    private String cancelReturnTag = "cancelReturnTag";
    private String returnDetailTag = "requestReturnGoodsDetailTag";

    /**
     * Copies each key only when present, so an absent key leaves the OrderDetail default. Many
     * return fields are stored under unrelated OrderDetail names, e.g. applyTime as order time,
     * refundAmount as pay amount, returnOrderNo as merchant name and subOrderNo as remark. Code
     * that shows this object must read it through the same mapping.
     */
    private OrderDetail parseReturnDetail(JSONObject content) {
        OrderDetail result = new OrderDetail();
        if (content.has("applyTime")) {
            result.setOrderTime(content.optString("applyTime"));
        }
        if (content.has("canReturn")) {
            // Only a canReturn of exactly 1 sets true; e.g. 2, 0, or a non-numeric value that
            // optInt turns into 0 all set false. Without the key, setPaid is not called.
            boolean paid = true;
            if (content.optInt("canReturn") != 1) {
                paid = false;
            }
            result.setPaid(paid);
        }
        // The consumer's shipment goes into a MerchandiseParamItem: company as name, tracking
        // number as value and send time as unit. A value that is not an object is ignored.
        if (content.has("consumerDeliveryInfo")) {
            JSONObject deliveryObj = content.optJSONObject("consumerDeliveryInfo");
            if (deliveryObj != null) {
                MerchandiseParamItem mp = new MerchandiseParamItem();
                if (deliveryObj.has("deliveryCompany")) {
                    mp.setParamName(deliveryObj.optString("deliveryCompany"));
                }
                if (deliveryObj.has("deliveryNo")) {
                    mp.setParamValue(deliveryObj.optString("deliveryNo"));
                }
                if (deliveryObj.has("sendTime")) {
                    mp.setParamUnit(deliveryObj.optString("sendTime"));
                }
                result.setMerchandiseDetail(mp);
            }
        }
        if (content.has("deliveryDeadline")) {
            // Read as a long, so a large numeric deadline keeps all its digits; a non-numeric
            // value becomes 0.
            result.setExpireTime(content.optLong("deliveryDeadline"));
        }
        if (content.has("merchandiseInfo")) {
            JSONObject obj = content.optJSONObject("merchandiseInfo");
            if (obj != null) {
                MerchandiseInfo info = new MerchandiseInfo();
                if (obj.has("merchandiseId")) {
                    info.setMerchandiseId(obj.optString("merchandiseId"));
                }
                if (obj.has("merchandiseImgUrl")) {
                    info.setMerchandiseImgUrl(obj.optString("merchandiseImgUrl"));
                }
                if (obj.has("merchandiseName")) {
                    info.setMerchandiseName(obj.optString("merchandiseName"));
                }
                if (obj.has("specification")) {
                    info.setSpecification(obj.optString("specification"));
                }
                if (obj.has("subMerchandiseId")) {
                    info.setSubMerchandiseId(obj.optString("subMerchandiseId"));
                }
                result.setMerchandiseInfo(info);
            }
        }
        // The merchant's return address becomes a ReceiverInfo, with receiverTips stored as the
        // region.
        if (content.has("merchantDeliveryInfo")) {
            JSONObject receiverObj = content.optJSONObject("merchantDeliveryInfo");
            if (receiverObj != null) {
                ReceiverInfo receiverInfo = new ReceiverInfo();
                if (receiverObj.has("receiver")) {
                    receiverInfo.setReceiverName(receiverObj.optString("receiver"));
                }
                if (receiverObj.has("receiverAddress")) {
                    receiverInfo.setReceiverAddress(receiverObj.optString("receiverAddress"));
                }
                if (receiverObj.has("receiverPhone")) {
                    receiverInfo.setReceiverPhone(receiverObj.optString("receiverPhone"));
                }
                if (receiverObj.has("receiverTips")) {
                    receiverInfo.setReceiverRegion(receiverObj.optString("receiverTips"));
                }
                result.setReceiverInfo(receiverInfo);
            }
        }
        if (content.has("refundAmount")) {
            // optInt cuts off any fraction, e.g. 12.5 is stored as 12. The same holds for the
            // other int amounts below.
            result.setPayAmount(content.optInt("refundAmount"));
        }
        if (content.has("refundChannel")) {
            // refundChannel is also read with optInt, so a channel sent as text that is not a
            // number becomes 0.
            result.setDiscountAmount(content.optInt("refundChannel"));
        }
        if (content.has("returnAmount")) {
            result.setCouponAmount(content.optInt("returnAmount"));
        }
        if (content.has("returnDesc")) {
            result.setDeliveryMethod(content.optString("returnDesc"));
        }
        if (content.has("returnNumber")) {
            result.setPeriodCount(content.optInt("returnNumber"));
        }
        if (content.has("returnOrderNo")) {
            result.setMerchantName(content.optString("returnOrderNo"));
        }
        if (content.has("returnReason")) {
            result.setPaymentChannel(content.optString("returnReason"));
        }
        if (content.has("returnStatus")) {
            result.setTotalCount(content.optInt("returnStatus"));
        }
        if (content.has("returnStatusInfo")) {
            // A missing or empty status array leaves the attribute list unset, not empty.
            // Otherwise each entry becomes one MerchandiseAttribute in array order: operateName as
            // name, operateStatus as type and operateTime as value.
            JSONArray statusArray = content.optJSONArray("returnStatusInfo");
            if (!(statusArray == null || statusArray.length() <= 0)) {
                List<MerchandiseAttribute> returnStatusInfo = new ArrayList();
                for (int i = 0; i < statusArray.length(); i++) {
                    JSONObject statusObject = statusArray.optJSONObject(i);
                    MerchandiseAttribute merchandiseAttribute = new MerchandiseAttribute();
                    if (statusObject.has("operateName")) {
                        merchandiseAttribute.setAttributeName(statusObject.optString("operateName"));
                    }
                    if (statusObject.has("operateStatus")) {
                        merchandiseAttribute.setAttributeType(statusObject.optInt("operateStatus"));
                    }
                    if (statusObject.has("operateTime")) {
                        merchandiseAttribute.setAttributeValue(statusObject.optString("operateTime"));
                    }
                    returnStatusInfo.add(merchandiseAttribute);
                }
                result.setAttributeList(returnStatusInfo);
            }
        }
        if (content.has("returnTips")) {
            // Tips are kept as plain strings in the sub-merchandise ID list, in array order; a
            // missing or empty array leaves that list unset.
            JSONArray tipsArray = content.optJSONArray("returnTips");
            if (!(tipsArray == null || tipsArray.length() <= 0)) {
                List<String> returnTips = new ArrayList();
                for (int i = 0; i < tipsArray.length(); i++) {
                    returnTips.add(tipsArray.optString(i));
                }
                result.setSubMerchandiseIds(returnTips);
            }
        }
        if (content.has("returnType")) {
            result.setInstallmentPeriod(content.optInt("returnType"));
        }
        if (content.has("orderNo")) {
            result.setOrderNo(content.optString("orderNo"));
        }
        if (content.has("subOrderNo")) {
            result.setRemark(content.optString("subOrderNo"));
        }
        if (content.has("restNum")) {
            // restNum is kept in the order status field.
            result.setOrderStatus(content.optInt("restNum"));
        }
        return result;
    }

    /**
     * Cancels both the detail and the revoke request, so calling it also cancels a revoke that is
     * still pending.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.returnDetailTag);
        OkHttpManager.cancelRequest(this.cancelReturnTag);
    }

    public void loadReturnDetail(String returnOrderNo, final VtCallback<OrderDetail> callback) {
        // When callback is null the method returns without sending anything, so the hooks below
        // can use callback without checks.
        if (callback != null) {
            OkHttpManager.postRequest(UrlConfig.BASE_URL + "productReturnApply/queryRetOrderDetail").tag(this.returnDetailTag).cacheMode(CacheMode.NO_CACHE).params("returnOrderNo", returnOrderNo, new boolean[0]).execute(new BaseMmdResponseHandler<OrderDetail>() {
                @Override
                public MmdResponse<OrderDetail> parseResponse(okhttp3.Response response) throws Exception {
                    MmdResponse<OrderDetail> root = new MmdResponse();
                    // Reading the body consumes it, and text that is not a JSON object throws out
                    // of parseResponse.
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing code becomes an empty string, so the "000" checks never see null
                    // and such a reply takes the error path.
                    root.code = json.optString("code");
                    root.desc = json.optString("desc");
                    // "000" marks a successful response
                    if (root.code.equals("000")) {
                        // If content is absent, optJSONObject passes null to parseReturnDetail.
                        root.data = ReturnOrderService.this.parseReturnDetail(json.optJSONObject("content"));
                    }
                    return root;
                }

                @Override
                public void onSuccess(MmdResponse<OrderDetail> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                    // A code other than "000" goes to onError with the server's desc, and
                    // response.data is not passed on.
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }

                @Override
                public void onFailure(MmdResponse<OrderDetail> mmdResponse, Exception e) {
                    // Only onFinish is reported; the exception is dropped.
                    callback.onFinish();
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    callback.onStart();
                }

                @Override
                public void onDisconnected(BaseRequest request) {
                    // Disconnection is reported through onCompleted, separate from the failure
                    // hooks.
                    callback.onCompleted();
                }

                @Override
                public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response rawResponse, Exception reason) {
                    // Only the request URL reaches the callback; the raw response and the reason
                    // are not passed.
                    callback.onFailure(call.request().url().toString());
                }
            });
        }
    }

    /**
     * Sends the revoke for one return order and reports the server's message rather than any data.
     */
    public void revokeReturn(String returnOrderNo, final VtCallback<String> callback) {
        if (callback != null) {
            OkHttpManager.postRequest(UrlConfig.BASE_URL + "productReturnApply/revoke").tag(this.cancelReturnTag).cacheMode(CacheMode.NO_CACHE).params("returnOrderNo", returnOrderNo, new boolean[0]).execute(new BaseMmdResponseHandler<String>() {
                @Override
                public MmdResponse<String> parseResponse(okhttp3.Response response) throws Exception {
                    MmdResponse<String> root = new MmdResponse();
                    JSONObject json = new JSONObject(response.body().string());
                    root.code = json.optString("code");
                    root.desc = json.optString("desc");
                    // No data is parsed, since a revoke reply is judged only by its code and desc.
                    return root;
                }

                @Override
                public void onSuccess(MmdResponse<String> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                    if (response.code.equals("000")) {
                        // On success the callback's payload is desc, e.g. a reply
                        // {"code":"000","desc":"ok"} gives onSuccess("ok", "000").
                        callback.onSuccess(response.desc, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }

                @Override
                public void onFailure(MmdResponse<String> mmdResponse, Exception e) {
                    callback.onFinish();
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    callback.onStart();
                }

                @Override
                public void onDisconnected(BaseRequest request) {
                    callback.onCompleted();
                }

                @Override
                public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response rawResponse, Exception reason) {
                    callback.onFailure(call.request().url().toString());
                }
            });
        }
    }
}
