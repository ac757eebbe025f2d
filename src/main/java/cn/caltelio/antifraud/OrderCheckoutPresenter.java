/*
 * Runs the order checkout screen for an OrderCheckoutView. It loads the payment methods, shows the
 * Meme installment option and WeChat Pay, and starts whichever payment the user picks. setOrderId
 * should be called before the installment, wallet-order and WeChat-parameter requests, because
 * each of them sends mOrderId. WeChat payment happens in steps: handleWxPayment checks the app and
 * fetches signed parameters from the server, startWeChatPayment sends the PayReq and sets
 * isOpenWx, and the result page then opens from comeFromWXOperate or from onResume. On the Meme
 * side, loadQuotaInfo reads the wallet and handleMemePayment acts on its card status, while
 * toActive, toApply and checkPreApplyRight route users who still need to activate or apply for a
 * wallet.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean;
import cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayDetailItem;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderCheckoutPresenter implements BasePresenter
{
    private OrderCheckoutView mIOrderCheckoutView;

    /**
     * Model behind the payment-method, installment, wallet-order and WeChat-parameter requests;
     * clear cancels its pending work through clearPaymentCaches.
     */
    private PaymentApi  mOrderCheckoutModel;

    /**
     * Assigned on the first isWXAPPReady call and kept after that: later calls pass a new IWXAPI,
     * but the first instance is still the one used for registerApp and sendReq.
     */
    private IWXAPI      mWXApi;

    /**
     * Overwritten on every isWXAPPReady call, even when its checks fail, and copied into
     * PayReq.appId by startWeChatPayment.
     */
    private String      mAppId;

    /**
     * True from a successful sendReq until the next onResume, so the result page opens once when
     * the user comes back from WeChat.
     */
    private boolean     isOpenWx                  = false;

    private String      mOrderId;

    /**
     * Only stored and returned through its setter and getter; no request in this presenter reads
     * it.
     */
    private String      mOriginalAmount;

    /**
     * Pay type of the current WeChat order as returned by the server; it is cleared at the start
     * of handleWxPayment and later passed to openWxPayResult.
     */
    private String      mCheckOrderStausNo;

    public OrderCheckoutPresenter(OrderCheckoutView iOrderCheckoutView)
    {
        mIOrderCheckoutView = iOrderCheckoutView;
        mOrderCheckoutModel = new PaymentApi();
    }

    /**
     * Routes a Meme payment by wallet card status: 1 asks the user to apply, 2 shows the auditing
     * tip, 3 asks for activation, and any other status submits a wallet order with the chosen
     * installment type and pay password. A null walletBean does nothing. The loading view is still
     * open on entry because loadQuotaInfo set mLoadSucceed, so it has to be closed here or by the
     * order callback.
     */
    private void handleMemePayment(final PayDetailItem payDetailItem, final WalletBean walletBean, final String payPwd) {
        if (walletBean != null) {
            if (walletBean.getCardStatus() == 1) {
                mIOrderCheckoutView.showApplyWalletDialog();
            } else if (walletBean.getCardStatus() == 2) {
                mIOrderCheckoutView.showAuditingTip();
            } else if (walletBean.getCardStatus() != 3) {
                if (payDetailItem != null) {
                    mOrderCheckoutModel.createWalletOrder(mOrderId, payDetailItem.getType(), payPwd, new PusherStatusCallback()
                    {
                        // Set once the order is accepted, so onFinish keeps the loading view up
                        // behind the pay confirmation.
                        private boolean mSubmitSucceed = false;

                        public void handleResult(String msg, String resultNo) {
                            // Only result code "000" leads to the confirmation; any other code in
                            // onSuccess shows nothing.
                            if ("000".equals(resultNo)) {
                                mSubmitSucceed = true;
                                mIOrderCheckoutView.showPayConfirm(msg);
                            }
                        }

                        @Override
                        public void onError(String errorMsg, String resultNo) {
                            // "111" sends the user back to log in, the same mapping used in
                            // handleWxPayment, toApply and checkPreApplyRight.
                            if ("111".equals(resultNo)) {
                                mIOrderCheckoutView.startToLoginTransToMainActivity();
                            } else {
                                mIOrderCheckoutView.showToast(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(Object msg, String resultNo) {
                            handleResult((String) msg, resultNo);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mIOrderCheckoutView.showErrorNetworkToast(msg);
                        }

                        @Override
                        public void onFinish() {
                            if (!mSubmitSucceed) {
                                mIOrderCheckoutView.finishLoadView();
                            }
                        }

                        @Override
                        public void onStart() {
                            mIOrderCheckoutView.showLoadView();
                        }

                        @Override
                        public void onStatusChecked() {
                            mIOrderCheckoutView.showErrorResponseSignToast();
                        }
                    });
                }
                // Skips the finishLoadView below; the order callback's onFinish is responsible for
                // closing the loading view.
                return;
            } else {
                mIOrderCheckoutView.showActivateWalletDialog();
            }
            // Reached only for statuses 1, 2 and 3, which send no request, so this closes the
            // loading view that loadQuotaInfo left open.
            mIOrderCheckoutView.finishLoadView();
        }
    }

    /**
     * 初始化支付方式
     */
    private void initPaymentMethodInfo(final int ip, ArrayList<MerchandiseItemBean> merchandiseItemBeans)
    {
        // The method type is read from goodsName: "1" shows the Meme option and "2" shows WeChat,
        // while beans with any other value are skipped.
        for (MerchandiseItemBean bean : merchandiseItemBeans)
        {
            if ("1".equals(bean.getGoodsName()))
            {
                mIOrderCheckoutView.showMemePayment(bean);
                // ip is passed on so the installment list can preselect the entry of that type.
                requestMemePaymentInfo(ip);
            }
            else if ("2".equals(bean.getGoodsName()))
            {
                mIOrderCheckoutView.showWxPayment(bean);
                // With ip -1, WeChat becomes the selected method; for any other ip no selection is
                // made in this method.
                if (ip == -1)
                {
                    mIOrderCheckoutView.selectWxPayment();
                }
            }
        }
    }

    /**
     * 检查微信app是否已经准备好
     */
    private boolean isWXAPPReady(String appId, IWXAPI wxapi)
    {
        // Stored before the checks run, so it is updated even when the method returns false.
        mAppId = appId;
        if (mWXApi == null)
        {
            mWXApi = wxapi;
        }
        if (!mWXApi.isWXAppInstalled())
        {
            // 提醒用户没有安装微信
            mIOrderCheckoutView.showNoWechatTip();
            return false;
        }
        final int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        // 微信版本过低，不支持支付
        if (wxSdkVersion < 570425345)
        {
            mIOrderCheckoutView.showUpdateWechatTip();
            return false;
        }
        // Registering the app id with the WeChat SDK is the last gate, and its result decides
        // whether handleWxPayment goes on to request payment parameters.
        return mWXApi.registerApp(mAppId);
    }

    /**
     * 请求分期支付信息，并找到指定类型所在的位置
     */
    private void requestMemePaymentInfo(final int ip)
    {
        mOrderCheckoutModel.getMonthPayInfo(mOrderId, new VtCallback()
        {
            public void handlePayDetails(ArrayList<PayDetailItem> items, String resultNo)
            {
                if ("000".equals(resultNo))
                {
                    // Despite the name this is a list index, not an amount. It holds the position
                    // of the first item whose type equals ip, or -1 when none matches. Example:
                    // types [3, 6, 12] with ip 6 give 1, and ip 9 gives -1.
                    int money = -1;
                    for (int i = 0; i < items.size(); i++)
                    {
                        if (items.get(i).getType() == ip)
                        {
                            money = i;
                            break;
                        }
                    }

                    // Reached only for "000"; any other code leaves the payment list as it was.
                    mIOrderCheckoutView.showPaymentList(money, items);
                }
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handlePayDetails((ArrayList) data, resultNo);
            }

            @Override
            public void onError(String errorMsg, String resultNo)
            {
                mIOrderCheckoutView.showToast(errorMsg);
                mIOrderCheckoutView.showNetError();
            }

            @Override
            public void onCompleted()
            {
                // onCompleted is handled as a no-network outcome and ends in the same net-error
                // state as onError and onFailure.
                mIOrderCheckoutView.showErrorNoNetwork();
                mIOrderCheckoutView.showNetError();
            }

            @Override
            public void onFailure(String code)
            {
                mIOrderCheckoutView.showErrorNetworkToast();
                mIOrderCheckoutView.showNetError();
            }

            @Override
            public void onFinish()
            {
                mIOrderCheckoutView.finishLoadView();
            }

            @Override
            public void onStart()
            {
                mIOrderCheckoutView.showLoadView();
            }
        });
    }

    /**
     * Cancels this presenter's pending payment requests and also the static apply-right request
     * that checkPreApplyRight may have started.
     */
    @Override
    public void clear()
    {
        mOrderCheckoutModel.clearPaymentCaches();
        WalletApi.cancelApplyRightRequest();
    }

    /**
     * Handles the code WeChat returns after a payment. 0 opens the result page with the stored pay
     * type, -1 and -2 show the empty view, and any other code is ignored.
     */
    public void comeFromWXOperate(int errCode)
    {
        switch (errCode)
        {
            case 0:
                // 支付成功
                mIOrderCheckoutView.openWxPayResult(mCheckOrderStausNo);
                break;
            case -1:
            case -2:
                // 支付取消或者失败
                mIOrderCheckoutView.showEmptyView();
                break;
        }
    }

    public String getOrderId()
    {
        return mOrderId;
    }

    public String getOriginalAmount()
    {
        return mOriginalAmount;
    }

    /**
     * 开始微信支付流程, 初始化api, 向服务器请求参数, 获取参数后开始调用微信sdk进行支付
     */
    public void handleWxPayment(final String appId, final IWXAPI iwxapi)
    {
        // Cleared first so that an attempt which fails before reaching WeChat cannot hand the
        // previous order's pay type to the result page.
        mCheckOrderStausNo = null;
        if (isWXAPPReady(appId, iwxapi))
        {
            // The request body holds the order number, the current time in milliseconds as a
            // string, and a signature.
            final HashMap<String, Object> tempParams = new HashMap<>();
            tempParams.put("orderNo", mOrderId);
            tempParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // signParams runs while the map holds only orderNo and timestamp, and "sign" is added
            // afterwards, so the signature covers just those two entries.
            tempParams.put("sign", SignUtil.signParams(tempParams));

            mOrderCheckoutModel.submitWxPayment(tempParams, new PusherStatusCallback()
            {
                public void handlePaymentParams(PaymentParams params, String resultNo)
                {
                    // Only "000" goes on to the WeChat SDK call; other codes end the flow without
                    // a message.
                    if ("000".equals(resultNo))
                    {
                        startWeChatPayment(params);
                    }
                }

                @Override
                public void onError(String errorMsg, String resultNo)
                {
                    if ("111".equals(resultNo))
                    {
                        mIOrderCheckoutView.startToLoginTransToMainActivity();
                    }
                    else
                    {
                        mIOrderCheckoutView.showToast(errorMsg);
                    }
                }

                @Override
                public void onSuccess(Object data, String resultNo)
                {
                    handlePaymentParams((PaymentParams) data, resultNo);
                }

                @Override
                public void onFailure(String msg)
                {
                    mIOrderCheckoutView.showErrorNetworkToast(msg);
                }

                @Override
                public void onFinish()
                {
                    mIOrderCheckoutView.finishLoadView();
                }

                @Override
                public void onStart()
                {
                    mIOrderCheckoutView.showLoadView();
                }

                @Override
                public void onStatusChecked()
                {
                    mIOrderCheckoutView.showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * Shows the wallet quota. It uses the cached bean stored under "walletHomeBeanV3" when that
     * exists and showPaymentMethod is false; otherwise it makes a fresh queryWallet request. With
     * showPaymentMethod true, the fresh wallet is then passed to handleMemePayment together with
     * item and payPwd.
     */
    public void loadQuotaInfo(final boolean showPaymentMethod, final String payPwd, final PayDetailItem item) {
        WalletBean walletBean = (WalletBean) ObjectCache.getInstance().getSerializable("walletHomeBeanV3");
        if (walletBean == null || showPaymentMethod) {
            WalletApi.queryWallet(new PusherStatusCallback()
            {
                // Set before handing off to handleMemePayment, so onFinish leaves the loading view
                // open for that method or its order request to close.
                private boolean mLoadSucceed = false;

                public void handleQuota(WalletBean wallet, String resultNo) {
                    // Runs for every onSuccess, whatever resultNo is.
                    mIOrderCheckoutView.showWalletInfo(wallet);

                    if (showPaymentMethod) {
                        mLoadSucceed = true;
                        handleMemePayment(item, wallet, payPwd);
                    }
                }

                @Override
                public void onError(String errorMsg, String resultNo) {
                    mIOrderCheckoutView.showToast(errorMsg);
                    mIOrderCheckoutView.showNetError();
                }

                @Override
                public void onSuccess(Object data, String resultNo) {
                    handleQuota((WalletBean) data, resultNo);
                }

                @Override
                public void onFailure(String msg) {
                    mIOrderCheckoutView.showErrorNoNetwork();
                    mIOrderCheckoutView.showNetError();
                }

                @Override
                public void onFinish() {
                    if (!mLoadSucceed) {
                        mIOrderCheckoutView.finishLoadView();
                    }
                }

                @Override
                public void onStart() {
                    mIOrderCheckoutView.showLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mIOrderCheckoutView.showErrorResponseSignToast();
                }
            });
        } else {
            // The cached path sends no request and does not touch the loading view.
            mIOrderCheckoutView.showWalletInfo(walletBean);
        }
    }

    public void onResume()
    {
        // Consumes the flag set after sendReq, so the result page opens only on the first resume
        // after leaving for WeChat.
        if (isOpenWx)
        {
            isOpenWx = false;
            mIOrderCheckoutView.openWxPayResult(mCheckOrderStausNo);
        }
    }

    /**
     * paymentMethod is the installment type to preselect; -1 selects WeChat instead, provided the
     * server lists it.
     */
    public void requestPaymentMethod(final int paymentMethod)
    {
        mOrderCheckoutModel.getPayMethods(new VtCallback()
        {

            public void handlePaymentMethods(ArrayList<MerchandiseItemBean> merchandiseItemBeans, String resultNo)
            {
                // The payment methods are applied only for "000"; other codes leave the screen
                // unchanged apart from closing the loading view.
                if ("000".equals(resultNo))
                {
                    initPaymentMethodInfo(paymentMethod, merchandiseItemBeans);
                }
            }

            @Override
            public void onError(String errorMsg, String resultNo)
            {
                mIOrderCheckoutView.showToast(errorMsg);
                mIOrderCheckoutView.showNetError();
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handlePaymentMethods((ArrayList) data, resultNo);
            }

            @Override
            public void onFailure(String msg)
            {
                mIOrderCheckoutView.showErrorNetworkToast();
                mIOrderCheckoutView.showNetError();
            }

            @Override
            public void onFinish()
            {
                mIOrderCheckoutView.finishLoadView();
            }

            @Override
            public void onCompleted()
            {
                mIOrderCheckoutView.showErrorNoNetwork();
                mIOrderCheckoutView.showNetError();
            }

            @Override
            public void onStart()
            {
                mIOrderCheckoutView.showLoadView();
            }
        });
    }

    /**
     * Marks wallet activation as started from checkout and clears Flag13 and the scan source;
     * toActive calls it before opening the face or ID card step.
     */
    public void setActiveSource()
    {
        PreferenceStore.saveActiveFromCheckout(true);
        PreferenceStore.saveFlag13(false);
        WalletApi.clearActiveFromScan();
    }

    public void setOpenWx(boolean openWx)
    {
        isOpenWx = openWx;
    }

    public void setOrderId(String orderId)
    {
        mOrderId = orderId;
    }

    public void setOriginalAmount(String originalAmount)
    {
        mOriginalAmount = originalAmount;
    }

    /**
     * 判断用户当前的激活进行到了哪一步
     */
    public void toActive()
    {
        // Asks for the activation progress and maps the reply through
        // IdCardInfoPresenter.getWalletProcessStatus. 18 opens face verification, 19 opens the ID
        // card step, 16 and 17 show that activation is not possible, and any other code shows an
        // error toast. The error, failure and sign-check callbacks show nothing; they only let
        // onFinish close the loading view.
        OcrRequests.searchOcr(new PusherStatusCallback()
        {
            public void handleStatus(WalletActiveProcessStatusBean bean, String resultNo)
            {
                int processCode = IdCardInfoPresenter.getWalletProcessStatus(bean);
                // Cleared for every result before the switch; on the 18 and 19 paths
                // setActiveSource clears it again.
                PreferenceStore.saveFlag13(false);
                switch (processCode)
                {
                    case 18:
                        setActiveSource();
                        mIOrderCheckoutView.openWalletFace();
                        break;
                    case 16:
                    case 17:
                        mIOrderCheckoutView.showCannotActivateTip();
                        break;
                    case 19:
                        setActiveSource();
                        mIOrderCheckoutView.openWalletIdCard(bean);
                        break;
                    default:
                        mIOrderCheckoutView.showErrorNetworkToast(UrlConfig.urlValue01);
                        break;
                }
            }

            @Override
            public void onError(String errorMsg, String resultNo)
            {
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handleStatus((WalletActiveProcessStatusBean) data, resultNo);
            }

            @Override
            public void onFailure(String msg)
            {
            }

            @Override
            public void onFinish()
            {
                mIOrderCheckoutView.finishLoadView();
            }

            @Override
            public void onStart()
            {
                mIOrderCheckoutView.showLoadView();
            }

            @Override
            public void onStatusChecked()
            {
            }
        });
    }

    /**
     * Opens the next wallet-apply screen: OCR when the wallet already exists, the wallet entry
     * page otherwise. The cached welcome status is reused only if it exists and StringUtils.isNull
     * flags neither banner picture. Otherwise the welcome page is requested and the same choice is
     * made on the reply.
     */
    public void toApply()
    {
        WalletWelcomeBean cachedWalletStatus = WalletEntryHelper.getCachedWalletStatus();
        if (cachedWalletStatus == null ||
                StringUtils.isNull(cachedWalletStatus.getWithOrderBannerPic()) ||
                StringUtils.isNull(cachedWalletStatus.getWithoutOrderBannerPic()))
        {
            WalletEntryHelper.requestWelcomePage(new PusherStatusCallback()
            {
                public void handleWelcome(WalletWelcomeBean bean, String resultNo)
                {
                    // resultNo is not checked here; the choice depends only on the returned bean.
                    if (bean.isWalletExistedFlag())
                    {
                        mIOrderCheckoutView.openWalletApplyOcr(bean);
                    } else
                    {
                        mIOrderCheckoutView.openWalletEntry(bean);
                    }
                }

                @Override
                public void onError(String errorMsg, String resultNo)
                {
                    if ("111".equals(resultNo))
                    {
                        mIOrderCheckoutView.startToLoginTransToMainActivity();
                    } else
                    {
                        mIOrderCheckoutView.showToast(errorMsg);
                    }
                }

                @Override
                public void onSuccess(Object data, String resultNo)
                {
                    handleWelcome((WalletWelcomeBean) data, resultNo);
                }

                @Override
                public void onFailure(String msg)
                {
                    mIOrderCheckoutView.showErrorNetworkToast(msg);
                }

                @Override
                public void onFinish()
                {
                    mIOrderCheckoutView.finishLoadView();
                }

                @Override
                public void onStart()
                {
                    // The loading view is shown only when PaymentApi.getBeginnersFinishStatus() is
                    // true, yet onFinish calls finishLoadView in both cases.
                    if (PaymentApi.getBeginnersFinishStatus())
                    {
                        mIOrderCheckoutView.showLoadView();
                    }
                }

                @Override
                public void onStatusChecked()
                {
                    mIOrderCheckoutView.showErrorResponseSignToast();
                }
            });
        }
        else
        {
            if (cachedWalletStatus.isWalletExistedFlag())
            {
                mIOrderCheckoutView.openWalletApplyOcr(cachedWalletStatus);
            }
            else
            {
                mIOrderCheckoutView.openWalletEntry(cachedWalletStatus);
            }
        }
    }

    /**
     * 开始微信支付
     */
    private void startWeChatPayment(PaymentParams params) {
        // Kept so that comeFromWXOperate or onResume can pass it to the result page.
        mCheckOrderStausNo = params.getPayType();
        PayReq req = new PayReq();
        // The PayReq is filled from the stored app id and the fields of the server's
        // PaymentParams.
        req.appId = mAppId;
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getNotifyUrl();
        req.packageValue = params.getChannel();
        req.nonceStr = params.getReturnUrl();
        req.timeStamp = params.getTimestamp();

        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("appid", req.appId);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("package", req.packageValue);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("timestamp", req.timeStamp);

        // The signature is used exactly as the server sent it.
        req.sign = params.getSign();

        // If the WeChat SDK's argument check fails, nothing is sent and isOpenWx stays false, so
        // no result page opens later.
        if (req.checkArgs()) {
            mWXApi.sendReq(req);
            // Set only after sendReq, so onResume opens the result page only for a request that
            // was actually handed to WeChat.
            isOpenWx = true;
        }

    }

    /**
     * Checks the apply right through WalletApi with argument 1. A result of 1 continues to
     * toApply, and any other result shows its description as a toast. onStart shows no loading
     * view for this request, while onFinish still calls finishLoadView.
     */
    public void checkPreApplyRight() {
        WalletApi.preApplyRight(1, new PusherStatusCallback() {
            public void handleApplyResult(ApplyResultBean result, String resultNo)
            {
                if (result.getResult() == 1) {
                    toApply();
                } else {
                    mIOrderCheckoutView.showToast(result.getDesc());
                }
            }

            @Override
            public void onError(String errorMsg, String resultNo)
            {
                if ("111".equals(resultNo))
                {
                    mIOrderCheckoutView.startToLoginTransToMainActivity();
                } else
                {
                    mIOrderCheckoutView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handleApplyResult((ApplyResultBean) data, resultNo);
            }

            @Override
            public void onFailure(String msg)
            {
                mIOrderCheckoutView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish()
            {
                mIOrderCheckoutView.finishLoadView();
            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onStatusChecked() {
                mIOrderCheckoutView.showErrorResponseSignToast();
            }
        });
    }
}
