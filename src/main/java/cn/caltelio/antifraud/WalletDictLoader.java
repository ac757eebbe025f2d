/*
 * Fetches the option lists, area tree and member data for a wallet application form, and posts the
 * form's steps to the server. Static methods load dictionary lists by type and the province, city
 * and county tree. Parsed areas are written to ObjectCache and read back by getCachedCounties.
 * Instance methods post form data or fetch school and member data, using MmdJsonRequest or
 * OkHttpManager, and report to the caller's callback. Every handler treats response code "000" as
 * success and passes any other code, with its desc, to onError.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.CacheOptions;
import cn.caltelio.mmd.common.model.bean.Pair;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.ExtraFlagBean;
import cn.caltelio.mmd.wallet.apply.model.bean.IndexBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ProvinceAreaBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ProvinceAreaBean.CitiesBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ProvinceAreaBean.CitiesBean.CountiesBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletConfigBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: instance methods differ from static ones only in that some request tags
 * append this object's toString(), which ties them to the instance that cancelRequests runs on.
 */
public class WalletDictLoader {
    /**
     * Declared as Object but holds a string tag; only cancelRequests reads it, passing it to
     * OkHttpManager.cancelRequest.
     */
    private static final Object incomeListTag = "income_list_request";

    /**
     * Stores the parsed area tree under the same key getCachedCounties reads, so the two must keep
     * "key_all_county_data" in step.
     */
    private static void cacheCounties(ArrayList<ProvinceAreaBean> provinceAreaBeans) {
        // A null list writes nothing, so any tree already cached stays in place.
        if (provinceAreaBeans != null) {
            // Memory caching is off and the entry is encrypted, so each read of getCachedCounties
            // goes through ObjectCache's persistent store.
            cn.caltelio.cache.ObjectCache.getInstance().putWithOptions("key_all_county_data", provinceAreaBeans, new CacheOptions.CacheOptionsBuilder().setMemoryEnabled(false).setMaxSize(86400000L).setEncrypted(true).build());
        } else {
            cn.caltelio.cache.ObjectCache.getInstance().contains("key_all_county_data");
        }
    }

    /**
     * Fires twelve dictionary requests with no callback, so every handler callback is a no-op. The
     * only effect is that each response lands in OkHttpManager's cache under "tag_request_dict"
     * plus its type, where a later fetchDict of the same type can find it.
     */
    public static void preloadDicts() {
        fetchDict("GRADE", null);
        fetchDict("EDUCATION", null);
        fetchDict("INDUSTRY", null);
        fetchDict("MARITAL", null);
        fetchDict("HOUSING_SITUATION", null);
        fetchDict("RESIDENCETYPE", null);
        fetchDict("INCOME_SOURCE", null);
        fetchDict("INCOME", null);
        fetchDict("WORK_TYPE", null);
        fetchDict("RELATION", null);
        fetchDict("DIRECT_REFERENCE_RELATION", null);
        fetchDict("UNDIRECT_REFERENCE_RELATION", null);
    }

    /**
     * Never returns null: a missing cache entry gives a new empty list, so callers can iterate the
     * result directly.
     */
    public static ArrayList<ProvinceAreaBean> getCachedCounties() {
        // The raw cast is unchecked, so anything other than an ArrayList stored under this key
        // would fail here with ClassCastException.
        ArrayList provinceAreaBeans = (ArrayList) cn.caltelio.cache.ObjectCache.getInstance().getSerializable("key_all_county_data");
        return provinceAreaBeans == null ? new ArrayList() : provinceAreaBeans;
    }

