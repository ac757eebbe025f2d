package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.utillib.DeviceUtil;
import cn.caltelio.utillib.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceInfoBridgeHandler extends BaseBridgeHandler {

    public DeviceInfoBridgeHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();

        permissions.add(new PermissionInfo(Manifest.permission.READ_PHONE_STATE, 1, activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }


    private HashMap<String, String> buildDeviceInfo() {
        HashMap<String, String> device = new HashMap<>();

        device.put("deviceID", DeviceUtil.getDeviceId2(activity));
        device.put("imei", DeviceUtil.getDeviceId2(activity)); // 与 deviceID 取值相同
        device.put("imsi", DeviceUtil.getSubscriberId3(activity));
        device.put("ipNet", DeviceUtils.getNetworkType(activity));
        device.put("mac", DeviceUtils.getMacAddressOrDefault(activity));
        device.put("phoneBrand", DeviceUtils.getManufacturer());
        device.put("phoneType", "android");
        device.put("phoneVersion", DeviceUtils.getOsVersion());
        device.put("channel", "mmdApp_android");
        device.put("downloadChannel", AppMetaUtils.readMetaData(activity, "TD_CHANNEL_ID"));
        device.put("clientId", DeviceUtils.getInstallationId(activity));
        device.put("appCode", String.valueOf(423));
        device.put("screenWidth", String.valueOf(ScreenUtil.getScreenWidth(activity)));
        device.put("screenHeight", String.valueOf(ScreenUtil.getScreenHeight(activity)));
        return device;
    }

    /**
     * 功能描述：获取手机型号，厂商，IMEI, Mac地址等设备信息并回调H5
     */
    protected void executeAction(String data) {
        sendResult(JsParamUtil.dataResult(JsParamUtil.toJson(buildDeviceInfo())));
    }

}
