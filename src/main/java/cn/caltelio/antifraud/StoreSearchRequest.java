/*
 * Searches stores page by page for a province and city, and turns each result into a
 * MedicalBeautyUnit. The request is a POST with pageNo, pageSize, cityName and provinceName. An
 * empty city or province is replaced by the one from the location cached by MapLocationHelper. The
 * parsed list reaches the VtCallback through onSuccess when the code is "000". Otherwise onError
 * gets desc and code. The fixed tag "requestStoreList" is shared by every instance, so
 * cancelStoreList cancels any pending search.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreSearchRequest {

    /**
     * Cancels by the shared literal tag, so it reaches searches started by any instance.
     */
    public void cancelStoreList() {
        OkHttpManager.cancelRequest("requestStoreList");
    }

    /**
     * The handler methods call callback without null checks, so it must not be null.
     */
    public void searchStores(int pageNo, int pageSize, String province, String city, final VtCallback<List<MedicalBeautyUnit>> callback) {
        // The cached location is read once per call, before either argument is checked. So it is
        // fetched even when both province and city are given.
        LocationBean locationBean = MapLocationHelper.getCachedLocation();
        // an empty province or city falls back to the cached location
        OkHttpManager.postRequest(UrlConfig.merchantBaseUrl + "merchant/search").tag("requestStoreList").cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNo, new boolean[0]).params("pageSize", pageSize, new boolean[0]).params("cityName", StringUtils.isEmpty(city) ? locationBean.getCity() : city, new boolean[0]).params("provinceName", StringUtils.isEmpty(province) ? locationBean.getProvince() : province, new boolean[0]).execute(new BaseMmdResponseHandler<List<MedicalBeautyUnit>>() {
            @Override
            public MmdResponse<List<MedicalBeautyUnit>> parseResponse(Response response) throws IOException, JSONException {
                MmdResponse<List<MedicalBeautyUnit>> mmdResponse = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // content is parsed again from its string form, the same way as in the store
                    // detail request.
                    JSONObject content = new JSONObject(jsonObject.optString("content"));
                    // Results are read from content.page.pageIntems.
                    JSONObject pageInfo = content.optJSONObject("page");
                    List<MedicalBeautyUnit> medicalBeautyUnitList = new ArrayList();
                    JSONArray pageIntems = pageInfo.optJSONArray("pageIntems");
                    JSONObject itemObject;
                    // A missing or empty result array leaves the list empty, not null.
                    if (pageIntems != null && pageIntems.length() > 0) {
                        for (int i = 0; i < pageIntems.length(); i++) {
                            itemObject = pageIntems.optJSONObject(i);
                            // Entries that are not objects are skipped, and the rest of the page
                            // is still parsed.
                            if (itemObject != null) {
                                MedicalBeautyUnit medicalBeautyUnit = new MedicalBeautyUnit();
                                medicalBeautyUnit.setStoreId(itemObject.optString("storeId"));
                                medicalBeautyUnit.setMerchantLogoPath(itemObject.optString("merchantLogoPath"));
                                medicalBeautyUnit.setStoreName(itemObject.optString("storeName"));
                                // The store label icon is stored as the tip image URL.
                                medicalBeautyUnit.setTipImageUrl(itemObject.optString("storeLabelIconUrl"));
                                medicalBeautyUnit.setConsultationNumber(itemObject.optString("consultationNumber"));
                                medicalBeautyUnit.setReservationNumber(itemObject.optString("reservationNumber"));
                                medicalBeautyUnit.setDistrict(itemObject.optString("district"));
                                medicalBeautyUnit.setStoreActivityIconUrl(itemObject.optString("storeActivityIconUrl"));
                                medicalBeautyUnit.setActivityInfo(itemObject.optString("activityInfo"));
                                medicalBeautyUnit.setAddress(itemObject.optString("address"));
                                medicalBeautyUnit.setMerchantId(itemObject.optString("merchantId"));
                                medicalBeautyUnit.setMerchantDisplayName(itemObject.optString("merchantDisplayName"));
                                // The featured projects become the unit's tag strings. A missing
                                // or empty array gives an empty tag list.
                                JSONArray jsonArray = itemObject.optJSONArray("featuredProjectList");
                                List<String> projectList = new ArrayList();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        projectList.add(jsonArray.optString(j));
                                    }
                                }
                                medicalBeautyUnit.setTagList(projectList);
                                medicalBeautyUnitList.add(medicalBeautyUnit);
                            }
                        }
                    }
                    // Set only when the code is "000". For any other code data stays null.
                    mmdResponse.data = medicalBeautyUnitList;
                }
                return mmdResponse;
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                callback.onStart();
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                // Reports the URL of the failed request to the callback.
                callback.onFailure(call.request().url().toString());
            }

            @Override
            public void onFailure(MmdResponse<List<MedicalBeautyUnit>> errorMmdResponse, Exception error) {
                // Only onFinish is called on this path. No error details are forwarded.
                callback.onFinish();
            }

            @Override
            public void onSuccess(MmdResponse<List<MedicalBeautyUnit>> mmdResponse, Call call, Response response) {
                // Example: {"code":"000"} passes the parsed units to onSuccess. Any other code
                // passes desc and code to onError.
                if (mmdResponse.code.equals("000")) {
                    callback.onSuccess(mmdResponse.data, mmdResponse.code);
                } else {
                    callback.onError(mmdResponse.desc, mmdResponse.code);
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                // Passes the handler's disconnect notice on to the callback as onCompleted.
                callback.onCompleted();
            }
        });
    }
}
