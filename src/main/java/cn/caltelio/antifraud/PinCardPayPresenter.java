/*
 * Runs the WeChat payment flow for a share-card order. The caller sets type, quantity and the sku
 * or group id. requestOrderCommitInfo then shows the order's amounts, and requestPrePayId checks
 * WeChat and sends a signed submit request. On success startWeChatPayment builds a PayReq from the
 * returned PaymentParams and hands it to WeChat. The result is confirmed by polling queryPayResult
 * with the stored order number, started from the WeChat callback in comeFromWXOperate or from
 * onResume after WeChat was opened.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.pincard.model.bean.ApiResultBean;
import cn.caltelio.mmd.pincard.model.bean.CardMoneyBean;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼卡支付处理 {@link PinCardPayPresenter}
 */
public class PinCardPayPresenter implements BasePresenter {

    /**
     * {@link #isOpenWx} 是否打开微信
     */
    private boolean isOpenWx = false;

    /**
     * {@link PinCardPayPresenter} 需要维护的 model {@link PinCardSponsorApi}
     */
    private PinCardSponsorApi mModel;

    /**
     * Loads the order summary shown before paying.
     */
    private PinCardOrderInfoRequest mOrderCommitModel;

    /**
     * {@link PinCardPayPresenter} 需要维护的 view
     */
    private PinCardInfoView mView;

    /**
     * appId
     */
    private String mAppId;

    /**
     * {@link #mWXApi} 维护的 WXApi
     */
    private IWXAPI mWXApi;

    /**
     * {@link #mPinCardType} 0: 按 shareSkuId 支付; 1: 按 shareGroupId 支付
     */
    private int mPinCardType = 0;

    /**
     * Sku id sent when mPinCardType is 0.
     */
    private int mShareSkuId;

    /**
     * Group id sent when mPinCardType is 1.
     */
    private String mShareGroupId;

    /**
     * {@link #mQuantity} 购买数量
     */
    private int mQuantity;

    /**
     * Last order summary from requestOrderCommitInfo.
     */
    private CardMoneyBean mCommitBean;

    /**
     * {@link #mOrderNo} 用于查询支付结果的订单号
     */
    private String mOrderNo;

    /**
     * Taken from the PaymentParams extra field and passed to the paid page on success.
     */
    private String mShareOrderId;

    /**
     * 初始化{@link #mView}
     *
     * @param view
     *            {@link #mView} 的实例
     */
    public PinCardPayPresenter(PinCardInfoView view) {
        mView = view;
        mModel = new PinCardSponsorApi();
        mOrderCommitModel = new PinCardOrderInfoRequest();
    }

