/*
 * Fetches per-bank card limit rows from the bankCard/getBankCardLimit endpoint and delivers them
 * to a PusherStatusCallback as BankCardInfo items. requestBankCardLimit copies the caller's params
 * into a tagged request, and its anonymous callback maps network errors, signature failures,
 * success and business errors onto the matching callback methods. cancelRequest uses the same tag
 * to drop outstanding requests, and every callback call is null-guarded.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardLimitRequest {

    /**
     * params must not be null because its keys are iterated, while a null callback is allowed and
     * simply discards every outcome.
     */
    public static void requestBankCardLimit(Map<String, Object> params, final
    PusherStatusCallback<ArrayList<BankCardInfo>> callback) {
        // The tag here must match the one in cancelRequest, or cancelling will not reach this
        // request.
        MmdJsonRequest mmdJsonRequest = new MmdJsonRequest(UrlConfig.baseUrl + "bankCard/getBankCardLimit", "request_card_help_list");
        for (String key : params.keySet()) {
            mmdJsonRequest.addParam(key, params.get(key));
        }
        mmdJsonRequest.setMethod(1);
        mmdJsonRequest.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // The VolleyError is discarded and the callback only receives the base URL.
                    callback.onFailure(UrlConfig.baseUrl);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A response whose signature fails verification is reported through
                    // onStatusChecked and never parsed.
                    if (!SignUtil.verifySign(json)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code = json.optString("code");
                    // Only code "000" counts as success; any other code goes to onError with the
                    // response's desc text.
                    if (code.equals("000")) {
                        ArrayList<BankCardInfo> list = new ArrayList<>();
                        // content holds a JSON array encoded as a string, so it is parsed again
                        // here; an absent content becomes an empty string that fails to parse and
                        // throws JSONException.
                        JSONArray result = new JSONArray(json.optString("content"));

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);
                            BankCardInfo bankCardInfo = new BankCardInfo();
                            // The logo URL is stored in the card id field and the limit
                            // description in the card number field, and every row gets item type
                            // 0.
                            bankCardInfo.setCardId(jsonObject.optString("bankLogoImgUrl"));
                            bankCardInfo.setBankName(jsonObject.optString("bankName"));
                            bankCardInfo.setCardNo(jsonObject.optString("bankLimitDesc"));
                            bankCardInfo.setItemType(0);
                            list.add(bankCardInfo);
                        }
                        if (callback != null) {
                            callback.onSuccess(list, code);
                        }
                    } else {
                        String codeDesc = json.optString("desc");
                        if (callback != null) {
                            callback.onError(codeDesc, code);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors leave this method unchecked; MmdJsonRequest's handler catches
                    // them and the callback gets onFailure.
                    throw rethrow(e);
                }
            }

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

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        mmdJsonRequest.executeDefault();
    }


    /**
     * Cancelling by tag stops any pending requestBankCardLimit call, whichever caller started it.
     */
    public void cancelRequest() {
        MmdJsonRequest.cancelByTag("request_card_help_list");
    }
}
