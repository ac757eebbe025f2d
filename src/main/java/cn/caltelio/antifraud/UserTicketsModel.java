/*
 * Loads one page of the user's coupons, filtered by status, and returns them as CouponDetail
 * objects through a TicketsCallback. The request sends the status, page number and a fixed page
 * size of 10, tagged so that cancelRequest can abort it. On '000', each object in
 * content.couponPkgLists is mapped field by field. '111' triggers onLoginRequired, and every other
 * code triggers onServerError. Unlike TicketsModel, this class calls the callback without a null
 * check, so a callback must be supplied.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.CouponDetail;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTicketsModel {
    public void cancelRequest() {
        OkHttpManager.cancelRequest("getUserTickets");
    }

    public void requestUserTickets(int type, int currentPage, final TicketsPresenter.TicketsCallback<ArrayList<CouponDetail>> callback) {
        // The tag getUserTickets must match the string in cancelRequest.
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.URL_VALUE05 + "couponPkg/listMyCouponsByStatus", "getUserTickets");
        request.setMethod(1);
        // The type argument is sent to the server as status, the filter for which coupons are
        // listed.
        request.addParam("status", type);
        request.addParam("currentPage", currentPage);
        request.addParam("pageItemCount", 10);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onError(VolleyError error) {
                // callback is used directly here and in every handler below, so passing null
                // throws on the first event.
                callback.onNetworkError(UrlConfig.URL_VALUE05);
            }

            @Override
            public void onStart() {
                callback.onLoadStart();
            }

            @Override
            public void onFinish() {
                callback.onLoadEnd();
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                DebugLogger.logDebugTagged("TicketListModel", "getUserTicketsInfo OnResponse:" + jsonObject.toString());
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                if ("000".equals(code)) {
                    JSONObject contentJSON = jsonObject.optJSONObject("content");
                    // Created up front, so a missing content or an empty array still delivers an
                    // empty list.
                    ArrayList<CouponDetail> couponDetails = new ArrayList<>();
                    if (contentJSON != null) {
                        JSONArray dataList = contentJSON.optJSONArray("couponPkgLists");
                        if (dataList != null && dataList.length() > 0) {
                            for (int i = 0; i < dataList.length(); i++) {
                                // optJSONObject returns null for entries that are not objects.
                                // Those entries are skipped instead of throwing.
                                JSONObject item = dataList.optJSONObject(i);
                                if (item != null) {
                                    // Server keys and setter names do not line up one to one. For
                                    // example, expiryTimeLimitType feeds setUseStatus and
                                    // usingCouponLinkUrl feeds setJumpUrl, so keep these pairs
                                    // together when editing.
                                    CouponDetail couponDetail = new CouponDetail();
                                    couponDetail.setAmount(item.optString("amount"));
                                    couponDetail.setExpireTime(item.optString("amountLimits"));//满减
                                    couponDetail.setUseRule(item.optString("applicableRange"));//使用规则
                                    couponDetail.setCouponCode(item.optString("couponCode"));
                                    couponDetail.setCouponId(item.optString("couponId"));
                                    couponDetail.setCouponName(item.optString("couponName"));
                                    couponDetail.setDiscount(item.optString("discount"));
                                    couponDetail.setStartTime(item.optString("effectiveDatesBegin"));
                                    couponDetail.setEndTime(item.optString("effectiveDatesEnd"));
                                    // optInt returns 0 for a missing number, so a real 0 cannot be
                                    // told apart from an absent field.
                                    couponDetail.setValidDays(item.optInt("effectiveDays"));
                                    couponDetail.setRemark(item.optString("effectiveDaysDesc"));
                                    couponDetail.setUseStatus(item.optInt("expiryTimeLimitType"));
                                    couponDetail.setMerchantLogo(item.optString("merchantLogo"));
                                    couponDetail.setStatus(item.optInt("status"));
                                    couponDetail.setType(item.optInt("type"));
                                    couponDetail.setJumpUrl(item.optString("usingCouponLinkUrl"));
                                    couponDetails.add(couponDetail);
                                }
                            }
                        }
                    }
                    callback.onDataReceived(couponDetails);
                } else if (code.equals("111")) {
                    callback.onLoginRequired();
                } else {
                    callback.onServerError(desc);
                }
            }
        });
        request.executeDefault();
    }
}
