/*
 * Obtains a single high-accuracy location fix, with address, through the AMap client that this
 * class extends and listens to, and spreads the result to several places. A usable fix is copied
 * into a LocationBean, cached under one key, and written as latitude and longitude common headers
 * on OkHttpManager. It is then handed to the caller's LocationCallback and, for logged-in users,
 * submitted to the server as a signed request. When no usable fix arrives, the cached bean
 * supplies the headers instead. After the first result the client stops and unregisters itself
 * unless locationType is 10.
 */
package cn.caltelio.mmd.common.model.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.caltelio.antifraud.HttpRequest;
import cn.caltelio.antifraud.LocationCallback;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.DeviceUtil;
import cn.caltelio.volley.VolleyError;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;

import org.json.JSONObject;

public class MapLocationHelper extends AMapLocationClient implements AMapLocationListener {
    /**
     * Of these public levels, only TYPE_HIGH is read in this class: when locationType equals it,
     * the server submission is skipped.
     */
    public static int TYPE_LOW = 20;
    public static int TYPE_MEDIUM = 50;
    public static int TYPE_HIGH = 100;

    private Context mContext;
    private LocationCallback mLocationCallback;
    /**
     * Set by the caller. The value 10 keeps the client registered after a result and records the
     * welcome flag, while TYPE_HIGH suppresses submitLocation.
     */
    private int locationType;

    public MapLocationHelper(Context context, int locationType, LocationCallback callback) {
        super(context);
        // Keeps the application context rather than the given one, so a helper that lives on does
        // not hold a shorter-lived context.
        mContext = context.getApplicationContext();
        mLocationCallback = callback;
        this.locationType = locationType;

        // init configures this client itself, so it can only run after super(context) has built
        // it.
        init();
    }

    /**
     * 将高德地图定位得到的AMapLocationData 转换封装成 LocationBean
     */
    private LocationBean toLocationBean(AMapLocation data) {
        // Copies the fields, and as a side effect caches the bean. Every successful fix therefore
        // overwrites the cached bean before the headers are updated.
        LocationBean bean = new LocationBean();
        bean.setLatitude(data.getLatitude());
        bean.setLongitude(data.getLongitude());
        bean.setProvince(data.getProvince());
        bean.setCity(data.getCity());
        bean.setCityCode(data.getCityCode());
        bean.setDistrict(data.getDistrict());
        bean.setPoiName(data.getPoiName());
        bean.setAddress(data.getAddress());
        bean.setStreet(data.getStreet());
        bean.setStreetNum(data.getStreetNum());
        bean.setAoiName(data.getAoiName());
        cacheLocationBean(bean);
        return bean;
    }

    /**
     * 将高德地图定位得到的 经纬度信息 设置到网络请求头中
     */
    private void saveCoordinatesToHeaders(LocationBean locationBean) {
        if (locationBean != null) {
            // These become common headers on OkHttpManager, so later requests sent through it
            // carry the newest coordinates as decimal strings.
            OkHttpManager.getInstance().addCommonHeader("latitude", String.valueOf(locationBean.getLatitude()));
            OkHttpManager.getInstance().addCommonHeader("longitude", String.valueOf(locationBean.getLongitude()));
        }
    }

    /**
     * 将高德地图定位得到 经纬度信息 缓存起来
     */
    private void cacheLocationBean(LocationBean locationBean) {
        // Stored under the same key that getCachedLocation reads, with the memory layer and
        // encryption turned on.
        ObjectCache.getInstance().putWithOptions("key_location_bean", locationBean,
                new CacheOptions.CacheOptionsBuilder().setMemoryEnabled(true).setEncrypted(true).build());
        DebugLogger.logDebugTagged("MapLocationHelper", "saveLocationDataToCache success : Latitude is " +
                locationBean.getLatitude() + " Longitude is " +
                locationBean.getLongitude());
    }

