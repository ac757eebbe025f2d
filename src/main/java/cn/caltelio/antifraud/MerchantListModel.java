/*
 * Loads two merchant lists, a paged and filtered search and an online-merchants grid, and maps
 * each JSON reply into beans for a RequestCallback. Each request carries its own tag, and the
 * matching cancel method cancels by that tag. Both callbacks treat only code "000" as success.
 * Other codes go to onError with the server's desc, and transport errors go to onFailure with the
 * base URL. Start and finish are passed through unchanged. JSON parse errors inside handleResponse
 * are thrown on through rethrow instead of being reported to the callback, so in that case neither
 * onSuccess nor onError runs.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.GridItemBean;
import cn.caltelio.mmd.model.bean.MerchantBean;
import cn.caltelio.mmd.model.bean.MerchantPageBean;
import cn.caltelio.mmd.model.bean.MerchantPageResultBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantListModel {

    public void cancelMerchantList() {
        // The tag must match the one set in searchMerchants.
        HttpRequest.cancelByTag("request_merchant_list");
    }

    public void cancelMerchantOnlineList() {
        // The tag must match the one passed to the request in getOnlineMerchants.
        HttpRequest.cancelByTag("request_merchant_online_list");
    }

    /**
     * Province, city and search key are sent only when StringUtils.isNull finds them non-empty,
     * and the key goes out under "queryName". pageNo and pageSize are always sent as given, with
     * no range check. For example, searchMerchants(1, 20, null, "X", "", cb) sends only cityName,
     * pageNo and pageSize.
     */
    public void searchMerchants(int pageNo, int pageSize, String provinceName, String cityName, String searchKey, final RequestCallback<MerchantPageResultBean> requestCallback) {
        HashMap params = new HashMap<>();
        if (!StringUtils.isNull(provinceName)) {
            params.put("provinceName", provinceName);
        }
        if (!StringUtils.isNull(cityName)) {
            params.put("cityName", cityName);
        }
        if (!StringUtils.isNull(searchKey)) {
            params.put("queryName", searchKey);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The tag "request_merchant_list" is what cancelMerchantList cancels by.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue10 + "merchant/search").setTag("request_merchant_list").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                try {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        // Content is read as a string and parsed again. A missing "content" reads
                        // as "", so the new JSONObject throws JSONException, which escapes through
                        // rethrow. The same holds for "page" two lines below.
                        JSONObject content = new JSONObject(response.optString("content"));
                        MerchantPageResultBean merchantPageResultBean = new MerchantPageResultBean();
                        // The page title comes from the server's "provincialCapital" field.
                        merchantPageResultBean.setPageTitle(content.optString("provincialCapital"));
                        JSONObject page = new JSONObject(content.optString("page"));
                        MerchantPageBean merchantPageBean = new MerchantPageBean();
                        merchantPageBean.setPageNum(page.optInt("pageNo"));
                        merchantPageBean.setPageSize(page.optInt("pageSize"));
                        merchantPageBean.setTotalCount(page.optInt("totalCount"));
                        JSONArray items = page.optJSONArray("pageIntems");
                        List<MerchantBean> merchants = new ArrayList<>();
                        // A missing or empty item array still yields an empty merchant list, never
                        // null.
                        if (items != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                // getJSONObject throws for an entry that is not an object. One
                                // such entry therefore aborts the whole parse, and no callback
                                // runs for it.
                                JSONObject item = items.getJSONObject(i);
                                MerchantBean merchantBean = new MerchantBean();
                                merchantBean.setAddress(item.optString("address"));
                                merchantBean.setMerchantDisplayName(item.optString("merchantDisplayName"));
                                merchantBean.setMerchantId(item.optString("merchantId"));
                                merchantBean.setMerchantLogoPath(item.optString("merchantLogoPath"));
                                merchantBean.setStoreId(item.optString("storeId"));
                                merchantBean.setStoreName(item.optString("storeName"));
                                merchants.add(merchantBean);
                            }
                        }
                        merchantPageBean.setMerchantList(merchants);
                        merchantPageResultBean.setMerchantPage(merchantPageBean);
                        if (requestCallback != null) {
                            requestCallback.onSuccess(merchantPageResultBean, code);
                        }
                    } else if (requestCallback != null) {
                        // The error description is read only on this path, straight from the
                        // top-level "desc".
                        requestCallback.onError(response.optString("desc"), code);
                    }
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (requestCallback != null) {
                    requestCallback.onFailure(UrlConfig.urlValue10);
                }
            }

            @Override
            public void onFinish() {
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }

            // Rethrows checked exceptions such as JSONException without declaring them
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so the original throwable propagates
                // unchanged. The RuntimeException return type only exists so that callers can
                // write "throw rethrow(th)" and the compiler sees that the branch ends.
                throw (T) thrown;
            }
        }).build().executeDefault();
    }

    public void getOnlineMerchants(final RequestCallback<List<GridItemBean>> requestCallback) {
        // No parameters are added, so the request carries only what MmdJsonRequest adds itself.
        // The tag matches cancelMerchantOnlineList.
        MmdJsonRequest mmdJsonRequest = new MmdJsonRequest(UrlConfig.urlValue07 + "v2/merchant/getMerchants", "request_merchant_online_list");
        mmdJsonRequest.setMethod(1);
        mmdJsonRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                try {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        // Content is parsed again from its string form. A content without a
                        // "merchants" array gives an empty grid list.
                        JSONArray merchants = new JSONObject(response.optString("content")).optJSONArray("merchants");
                        List<GridItemBean> gridItems = new ArrayList<>();
                        if (merchants != null && merchants.length() > 0) {
                            for (int i = 0; i < merchants.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object.
                                // The next line would then throw NullPointerException, which
                                // rethrow passes on.
                                JSONObject item = merchants.optJSONObject(i);
                                GridItemBean gridItemBean = new GridItemBean();
                                gridItemBean.setImgUrl(item.optString("imgUrl"));
                                gridItemBean.setLink(item.optString("link"));
                                gridItemBean.setMerchantId(item.optString("merchantId"));
                                gridItemBean.setMerchantName(item.optString("merchantName"));
                                gridItems.add(gridItemBean);
                            }
                        }
                        if (requestCallback != null) {
                            // The list passed here may be empty but is never null.
                            requestCallback.onSuccess(gridItems, code);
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
                    // The failure report names the base URL used by this request, not the one used
                    // by searchMerchants.
                    requestCallback.onFailure(UrlConfig.urlValue07);
                }
            }

            @Override
            public void onFinish() {
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }

            // Rethrows checked exceptions such as JSONException without declaring them
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        mmdJsonRequest.executeDefault();
    }
}