    /**
     * Reads the "content" string of a successful school-area response as a JSON array of objects
     * and turns each into a name/value pair taken from "name" and "id".
     */
    private List<WalletDictSearchBean> parseSchoolAreaList(JSONObject jo) {
        List<WalletDictSearchBean> bean = new ArrayList();
        String contentStr = jo.optString("content");
        try {
            // An absent "content" gives an empty string, which is not a valid array, so the catch
            // below returns an empty list.
            JSONArray japrovince = new JSONArray(contentStr);
            for (int i = 0; i < japrovince.length(); i++) {
                JSONObject joProvince = japrovince.getJSONObject(i);
                WalletDictSearchBean walletDictSearchBean = new WalletDictSearchBean();
                // The pattern removes every CR and LF character, wherever it appears, so
                // "Bei\r\njing" becomes "Beijing"; the id gets the same treatment below.
                walletDictSearchBean.setName(joProvince.optString("name").replaceAll("(\r\n|\r|\n|\n\r)", ""));
                walletDictSearchBean.setValue(joProvince.optString("id").replaceAll("(\r\n|\r|\n|\n\r)", ""));
                bean.add(walletDictSearchBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Like parseSchoolAreaList, but the name is trimmed and the id is read as an integer.
     */
    private List<WalletDictSearchBean> parseSchoolList(JSONObject jo) {
        List<WalletDictSearchBean> bean = new ArrayList();
        String contentStr = jo.optString("content");
        try {
            JSONArray jaSchool = new JSONArray(contentStr);
            for (int i = 0; i < jaSchool.length(); i++) {
                // This per-element catch lets one bad entry be skipped while the rest of the array
                // is still read.
                try {
                    JSONObject joSchool = jaSchool.getJSONObject(i);
                    WalletDictSearchBean walletDictSearchBean = new WalletDictSearchBean();
                    walletDictSearchBean.setName(joSchool.optString("name").trim());
                    // optInt yields 0 for a missing or non-numeric id, so such a school gets the
                    // value "0".
                    walletDictSearchBean.setValue(String.valueOf(joSchool.optInt("id")));
                    bean.add(walletDictSearchBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return bean;
    }

    /**
     * Posts a signed dictionary search for one type and maps each entry of the content array to a
     * name/value bean. The request tag doubles as the cache key, so each type has its own cached
     * entry, and preloadDicts fills those entries ahead of time.
     */
    public static void fetchDict(String dictType, final RequestCallback<List<WalletDictSearchBean>> callback) {
        // Same string for tag and cache key; removeCache in onBefore relies on this equality to
        // drop the right entry.
        final String requestTag = "tag_request_dict" + dictType;
        Map<String, Object> params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("type", dictType);
        // The argument is evaluated before put runs, so the signature covers only timestamp and
        // type, never itself.
        params.put("sign", SignUtil.signParams(params));
        // IF_NONE_CACHE_REQUEST with a cache key means a cached response, when present, is used in
        // place of a network call; the 604800000 value is how long OkHttpManager may keep it.
        OkHttpManager.postRequest(UrlConfig.urlExt + "v2/dict/dictSearch").tag(requestTag).params((Map) params).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(604800000L).cacheKey(requestTag).execute(new BaseMmdResponseHandler<List<WalletDictSearchBean>>() {
            @Override
            public MmdResponse<List<WalletDictSearchBean>> parseResponse(Response response) throws Exception {
                MmdResponse<List<WalletDictSearchBean>> mmdResponse = new MmdResponse();
                // The body can be read only once, so parsing is done fully here and the handler
                // callbacks work on the returned MmdResponse.
                JSONObject res = new JSONObject(response.body().string());
                mmdResponse.code = res.optString("code");
                mmdResponse.desc = res.optString("desc");
                // For any other code data stays null, and only code and desc reach the callbacks.
                if ("000".equals(mmdResponse.code)) {
                    // A missing "content" becomes "", which JSONArray rejects, so the exception
                    // leaves parseResponse instead of yielding an empty list.
                    JSONArray content = new JSONArray(res.optString("content", ""));
                    List<WalletDictSearchBean> walletDicts = new ArrayList();
                    for (int i = 0; i < content.length(); i++) {
                        WalletDictSearchBean walletDict = new WalletDictSearchBean();
                        JSONObject jo = content.getJSONObject(i);
                        walletDict.setValue(jo.optString("value"));
                        walletDict.setName(jo.optString("name"));
                        walletDicts.add(walletDict);
                    }
                    mmdResponse.data = walletDicts;
                }
                return mmdResponse;
            }

            @Override
            public void onBefore(MmdResponse<List<WalletDictSearchBean>> response, Call call) {
                if (callback != null) {
                    // code comes from optString, which returns "" for a missing key, so equals
                    // here is never called on null.
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                        return;
                    }
                    // A cached error response is dropped so the next request hits the server.
                    OkHttpManager.removeCache(requestTag);
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<WalletDictSearchBean>> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onFailure(MmdResponse<List<WalletDictSearchBean>> response, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    callback.onFailure(call != null ? call.request().url().toString() : null);
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
            }
        });
    }

    /**
     * Builds the province → city → county tree from the area-list content and caches it once the
     * whole tree has been read. For example, one province with one city holding two counties gives
     * a list of one bean, whose single city has two county beans.
     */
    private static ArrayList<ProvinceAreaBean> parseAreaList(JSONArray areaList) {
        ArrayList<ProvinceAreaBean> areas = new ArrayList();
        // A null or empty array skips parsing and caching and returns an empty list, so the result
        // is never null.
        if (areaList != null && areaList.length() > 0) {
            int i = 0;
            try {
                while (i < areaList.length()) {
                    // Elements are cast directly, so each entry is expected to be a JSON object.
                    JSONObject provinceObj = (JSONObject) areaList.get(i);
                    ProvinceAreaBean provinceAreaBean = new ProvinceAreaBean();
                    provinceAreaBean.setProvinceName(provinceObj.optString("provinceName"));
                    provinceAreaBean.setProvinceId(provinceObj.optInt("provinceId"));
                    ArrayList<CitiesBean> cities = new ArrayList();
                    JSONArray citiesList = provinceObj.optJSONArray("cities");
                    // A province without a "cities" array still gets an empty city list rather
                    // than null; counties are handled the same way below.
                    if (citiesList != null) {
                        int j = 0;
                        while (j < citiesList.length()) {
                            CitiesBean city = new CitiesBean();
                            JSONObject cityObj = (JSONObject) citiesList.get(j);
                            city.setCityName(cityObj.optString("cityName"));
                            city.setCityId(cityObj.optInt("cityId"));
                            JSONArray countiesList = cityObj.optJSONArray("counties");
                            ArrayList<CountiesBean> countiesBean = new ArrayList();
                            if (countiesList != null) {
                                int m = 0;
                                while (m < countiesList.length()) {
                                    JSONObject countiesObj = (JSONObject) countiesList.get(m);
                                    CountiesBean countyBean = new CountiesBean();
                                    countyBean.setCountyName(countiesObj.optString("countyName"));
                                    countyBean.setCountyId(countiesObj.optInt("countyId"));
                                    // Inserting at the loop index equals appending, since the list
                                    // has exactly m items when item m is added.
                                    countiesBean.add(m, countyBean);
                                    m++;
                                }
                            }
                            city.setCounties(countiesBean);
                            cities.add(j, city);
                            j++;
                        }
                    }
                    provinceAreaBean.setCities(cities);
                    areas.add(i, provinceAreaBean);
                    i++;
                }
                // Caching runs only after every province is parsed, so a partial tree is never
                // stored.
                cacheCounties(areas);
            } catch (JSONException e) {
                DebugLogger.logError("parseDataAndCache has JSONException!");
            }
        }
        return areas;
    }

    /**
     * Posts a signed request for the full area tree; on success it parses and caches the tree
     * through parseAreaList and hands it to the callback.
     */
    public static void fetchAreaList(final RequestCallback<ArrayList<ProvinceAreaBean>> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.urlExt + "v2/dict/areaList", "tag_request_area");
        request.setMethod(1);
        String ts = String.valueOf(System.currentTimeMillis());
        // A separate map is kept because the request's own parameters cannot be read back for
        // SignUtil; only the timestamp is signed and sent with the signature.
        Map<String, Object> params = new HashMap();
        params.put("timestamp", ts);
        request.addParam("timestamp", ts);
        request.addParam("sign", SignUtil.signParams(params));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            public void onSuccess(JSONObject jo) {
                try {
                    String code = jo.optString("code");
                    if (code.equals("000")) {
                        // Parsing here also refreshes the county cache that getCachedCounties
                        // reads.
                        ArrayList<ProvinceAreaBean> areas = WalletDictLoader.parseAreaList(new JSONArray(jo.optString("content")));
                        // parseAreaList never returns null, so with a callback set the success
                        // branch is taken even when the list is empty.
                        if (callback == null || areas == null) {
                            if (callback != null) {
                                callback.onFailure(UrlConfig.urlExt);
                                return;
                            }
                            return;
                        } else {
                            callback.onSuccess(areas, code);
                            return;
                        }
                    }
                    String desc = jo.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                } catch (Throwable thrown) {
                    // A malformed "content" raises JSONException, which escapes this callback
                    // unchecked through sneakyThrow.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // Network errors report the base URL, not the full request URL.
                    callback.onFailure(UrlConfig.urlExt);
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

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original throwable is thrown
                // unchanged; the RuntimeException return type lets callers write "throw
                // sneakyThrow(...)" to end the block.
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }

    /**
     * Cancels requests by tag through OkHttpManager; cancelling one tag stops every request
     * started under it.
     */
    public void cancelRequests() {
        // These tags append toString(), so they match only requests that this same instance
        // started.
        OkHttpManager.cancelRequest("wallet_apply" + toString());
        OkHttpManager.cancelRequest("wallet_apply_submit" + toString());
        // These tags carry no instance suffix: "tag_request_area" is shared by fetchAreaList and
        // fetchSchoolAreas, so both are cancelled together.
        OkHttpManager.cancelRequest("tag_request_area");
        OkHttpManager.cancelRequest(incomeListTag);
        OkHttpManager.cancelRequest("tag_do_ca");
    }

    /**
     * Builds year names from 2000 up to and including the current year, so year Y gives Y − 1999
     * entries. Only names are set; values stay unset.
     */
    public List<WalletDictSearchBean> getYearOptions() {
        List<WalletDictSearchBean> list = new ArrayList();
        // The year comes from formatting the current time with the default time zone.
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(Long.valueOf(System.currentTimeMillis())));
        for (int i = 2000; i <= year; i++) {
            WalletDictSearchBean bean = new WalletDictSearchBean();
            bean.setName(String.valueOf(i));
            list.add(bean);
        }
        return list;
    }

    /**
     * Always returns 31 entries named "1" to "31", whatever the month; values stay unset.
     */
    public List<WalletDictSearchBean> getDayOptions() {
        List<WalletDictSearchBean> list = new ArrayList();
        for (int i = 1; i <= 31; i++) {
            WalletDictSearchBean bean = new WalletDictSearchBean();
            bean.setName(String.valueOf(i));
            list.add(bean);
        }
        return list;
    }

    /**
     * Posts the caller's form fields as they are and maps the returned application data into an
     * IndexBean. No timestamp or sign is added here, so only what the caller put in params is
     * sent.
     */
    public void submitBaseInfo(HashMap<String, Object> params, final RequestCallback<IndexBean> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.url + "apply/submitMemberBaseInfo", "wallet_apply_submit" + toString());
        request.setMethod(1);
        // Every entry of params is copied, including null values, in the map's iteration order.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            public void onSuccess(JSONObject jo) {
                try {
                    String code = jo.optString("code");
                    if (code.equals("000")) {
                        String content = jo.optString("content");
                        JSONObject jsonContent = new JSONObject(content);
                        String token = jsonContent.optString("applyNo");
                        int neeJuXinLi = jsonContent.optInt("juxinliPhoneFlag");
                        // A missing "authLearningFlag" becomes -1, unlike the other two integer
                        // fields, which become 0.
                        int certiPhone = jsonContent.optInt("authLearningFlag", -1);
                        // optInt gives 0 when "skipButton" is absent.
                        int isShowStatus = jsonContent.optInt("skipButton");
                        IndexBean bean = new IndexBean();
                        bean.setToken(token);
                        bean.setPageIndex(neeJuXinLi);
                        bean.setSelectedIndex(certiPhone);
                        bean.setPageSize(isShowStatus);
                        if (callback != null) {
                            callback.onSuccess(bean, code);
                            return;
                        }
                        return;
                    }
                    String desc = jo.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.url);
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

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }

    /**
     * Posts a signed school search for a province and area and returns the schools as name/value
     * pairs.
     */
    public void fetchSchoolList(String province, String area, final RequestCallback<List<WalletDictSearchBean>> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.url + "common/schoolList", "wallet_apply");
        request.setMethod(1);
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap();
        params.put("timestamp", ts);
        params.put("province", province);
        // The area argument is sent under the key "city", both in the signed map and in the
        // request.
        params.put("city", area);
        request.addParam("timestamp", ts);
        request.addParam("province", province);
        request.addParam("city", area);
        request.addParam("sign", SignUtil.signParams(params));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            public void onSuccess(JSONObject jo) {
                String code = jo.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // parseSchoolList catches its own JSON errors, so this handler needs no
                        // try block, and bad content gives an empty or shorter list.
                        callback.onSuccess(WalletDictLoader.this.parseSchoolList(jo), code);
                        return;
                    }
                    return;
                }
                String desc = jo.optString("desc");
                if (callback != null) {
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.url);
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
        });
        request.executeDefault();
    }

    /**
     * Posts caller-supplied fields as they are, checks the response signature, and on success
     * returns a Pair whose label and value come from the content's "title" and "content".
     */
    public void doCaAudit(HashMap<String, Object> params, final PusherStatusCallback<Pair> callback) {
        OkHttpManager.postRequest(UrlConfig.url + "apply/doCaAudit").params((Map) params).tag("tag_do_ca").execute(new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(JSONObject jo, Call call) {
                try {
                    // A response whose signature fails verification skips the code check entirely
                    // and only triggers onStatusChecked.
                    if (SignUtil.verifySign(jo)) {
                        String code = jo.optString("code");
                        if ("000".equals(code)) {
                            JSONObject jsonObject = new JSONObject(jo.optString("content"));
                            Pair pair = new Pair();
                            pair.setLabel(jsonObject.optString("title"));
                            pair.setValue(jsonObject.optString("content"));
                            if (callback != null) {
                                callback.onSuccess(pair, code);
                                return;
                            }
                            return;
                        } else if (callback != null) {
                            callback.onError(jo.optString("desc"), code);
                            return;
                        } else {
                            return;
                        }
                    }
                    // Reached only when verifySign returned false.
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onFailure(JSONObject object, Exception exception) {
                // Failures end with onFinish alone; onError is used only for a non-"000" code on a
                // verified response.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Same flow as doCaAudit, but the content maps to an ExtraFlagBean carrying title, message and
     * a credit-audit flag.
     */
    public void checkApplyLimit(HashMap<String, Object> params, final PusherStatusCallback<ExtraFlagBean> callback) {
        OkHttpManager.postRequest(UrlConfig.url + "apply/v2/applyLimitAudit").params((Map) params).tag("tag_apply_limit_audit").execute(new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(JSONObject jo, Call call) {
                try {
                    if (SignUtil.verifySign(jo)) {
                        String code = jo.optString("code");
                        if ("000".equals(code)) {
                            JSONObject jsonObject = new JSONObject(jo.optString("content"));
                            ExtraFlagBean bean = new ExtraFlagBean();
                            bean.setLabel(jsonObject.optString("title"));
                            bean.setValue(jsonObject.optString("message"));
                            // optBoolean gives false when "needCreditAuditFlag" is missing.
                            bean.setContactSelected(jsonObject.optBoolean("needCreditAuditFlag"));
                            if (callback != null) {
                                callback.onSuccess(bean, code);
                                return;
                            }
                            return;
                        } else if (callback != null) {
                            callback.onError(jo.optString("desc"), code);
                            return;
                        } else {
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onFailure(JSONObject object, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Posts a signed request for school areas, optionally narrowed to one province, and returns
     * them as name/value pairs.
     */
    public void fetchSchoolAreas(String province, final RequestCallback<List<WalletDictSearchBean>> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.url + "common/schoolArea", "tag_request_area");
        request.setMethod(1);
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap();
        params.put("timestamp", ts);
        request.addParam("timestamp", ts);
        // With a null province, only the timestamp is signed and sent, and the key is left out of
        // both maps so the signature still matches the request.
        if (province != null) {
            request.addParam("province", province);
            params.put("province", province);
        }
        request.addParam("sign", SignUtil.signParams(params));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            public void onSuccess(JSONObject jo) {
                String code = jo.optString("code");
                if (code.equals("000")) {
                    // parseSchoolAreaList catches JSON errors itself and may return an empty or
                    // partial list.
                    List<WalletDictSearchBean> areas = WalletDictLoader.this.parseSchoolAreaList(jo);
                    if (callback != null) {
                        callback.onSuccess(areas, code);
                        return;
                    }
                    return;
                }
                String desc = jo.optString("desc");
                if (callback != null) {
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.url);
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
        });
        request.executeDefault();
    }

    /**
     * Posts a signed request for the member's saved base info and copies the content fields that
     * are present into a WalletConfigBean.
     */
    public void fetchMemberBaseInfo(final RequestCallback<WalletConfigBean> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.url + "apply/v2/getMemberBaseInfo", "wallet_apply" + toString());
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap();
        params.put("timestamp", ts);
        request.addParam("timestamp", ts);
        request.addParam("sign", SignUtil.signParams(params));
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            public void onSuccess(JSONObject jo) {
                try {
                    String code = jo.optString("code");
                    if (code.equals("000")) {
                        JSONObject jsonContent = new JSONObject(jo.optString("content"));
                        WalletConfigBean configBean = new WalletConfigBean();
                        // "industry" and "education" fall back to -100 when absent. A present but
                        // non-numeric value becomes 0 through optInt.
                        if (jsonContent.has("industry")) {
                            configBean.setAccountStatus(jsonContent.optInt("industry"));
                        } else {
                            configBean.setAccountStatus(-100);
                        }
                        if (jsonContent.has("education")) {
                            configBean.setContactType(jsonContent.optInt("education"));
                        } else {
                            configBean.setContactType(-100);
                        }
                        // Every other field is set only when its key is present and otherwise
                        // keeps the bean's default.
                        if (jsonContent.has("company")) {
                            configBean.setContactName(jsonContent.optString("company"));
                        }
                        if (jsonContent.has("needContacts")) {
                            // True only when "needContacts" equals WalletConfigBean.defaultValue;
                            // any other number gives false.
                            configBean.setShowSelectContact(jsonContent.optInt("needContacts") == WalletConfigBean.defaultValue);
                        }
                        if (jsonContent.has("income")) {
                            configBean.setBannerUrl(jsonContent.optString("income"));
                        }
                        if (jsonContent.has("contactRelation")) {
                            configBean.setOrderStatus(jsonContent.optInt("contactRelation"));
                        }
                        if (jsonContent.has("contactName")) {
                            configBean.setWalletId(jsonContent.optString("contactName"));
                        }
                        if (jsonContent.has("contactPhone")) {
                            configBean.setAvatarUrl(jsonContent.optString("contactPhone"));
                        }
                        if (jsonContent.has("contactShowFlag")) {
                            configBean.setCertifyStatus(jsonContent.optInt("contactShowFlag"));
                        }
                        if (jsonContent.has("qq")) {
                            configBean.setSelectedBankName(jsonContent.optString("qq"));
                        }
                        if (callback != null) {
                            callback.onSuccess(configBean, code);
                            return;
                        }
                        return;
                    }
                    String desc = jo.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                } catch (Throwable thrown) {
                    // A "content" that is not a JSON object makes the JSONObject constructor
                    // throw, and that exception is rethrown unchecked.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.url);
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

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }
}
