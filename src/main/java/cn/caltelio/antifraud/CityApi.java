/*
 * Loads city data for a picker and remembers the user's last city. queryCityChoose fetches hot
 * cities and letter-grouped cities using a cache key and a cache time, and flattens the result
 * into CityBean rows: type 0 is a group header carrying a tag, and type 1 is a city carrying a
 * name. The last city is kept in preferences under last_city_key. getLastCity returns that value
 * and, when it is absent, starts fetchDefaultCity, which stores the server's default city and
 * reports it through the callback. queryAllCities parses a different content shape into the same
 * header-and-city rows, while queryHotCities reports only start and failure.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.DataCallback;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.pincard.model.bean.CityBean;
import cn.caltelio.mmd.pincard.model.bean.CityChooseBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市接口请求类.
 *
 */
public class CityApi {

    /**
     * Turns a JSON array of plain city names into type-1 rows in array order. Null or empty input
     * gives an empty list, never null. For example, ["X","Y"] gives two rows, with city names X
     * and Y.
     */
    private List<CityBean> parseHotCities(JSONArray hotCitiesJson) {
        List<CityBean> hotCities = new ArrayList<>();
        if (hotCitiesJson != null && hotCitiesJson.length() > 0) {
            for (int i = 0; i < hotCitiesJson.length(); i++) {
                String hotCityName = hotCitiesJson.optString(i);
                CityBean temp = new CityBean();
                temp.setType(1);
                temp.setCityName(hotCityName);
                hotCities.add(temp);
            }
        }
        return hotCities;
    }

    /**
     * Flattens grouped cities into one list in which each group's type-0 header, tagged with its
     * firstLetter, is followed by that group's type-1 city rows. Example:
     * [{firstLetter:"A",cityList:["X","Y"]},{firstLetter:"B",cityList:["Z"]}] becomes header A, X,
     * Y, header B, Z, which is five rows in that order. A group with no cityList still adds its
     * header.
     */
    private List<CityBean> parseCityGroups(JSONArray cityGroupJson) {
        List<CityBean> cityGroups = new ArrayList<>();
        if (cityGroupJson != null && cityGroupJson.length() > 0) {
            for (int i = 0; i < cityGroupJson.length(); i++) {
                JSONObject groupJson = cityGroupJson.optJSONObject(i);
                String grouName = groupJson.optString("firstLetter");
                CityBean cityGroupBean = new CityBean();
                cityGroupBean.setType(0);
                cityGroupBean.setTag(grouName);
                cityGroups.add(cityGroupBean);
                JSONArray cityList = groupJson.optJSONArray("cityList");
                if (cityList != null) {
                    for (int j = 0; j < cityList.length(); j++) {
                        String cityName = cityList.optString(j);
                        CityBean cityBean = new CityBean();
                        cityBean.setType(1);
                        cityBean.setCityName(cityName);
                        cityGroups.add(cityBean);
                    }
                }
            }
        }
        return cityGroups;
    }

