package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardBridgeHandler extends BaseBridgeHandler {

    public BankCardBridgeHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.CAMERA, 41,
                activity.getString(R.string.permission_tip)));
        permissions.add(new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, 41,
                activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }

    protected void executeAction(String data) {
        RecognizerFactory.createRecognizer("remote_bank_card_recognizer").recognize(activity, data);
    }

    public void sendBankCardInfo(String bankName, String cardNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankName", bankName);
            jsonObject.put("cardNo", cardNo);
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
