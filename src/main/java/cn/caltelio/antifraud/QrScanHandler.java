package cn.caltelio.antifraud;

import android.Manifest;
import android.content.Intent;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.mmd.common.component.activity.QRScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "callQRCode": opens the QR scan screen (request 1281) and answers the text of the code read.
 */
public class QrScanHandler extends BaseBridgeHandler {

    public QrScanHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.CAMERA, 71, activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }

    @Override
    protected void executeAction(String data) {
        activity.startActivityForResult(new Intent(activity, QRScanActivity.class), 1281);
    }

    public void sendScanResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            sendResult(JsParamUtil.dataResult(jsonObject));
        } catch (JSONException e) {
            sendResult(JsParamUtil.errorResult(e.getMessage()));
        }
    }

    @Override
    public void handleCancel() {
        sendResult(JsParamUtil.cancelResult());
    }
}