    /**
     * 判断并且查看是否支付成功
     */
    private void checkPayResult() {
        // mOrderNo is set only in startWeChatPayment, so without it there is no payment to check.
        if (StringUtils.isNull(mOrderNo)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("payOrderNo", mOrderNo);
        // sign is added after the other entries so signParams sees timestamp and payOrderNo.
        map.put("sign", SignUtil.signParams(map));

        mModel.queryPayResult(map, new VtCallback<ApiResultBean>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ApiResultBean apiResultBean, String message) {
                // result 1 opens the paid page, 5 queries again at once, and any other value shows
                // the server message. Two responses of 5 followed by a 1 mean three queries in all
                // and one paid page.
                if (apiResultBean.result == 1) {
                    mView.openPayedPage(mShareOrderId);
                } else if (apiResultBean.result == 5) {
                    // 结果未确定，继续查询
                    checkPayResult();
                    // Returns before finishLoadView so the loader stays up while the next query
                    // runs; that query's onStart shows it again.
                    return;
                } else {
                    mView.showToast(apiResultBean.message);
                }
                // Loading
                mView.finishLoadView();
            }

            @Override
            public void onError(String message, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
                // Loading
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
                // Loading
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            // The loader is hidden in the success, error and failure branches instead, which lets
            // the polling branch keep it visible.
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 检测微信状态是否可行
     *
     * @param wxApi
     *            {@link IWXAPI} {@link #mWXApi}
     * @return boolean
     */
    private boolean isWXAPPReady(String appId, IWXAPI wxApi) {
        // appId is kept for PayReq and registerApp. The first call stores the given api; later
        // calls ignore wxApi and unregister the stored one before registering it again.
        mAppId = appId;
        if (mWXApi == null) {
            mWXApi = wxApi;
        } else {
            mWXApi.unregisterApp();
        }
        // 检查微信是否安装并支持支付，然后将该app注册到微信
        if (!mWXApi.isWXAppInstalled()) {
            mView.showWechatNotInstalled();
            return false;
        } else if (mWXApi.getWXAppSupportAPI() < 570425345) {
            mView.showWechatUpdateRequired();
            return false;
        } else {
            // Ready only when registerApp reports success.
            return mWXApi.registerApp(mAppId);
        }
    }

    /**
     * 开始微信支付
     *
     * @param params
     *            支付参数
     */
    private void startWeChatPayment(PaymentParams params) {
        // Order number and extra are stored before the request is checked, so they are set even
        // when checkArgs rejects it.
        mOrderNo = params.getOrderNo();
        mShareOrderId = params.getExtra();
        PayReq req = new PayReq();
        req.appId = mAppId;
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getNotifyUrl();
        req.packageValue = params.getChannel();
        req.nonceStr = params.getReturnUrl();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        // 调用检测函数
        if (req.checkArgs()) {
            // isOpenWx is set only after sendReq, so onResume polls only when WeChat was really
            // asked to pay.
            mWXApi.sendReq(req);
            isOpenWx = true;
        }
    }

    /**
     * 清除{@link #mModel} 的请求
     */
    @Override
    public void clear() {
        mModel.cancelSponsorRequests();
    }

    /**
     * 微信支付后带来的轮询操作
     *
     * @param errCode
     *            微信反馈的错误码
     */
    public void comeFromWXOperate(int errCode) {
        // errCode 0 starts the result poll, -1 and -2 show the cancelled message, and any other
        // code does nothing.
        if (errCode == 0) {
            checkPayResult();
        } else if (errCode == -1 || errCode == -2) {
            mView.showWxPayCancelled();
        }
    }

    /**
     * 支付后返回页面的检测
     */
    public void onResume() {
        // Cleared before polling so a later resume does not start a second poll for the same
        // launch.
        if (isOpenWx) {
            isOpenWx = false;
            checkPayResult();
        }
    }

    public void requestOrderCommitInfo() {
        // Uses the type and ids set through the setters, so those must be set first; mQuantity
        // goes only to the view.
        mOrderCommitModel.loadPinCardOrderInfo(mPinCardType, mShareGroupId, mShareSkuId, new VtCallback<CardMoneyBean>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onSuccess(CardMoneyBean commitInfo, String message) {
                mCommitBean = commitInfo;
                mView.showOrderInfo(mCommitBean, mQuantity);
            }

            @Override
            public void onError(String message, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }
        });
    }

    /**
     * 获取微信支付的预支付 id
     *
     * @param appId
     *            微信 appId
     * @param wxApi
     *            微信支付的api WXApi
     */
    public void requestPrePayId(String appId, IWXAPI wxApi) {
        // Stops before any request when WeChat is missing, too old or fails to register.
        if (!isWXAPPReady(appId, wxApi)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("quantity", mQuantity);
        // Type 0 sends shareSkuId and type 1 sends shareGroupId; any other value is logged and no
        // request is sent. Type 1 with quantity 2 sends timestamp, quantity 2, shareGroupId,
        // tradeType APP and sign.
        if (mPinCardType == 0) {
            map.put("shareSkuId", mShareSkuId);
        } else if (mPinCardType == 1) {
            map.put("shareGroupId", mShareGroupId);
        } else {
            DebugLogger.logError("Unknown pinCardType=" + mPinCardType);
            return;
        }

        map.put("tradeType", "APP");
        // sign is computed after every other parameter is in the map.
        map.put("sign", SignUtil.signParams(map));

        mModel.submitShareGroup(map, new VtCallback<PaymentParams>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onSuccess(PaymentParams paymentParams, String message) {
                // Success goes straight on to building and sending the WeChat request.
                startWeChatPayment(paymentParams);
            }

            @Override
            public void onError(String message, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }
        });

    }

    /**
     * Sets or clears the flag that makes onResume poll for the result.
     */
    public void setOpenWx(boolean openWx) {
        isOpenWx = openWx;
    }

    /**
     * 0 selects payment by sku id and 1 by group id; see requestPrePayId.
     */
    public void setPinCardType(int pinCardType) {
        mPinCardType = pinCardType;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setShareGroupId(String shareGroupId) {
        mShareGroupId = shareGroupId;
    }

    public void setShareSkuId(int shareSkuId) {
        mShareSkuId = shareSkuId;
    }

}
