/*
 * Uploads face-check image data plus a delta value and turns the callback outcome into calls on a
 * FaceCheckView. initData must run first: it sets the URL and turns the params and headers strings
 * into maps that every submit reuses. Both a success and code 8109 reach showFaceCheckSuccess as a
 * string built by JsParamUtil.buildResult.
 */
package cn.caltelio.antifraud;

import android.util.SparseArray;

import java.util.HashMap;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

public class FaceCheckPresenter implements BasePresenter {
    private FaceCheckView mView;
    private FileUploadModel mJsBridgeModel;
    private String uploadUrl;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;
    private static final String CODE_FAIL_FIVE_TIMES = "8109";

    public FaceCheckPresenter(FaceCheckView facecheckView) {
        mJsBridgeModel = new FileUploadModel();
        this.mView = facecheckView;
    }

    @Override
    public void clear() {
        // Cancels the face-check upload in flight through the model.
        mJsBridgeModel.cancelFaceCheckRequest();
    }

    public void initData(String uploadSendUrl, String params, String headers) {
        this.uploadUrl = uploadSendUrl;
        this.params = JsParamUtil.toMap(params);
        this.headers = JsParamUtil.toMap(headers);
    }

    public void submitFaceCheckImg(SparseArray<byte[]> dataArray,String delta) {

        // params is null until initData runs. put overwrites any delta from an earlier submit,
        // since the same map is reused.
        params.put("delta", delta);
        mJsBridgeModel.uploadFaceCheck(this.uploadUrl, dataArray, this.params, this.headers, new PusherStatusCallback() {

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.reset();
            }

            @Override
            public void onSuccess(Object res, String code) {
                // The raw callback type delivers res as an Object, so it is cast to String here.
                handleSuccess((String) res, code);
            }

            public void handleSuccess(String res, String code) {
                String json = JsParamUtil.buildResult(code, res, "success");
                mView.showFaceCheckSuccess(json);
            }

            @Override
            public void onError(String e, String code) {
                // Code 111 sends the user to login. Code 8109 returns the code with e as its
                // message and empty data. Any other code shows e as a failure.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else if (CODE_FAIL_FIVE_TIMES.equals(code)) {
                    String result = JsParamUtil.buildResult(code, "", e);
                    mView.showFaceCheckSuccess(result);
                } else {
                    mView.showFaceCheckFailure(e);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                // As with a network failure, reset lets the view start over after the sign-error
                // toast.
                mView.showErrorResponseSignToast();
                mView.reset();
            }
        });
    }


}
