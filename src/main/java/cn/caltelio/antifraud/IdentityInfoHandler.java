package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "callOCR": scans an identity card (request 514) and answers the name and number read from it.
 */
public class IdentityInfoHandler extends BaseBridgeHandler {

    public IdentityInfoHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.CAMERA, 42, activity.getString(R.string.mmd_plz_auth_permission)));
        permissions.add(new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, 42, activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }

    @Override
    protected void executeAction(String data) {
        RecognizerFactory.createRecognizer("remote_id_card_recognizer").recognize(activity, data);
    }

    public void sendNameAndIdNo(String name, String idNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("idNo", idNo);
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
