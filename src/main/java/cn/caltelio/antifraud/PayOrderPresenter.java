/*
 * Runs the pay-password step of an order payment. requestPublicKey fetches a LabelValue holding an
 * encryption key and a key flag, then branches on order type: type 2 goes through
 * PayApi.verifyPassword and keeps the returned success URL, while any other type sends a signed
 * request built from the order id and keeps the returned PayConfirmBean. Both paths report through
 * paySuccess, and handlePayResult later reads the value its path stored. The order id, order type
 * and YX order number must be set before the callbacks run, because they read them at that time.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.utillib.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderPresenter implements BasePresenter {
    private String mOrderId;
    /**
     * Stays 0 unless setOrderType is called; only the value 2 selects the verifyPassword path and
     * the H5 success page, and every other value takes the signed path.
     */
    private int mOrderType;
    /**
     * Set only by handlePayConfirm on the signed path, so it stays null until that path succeeds;
     * handlePayResult reads it for every order type but 2.
     */
    private PayConfirmBean mPayResultBean;
    private String mPaySuccessH5Url;
    private final PayApi mPayConfirmModel;
    private final PayChannelView mView;
    private String mYxOrderNo;

    public PayOrderPresenter(PayChannelView view) {
        this.mView = view;
        this.mPayConfirmModel = new PayApi();
    }

    /**
     * Builds the order JSON sent as the params field, for example
     * {"orderNo":"A1","haveSubOrder":"1"}; org.json drops a key whose value is null, so an unset
     * order id leaves only haveSubOrder.
     */
    private String getCurrentOrderInfo() throws JSONException {
        JSONObject ajObj = new JSONObject();
        ajObj.put("orderNo", this.mOrderId);
        ajObj.put("haveSubOrder", "1");
        return ajObj.toString();
    }

    /**
     * Reports status "1" for the wallet order with a null callback, so the outcome of this update
     * is not handled here.
     */
    private void notifyPaySuccess() {
        Map<String, Object> params = new HashMap();
        params.put("status", "1");
        params.put("walletOrderNo", this.mOrderId);
        this.mPayConfirmModel.updatePayStatus(params, null);
    }

    /**
     * Signed path: key and keyFlagCode come from the fetched LabelValue (getKey and getValue), and
     * the server result arrives in handlePayConfirm.
     */
    private void requestEnterPassword(final String password, String key, String keyFlagCode, String mobileNo) {
        String params = null;
        try {
            // If building the JSON throws, the exception is only logged, params stays null and the
            // request below still goes out with that null entry.
            params = getCurrentOrderInfo();
        } catch (JSONException e) {
            LogUtil.logError("method [requestEnterPassword] ,a JSONException appear,when we try to put some key-value pairs into a JSONObject,the key-value detail see the log before");
        }
        DebugLogger.i("method [requestEnterPassword] ,verify the pay password then finish the business");
        HashMap<String, Object> finalParams = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        finalParams.put("timestamp", timestamp);
        finalParams.put("keyFlag", keyFlagCode);
        // The password is RSA-encrypted with the fetched key, and keyFlag carries the value that
        // came paired with that key.
        finalParams.put("payPassword", CryptoUtil.rsaEncrypt(key, password));
        finalParams.put("type", "100");
        finalParams.put("params", params);
        // The signature covers every entry put so far; sign is added afterwards, so a field put
        // after this line would go out unsigned.
        String sign = SignUtil.signParams(finalParams);
        finalParams.put("sign", sign);
        this.mPayConfirmModel.verifyTransPassword(finalParams, mobileNo, new PusherStatusCallback() {
            @Override
            public void onStart() {
            }

            // Network failure: after the toast, progress is hidden and setSubmitEnabled(false)
            // reverses the true set in requestPublicKey's onStart.
            @Override
            public void onFailure(String error) {
                PayOrderPresenter.this.mView.showErrorNetworkToast(error);
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.setSubmitEnabled(false);
            }

            @Override
            public void onFinish() {
            }

            // Runs when the response signature check fails; unlike the other failure paths it does
            // not call setSubmitEnabled.
            @Override
            public void onStatusChecked() {
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String error, String errCode) {
                // "60092" shows the message in place, "111" means the login has expired
                char c = 65535;
                // The case labels are the String.hashCode values of "111" and "60092"; the equals
                // checks reject other codes with the same hash, and c keeps 65535 for any
                // unmatched code.
                switch (errCode.hashCode()) {
                    case 48657:
                        if (errCode.equals("111")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 51348047:
                        if (errCode.equals("60092")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                // 65535 falls to the default: a code such as "500" shows the message as a toast
                // and returns to the confirm dialog.
                switch (c) {
                    case 0:
                        PayOrderPresenter.this.mView.showPasswordErrorDialog(error);
                        break;
                    case 1:
                        PayOrderPresenter.this.mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        PayOrderPresenter.this.mView.showToast(error);
                        PayOrderPresenter.this.mView.backToConfirmDialog();
                        break;
                }
                // Every error, matched or not, ends with the same hidePayProgress call and a disabled
                // submit button.
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.setSubmitEnabled(false);
            }

            @Override
            public void onSuccess(Object obj, String sign) {
                handlePayConfirm((PayConfirmBean) obj, sign);
            }

            // Pay status 0 also notifies the server; the bean is stored before paySuccess so a
            // handlePayResult call made from the view sees it.
            public void handlePayConfirm(PayConfirmBean object, String sign) {
                if (object.getPayStatus() == 0) {
                    PayOrderPresenter.this.notifyPaySuccess();
                }
                PayOrderPresenter.this.mPayResultBean = object;
                PayOrderPresenter.this.mView.paySuccess(object);
            }
        });
    }

    private void requestEnterPassword2(LabelValue labelValue, String password) {
        // Type 2 path: sends the LabelValue value, the password encrypted with its key and the YX
        // order number, with no local timestamp or signature; its error handling matches the
        // signed path.
        PayApi.verifyPassword(labelValue.getValue(), CryptoUtil.rsaEncrypt(labelValue.getKey(), password), this.mYxOrderNo, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String error) {
                PayOrderPresenter.this.mView.showErrorNetworkToast(error);
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.setSubmitEnabled(false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String error, String errCode) {
                // "60092" shows the message in place, "111" means the login has expired
                char c = 65535;
                switch (errCode.hashCode()) {
                    case 48657:
                        if (errCode.equals("111")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 51348047:
                        if (errCode.equals("60092")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        PayOrderPresenter.this.mView.showPasswordErrorDialog(error);
                        break;
                    case 1:
                        PayOrderPresenter.this.mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        PayOrderPresenter.this.mView.showToast(error);
                        PayOrderPresenter.this.mView.backToConfirmDialog();
                        break;
                }
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.setSubmitEnabled(false);
            }

            @Override
            public void onSuccess(Object obj, String sign) {
                handleH5Url((String) obj, sign);
            }

            // Keeps the returned string as the success URL and passes a null bean to paySuccess,
            // leaving mPayResultBean as it was.
            public void handleH5Url(String url, String sign) {
                PayOrderPresenter.this.mPaySuccessH5Url = url;
                PayOrderPresenter.this.mView.paySuccess((PayConfirmBean) null);
            }
        });
    }

    @Override
    public void clear() {
    }

    /**
     * Type 2 opens the stored H5 URL. Otherwise pay status decides: 0 refreshes the wallet and
     * shows a tip with the order id without showing an outcome, 1 to 3 let the view fill the
     * builder before showPayOutcome, and any other status returns. For example, status 3 runs
     * buildSystemBusyResult and shows its result.
     */
    public void handlePayResult() {
        if (this.mOrderType == 2) {
            this.mView.openPaySuccessPage(this.mPaySuccessH5Url);
            return;
        }
        PayResultBuilder builder = new PayResultBuilder();
        builder.withResult(this.mPayResultBean.getTitle());
        builder.withContent(this.mPayResultBean.getContent());
        switch (this.mPayResultBean.getPayStatus()) {
            case 0:
                WalletApi.queryWallet(null);
                this.mView.showTip(this.mOrderId);
                return;
            case 1:
                // Each build method returns the builder used from here on, which replaces the
                // local one.
                builder = this.mView.buildLimitFailResult(builder);
                break;
            case 2:
                builder = this.mView.buildPayFailResult(builder);
                break;
            case 3:
                builder = this.mView.buildSystemBusyResult(builder);
                break;
            default:
                return;
        }
        this.mView.showPayOutcome(builder.build());
    }

    public void initOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    /**
     * Called once the password is entered; password and mobileNo are captured for the second
     * request, which starts only after the key arrives.
     */
    public void requestPublicKey(final String password, final String mobileNo) {
        DebugLogger.i("method [requestPublicKey] ,the password has entered ,will request public key to encrypt the password");
        this.mPayConfirmModel.fetchMerchantInfo(new RequestCallback() {
            @Override
            public void onStart() {
                // Each onFailure and onError in this chain of calls later hides progress and calls
                // setSubmitEnabled(false), undoing this start.
                PayOrderPresenter.this.mView.setSubmitEnabled(true);
                PayOrderPresenter.this.mView.startPayProgress();
            }

            @Override
            public void onFailure(String error) {
                PayOrderPresenter.this.mView.showErrorNetworkToast(error);
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.setSubmitEnabled(false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String error, String errCode) {
                // Only "111" is handled apart; any other code, "60092" included, shows a toast and
                // does not return to the confirm dialog.
                if (errCode.equals("111")) {
                    PayOrderPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    PayOrderPresenter.this.mView.showToast(error);
                }
                PayOrderPresenter.this.mView.hidePayProgress();
                PayOrderPresenter.this.mView.setSubmitEnabled(false);
            }

            @Override
            public void onSuccess(Object obj, String sign) {
                handleMerchantInfo((LabelValue) obj, sign);
            }

            public void handleMerchantInfo(LabelValue object, String sign) {
                // The order type is read when the key arrives, not when requestPublicKey was
                // called.
                if (PayOrderPresenter.this.mOrderType == 2) {
                    PayOrderPresenter.this.requestEnterPassword2(object, password);
                } else {
                    // Unlike the type 2 call, key and value are passed as separate strings,
                    // together with the captured mobileNo.
                    PayOrderPresenter.this.requestEnterPassword(password, object.getKey(), object.getValue(), mobileNo);
                }
            }
        });
    }

    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
    }

    public void setYXOrderNo(String YXOrderNo) {
        this.mYxOrderNo = YXOrderNo;
    }
}
