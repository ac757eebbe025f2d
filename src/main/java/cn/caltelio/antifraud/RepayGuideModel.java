/*
 * Loads the repayment plan for one order from order/getNDaysNeedRepayPlan under
 * UrlConfig.urlValue02 and hands it to a PusherStatusCallback as a list of FeeItem. Requests carry
 * a per-instance tag, so cancelRepayPlan targets only this model's request. The signed parameters
 * are orderNo and the timestamp as a String. A verified "000" reply has its content parsed as a
 * JSON array of plan entries.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FeeItem;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepayGuideModel {
    /**
     * toString is Object's default here, the class name plus a hash code, so two instances
     * normally get different tags. An example is
     * get_cash_repay_plan_tagcn.caltelio.antifraud.RepayGuideModel@1b6d3586.
     */
    private final String repayPlanTag = "get_cash_repay_plan_tag" + toString();

    /**
     * Cancels by the instance tag, so requests started by other RepayGuideModel objects normally
     * keep running.
     */
    public void cancelRepayPlan() {
        HttpRequest.cancelByTag(this.repayPlanTag);
    }

    public void getRepayPlan(String orderNo, final PusherStatusCallback<List<FeeItem>> callback) {
        Map<String, Object> params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // orderNo is put before the sign so that it is covered by it.
        params.put("orderNo", orderNo);
        params.put("sign", SignUtil.signParams(params));
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "order/getNDaysNeedRepayPlan").setTag(this.repayPlanTag).setRetryCount(1).setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Object response) {
                parseResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // Only the base URL is reported on failure.
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void parseResponse(JSONObject jsonObject) {
                try {
                    if (SignUtil.verifySign(jsonObject)) {
                        String code = jsonObject.optString("code");
                        if (code.equals("000")) {
                            // An empty content string makes JSONArray throw JSONException, which
                            // is rethrown. An empty array [] instead gives an empty list and still
                            // calls onSuccess.
                            JSONArray planArray = new JSONArray(jsonObject.optString("content"));
                            List<FeeItem> planList = new ArrayList();
                            int len;
                            JSONObject plain;
                            FeeItem feeItem;
                            if (planArray.length() > 0) {
                                len = planArray.length();
                                for (int i = 0; i < len; i++) {
                                    plain = planArray.optJSONObject(i);
                                    feeItem = new FeeItem();
                                    // The amount field is stored through setInterestRate. Example:
                                    // {"amount":12.5,"days":7,"desc":"a"} gives rate 12.5 and 7
                                    // days; missing fields read as NaN, 0 and "".
                                    feeItem.setInterestRate(plain.optDouble("amount"));
                                    feeItem.setDays(plain.optInt("days"));
                                    feeItem.setDesc(plain.optString("desc"));
                                    planList.add(feeItem);
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(planList, code);
                                return;
                            }
                            return;
                        } else if (callback != null) {
                            String desc = jsonObject.optString("desc");
                            callback.onError(desc, code);
                            return;
                        } else {
                            return;
                        }
                    } else if (callback != null) {
                        // Reached only when the signature check fails.
                        callback.onStatusChecked();
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }
        }).build().execute();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
