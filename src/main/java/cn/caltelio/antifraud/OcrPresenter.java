/*
 * Uploads one picture with a side value to the URL set by initData and reports the outcome to an
 * OcrView. On success it keeps the name and id strings returned by the model for later reads
 * through getName and getId. initData should run before handleVerifyOCR, since until then the URL,
 * params and headers are null.
 */
package cn.caltelio.antifraud;

import java.util.HashMap;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

public class OcrPresenter implements BasePresenter {


    /**
     * These stay null until a successful upload returns a non-null array.
     */
    private String id;
    private String name;

    OcrView mView;
    FileUploadModel mJsBridgeModel;
    private String uploadUrl;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;

    public OcrPresenter(OcrView ocrView) {
        this.mView = ocrView;
        mJsBridgeModel = new FileUploadModel();
    }

    @Override
    public void clear() {
        // Cancels the OCR upload in flight through the model.
        mJsBridgeModel.cancelOcrRequest();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void handleVerifyOCR(String picPath, int side) {

        mJsBridgeModel.uploadOcr(this.uploadUrl, picPath, side, this.params, this.headers, new
                PusherStatusCallback<String[]>() {
            public void handleOcrResult(String[] ocrInfo, String url) {
                // Index 0 is taken as the name and index 1 as the id. A null array skips the
                // update, but onOcrSuccess still fires with the old values.
                if (ocrInfo != null) {
                    name = ocrInfo[0];
                    id = ocrInfo[1];
                }
                mView.onOcrSuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showOcrError(errorMsg);
            }

            @Override
            public void onSuccess(String[] model, String url) {
                handleOcrResult(model, url);
            }

            @Override
            public void onError(String e, String code) {
                mView.showErrorCode(e, code);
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

            }
        });
    }

    public void initData(String uploadOcrUrl, String params, String headers) {
        this.uploadUrl = uploadOcrUrl;
        this.params = JsParamUtil.toMap(params);
        this.headers = JsParamUtil.toMap(headers);
    }
}
