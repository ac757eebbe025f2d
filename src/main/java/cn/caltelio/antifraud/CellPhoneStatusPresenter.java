/*
 * Routes the user to a phone bill page or to a certification choice based on a stored phone status
 * number, and submits a login of account name plus RSA-encrypted password before routing again.
 * initData seeds the status, and checkSkipStatus either opens the bill page at once when it is 0
 * or queries the server for the current value. handlePreSubmit runs a key fetch and then
 * submitRequest; a "9003" reply sends the user to a code page with the reply's errorCode and
 * requestId, and other replies open the bill page or re-query the status quietly. mJxlPhoneStatus
 * is state shared by both flows: the query overwrites it and the submit reads it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.apply.model.bean.RequestResultBean;
import cn.caltelio.utillib.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

public class CellPhoneStatusPresenter implements PresenterContract {
    private final SecurityVerifyView mView;
    private final ChsiApi mModel;

    /**
     * 0 routes to the phone bill page and any other value to the certify choice; as an int field
     * it is 0 until initData runs.
     */
    private int mJxlPhoneStatus;

    public CellPhoneStatusPresenter(SecurityVerifyView view) {
        mView = view;
        mModel = new ChsiApi();
    }

    public void initData(int jxlPhoneStatus) {
        mJxlPhoneStatus = jxlPhoneStatus;
    }

    public void checkSkipStatus() {
        // Example: with status 0 no request is made and the bill page opens; with status 2 the
        // status is queried with the loading view shown.
        if (mJxlPhoneStatus == 0) {
            mView.openCellphoneBill();
        } else {
            requestCellPhoneStatus(true);
        }
    }

    /**
     * showLoadView is true for a fresh check and false for a follow-up after a successful submit.
     * In the follow-up the submit's loading view is still open, so onStart does not open another
     * one, and the bind success tip is shown instead.
     */
    private void requestCellPhoneStatus(final boolean showLoadView) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        mModel.queryPhoneBillAuth(params, new PusherStatusCallback<Integer>() {
            @Override
            public void onStart() {
                if (showLoadView) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(final Integer status, String msg) {
                // The server's value replaces the stored one, so later submits route by it.
                mJxlPhoneStatus = status;
                if (!showLoadView) {
                    mView.showBindSuccessTip();
                }
                if (mJxlPhoneStatus == 0) {
                    mView.openCellphoneBill();
                } else {
                    mView.openChoiceCertify();
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }

            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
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


    @Override
    public void clear() {
        mModel.cancelAuthRequests();
    }

    public void handlePreSubmit(String userName, String pwd) {
        getPublicKey(userName, pwd);
    }

    /**
     * The loading view opened here stays up into submitRequest; only this fetch's failure and
     * error paths close it, since onFinish is empty.
     */
    public void getPublicKey(final String userName, final String pwd) {
        PublicKeyHelper.fetchPublicKey(new PusherStatusCallback<LabelValue>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(LabelValue result, String msg) {
                submitRequest(userName, pwd, result.getKey(), result.getValue());
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
                mView.finishLoadView();
            }
            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
                mView.finishLoadView();
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    private void submitRequest(String loginName, String pwd, String sessionKey, String sessionToken) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("loginName", loginName);
        // The key from the fetch encrypts the password and the value travels as keyFlag; the sign
        // is computed last so it covers both.
        params.put("pwd", CryptoUtil.rsaEncrypt(sessionKey, pwd));
        params.put("keyFlag", sessionToken);
        params.put("sign", SignUtil.signParams(params));
        mModel.submitChsiAuth(params, new PusherStatusCallback<RequestResultBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(RequestResultBean resultBean, String msg) {
                // onFinish is empty, so each branch closes the loading view itself, except the
                // re-query branch: there the view stays open and the status query's onFinish
                // closes it.
                if ("9003".equals(msg)) {
                    mView.finishLoadView();
                    mView.openHirerightCode(resultBean.getErrorCode(), resultBean.getRequestId());
                } else {
                    if (mJxlPhoneStatus == 0) {
                        mView.finishLoadView();
                        mView.showBindSuccessTip();
                        mView.openCellphoneBill();
                    } else {
                        requestCellPhoneStatus(false);
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                mView.finishLoadView();
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                mView.finishLoadView();
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }
}
