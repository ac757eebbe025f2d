package cn.caltelio.antifraud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "callVideo": records a video with the camera app and answers its address.
 */
public class VideoCaptureHandler extends BaseBridgeHandler {
    private static final int REQUEST_VIDEO = 1027;

    public VideoCaptureHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.CAMERA, 62, activity.getString(R.string.mmd_plz_auth_permission)));
        permissions.add(new PermissionInfo(Manifest.permission.RECORD_AUDIO, 62, activity.getString(R.string.mmd_plz_auth_permission)));
        setRequiredPermissions(permissions);
    }

    @Override
    protected void executeAction(String data) {
        ResultDispatcher.getInstance().startForResult(activity, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO,
                new ResultDispatcher.ResultListener() {
                    @Override
                    public void onResult(int resultCode, Intent result) {
                        if (resultCode != Activity.RESULT_OK || result == null || result.getData() == null) {
                            handleCancel();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("file_path", result.getData().toString());
                            sendResult(JsParamUtil.dataResult(jsonObject));
                        } catch (JSONException e) {
                            sendResult(JsParamUtil.errorResult(e.getMessage()));
                        }
                    }
                });
    }

    @Override
    public void handleCancel() {
        sendResult(JsParamUtil.cancelResult());
    }
}
