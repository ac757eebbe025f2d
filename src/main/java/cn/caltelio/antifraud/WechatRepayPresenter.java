/*
 * Starts a repayment for the items selected in the repay list, either by bank card or through the
 * WeChat Pay SDK. Selected items become a JSON array of order number and amount, built in clearing
 * mode from each order's clear total or in normal mode by summing selected instalments per order.
 * createRepayOrder then leads to a channel dialog or the bank-card detail screen. repayByWechat
 * instead fetches prepay data, then signs and sends a PayReq. The merchant codes saved while that
 * request is built are used once by getPayResult after WeChat reports back through
 * comeFromWXOperate.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WechatRepayPresenter implements BasePresenter {
    /**
     * Flag values sent to the server as isClearing, chosen by the clearing argument.
     */
    private static final int FLAG_NOT_CLEARING = 0;
    private static final int FLAG_IS_CLEARING = 1;

    private CardLimitView mView;
    private RepaymentApi mModel;
    private String mMerchantCode;
    private String mMerchantTradeCode;

    //微信还款的订单id
    private String mOrderId;

    /**
     * Fixed package value, set on every PayReq and included in its signed fields.
     */
    private String mPackageValue = "Sign=WXPay";
    private String mAppId;
    private IWXAPI mWXApi;

    private boolean isSetNormalViewSuccess;

    /*
     * 还款
     */
    private final PusherStatusCallback<RepayOrder> mListener = new
            PusherStatusCallback<RepayOrder>() {

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }

                @Override
                public void onFailure(String s) {
                    mView.showErrorNetworkToast(s);
                }

                @Override
                public void onError(String errorMsg, String errorCode) {
                    if ("111".equals(errorCode)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errorMsg);
                    }
                }

                @Override
                public void onSuccess(RepayOrder data, String message) {
                    // If any returned channel equals 3, the channel choice dialog is shown. With
                    // no channels, or none equal to 3, the flow goes straight to the bank-card
                    // repay detail with the order's amount and number.
                    if (data.getPayChannels() != null && data.getPayChannels().size() != 0) {
                        for (int i = 0; i < data.getPayChannels().size(); i++) {
                            if (data.getPayChannels().get(i) == 3) {
                                mView.showRepayChannelDialog(data.getRepayAmount(), data.getRepayOrderNo());
                                return;
                            }
                        }
                        repayByBankCard(data.getRepayAmount(), data.getRepayOrderNo());
                    } else {
                        repayByBankCard(data.getRepayAmount(), data.getRepayOrderNo());
                    }
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }
            };

    public WechatRepayPresenter(CardLimitView view) {
        super();
        this.mView = view;
        this.mModel = new RepaymentApi();
    }

    private void startWeChatPayment(PaymentParams params) {
        PayReq req = new PayReq();
        // The merchant codes are stored before the request is sent, so getPayResult can query the
        // outcome once WeChat returns.
        mMerchantCode = params.getCurrency();
        mMerchantTradeCode = params.getAmount();
        req.appId = mAppId;
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getNotifyUrl();
        req.packageValue = mPackageValue;
        // A fresh 30-character nonce and a millisecond timestamp are made for each request; both
        // go into the signed map, so the request must carry the same values.
        req.nonceStr = mModel.randomString(30);
        req.timeStamp = System.currentTimeMillis() + "";
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("appid", req.appId);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("package", req.packageValue);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("timestamp", req.timeStamp);
        // The six request fields are signed together with params.getSubject().
        req.sign = mModel.generateSign(signParams, params.getSubject());
        // If checkArgs fails, nothing is sent and no message is shown, but the merchant codes stay
        // set.
        if (req.checkArgs()) {
            //发送微信请求
            mWXApi.sendReq(req);
        }
    }

    public void canRepayByWechat(List<RepayItem> listAll, boolean clearing) {
        // A null or empty list returns with no request and no change to the view.
        if (listAll == null || listAll.size() == 0) return;
        if (clearing) {
            JSONArray ordersJson = handleClearingOrderList(listAll);
            mModel.createRepayOrder(ordersJson, FLAG_IS_CLEARING, mListener);
        } else {
            JSONArray ordersJson = handleNormalOrderList(listAll);
            mModel.createRepayOrder(ordersJson, FLAG_NOT_CLEARING, mListener);
        }
    }

    public void canRequestPayResult() {
        if (!mView.isNetworkAvailable()) {
            // With no network, a call with no pending merchant codes does nothing. Otherwise the
            // codes are kept and the list error is shown, so a later call can still query the
            // result.
            if (StringUtils.isNull(mMerchantTradeCode) || StringUtils.isNull(mMerchantCode)) {
                return;
            }
            isSetNormalViewSuccess = false;
            mView.showRepayListError();
        } else {
            getPayResult();
        }
    }

    public boolean checkThirdRepayment(List<RepayItem> listAll) {
        // Only the first selected item is checked. If it has a repayment URL, the web page opens
        // and true is returned; otherwise false is returned and nothing is shown.
        if (listAll == null || listAll.size() == 0) {
            return false;
        }
        RepayItem repayItem = null;
        for (RepayItem item : listAll) {
            if (item.isSelected()) {
                repayItem = item;
                break;
            }
        }

        if (repayItem != null && !StringUtils.isNull(repayItem.getWsmCashLoanRepaymentUrl())) {
            mView.openRepayWebPage(repayItem.getWsmCashLoanRepaymentUrl());
            return true;
        } else {
            return false;
        }
    }

    private JSONArray handleClearingOrderList(List<RepayItem> listRepay) {
        JSONArray ordersJson = new JSONArray();
        String orderNoTemp = "";
        String orderNo;
        for (RepayItem repayItem : listRepay) {
            orderNo = repayItem.getOrderNo();//订单编号
            // Each selected type-2 item makes an entry unless its order number equals the last one
            // written. For selected items A, A, B, A the array is A, B, A.
            if (!orderNoTemp.equals(orderNo) && repayItem.getItemType() == 2 && repayItem
                    .isSelected()) {
                JSONObject orderJson = new JSONObject();
                int amount;
                amount = repayItem.getClearTotalAmt();
                // mOrderId ends up holding the last order number written.
                mOrderId = orderNo;
                try {
                    // 订单编号
                    orderJson.put("orderNo", orderNo);
                    //订单总金额
                    orderJson.put("amount", amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ordersJson.put(orderJson);
                orderNoTemp = orderNo;
            }
        }
        return ordersJson;
    }

    private JSONArray handleNormalOrderList(List<RepayItem> listRepay) {
        JSONArray ordersJson = new JSONArray();
        String orderNoTemp = "";
        String orderNo;
        int amount = 0;
        for (int i = 0; i < listRepay.size(); i++) {
            RepayItem repayItem = listRepay.get(i);
            orderNo = repayItem.getOrderNo();

            // 累加同一订单中已选中分期的金额
            if (orderNoTemp.equals(orderNo) && repayItem.getItemType() == 1 && repayItem
                    .isSelected()) {
                amount = amount + repayItem.getInterest() + repayItem.getPrincipalBalance() +
                        repayItem.getPenalty();
            }

            // An entry for the previous order number is written when the order number changes or
            // on the last item, and only if the sum is nonzero. For example, take type-1 selected
            // items with orders A, A, A, B, B and sums 10, 100, 50, 20, 30. The first A is skipped
            // because the running order is empty. A reaches 150 and is written at the first B,
            // which is itself skipped. The last item gives B 30, so the array is {A,150}, {B,30}.
            if (((!StringUtils.isNull(orderNoTemp) && !orderNoTemp.equals(orderNo)) || (i + 1 == listRepay.size()))
                    && amount != 0) {
                JSONObject orderJson = new JSONObject();
                mOrderId = orderNoTemp;
                try {
                    // 订单编号
                    orderJson.put("orderNo", orderNoTemp);
                    //订单总金额
                    orderJson.put("amount", amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ordersJson.put(orderJson);
                amount = 0;
            }
            orderNoTemp = orderNo;
        }
        return ordersJson;
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    private void initMerchantCode() {
        // Clearing both codes makes getPayResult and canRequestPayResult return early until the
        // next WeChat request stores new ones.
        mMerchantCode = null;
        mMerchantTradeCode = null;
    }

    public void comeFromWXOperate(int errCode) {
        // Code 0 queries the result, while -1 and -2 drop the pending codes and show the failure;
        // any other code is ignored.
        if (errCode == 0) {
            canRequestPayResult();
        } else if (errCode == -1 || errCode == -2) {
            initMerchantCode();
            mView.showRepayFail();
        }
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Being synchronized and clearing the codes before the request gives one query per payment,
     * and a repeated call returns early. The values are already in the map, so clearing the fields
     * does not change this request.
     */
    public synchronized void getPayResult() {
        if (StringUtils.isNull(mMerchantTradeCode) || StringUtils.isNull(mMerchantCode)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(4);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        params.put("merchantTradeCode", mMerchantTradeCode);
        params.put("merchantCode", mMerchantCode);
        initMerchantCode();
        params.put("sign", SignUtil.signParams(params));
        mModel.getRepayResult(params, new PusherStatusCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mView.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String data, String message) {
                mView.openRepaySuccess();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void judgeRepayBtnCanClick(int amount) {
        // An amount of zero or less disables the confirm button.
        if (amount > 0) {
            mView.setConfirmEnabled(true);
        } else {
            mView.setConfirmEnabled(false);
        }
    }

    public void repayByBankCard(int repayAmount, String repayOrderNo) {
        mView.openRepayDetail(repayAmount, repayOrderNo);
    }

    public void repayByWechat(List<RepayItem> listAll, int totalAmount, String appId, IWXAPI api, boolean clearing) {
        // isWXAPPReady runs only for a non-empty list, and as a side effect it stores the app id
        // and registers the app.
        if (listAll == null || listAll.size() == 0 || !isWXAPPReady(appId, api)) return;
        HashMap<String, Object> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        JSONArray orderJson = clearing ? handleClearingOrderList(listAll) : handleNormalOrderList(listAll);
        params.put("orderList", orderJson.toString());
        params.put("isClearing", clearing ? FLAG_IS_CLEARING : FLAG_NOT_CLEARING);
        params.put("amountTotal", totalAmount);
        // The sign is added last, computed over the map holding timestamp, the serialised order
        // list, the clearing flag and the total.
        params.put("sign", SignUtil.signParams(params));
        mModel.getPrepayId(params, new PusherStatusCallback<PaymentParams>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(PaymentParams data, String message) {
                // A successful prepay response goes straight into building and sending the WeChat
                // request.
                startWeChatPayment(data);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    private boolean isWXAPPReady(String appId, IWXAPI api) {
        mAppId = appId;
        // The first IWXAPI passed in is kept and later api arguments are ignored, while mAppId is
        // replaced on every call.
        if (mWXApi == null) {
            mWXApi = api;
        }
        if (!mWXApi.isWXAppInstalled()) {
            mView.showNoWechatTip();
            return false;
        } else if (mWXApi.getWXAppSupportAPI() < 570425345) {
            mView.showUpdateWechatTip();
            return false;
        }
        // Whether the app id registers decides if payment goes ahead.
        boolean isSuccess = mWXApi.registerApp(mAppId);
        return isSuccess;
    }
}
