package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureBridgeHandler extends BaseBridgeHandler {

    public CaptureBridgeHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.CAMERA, 61, activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }

    protected void executeAction(String data) {
        CaptureFactory.createCapture("type_capture").capture(activity, data);
    }

    public void sendFilePath(String filePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("file_path", filePath);
            sendResult(JsParamUtil.dataResult(jsonObject));
        } catch (JSONException e) {
            Logger.logError("put info into json error: " + e.getMessage());
            sendResult(JsParamUtil.errorResult(e.getMessage()));
        }
    }

    @Override
    public void handleCancel() {
        sendResult(JsParamUtil.cancelResult());
    }

}
