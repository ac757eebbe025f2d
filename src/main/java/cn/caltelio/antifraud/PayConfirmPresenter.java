/*
 * Runs a payment-confirmation screen. It loads an order, its default shipping address and its
 * coupon list, keeps the payable amount and instalment terms in step with the chosen coupon, and
 * completes payment after the pay password is checked. Each server call goes through a model
 * object with an anonymous callback whose handlers update the PayView or chain to the next step,
 * and in each onError handler a status code of "111" calls startToLoginTransToMainActivity.
 * Loading runs requestBindFund, requestUnPaidOrderDetail, mListener, initContentView and then
 * handleCouponSelected. Paying runs judgePwdStatus, then canPay, which opens paymentDialogShow,
 * and then checkSaveAddress, requestPublicKey and requestEnterPassword. Shared fields such as
 * mOrderId, mPayConfirmDetailBean, mSelectedCoupon and mAddressBean carry state between these
 * steps, so the pay path and showFeeDialog need the order detail to be loaded first.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.InstallmentBean;
import cn.caltelio.mmd.wallet.pay.model.bean.OrderDetailBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayConfirmPresenter implements BasePresenter {

    /**
     * requestEnterPassword's onError matches this code to show the password tip dialog, and in
     * that case it leaves the password dialog open instead of dismissing it.
     */
    private static final String CODE_PASSWORD_ERROR = "60092";
    /**
     * These keys are shared by the JSON order info and the coupon query map, so both requests name
     * the order and the coupon the same way.
     */
    private static final String ORDER_NO = "orderNo";
    private static final String COUPON_ID = "couponId";
    private static final String COUPON_CODE = "couponCode";

    /**
     * Receives the unpaid order detail asked for by either branch of requestUnPaidOrderDetail. The
     * handlers read mPayConfirmView only when they run, which is after the constructor has
     * assigned it, so this inline initializer can refer to that final field.
     */
    private PusherStatusCallback<OrderDetailBean> mListener = new PusherStatusCallback<OrderDetailBean>() {
        @Override
        public void onStatusChecked() {
            mPayConfirmView.finishLoadView();
            mPayConfirmView.showErrorResponseSignToast();
        }

        @Override
        public void onError(String url, String statusCode) {
            // Any code other than 111 hides loading, shows the string handed in as url and closes
            // the screen, since there is no order to display.
            if ("111".equals(statusCode)) {
                mPayConfirmView.startToLoginTransToMainActivity();
                DebugLogger.d("method [requestUnPaidOrderDetail] ,response error ," +
                        "when the error code = [" + statusCode + "] ,will goto login");
            } else {
                DebugLogger.d("method [requestUnPaidOrderDetail] ,response error ,when the error code = [" + statusCode + "] " +
                        ",will finish current activity and show " + url + " ");
                mPayConfirmView.finishLoadView();
                mPayConfirmView.showToast(url);
                mPayConfirmView.closeSelf();
            }
        }

        @Override
        public void onFailure(String url) {
            // A network failure closes the screen at once, with no toast.
            mPayConfirmView.closeSelf();
            mPayConfirmView.finishLoadView();
        }

        @Override
        public void onFinish() {
            mPayConfirmView.finishLoadView();
            DebugLogger.i("method [requestUnPaidOrderDetail] ,request complete ,will finish loading view");
        }

        @Override
        public void onStart() {
            mPayConfirmView.showLoadView();
            DebugLogger.i("method [requestUnPaidOrderDetail] ,request the information in To Pay Activity ,will show loading view");
        }

        @Override
        public void onSuccess(OrderDetailBean result, String traceId) {
            // The detail is stored before initContentView runs, because canPay,
            // requestCouponAmount, requestMerchandiseStore and showFeeDialog all read it later.
            mPayConfirmDetailBean = result;
            initContentView(result);
            mPayConfirmView.hideNetError();
            // For mall orders, mAddressBean was filled by the address lookup that ran before this
            // request. If it is still null, handleAddressResult shows the empty-address state.
            if (isMallOrder) {
                handleAddressResult(mAddressBean);
            }
        }
    };
    /**
     * Set in requestUnPaidOrderDetail and true when StringUtils.isNull rejects the collections
     * number. It switches the layout, the address save before paying, the password loading and the
     * back-press dialog.
     */
    private boolean isMallOrder;
    private String mOrderId;
    private String mCollectionsNo;
    /**
     * The amount before any discount, taken from the detail's service fee in initContentView.
     * handleCouponSelected subtracts the coupon discount from it.
     */
    private double mProductAmount;
    /**
     * Filled by the default-address lookup or by handleAddressResult. Both judgePwdStatus and
     * checkSaveAddress test it for null before paying a mall order.
     */
    private AddressBean mAddressBean;
    /**
     * The last non-null coupon given to handleCouponSelected. getCurrentOrderInfo and
     * requestAgreement read it.
     */
    private CouponBean mSelectedCoupon;
    /**
     * This field is not final because setPayConfirmModel can replace it, and clear checks it for
     * null before use.
     */
    private PayApi mPayConfirmModel;
    private AgreementService mAgreementModel;
    private List<CouponBean> mCouponsList;
    private final PayView mPayConfirmView;
    private final OrderApi mWalletOrderDetailModel;
    /**
     * Holds the most recent order detail from mListener and is null until that request succeeds.
     */
    public OrderDetailBean mPayConfirmDetailBean;
    private int mFee;

    public PayConfirmPresenter(PayView view) {
        mPayConfirmView = view;
        mPayConfirmModel = new PayApi();
        mAgreementModel = new AgreementService();
        mWalletOrderDetailModel = new OrderApi();
    }

    /**
     * Asks the server whether this order can be paid and turns the answer into a dialog. onFinish
     * is left empty so the loading view from onStart stays up until onCanPayResult decides, or
     * until requestMerchandiseStore finishes.
     */
    private void canPay() {
        OrderApi.checkCanPay(mOrderId, new PusherStatusCallback<String>() {
            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String statusCode) {
                if ("111".equals(statusCode)) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.closeSelf();
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onSuccess(String result, String flag) {
                onCanPayResult(result, flag);
            }

            public void onCanPayResult(String response, String flag) {
                // response: "0" can pay, "1" limit too low, "2" information must be supplemented, "3" no pay password
                switch (response) {
                    case "1":
                        DebugLogger.d("method [canPay] ,request is the order can pay ," +
                                "when the response = [CAN_PAY_FLAG_LEAK_LIMIT] ," +
                                "will show dialog to tell  user the leak of limit");
                        mPayConfirmView.useQuotaNotEnough();
                        break;
                    case "3":
                        DebugLogger.d("method [canPay] ,request is the order can pay ," +
                                "when the response = [CAN_PAY_FLAG_NO_PAYPWD] ," +
                                "will show dialog to set pay password");
                        mPayConfirmView.showSetPayPwdDialog();
                        break;
                    case "2":
                        DebugLogger.d("method [canPay] ,request is the order can pay ," +
                                "when the response = [CAN_PAY_FLAG_SUPPLEMENT] ," +
                                "will show dialog to supplement information");
                        mPayConfirmView.showReplenishDatumDialog(mOrderId);
                        break;
                    case "0":
                        // When the detail's status check passes, the merchandise stock query runs
                        // first and opens the payment dialog itself. Returning here keeps the
                        // loading view up for that request, and its onFinish hides it.
                        if (mPayConfirmDetailBean.isStatusSuccess()) {
                            requestMerchandiseStore();
                            return;
                        }
                        mPayConfirmView.paymentDialogShow();
                        break;
                    // Any other answer just hides the loading view and opens nothing.
                    default:
                        break;
                }
                mPayConfirmView.finishLoadView();
            }
        });
    }

    /**
     * Builds the JSON order info sent as the params entry of the password request. Coupon id and
     * code are each added only when StringUtils.isNull rejects them. For example, order A1 with
     * coupon id C9 and no code gives {"orderNo":"A1","couponId":"C9"}.
     */
    private String getCurrentOrderInfo() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(ORDER_NO, mOrderId);
        if (mSelectedCoupon != null) {
            DebugLogger.i("method [getCurrentOrderInfo] ,get the request param JSONString," +
                    "the params of the string is orderNo = [" + mOrderId + "] " +
                    "couponId = [" + mSelectedCoupon.getCouponId() + "] " +
                    "couponCode = [" + mSelectedCoupon.getCouponCode() + "]");
            if (!StringUtils.isNull(mSelectedCoupon.getCouponId())) {
                object.put(COUPON_ID, mSelectedCoupon.getCouponId());
            }
            if (!StringUtils.isNull(mSelectedCoupon.getCouponCode())) {
                object.put(COUPON_CODE, mSelectedCoupon.getCouponCode());
            }
        } else {
            DebugLogger.i("method [getCurrentOrderInfo] ,get the request param JSONString," +
                    "the params of the string is orderNo = [" + mOrderId + "] SelectedCoupon = [null]");
        }
        return object.toString();
    }

    /**
     * Asks the server to recalculate the instalment terms for a coupon and shows the result. It
     * reads mPayConfirmDetailBean, so the order detail must already be loaded.
     */
    private void requestCouponAmount(CouponBean coupon) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ORDER_NO, mOrderId);
        params.put("productId", mPayConfirmDetailBean.getInstalmentTip());
        params.put("periodNum", mPayConfirmDetailBean.getTerm());
        // The cast drops the fraction, so a service fee of 199.99 is sent as 199.
        params.put("amount", (int) mPayConfirmDetailBean.getServiceFee());
        // A null coupon, or one at position 0, is sent as no discount: couponAmount is "0" and no
        // coupon id or code is sent.
        if (coupon == null || coupon.getPosition() == 0) {
            params.put("couponAmount", "0");
        } else {
            params.put(COUPON_ID, coupon.getCouponId());
            params.put(COUPON_CODE, coupon.getCouponCode());
            params.put("couponAmount", String.valueOf(coupon.getDiscountAmount()));
            // The coupon's position is sent as couponType, and position 1 also adds a
            // couponDiscount entry.
            params.put("couponType", String.valueOf(coupon.getPosition()));
            if (coupon.getPosition() == 1) {
                params.put("couponDiscount", String.valueOf(coupon.getPosition()));
            }
        }
        DebugLogger.i("method [handleCouponSelected] ," +
                "selected an certain coupon(or have no coupon) ," +
                "will request to update the info of stage from the network");
        mPayConfirmModel.queryOrderDetail(params, new PusherStatusCallback<InstallmentBean>() {
            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String statusCode) {
                if (statusCode.equals("111")) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
            }

            @Override
            public void onFinish() {
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onSuccess(InstallmentBean result, String traceId) {
                onAmountLoaded(result, traceId);
            }

            public void onAmountLoaded(InstallmentBean result, String traceId) {
                DebugLogger.i("method [handleCouponSelected] ," +
                        "selected an certain coupon(or have no coupon) ," +
                        "will update the stage info");
                mPayConfirmView.showAmount(result.getTerm(), result.getTermAmt(), result.getExtraDesc());
                // The fee stored here as the pay mode is the value showFeeDialog formats later.
                mPayConfirmDetailBean.setPayMode(result.getFee());
            }
        });
    }

    /**
     * Sends the encrypted pay password together with the signed order info to verify and complete
     * payment. publicKey and keyFlag are the key and value of the LabelValue fetched by
     * requestPublicKey.
     */
    private void requestEnterPassword(String password, String publicKey,
                                      String keyFlag, String signedOrderInfo) {
        String orderInfo = null;
        try {
            orderInfo = getCurrentOrderInfo();
        } catch (JSONException e) {
            DebugLogger.e("method [requestEnterPassword] ,a JSONException appear," +
                    "when we try to put some key-value pairs into a JSONObject," +
                    "the key-value detail see the log before");
        }
        DebugLogger.i("method [requestEnterPassword] ,verify the pay password then finish the business");
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("keyFlag", keyFlag);
        // The password is RSA-encrypted with the fetched public key, so the plain password is
        // never put into the map.
        params.put("payPassword", CryptoUtil.rsaEncrypt(publicKey, password));
        params.put("type", "100");
        params.put("params", orderInfo);
        // Signing happens after the other five entries are in the map and before sign itself is
        // added, so the signature covers timestamp, keyFlag, payPassword, type and params. Any
        // field put into the map after this line would not be covered.
        params.put("sign", SignUtil.signParams(params));
        PayApi.verifyTransPassword(params, signedOrderInfo,
                new PusherStatusCallback<PayConfirmBean>() {
            @Override
            public void onStatusChecked() {
                // Every failure path of this request ends with markPayFailed.
                mPayConfirmView.markPayFailed();
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String statusCode) {
                switch (statusCode) {
                    // A wrong password keeps the password dialog open and shows the tip dialog.
                    // Codes other than this one and 111 also dismiss the password dialog.
                    case CODE_PASSWORD_ERROR:
                        mPayConfirmView.showPassTipDialog(url);
                        break;
                    case "111":
                        mPayConfirmView.startToLoginTransToMainActivity();
                        break;
                    default:
                        mPayConfirmView.showToast(url);
                        mPayConfirmView.dismissPasswordDialog();
                        break;
                }
                mPayConfirmView.markPayFailed();
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
                mPayConfirmView.markPayFailed();
            }

            // No loading view is shown for this request; the earlier showPasswordLoading call,
            // from requestPublicKey or checkSaveAddress, is the only loading step on this path.
            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayConfirmBean result, String traceId) {
                onPasswordVerified(result, traceId);
            }

            public void onPasswordVerified(PayConfirmBean payConfirmBean, String traceId) {
                mPayConfirmView.paySuccess(payConfirmBean);
            }
        });
    }

    /**
     * Checks stock for the order's merchandise list with its merchant id. It is reached only from
     * canPay answer "0" when the detail's status check passed. Success opens the payment dialog,
     * and onFinish hides the loading view that canPay left up.
     */
    private void requestMerchandiseStore() {
        mWalletOrderDetailModel.queryMerchandiseSku(mPayConfirmDetailBean.getMerchandiseList(),
                mPayConfirmDetailBean.getMerchantId(), new RequestCallback<String>() {
            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
            }

            @Override
            public void onError(String url, String resultCode) {
                if (resultCode.equals("111")) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onSuccess(String result, String traceId) {
                onMerchandiseResult(result, traceId);
            }

            public void onMerchandiseResult(String response, String traceId) {
                mPayConfirmView.paymentDialogShow();
            }
        });
    }

    /**
     * Records the order id and mall flag, then fetches the order detail into mListener. For a mall
     * order the default address is fetched first, and the detail request starts from that
     * callback's onFinish, so the two requests run one after the other and mListener sees whatever
     * address was loaded.
     */
    private void requestUnPaidOrderDetail(final String orderId, final String collectionsNo) {
        mOrderId = orderId;
        isMallOrder = !StringUtils.isNull(collectionsNo);
        mCollectionsNo = collectionsNo;
        if (isMallOrder) {
            mPayConfirmModel.saveMallOrderId(orderId);
            mPayConfirmModel.getDefaultAddress(new RequestCallback<AddressBean>() {
                @Override
                public void onSuccess(AddressBean result, String resultCode) {
                    onAddressLoaded(result, resultCode);
                }

                public void onAddressLoaded(AddressBean result, String resultCode) {
                    mAddressBean = result;
                }

                @Override
                public void onFailure(String url) {

                }

                @Override
                public void onError(String url, String resultCode) {
                    // Codes other than 111 are ignored here; the detail request still follows from
                    // onFinish.
                    if ("111".equals(resultCode)) {
                        mPayConfirmView.startToLoginTransToMainActivity();
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    mPayConfirmModel.getUnpaidOrderDetail(orderId, mListener);
                }
            });
        } else {
            mPayConfirmModel.getUnpaidOrderDetail(orderId, mListener);
        }
    }

    /**
     * Cancels the order through queryPayResult. On success it re-queries the wallet with a null
     * callback, clears cached pay data and returns to the main screen.
     */
    public void cancelOrder() {
        mPayConfirmModel.queryPayResult(mOrderId, new PusherStatusCallback<String>() {
            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String resultCode) {
                if ("111".equals(resultCode)) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
            }

            @Override
            public void onFailure(String url) {
                // A network failure closes the screen instead of keeping it open.
                mPayConfirmView.closeSelf();
            }

            @Override
            public void onFinish() {
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onSuccess(String result, String traceId) {
                onCancelSuccess(result, traceId);
            }

            public void onCancelSuccess(String response, String traceId) {
                WalletApi.queryWallet(null);
                mPayConfirmModel.clearPayCache();
                mPayConfirmView.backToMainActivity();
            }
        });
    }

    /**
     * Starts the password step. A mall order with an address first saves it as the shipping
     * address and moves on to requestPublicKey only after the save succeeds; other orders go
     * straight on. The save's onStart shows the password loading, which is why requestPublicKey
     * skips it for mall orders.
     */
    public void checkSaveAddress(final String password, final String signedOrderInfo) {
        if (isMallOrder && mAddressBean != null) {
            mPayConfirmModel.saveShippingAddress(mAddressBean, mOrderId, mCollectionsNo,
                    new RequestCallback<String>() {
                @Override
                public void onFailure(String url) {
                    mPayConfirmView.showErrorNetworkToast(url);
                    // Either save failure marks the payment failed, and the password step is not
                    // started.
                    mPayConfirmView.markPayFailed();
                }

                @Override
                public void onError(String url, String resultCode) {
                    if (resultCode.equals("111")) {
                        mPayConfirmView.startToLoginTransToMainActivity();
                    } else {
                        mPayConfirmView.showToast(url);
                    }
                    mPayConfirmView.markPayFailed();
                }

                @Override
                public void onStart() {
                    mPayConfirmView.showPasswordLoading();
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String result, String traceId) {
                    onAddressSaved(result, traceId);
                }

                public void onAddressSaved(String response, String traceId) {
                    requestPublicKey(password, signedOrderInfo);
                    mPayConfirmModel.clearPayCache();
                }
            });
        } else {
            requestPublicKey(password, signedOrderInfo);
        }
    }

    /**
     * Cancels outstanding requests on all three models. mWalletOrderDetailModel is final and set
     * in the constructor, so it needs no null check.
     */
    @Override
    public void clear() {
        if (mPayConfirmModel != null) {
            mPayConfirmModel.cancelAll();
        }
        if (mAgreementModel != null) {
            mAgreementModel.cancelAgreementRequests();
        }
        mWalletOrderDetailModel.cancelMerchandiseStoreRequest();
    }

    /**
     * Queries the remaining password retry count and opens face verification on success. The count
     * itself is not read, so any successful reply leads on.
     */
    public void forgetPwd() {
        DebugLogger.i("method [forgetPwd] ," +
                "now the user click the forget pay password button ," +
                "will check the password and wallet lock status");
        mPayConfirmModel.getRemainingRetryTimes(new PusherStatusCallback<Integer>() {
            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String resultCode) {
                if (resultCode.equals("111")) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
            }

            @Override
            public void onFinish() {
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onSuccess(Integer result, String traceId) {
                onPwdStatus(result, traceId);
            }

            public void onPwdStatus(Integer response, String traceId) {
                DebugLogger.i("method [forgetPwd] ," +
                        "now check the password and wallet lock status ," +
                        "when the response is ok ," +
                        "will goto the forgetPwd page");
                mPayConfirmView.openVerifyFace();
            }
        });
    }

    /**
     * Always shows the address layout. A null result leaves mAddressBean unchanged and shows the
     * empty state instead of an address.
     */
    public void handleAddressResult(AddressBean result) {
        mPayConfirmView.showAddressLayout();
        if (result != null) {
            mAddressBean = result;
            mPayConfirmView.addressDefaultShow(result);
        } else {
            mPayConfirmView.showAddressEmptyState();
        }
    }

    /**
     * Shows the list taken from the order detail in initContentView; it is null until a detail has
     * loaded.
     */
    public void handleCouponSelectClick() {
        mPayConfirmView.showCoupons(mCouponsList);
    }

    /**
     * Updates the shown discount and payable amount for the chosen coupon, then refreshes the
     * instalment terms. With a coupon the terms come from the server; with null they come from the
     * stored detail.
     */
    public void handleCouponSelected(CouponBean coupon) {
        double payable;
        if (coupon != null) {
            DebugLogger.d("method [handleCouponSelected] ,select an certain coupon ," +
                    "when the coupon has been selected ,will show the coupon privilege price");
            // This is the only place mSelectedCoupon is assigned. A later null leaves the previous
            // coupon in place for getCurrentOrderInfo and requestAgreement.
            mSelectedCoupon = coupon;
            mPayConfirmView.selectCouponSuccess(mSelectedCoupon.getCouponName());
            // The second argument is true exactly when the discount is 0.
            mPayConfirmView.showPrivilegeAmount(StringUtils.formatAmount(mSelectedCoupon.getDiscountAmount()),
                    mSelectedCoupon.getDiscountAmount() == 0);
            // Example: a product amount of 100.00 with a 30.00 discount gives 70.00. A 120.00
            // discount gives -20.00, which is clamped to 0 so no negative payable is shown.
            payable = mProductAmount - mSelectedCoupon.getDiscountAmount();
            if (payable < 0) {
                payable = 0;
            }
            // %1$s takes the first format argument, so the formatted amount follows the currency
            // sign.
            mPayConfirmView.payAmountShow(String.format("¥%1$s", StringUtils.formatAmount(payable)));
        } else {
            DebugLogger.d("method [handleCouponSelected] ,select an certain coupon ," +
                    "when the coupon list is null ,will show default price");
            mPayConfirmView.showPrivilegeAmount(StringUtils.formatAmount(0.00), true);
            mPayConfirmView.payAmountShow(String.format("¥%1$s", StringUtils.formatAmount(mProductAmount)));
        }
        if (coupon != null) {
            requestCouponAmount(coupon);
        } else {
            // Without a coupon, no request is made and the detail's own term data is shown.
            mPayConfirmView.showAmount(mPayConfirmDetailBean.getTerm(),
                    mPayConfirmDetailBean.getTermAmt(), mPayConfirmDetailBean.getExtraDesc());
        }
    }

    public void handleModifyReceiverAddress() {
        // Passes the current address, which may be null, to the picker.
        mPayConfirmView.openAddressPicker(mAddressBean);
    }

    public void handleOnBackPressed() {
        if (isMallOrder) {
            // Mall orders get the cancel-order dialog, other orders the plain cancel dialog.
            mPayConfirmView.showCancelOrderDialog();
        } else {
            mPayConfirmView.showCancelDialog();
        }
    }

    public void handlePayPasswordErrorPositive() {
        // Reopens the same payment dialog that canPay opens for a payable order.
        mPayConfirmView.paymentDialogShow();
    }

    /**
     * Prefills a result builder with the bean's title and content and lets the view choose the
     * failure template to build.
     */
    public void handlePayResult(PayConfirmBean payDetail) {
        PayResultBuilder builder = new PayResultBuilder();
        builder.withResult(payDetail.getTitle());
        builder.withContent(payDetail.getContent());
        PayResultBuilder result;
        // 0 means the order is paid; 1 to 3 choose which result page is shown
        switch (payDetail.getResultType()) {
            case 0:
                // On success the wallet is re-queried, and the view gets the order id instead of a
                // built result.
                WalletApi.queryWallet(null);
                mPayConfirmView.result(mOrderId);
                return;
            case 1:
                result = mPayConfirmView.buildLimitFailResult(builder);
                break;
            case 2:
                result = mPayConfirmView.buildPayFailResult(builder);
                break;
            case 3:
                result = mPayConfirmView.buildSystemBusyResult(builder);
                break;
            default:
                // Any other result type shows no result at all.
                return;
        }
        mPayConfirmView.result(result.build());
    }

    /**
     * Fills the screen from a fresh order detail, then selects a default coupon, which starts the
     * amount and term refresh. Mall orders show the guide layout with the merchandise items; other
     * orders show merchant and product fields, with the service fee as both product amount and
     * payable amount.
     */
    public void initContentView(OrderDetailBean detailBean) {
        mCouponsList = detailBean.getDiscountList();
        // The service fee becomes the base that handleCouponSelected subtracts discounts from.
        mProductAmount = detailBean.getServiceFee();
        if (isMallOrder) {
            mPayConfirmView.showGuideLayout();
            mPayConfirmView.showGuideOrderId(detailBean.getOrderId());
            mPayConfirmView.showGuideMerchantName(detailBean.getMerchantName());
            mPayConfirmView.orderItemShow(detailBean.getMerchandiseList());
            mPayConfirmView.payAmountShow(String.format("¥%1$s", StringUtils.formatAmount(detailBean.getInstallmentNum())));
        } else {
            mPayConfirmView.showMerchantLayout();
            mPayConfirmView.setMerchantName(detailBean.getMerchantName());
            mPayConfirmView.showProductAmountTitle(detailBean.getPayTypeDesc());
            mPayConfirmView.showOrderNumber(detailBean.getOrderId());
            mPayConfirmView.showProductName(detailBean.getProductName());
            mPayConfirmView.showProductAmount(String.format("¥%1$s", StringUtils.formatAmount(detailBean.getServiceFee())));
            mPayConfirmView.payAmountShow(String.format("¥%1$s", StringUtils.formatAmount(detailBean.getServiceFee())));
        }
        mPayConfirmView.showRemainLimit(StringUtils.formatAmount(detailBean.getDiscountAmount()));
        mPayConfirmView.showAmount(detailBean.getTerm(),
                detailBean.getTermAmt(), detailBean.getExtraDesc());
        if (isMallOrder && detailBean.getBankDesc() != null) {
            // a numeric value is shown as an icon resource, anything else as text
            try {
                // For example, "12" is shown with showFreight(12), while " 12" fails
                // Integer.parseInt because of the space and is shown as text.
                int bankResId = Integer.parseInt(detailBean.getBankDesc());
                mPayConfirmView.showFreight(bankResId);
            } catch (NumberFormatException e) {
                mPayConfirmView.showFreightText(detailBean.getBankDesc());
            }
        }
        CouponBean coupon = null;
        if (mCouponsList != null && mCouponsList.size() > 0) {
            DebugLogger.d("method [initContentView] ," +
                    "init the content of the activity ," +
                    "when the coupon list is not null ," +
                    "will default select the first coupon");
            // The first coupon is preselected so that handleCouponSelected sends it to
            // requestCouponAmount. A null or empty list passes null instead.
            coupon = detailBean.getDiscountList().get(0);
        } else {
            DebugLogger.d("method [initContentView] ," +
                    "init the content of the activity ," +
                    "when the coupon list is null ," +
                    "will select null");
        }
        handleCouponSelected(coupon);
    }

    /**
     * First step of paying. A mall order without an address stops at showNoAddressTip. Otherwise
     * the password retry status is queried and the flow continues to canPay.
     */
    public void judgePwdStatus() {
        if (isMallOrder && mAddressBean == null) {
            mPayConfirmView.showNoAddressTip();
            return;
        }
        DebugLogger.i("method [judgePwdStatus] ," +
                "judge pay password and wallet status if they are locked ," +
                "will request the status from the network");
        mPayConfirmModel.getRemainingRetryTimes(new PusherStatusCallback<Integer>() {
            @Override
            public void onSuccess(Integer result, String traceId) {
                onJudgeStatus(result, traceId);
            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onFinish() {
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String resultCode) {
                if (resultCode.equals("111")) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else if ("8109".equals(resultCode)) {
                    canPay();
                } else {
                    mPayConfirmView.showToast(url);
                }
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
            }

            public void onJudgeStatus(Integer response, String traceId) {
                DebugLogger.i("method [judgePwdStatus] ," +
                        "judge pay password and wallet status ," +
                        "when response is success ," +
                        "will request is the order can pay");
                // The returned count is not read, so any success continues to canPay.
                canPay();
            }
        });
    }

    /**
     * Fetches the agreements for this order with type 1 and the selected coupon's id, or null when
     * no coupon has been selected.
     */
    public void requestAgreement() {
        mAgreementModel.queryAgreement(mOrderId, 1,
                (mSelectedCoupon != null) ? mSelectedCoupon.getCouponId() : null,
                new PusherStatusCallback<List<AgreementBean>>() {
            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String url, String resultCode) {
                if ("111".equals(resultCode)) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
            }

            @Override
            public void onFailure(String url) {
                // A network failure closes the screen.
                mPayConfirmView.closeSelf();
            }

            @Override
            public void onFinish() {
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onSuccess(List<AgreementBean> result, String traceId) {
                onAgreements(result, traceId);
            }

            public void onAgreements(List<AgreementBean> result, String traceId) {
                DebugLogger.i("method [requestAgreement] ," +
                        "request the agreement list ," +
                        "when the response is ok ," +
                        "will show the agreement list");
                mPayConfirmView.showAgreements(result);
            }
        });
    }

    /**
     * Starts loading. Without a network it closes the screen before any request is made. mOrderId
     * is stored at once so later calls have it before the detail arrives, and after the bind query
     * succeeds the order detail is loaded with the same ids.
     */
    public void requestBindFund(final String orderId, final String collectionsNo) {
        if (!mPayConfirmView.isNetworkAvailable()) {
            mPayConfirmView.closeSelf();
            return;
        }
        mOrderId = orderId;
        OrderApi.queryBindFund(orderId, new PusherStatusCallback<FundBindResult>() {
            @Override
            public void onStatusChecked() {
                mPayConfirmView.showErrorResponseSignToast();
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onError(String url, String resultCode) {
                if (resultCode.equals("111")) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                    mPayConfirmView.closeSelf();
                }
                mPayConfirmView.finishLoadView();
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
                mPayConfirmView.finishLoadView();
                mPayConfirmView.closeSelf();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                mPayConfirmView.showLoadView();
            }

            @Override
            public void onSuccess(FundBindResult result, String traceId) {
                onBindSuccess(result, traceId);
            }

            public void onBindSuccess(FundBindResult response, String traceId) {
                requestUnPaidOrderDetail(orderId, collectionsNo);
            }
        });
    }

    /**
     * Fetches the LabelValue needed to encrypt the password. Its key becomes the RSA public key
     * and its value the keyFlag passed to requestEnterPassword.
     */
    public void requestPublicKey(final String password, final String signedOrderInfo) {
        DebugLogger.i("method [requestPublicKey] ," +
                "the password has entered ," +
                "will request public key to encrypt the password");
        mPayConfirmModel.fetchMerchantInfo(new RequestCallback<LabelValue>() {
            @Override
            public void onStart() {
                // Mall orders have already shown the password loading in checkSaveAddress's save
                // request.
                if (!isMallOrder) {
                    mPayConfirmView.showPasswordLoading();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(LabelValue result, String resultCode) {
                onPublicKeyLoaded(result, resultCode);
            }

            @Override
            public void onFailure(String url) {
                mPayConfirmView.showErrorNetworkToast(url);
                mPayConfirmView.markPayFailed();
            }

            @Override
            public void onError(String url, String resultCode) {
                if (resultCode.equals("111")) {
                    mPayConfirmView.startToLoginTransToMainActivity();
                } else {
                    mPayConfirmView.showToast(url);
                }
                // Both failure paths call markPayFailed, just as the later verification request
                // does.
                mPayConfirmView.markPayFailed();
            }

            public void onPublicKeyLoaded(LabelValue value, String resultCode) {
                requestEnterPassword(password, value.getKey(), value.getValue(), signedOrderInfo);
            }
        });
    }

    /**
     * Replaces the order id used by later requests without reloading the order detail.
     */
    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * Replaces the model used for all later calls; clear tolerates a null model.
     */
    public void setPayConfirmModel(PayApi model) {
        mPayConfirmModel = model;
    }

    /**
     * Formats the pay mode last stored by a successful requestCouponAmount, or the detail's own
     * value if no coupon request has returned. It needs mPayConfirmDetailBean to be loaded.
     */
    public void showFeeDialog() {
        mPayConfirmView.showFeeDialog(StringUtils.formatAmount(mPayConfirmDetailBean.getPayMode()));
    }

}
