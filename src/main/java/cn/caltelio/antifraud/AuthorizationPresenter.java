/*
 * Controls a screen that gathers three authorizations (cellphone bill, ZhiMa and bank card) and
 * enables the next button only when all three flags are true. handleRequestData loads the ZhiMa
 * and cellphone states from the server, while the bank card state is set only through
 * setBankCardAuthorizationSuccess. The ZhiMa flow runs in order: handleZhiMaAuthUrl fetches a URL,
 * sets isZmAuthStart and opens it, and checkZhiMaAuthStatus then queries the result only while
 * that flag is set. Flag changes do not refresh the button by themselves; checkStatus must be
 * called for that.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AuthorizationBean;

import java.util.HashMap;

/**
 * 认证信息的界面控制
 */

public class AuthorizationPresenter implements BasePresenter {
    private CashLoanAuthResultView mView;
    // 是否进入芝麻授权的标志
    private boolean isZmAuthStart = false;
    /**
     * These flags feed checkStatus. The cellphone and ZhiMa flags can come from the server or from
     * the setters; the bank card flag comes only from its setter.
     */
    private boolean isCellPhoneAuthorization;
    private boolean isZmAuthorization;
    private boolean isBankCardAuthorization;
    private AuthorizationInfoApi mModel;
    private HomeRequests mCommonOperateModel;


    public AuthorizationPresenter(CashLoanAuthResultView view) {
        this.mView = view;
        mModel = new AuthorizationInfoApi();
        mCommonOperateModel = new HomeRequests();
    }

    /**
     * Opens the cellphone bill page only while that authorization is not yet recorded.
     */
    public void checkCellPhoneAuthorizationStatus() {
        if(isCellPhoneAuthorization) {
            return;
        }

        mView.navigateToCellphoneBill();
    }

    /**
     * The setters do not call this, so callers must invoke it after a flag changes for the button
     * to reflect it.
     */
    public void checkStatus() {
        mView.setNextButtonEnabled(isCellPhoneAuthorization && isBankCardAuthorization  && isZmAuthorization);
    }

    /**
     * 查询芝麻授权的状态
     */
    public void checkZhiMaAuthStatus() {
        // Sends a query only after handleZhiMaAuthUrl has opened the authorization page; otherwise
        // it returns without a request.
        if(!isZmAuthStart){
            return;
        }
        mCommonOperateModel.requestZhiMaAuthStatus(new PusherStatusCallback() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            public void onZhiMaAuthChecked(Integer status, String msg) {
                // The start flag is cleared only on a successful response, so after an error or
                // network failure the next call queries again. Any status other than 1 leaves the
                // authorization unset.
                isZmAuthStart = false;
                if(status == 1) {
                    setZmAuthorizationSuccess();
                }
            }

            @Override
            public void onError(String s, String s2) {
                mView.showToast(s);
            }

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                onZhiMaAuthChecked((Integer) o, s);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void checkZmAuthorizationStatus() {

        // Opens ZhiMa authorization only while it is not yet done.
        if(isZmAuthorization) {
            return;
        }
        mView.openZhiMaAuthorization();
    }

    @Override
    public void clear() {
        // Cancels the info request and clears the ZhiMa URL and status caches held by
        // HomeRequests.
        if(mModel != null) {
            mModel.cancelRequest();
            mCommonOperateModel.clearZhiMaAuthUrlCache();
            mCommonOperateModel.clearZhiMaAuthStatusCache();
        }
    }

    public void handleRequestData() {
        HashMap<String, Object> request = new HashMap<>();
        // The timestamp is sent as a string here and signed before "sign" is added.
        request.put("timestamp", String.valueOf(System.currentTimeMillis()));
        request.put("sign", SignUtil.signParams(request));

        mModel.getAuthorizationInfo(request, new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            public void onAuthorizationLoaded(AuthorizationBean authorizationBean, String code) {
                // Only the ZhiMa and cellphone flags come from the server and the bank card flag
                // is left as is. A false value replaces an earlier true one, but the view is not
                // reset.
                isZmAuthorization = authorizationBean.isZmAuthorization();
                isCellPhoneAuthorization = authorizationBean.isCellPhoneAuthorization();

                if(isZmAuthorization) {
                    mView.setZmAuthorizationSuccess();
                }

                if(isCellPhoneAuthorization) {
                    mView.setCellphoneBillAuthorizationSuccess();
                }
            }

            @Override
            public void onError(String s, String s2) {
                // Here code "111" goes to login without showing the message.
                if(s2.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(s);
                }
            }

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                onAuthorizationLoaded((AuthorizationBean) o ,s);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void handleZhiMaAuthUrl() {
        mCommonOperateModel.requestZhiMaAuthUrl(new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onError(String s, String s2) {
                mView.showToast(s);
            }

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                onZhiMaAuthUrl((String) o, s);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            public void onZhiMaAuthUrl(String url, String code){
                // Set before opening the URL so that a later checkZhiMaAuthStatus call knows to
                // query the result.
                isZmAuthStart = true;
                mView.startActivityByUrl(url);
            }
        });
    }

    public void setBankCardAuthorizationSuccess() {
        isBankCardAuthorization = true;
        mView.setBankCardAuthorizationSuccess();
    }

    public void setCellphoneBillStatus(String status) {
        // The flag becomes true for any status, so a skipped bill check still counts toward the
        // next button. Only the exact success string is shown as success.
        isCellPhoneAuthorization = true;
        if("cellphone_bill_status_success".equals(status)) {
            mView.setCellphoneBillAuthorizationSuccess();
        } else {
            mView.setCellphoneBillAuthorizationSkipped();
        }
    }

    public void setZmAuthorizationSuccess() {
        isZmAuthorization = true;
        mView.setZmAuthorizationSuccess();
    }
}
