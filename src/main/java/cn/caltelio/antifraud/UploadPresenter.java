/*
 * Drives a bank card upload for a view. initParams stores the URL and parses the params and
 * headers text. handleSubmitResult then uploads an image through FileUploadModel and maps each
 * callback onto view calls, and clear cancels that upload by its tag. initParams must run first,
 * or the upload gets null URL, params and headers.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class UploadPresenter implements BasePresenter {

    private FileUploadModel mJsBridgeModel;
    private BaseView mView;

    private String uploadUrl;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;

    public UploadPresenter(BaseView view) {
        mView = view;
        mJsBridgeModel = new FileUploadModel();
    }

    @Override
    public void clear() {
        // Only the bank card request is cancelled, since that is the one upload this presenter
        // starts.
        mJsBridgeModel.cancelBankCardRequest();
    }


    public void handleSubmitResult(String imgPath) {
        mJsBridgeModel.uploadBankCard(imgPath,uploadUrl,params, headers,new PusherStatusCallback<String[]>() {
            @Override
            public void onSuccess(String[] result, String code) {
                // result[0] is the card number and result[1] the bank name, as uploadBankCard
                // fills them.
                String responseSign = result[0];
                if (StringUtils.isNull(responseSign)) {
                    // With no card number, the empty view is hidden and then shown again.
                    mView.hideEmptyView();
                    mView.showEmptyView();
                } else {
                    mView.showErrorMessage(responseSign,result[1]);
                }
            }

            @Override
            public void onError(String desc, String code) {
                mView.showToast(desc);
                mView.showEmptyView();
            }

            @Override
            public void onFailure(String url) {
                mView.showErrorNetworkToast(url);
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
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Stores the upload URL and parses the params and headers strings.
     */
    public void initParams(String uploadUrl,String paramsStr,String headersStr) {
        this.uploadUrl = uploadUrl;
        this.params = JsParamUtil.toMap(paramsStr);
        this.headers = JsParamUtil.toMap(headersStr);
    }
}