    /**
     * Asks the city service for its default city and acts only when code is "000". It first stores
     * content as the last city, so later getLastCity calls return it, and then passes the value to
     * callback if one was given. Other codes call nothing here.
     */
    private void fetchDefaultCity(final RequestCallback<String> callback) {
        String url = UrlConfig.cityBaseUrl + "city/getDefaultCity";
        final String tag = "tag_request_default_city";
        OkHttpManager.postRequest(url)
                .tag(tag)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        if ("000".equals(code)) {
                            String data = response.optString("content");
                            saveLastCity(data);
                            if (callback != null) {
                                callback.onSuccess(data, code);
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same literal string that queryCityChoose sets as both its tag and its cache key.
     */
    public void cancelCityInfoRequest() {
        OkHttpManager.cancelRequest("tag_request_city_info");
    }

    /**
     * Matches the literal tag that fetchDefaultCity attaches to its request.
     */
    public void cancelDefaultCityRequest() {
        OkHttpManager.cancelRequest("tag_request_default_city");
    }

    /**
     * Requests the city picker data. The tag and the cache key are one string, so
     * cancelCityInfoRequest and the ObjectCache removal in onBefore both address this request. The
     * cache time of 86400000 ms equals 24 hours.
     */
    public void queryCityChoose(final DataCallback<CityChooseBean> callback) {

        String url = UrlConfig.cityBaseUrl + "city/getCityList";
        RequestBuilder getBuilder = OkHttpManager.postRequest(url)
                .cacheKey("tag_request_city_info")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(86400000L)
                .tag("tag_request_city_info");
        getBuilder.execute(new BaseMmdResponseHandler<CityChooseBean>() {

            // This handler treats the response given to onBefore as cached data; the removal of
            // the entry under the same cache key shows that. A "000" code delivers it through
            // onDataLoaded instead of onSuccess, so the caller can tell stored data apart from a
            // fresh network result.
            @Override
            public void onBefore(MmdResponse<CityChooseBean> response, Call call) {
                if (callback != null) {
                    if ("000".equals(response.code)) {
                        callback.onDataLoaded(response.data, response.code);
                    } else {
                        // 缓存数据无效时清除缓存并重新请求
                        ObjectCache.getInstance().remove("tag_request_city_info");
                        // The entry is removed before the request is re-issued, so the new attempt
                        // finds nothing under the key. The same callback is reused and so also
                        // receives the lifecycle calls of the new request.
                        queryCityChoose(callback);
                    }
                }
            }

            @Override
            public void onCallFailed(Call call, Exception e) {
                // Keeps the base handler's behaviour and only adds a log line with the exception
                // message.
                super.onCallFailed(call, e);
                LogUtil.logError("city cache error: " + e.getMessage());
            }

            @Override
            public void onSuccess(MmdResponse<CityChooseBean> response, Call call, Response httpResponse) {
                if (callback != null) {
                    if ("000".equals(response.code)) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(MmdResponse<CityChooseBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                // Runs the base handling first, then gives the caller the URL of the failed
                // request.
                super.onCallFailedWithResponse(call, httpResponse, e);
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            
            public MmdResponse<CityChooseBean> convertSuccess(Response httpResponse) throws JSONException, IOException {
                return parseResponse(httpResponse);
            }

            public MmdResponse<CityChooseBean> parseResponse(Response httpResponse) throws JSONException, IOException {
                MmdResponse<CityChooseBean> response = new MmdResponse<>();
                // The body is read into a string once. When StringUtils.isNull judges it empty,
                // parsing is skipped and the response keeps code, desc and data as a fresh
                // MmdResponse has them, so onSuccess routes it to onError unless code is "000".
                String responseStr = httpResponse.body().string();
                if (!StringUtils.isNull(responseStr)) {
                    JSONObject json = new JSONObject(responseStr);
                    response.code = json.optString("code");
                    response.desc = json.optString("desc");
                    if ("000".equals(response.code)) {
                        // content is read as an object holding hotCityList and cityGroupList. Each
                        // array goes to its own parser, and a missing array becomes an empty list
                        // there.
                        JSONObject data = json.optJSONObject("content");
                        JSONArray hotCitiesJson = data.optJSONArray("hotCityList");
                        List<CityBean> hotCities = parseHotCities(hotCitiesJson);
                        JSONArray cityGroupJson = data.optJSONArray("cityGroupList");
                        List<CityBean> cityGroups = parseCityGroups(cityGroupJson);
                        CityChooseBean cityChoose = new CityChooseBean();
                        cityChoose.setHotCities(hotCities);
                        // allCities holds the flattened header-and-city rows from parseCityGroups,
                        // while hotCities holds only city rows.
                        cityChoose.setAllCities(cityGroups);
                        response.data = cityChoose;
                    }
                }
                return response;
            }
        });
    }

    /**
     * Stores the name under last_city_key. fetchDefaultCity writes through this same method, so a
     * server default and a user's choice share one slot, and the later write wins.
     */
    public void saveLastCity(String cityName) {
        PrefsUtils.putString("last_city_key", cityName);
    }

    /**
     * Returns the stored last city straight away. When StringUtils.isNull judges it absent, that
     * absent value is still returned and fetchDefaultCity is started as well. The default city
     * then reaches callback.onSuccess and is saved, rather than coming back as this return value,
     * so a later call returns it directly.
     */
    public String getLastCity(RequestCallback<String> callback) {
        String lastCity = PrefsUtils.getString("last_city_key", null);
        if (StringUtils.isNull(lastCity)) {
            fetchDefaultCity(callback);
        }
        return lastCity;
    }

    /**
     * 请求热门城市；成功时不处理返回内容.
     */
    public void queryHotCities(final PusherStatusCallback<List<CityBean>> callback) {
        String url = "" + UrlConfig.apiBaseUrl;

        OkHttpManager.postRequest(url)
                .cacheMode(CacheMode.NO_CACHE)
                .tag("tag_request_hot_city")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {

                    }

                    // A failure while handling the response reaches the caller as onFinish; a
                    // failed call is reported separately through onFailure with the URL.
                    @Override
                    public void onFailure(JSONObject response, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Requests all cities with a cache key equal to its tag. onBefore passes response.data and
     * code straight to callback.onSuccess without checking the code, unlike the network path in
     * onSuccess, which splits on "000".
     */
    public void queryAllCities(final PusherStatusCallback<List<CityBean>> callback) {
        String url = "" + UrlConfig.apiBaseUrl;
        final String tag = "tag_request_all_city";

        OkHttpManager.postRequest(url)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(tag)
                .tag(tag)
                .execute(new BaseMmdResponseHandler<List<CityBean>>() {

                    @Override
                    public void onBefore(MmdResponse<List<CityBean>> response, Call call) {
                        if (callback != null) {
                            callback.onSuccess(response.data, response.code);
                        }
                    }

                    @Override
                    public void onCallFailed(Call call, Exception e) {
                        super.onCallFailed(call, e);
                        LogUtil.logError("get city cache error " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<CityBean>> response, Call call, Response httpResponse) {
                        if ("000".equals(response.code)) {
                            callback.onSuccess(response.data, response.code);
                        } else {
                            callback.onError(response.desc, response.code);
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<CityBean>> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    
                    public MmdResponse<List<CityBean>> convertSuccess(Response response) throws JSONException, IOException {
                        return parseResponse(response);
                    }

                    // Unlike the parser in queryCityChoose, this one fills data whatever the code
                    // is, as long as the body is not empty. content is an array of groups, each
                    // with a navCode that becomes the header tag and a cityList of objects whose
                    // name becomes a city row. Example:
                    // [{navCode:"A",cityList:[{name:"X"},{name:"Y"}]}] gives header A, then X,
                    // then Y.
                    public MmdResponse<List<CityBean>> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<List<CityBean>> mmdResponse = new MmdResponse<>();
                        String responseStr = response.body().string();
                        if (!StringUtils.isNull(responseStr)) {
                            JSONObject json = new JSONObject(responseStr);
                            mmdResponse.code = json.optString("code");
                            mmdResponse.desc = json.optString("desc");

                            List<CityBean> cities = new ArrayList<>();
                            JSONArray jsonArray = json.optJSONArray("content");
                            // n is 0 when content is missing or not an array, so the loop is
                            // skipped and data becomes an empty list rather than null.
                            int n = jsonArray == null ? 0 : jsonArray.length();
                            for (int i = 0; i < n; i++) {
                                CityBean temp = new CityBean();
                                temp.setType(0);
                                temp.setTag(jsonArray.optJSONObject(i).optString("navCode"));
                                cities.add(temp);

                                JSONArray cityList = jsonArray.optJSONObject(i)
                                        .optJSONArray("cityList");
                                int m = cityList.length();
                                for (int j = 0; j < m; j++) {
                                    JSONObject jsonTemp = cityList.optJSONObject(j);
                                    CityBean cityBean = new CityBean();
                                    cityBean.setType(1);
                                    cityBean.setCityName(jsonTemp.optString("name"));
                                    cities.add(cityBean);
                                }
                            }
                            mmdResponse.data = cities;

                        }

                        return mmdResponse;
                    }
                });
    }
}
