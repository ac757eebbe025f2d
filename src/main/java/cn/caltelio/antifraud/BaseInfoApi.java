/*
 * Loads and submits the member's base profile through two tagged MmdJsonRequest calls. Each one
 * forwards its SimpleCallback stages (start, finish, network error, signature failure, success
 * code "000", other codes) to a PusherStatusCallback. The load copies the fields of the nested
 * content object into an AddressBean, and the submit reports only its status code.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class BaseInfoApi {
    /**
     * Cancels both the load and the submit, since each uses its own tag.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest("tag_get_base_info_data");
        OkHttpManager.cancelRequest("tag_submit_base_info_data");
    }

    public void getMemberBaseInfo(HashMap<String, Object> hashMap, PusherStatusCallback<AddressBean> pusherStatusCallback) {
        // The caller's map is sent as the request parameters; this method adds nothing to it.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "apply/getMemberBaseInfo").setTag("tag_get_base_info_data").setParams(hashMap).setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                handleResponse(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (pusherStatusCallback != null) {
                    // The callback receives only the base URL prefix, not the path of the endpoint
                    // that failed.
                    pusherStatusCallback.onFailure(UrlConfig.urlValue02);
                }
            }

            // @SneakyThrows lets the JSONException from parsing "content" escape unchecked. A
            // failed parse ends handling before any callback is invoked.
            @SneakyThrows
            public void handleResponse(JSONObject jSONObject) {
                if (SignUtil.verifySign(jSONObject)) {
                    // optString returns "" when "code" is missing, so the equals check below
                    // cannot fail on null.
                    String optString = jSONObject.optString("code");
                    if (optString.equals("000")) {
                        AddressBean addressBean = new AddressBean();
                        // "content" holds the profile as a JSON object written as a string, so it
                        // is parsed separately from the outer reply.
                        JSONObject jSONObject2 = new JSONObject(jSONObject.optString("content"));
                        // Each server key is paired with a fixed setter, and the names do not line
                        // up: "county" goes to setHouseNo and "company" to setDetailAddress, for
                        // example. A change to a key or a bean field must keep this pairing in
                        // step. Missing string keys give "" and missing numeric keys give 0.
                        addressBean.setProvince(jSONObject2.optString("province"));
                        addressBean.setCity(jSONObject2.optString("city"));
                        addressBean.setHouseNo(jSONObject2.optString("county"));
                        addressBean.setProvinceId(jSONObject2.optInt("provinceId"));
                        addressBean.setCityId(jSONObject2.optInt("cityId"));
                        addressBean.setCountyId(jSONObject2.optInt("countyId"));
                        addressBean.setDetailAddress(jSONObject2.optString("company"));
                        addressBean.setLandmark(jSONObject2.optString("contactName"));
                        addressBean.setContact(jSONObject2.optString("contactPhone"));
                        addressBean.setBuildingNo(jSONObject2.optString("detailAddress"));
                        addressBean.setUnitNo(jSONObject2.optString("educationDegree"));
                        // optInt is used for every "...Id" key and for "isStudent", so those bean
                        // fields receive ints, with 0 meaning the key was absent.
                        addressBean.setFloor(jSONObject2.optInt("educationDegreeId"));
                        addressBean.setRoomNo(jSONObject2.optString("entranceSchoolYear"));
                        addressBean.setCommunityName(jSONObject2.optString("grade"));
                        addressBean.setLivingYears(jSONObject2.optInt("gradeId"));
                        addressBean.setPostCode(jSONObject2.optString("industry"));
                        addressBean.setHousingType(jSONObject2.optInt("industryId"));
                        addressBean.setHouseStatus(jSONObject2.optInt("isStudent"));
                        addressBean.setEducation(jSONObject2.optInt("schoolId"));
                        addressBean.setOccupation(jSONObject2.optString("schoolName"));
                        // "monthIncomeId" is read with optString, unlike the other id keys, so its
                        // value reaches setStreet as text.
                        addressBean.setStreet(jSONObject2.optString("monthIncomeId"));
                        if (pusherStatusCallback != null) {
                            pusherStatusCallback.onSuccess(addressBean, optString);
                        }
                    } else {
                        String optString2 = jSONObject.optString("desc");
                        if (pusherStatusCallback != null) {
                            pusherStatusCallback.onError(optString2, optString);
                        }
                    }
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStatusChecked();
                }
            }

            @Override
            public void onStart() {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }
        }).build().execute();
    }

    /**
     * Posts the caller's map as the profile submission. The server returns only a status, so a
     * success passes an empty string as the data, and callers should rely on the code.
     */
    public void submitMemberBaseInfo(HashMap<String, Object> hashMap, PusherStatusCallback<String> pusherStatusCallback) {
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "apply/v2/submitMemberRequiredInfo").setTag("tag_submit_base_info_data").setParams(hashMap).setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                handleResponse(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(UrlConfig.urlValue02);
                }
            }

            public void handleResponse(JSONObject response) {
                // No @SneakyThrows is needed here, because this path only reads top-level strings
                // and parses nothing that can throw.
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    if (code.equals("000")) {
                        if (pusherStatusCallback != null) {
                            // The success payload is always "", so the code is the only useful
                            // value on this path.
                            pusherStatusCallback.onSuccess("", code);
                        }
                    } else {
                        String desc = response.optString("desc");
                        if (pusherStatusCallback != null) {
                            pusherStatusCallback.onError(desc, code);
                        }
                    }
                } else if (pusherStatusCallback != null) {
                    // If the signature does not verify, neither onSuccess nor onError runs; the
                    // callback only learns that verification failed.
                    pusherStatusCallback.onStatusChecked();
                }
            }

            @Override
            public void onStart() {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }
        }).build().execute();
    }
}
