/*
 * Sends the shipping-address calls to the address service as POST requests with caching off, and
 * relays each outcome to a RequestCallback; these calls list, set the default, delete, edit and
 * add addresses. Each request carries a fixed tag, and the two cancel methods stop them in two
 * groups: list, default and delete in one, edit and add in the other. The list call turns its
 * reply into AddressBean objects inside parseResponse, and onSuccess then routes on the code. The
 * other four calls read code and desc straight from the JSON and pass "" as data on success. A
 * code of "000" means success; any other code goes to onError with the server's desc.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManager {

    /**
     * The tags are plain constants, so cancelling here stops matching requests from any
     * AddressManager instance, not only this one.
     */
    public void cancelAddressRequests() {
        OkHttpManager.cancelRequest("total_address");
        OkHttpManager.cancelRequest("set_default_address");
        OkHttpManager.cancelRequest("delete_address");
    }

    /**
     * Edit and add are cancelled apart from the list group, so either group can be stopped without
     * touching the other.
     */
    public void cancelAddressEditRequests() {
        OkHttpManager.cancelRequest("edit_address");
        OkHttpManager.cancelRequest("add_address");
    }

    /**
     * The params map is passed through unchanged; the caller provides every field the endpoint
     * needs.
     */
    public void loadAddresses(Map<String, Object> params, final RequestCallback<List<AddressBean>> callback) {
        // Caching is switched off for this call, as it is for every other address call in this
        // class.
        OkHttpManager.postRequest(UrlConfig.addressApiUrl + "address/v2/getShippingAddressInfos")
                .tag("total_address")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<List<AddressBean>>() {

                    @Override
                    public MmdResponse<List<AddressBean>> parseResponse(Response response) throws IOException, JSONException {

                        // OkHttp's string() reads and consumes the whole body, so it can be read
                        // only once within this method.
                        String responseStr = response.body().string();
                        JSONObject object = new JSONObject(responseStr);

                        MmdResponse<List<AddressBean>> result = new MmdResponse<>();
                        result.code = object.optString("code");
                        result.desc = object.optString("desc");

                        // data starts as an empty list on every path, so a non-"000" reply still
                        // carries an empty list, not null.
                        result.data = new ArrayList<>();
                        if (result.code.equals("000")) {

                            String content = object.optString("content");
                            // content is a JSON array encoded as a string; a missing content gives
                            // "", the JSONArray constructor throws, and parseResponse declares
                            // that JSONException.
                            JSONArray array = new JSONArray(content);

                            if (array.length() > 0) {
                                for (int index = 0; index < array.length(); ++index) {
                                    JSONObject obj = array.optJSONObject(index);

                                    AddressBean addressBean = new AddressBean();
                                    addressBean.setDetailAddr(obj.optString("address"));
                                    // optLong gives 0 when addressId is missing or not numeric.
                                    addressBean.setAddressId(obj.optLong("addressId"));
                                    addressBean.setCity(obj.optString("city"));
                                    addressBean.setReceiverName(obj.optString("contactName"));
                                    // Only an exact 1 marks the default; 0, 2, a missing field or
                                    // a non-numeric value all give false, since optInt falls back
                                    // to 0.
                                    addressBean.setDefaultUse(1 == obj.optInt("defaultUse") ? true : false);
                                    addressBean.setDistrict(obj.optString("district"));
                                    addressBean.setReceiverPhone(obj.optString("mobileNo"));
                                    addressBean.setProvince(obj.optString("province"));
                                    result.data.add(addressBean);


                                }
                            }

                        }

                        return result;

                    }

                    @Override
                    public void onSuccess(MmdResponse<List<AddressBean>> result, Call call, Response response) {
                        // Success passes the parsed list with the code; any other code passes the
                        // desc read in parseResponse, or "" if it was missing, to onError.
                        if (result.code.equals("000")) {
                            if (null != callback) {
                                callback.onSuccess(result.data, result.code);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(result.desc, result.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<AddressBean>> result, Exception e) {
                        // A failure that reaches this handler is reported to the callback only as
                        // onFinish, with no error value or URL.
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            // When the call fails with a response, the callback receives the
                            // request's full URL, including the endpoint path.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Same flow as the other single-result calls: on success the data is an empty string and only
     * the code is meaningful.
     */
    public void setDefaultAddress(Map<String, Object> params, final RequestCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.addressApiUrl + "address/v2/setDefaultShippingAddress")
                .tag("set_default_address")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // optString gives "" for a missing code, which is not "000" and is
                        // therefore reported through onError.
                        String code = response.optString("code");
                        if (code.equals("000")) {
                            if (null != callback) {
                                callback.onSuccess("", code);

                            }
                        } else {
                            if (null != callback) {
                                // desc is read only on the error path; a reply without it reaches
                                // onError as "".
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }

                    }

                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        if (null != callback) {
                            // As with the list call, a failure here is surfaced to the caller only
                            // as onFinish.
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            // The full request URL, not just the service base, is what the caller
                            // gets for a failed call.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });

    }

    /**
     * Deletion follows the same pattern; which address to remove must be carried in params.
     */
    public void deleteAddress(Map<String, Object> params, final RequestCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.addressApiUrl + "address/v2/deleteShippingAddress")
                .tag("delete_address")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        // Only "000" counts as deleted; every other code, including "", goes to
                        // onError.
                        if (code.equals("000")) {
                            if (null != callback) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            if (null != callback) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }

                    }

                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        if (null != callback) {
                            // No error details reach the caller on this path.
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Editing sends whatever the caller put in params to the modify endpoint without adding or
     * checking fields.
     */
    public void editAddress(Map<String, Object> params, final RequestCallback<String> callback) {

        OkHttpManager.postRequest(UrlConfig.addressApiUrl + "address/v2/modifyShippingAddressInfo")
                .tag("edit_address")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        // Success carries no data back, so a caller that needs the updated address
                        // has to reload the list.
                        if (code.equals("000")) {
                            if (null != callback) {
                                callback.onSuccess("", code);

                            }
                        } else {
                            if (null != callback) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }

                    }

                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Adding reuses the same handler shape; the result is reported only as a code, not as the new
     * address.
     */
    public void addAddress(Map<String, Object> params, final RequestCallback<String> callback) {

        OkHttpManager.postRequest(UrlConfig.addressApiUrl + "address/v2/saveShippingAddress")
                .tag("add_address")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        // Any code other than "000" is passed to onError along with the server's
                        // desc.
                        if (code.equals("000")) {
                            if (null != callback) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            if (null != callback) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }

                    }

                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            // On a failure with a response, the callback gets the add endpoint's
                            // full URL.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });

    }
}
