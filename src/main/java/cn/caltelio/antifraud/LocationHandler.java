package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "callLocation": locates the phone once and answers where it is.
 */
public class LocationHandler extends BaseBridgeHandler {

    public LocationHandler(WalletBaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    protected void executeAction(String data) {
        new MapLocationHelper(activity, MapLocationHelper.TYPE_HIGH, new LocationCallback() {
            @Override
            public void onLocationReceived(LocationBean location) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("latitude", location.getLatitude());
                    json.put("longitude", location.getLongitude());
                    json.put("province", location.getProvince());
                    json.put("city", location.getCity());
                    json.put("address", location.getAddress());
                    sendResult(JsParamUtil.dataResult(json));
                } catch (JSONException e) {
                    sendResult(JsParamUtil.errorResult(e.getMessage()));
                }
            }

            @Override
            public void onLocationError(int errorCode, String errorMsg) {
                sendResult(JsParamUtil.errorResult(errorMsg));
            }
        }).startLocation();
    }
}