    /**
     * 提交位置信息到服务器
     */
    private void submitLocation(final AMapLocation data, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("longitude", data.getLongitude());
        params.put("latitude", data.getLatitude());
        params.put("type", type);
        // The signature is computed before the "sign" entry is added, so it covers only timestamp,
        // longitude, latitude and type.
        params.put("sign", SignUtil.signParams(params));

        MmdJsonRequest request = new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.urlValue10 + "location/submitLoLa")
                .setTag("flag_send_location_data")
                .setParams(params)
                .putHeader("wifiInfo", DeviceUtil.getWifiScanInfo(mContext))
                .setCallback(new HttpRequest.SimpleCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        // A response whose signature fails verification is dropped before its code
                        // is read. In every branch the outcome is only logged, and nothing is
                        // retried.
                        if (!SignUtil.verifySign(response)) {
                            DebugLogger.logDebugTagged("MapLocationHelper", "sendLocationData OnResponse success,but sign verity failed !!");
                            return;
                        }
                        String code = response.optString("code");

                        if (TextUtils.equals(code, "000")) {
                            DebugLogger.logDebugTagged("MapLocationHelper", "sendLocationData OnResponse success: code = " + code);
                        } else {
                            String desc = response.optString("desc");
                            DebugLogger.logDebugTagged("MapLocationHelper", "sendLocationData OnResponse fail: code = " + code + " desc = " + desc);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DebugLogger.logDebugTagged("MapLocationHelper", "sendLocationData OnErrorResponse error: = " + error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        DebugLogger.logDebugTagged("MapLocationHelper", "sendLocationData OnPostExecute");
                    }
                }).build();
        request.execute();
    }

    private void init() {
        setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode, with address lookup enabled, supplies the province, city and street
        // fields that toLocationBean copies.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);   //设置定位模式为高精度模式
        option.setNeedAddress(true);
        // One-shot mode delivers a single fix per start, which is why onLocationChanged releases
        // the client after one result.
        option.setOnceLocation(true);                                                      //获取一次定位结果
        setLocationOption(option);
    }

    private void releaseLocation() {
        // Stops positioning and nulls the callback so that no further result reaches the caller,
        // then removes this listener.
        stopLocation();
        mLocationCallback = null;
        unRegisterLocationListener(this);
    }

    /**
     * 获取到一次新的位置数据以后，将位置数据封装成 LocationBean 并返回和缓存起来
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A fix counts only if its error code is 0 and it is not exactly (0, 0). A (0, 0)
            // reading with code 0 takes the error branch.
            if (aMapLocation.getErrorCode() == 0 &&
                    !(aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0)) {
                DebugLogger.logDebugTagged("MapLocationHelper",
                        "onLocationChanged get location success Latitude is "
                                + aMapLocation.getLatitude() +
                                " Longitude is " + aMapLocation.getLongitude());

                LocationBean bean = toLocationBean(aMapLocation);
                saveCoordinatesToHeaders(bean);

                if (locationType == 10) {

                    PreferenceStore.saveWelcomeLocationObtained(true);
                }

                if (mLocationCallback != null) {
                    mLocationCallback.onLocationReceived(bean);
                }

                // For example, TYPE_MEDIUM with a logged-in user submits with type 50, while
                // TYPE_HIGH never submits.
                if (TYPE_HIGH != locationType && AppConfig.getInstance().getUser().hasLogin()) {
                    submitLocation(aMapLocation, locationType);
                }
            } else {
                // The error branch reports the client's code and info to the caller, then falls
                // back to the cached coordinates for the headers.
                if (mLocationCallback != null) {
                    mLocationCallback.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                }
                DebugLogger.logDebugTagged("MapLocationHelper",
                        "onLocationChanged get location fail: errCode ="
                                + aMapLocation.getErrorCode() + " errInfo = " + aMapLocation.getErrorInfo());
                saveCoordinatesToHeaders(getCachedLocation());
            }
        } else {
            // A null result reaches no callback at all; only the headers are refreshed from the
            // cache.
            saveCoordinatesToHeaders(getCachedLocation());
        }
        // Every type except 10 releases the client after its first result, whether that result
        // succeeded, failed or was null.
        if (locationType != 10) {
            releaseLocation();
        }
    }

    public static LocationBean getCachedLocation() {
        // Returns a new empty LocationBean when nothing is cached, so this method never returns
        // null.
        LocationBean bean = (LocationBean) ObjectCache.getInstance().getSerializable("key_location_bean");
        if (bean == null) {
            bean = new LocationBean();
        }
        return bean;
    }
}
