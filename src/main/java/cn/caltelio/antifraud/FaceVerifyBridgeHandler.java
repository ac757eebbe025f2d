package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class FaceVerifyBridgeHandler extends BaseBridgeHandler {

    public FaceVerifyBridgeHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.READ_PHONE_STATE, 51, activity.getString(R.string.mmd_plz_auth_permission)));
        permissions.add(new PermissionInfo(Manifest.permission.CAMERA, 51, activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }

    protected void executeAction(String data) {
        FaceVerifyFactory.createFaceVerify("face_verify_type").startVerify(activity, data);
    }

    @Override
    public void handleCancel() {
        sendResult(JsParamUtil.cancelResult());
    }

}
