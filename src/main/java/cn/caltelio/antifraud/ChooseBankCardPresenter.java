/*
 * Runs the bank-card step of a cash-loan order and sends the result of each network call to a
 * CashLoanCardView. initPageInfo loads the latest order, keeps its order number and then loads the
 * default card. requestVerifyCode sends an SMS code, keeps the returned serial number and starts
 * the countdown. submit either goes straight to card authorization or, when the order reports
 * isPaid, first through the transaction-password check, public-key fetch and password
 * verification. Authorization makes sure the protocol list was fetched, then calls authBankCard
 * and finally submitOrder. The selected card, order number, serial number, typed code and protocol
 * list are fields shared by all these callbacks, and clear cancels the timer and pending requests.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatusBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBankCardPresenter implements BasePresenter {

    /**
     * Error code from the default-card request that getDefaultCardInfo answers with the add-card
     * view instead of a toast.
     */
    private static final String CODE_NO_CARD_BIND = "60040";

    /**
     * 剩余密码次数
     */
    private static final String PSW_ERROR = "60092";

    /**
     * “试着解锁”
     */
    private static final String LOCK_PSW_AND_TRY = "60046";

    /**
     * “密码锁定”
     */
    private static final String LOCK_PSW = "60047";

    /**
     * 验证码剩余时间显示
     */
    public static final String VERIFY_CODE_TEXT_TYPE_NUMBER = "0x01";

    /**
     * 验证码剩余时间无显示
     */
    public static final String VERIFY_CODE_TEXT_TYPE_RESEND = "0x02";

    /**
     * A 1000 ms interval against the 61000 ms length gives about one onTick per second for about
     * 61 seconds before onFinish enables the button again.
     */
    private static final int CODE_WAIT_REFRESH_LENGTH = 1000;

    /**
     * 验证码读秒时长
     */
    private static final int CODE_WAIT_TIME_LENGTH = 61000;

    public static final int REQUEST_CODE_ADD_BANK_CARD = 1298;

    /**
     * Supplies the latest order and the protocol list; clear cancels its requests through a single
     * cancelRequest.
     */
    private final AgreementApi mCardBindModel = new AgreementApi();

    /**
     * Serves the default card, the card list and the final order submission.
     */
    private final BankCardModel mChooseBankCardModel = new BankCardModel();

    /**
     * Sends the SMS code and authorizes the chosen card, both tagged with the "cashLoanApply"
     * type.
     */
    private final OrderBankCardApi mCardChangeModel = new OrderBankCardApi();

    private final CashLoanPasswordModel mCashLoanPswModel = new CashLoanPasswordModel();

    private final CashLoanCardView mChooseBankCardView;

    /**
     * Selected card; set by the default-card load, setSelectedCard or restoreData.
     * getLoanCardList, requestVerifyCode and submitCardInfo(boolean) return at once while it is
     * null.
     */
    private WalletBankCardBean mWalletBankCardBean;

    /**
     * Latest order from initPageInfo; submit does nothing until it is filled.
     */
    private OrderStatusBean mInfoBean;

    /**
     * Passed as is to submitOrder, so it is null unless setFMAgent was called first.
     */
    private String mFMAgent;

    /**
     * Order number from the latest order, serial number from the verify-code response and the code
     * typed by the user; authBankCard sends all three.
     */
    private String mOrderNo;
    private String mSerialNo;
    private String mVerifyCode;

    /**
     * Counts protocol requests for the presenter's lifetime and is never reset. It grows before
     * each request that passes the network check. Example: initProtocol fails (1), the first
     * submit fails and shows an error (2), the next submit fails (3) but goes on to authorization
     * anyway.
     */
    private int mHandleRequestProtocolNumber = 0;

    /**
     * Null until a protocol request succeeds; submitCardInfo() uses null to decide whether to
     * fetch first.
     */
    private List<AgreementBean> mProtocolBeans;

    public ChooseBankCardPresenter(CashLoanCardView chooseBankCardView) {
        mChooseBankCardView = chooseBankCardView;
    }

    /**
     * The anonymous timer reads mChooseBankCardView only when a callback fires, which is after the
     * constructor has set it. It is started in handleVerifyCodeSent each time a code is sent.
     */
    protected final CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {

        @Override
        public void onFinish() {
            mChooseBankCardView.setVerifyCodeEnabled(true);
            mChooseBankCardView.updateCountDown(VERIFY_CODE_TEXT_TYPE_RESEND, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mChooseBankCardView.updateCountDown(VERIFY_CODE_TEXT_TYPE_NUMBER, millisUntilFinished);
        }
    };

    /**
     * Android's cancel does not call onFinish, so the button is reset here by hand.
     */
    public void cancelCountDown() {
        mCountDownTimer.cancel();
        mChooseBankCardView.resetVerifyCodeButton();
    }

    /**
     * Asks whether a transaction password is set and opens the password dialog or the no-password
     * dialog. As in the other callbacks, error code "111" sends the user to login instead of
     * showing a toast.
     */
    public void checkHasPsw() {
        mCashLoanPswModel.isTransPasswordSet(new PusherStatusCallback<Boolean>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
            }

            @Override
            public void onSuccess(Boolean isSet, String msg) {
                handlePswCheck(isSet, msg);
            }

            public void handlePswCheck(Boolean isSet, String msg) {
                if (isSet) {
                    mChooseBankCardView.showPasswordDialog();
                } else {
                    mChooseBankCardView.showNoPasswordDialog();
                }
            }

            @Override
            public void onStart() {
                mChooseBankCardView.showLoadView();
            }

            @Override
            public void onFinish() {
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                } else {
                    mChooseBankCardView.showToast(errorMsg);
                }
            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Stops the countdown and the listed pending requests so no further callbacks reach the view.
     */
    @Override
    public void clear() {
        mCountDownTimer.cancel();
        mCardBindModel.cancelRequest();
        mChooseBankCardModel.cancelCardListRequest();
        mChooseBankCardModel.cancelDefaultCardRequest();
        mChooseBankCardModel.cancelVerifyCodeRequest();
        mChooseBankCardModel.cancelSubmitCardRequest();
        mChooseBankCardModel.cancelSubmitOrderRequest();
        mChooseBankCardModel.cancelIdNameRequest();
    }

    /**
     * Keys here must match the ones restoreData reads; the typed verify code and the order bean
     * are not saved.
     */
    public HashMap<String, Object> createSaveData() {
        HashMap<String, Object> data = new HashMap<>();
        //数据保存1、已选中的银行卡信息 2、订单号 3、验证码发送串号
        data.put("walletcard", mWalletBankCardBean);
        data.put("orderNo", mOrderNo);
        data.put("serialNo", mSerialNo);
        return data;
    }

    /**
     * initPageInfo passes false because its own request already showed the loader and its empty
     * onFinish leaves it open; this request's onFinish closes it.
     */
    public void getDefaultCardInfo(final boolean needShowLoading) {
        mChooseBankCardModel.requestDefaultBankCard(new PusherStatusCallback<WalletBankCardBean>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
            }

            @Override
            public void onStart() {
                if (needShowLoading) {
                    mChooseBankCardView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                } else if (CODE_NO_CARD_BIND.equals(code)) {
                    mChooseBankCardView.showAddCardView();
                } else {
                    mChooseBankCardView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(WalletBankCardBean walletBankCardBean, String msg) {
                handleDefaultCard(walletBankCardBean, msg);
            }

            public void handleDefaultCard(WalletBankCardBean walletBankCardBean, String msg) {
                // A null success body is handled like the no-card error code: the add-card view is
                // shown.
                if (walletBankCardBean != null) {
                    mWalletBankCardBean = walletBankCardBean;
                    mChooseBankCardView.showCardInfo(mWalletBankCardBean);
                } else {
                    mChooseBankCardView.showAddCardView();
                }
            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Needs a current card because the dialog receives both the list and the selected card to
     * compare.
     */
    public void getLoanCardList() {
        if (mWalletBankCardBean == null) {
            return;
        }
        mChooseBankCardModel.requestBankCardList(new PusherStatusCallback<List<WalletBankCardBean>>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if (code.equals("111")) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                } else {
                    mChooseBankCardView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(List<WalletBankCardBean> walletBankCardBeanList, String msg) {
                handleCardList(walletBankCardBeanList, msg);
            }

            public void handleCardList(List<WalletBankCardBean> walletBankCardBeanList, String msg) {
                mChooseBankCardView.showBankCardDialog(walletBankCardBeanList, mWalletBankCardBean);
            }

            @Override
            public void onStart() {
                mChooseBankCardView.showLoadView();
            }

            @Override
            public void onFinish() {
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Loads the latest order and then chains to getDefaultCardInfo(false). onFinish is empty so
     * the loader stays up across both requests; each failure path closes it itself.
     */
    public void initPageInfo() {
        mCardBindModel.getLatestOrder(new PusherStatusCallback<OrderStatusBean>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String code) {
                // Unlike most callbacks here, code "111" both opens login and still shows the
                // toast.
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                }
                mChooseBankCardView.showToast(errorMsg);
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onSuccess(OrderStatusBean orderStatusBean, String msg) {
                handleInfo(orderStatusBean, msg);
            }

            public void handleInfo(OrderStatusBean orderStatusBean, String msg) {
                mInfoBean = orderStatusBean;
                mOrderNo = mInfoBean.getOrderNo();
                getDefaultCardInfo(false);
            }

            @Override
            public void onStart() {
                mChooseBankCardView.showLoadView();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
                mChooseBankCardView.finishLoadView();
            }
        });
    }

    /**
     * Prefetches the protocol list without a loader; with both flags false, failures show nothing
     * and a success only stores the list.
     */
    public void initProtocol() {
        handleRequestProtocol(false, false);
    }

    /**
     * 切换代扣协议时
     */
    public void performanceProtocolClick() {
        // An empty or null cached list is fetched again with the loader, which then opens the
        // agreement dialog.
        if (mProtocolBeans != null && mProtocolBeans.size() > 0) {
            mChooseBankCardView.showAgreementDialog(mProtocolBeans);
        } else {
            handleRequestProtocol(true, false);
        }
    }

    /**
     * Fetches a key pair before password verification. The LabelValue key becomes msgId and its
     * value becomes question in verifyPsw, and token is passed as the signature. Every failure
     * path enables the password input again so the user can retry.
     */
    public void requestPublicKey(final String password, final String token) {
        mCashLoanPswModel.fetchPublicKey(new PusherStatusCallback<LabelValue>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
                mChooseBankCardView.enablePasswordInput();
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                } else {
                    mChooseBankCardView.showToast(errorMsg);
                }
                mChooseBankCardView.enablePasswordInput();
            }

            @Override
            public void onSuccess(LabelValue data, String msg) {
                handlePublicKey(data, msg);
            }

            // A null body stops the flow without a message, just enabling input again.
            public void handlePublicKey(LabelValue data, String msg) {
                if (null != data) {
                    verifyPsw(password, data.getKey(), data.getValue(), token);
                } else {
                    mChooseBankCardView.enablePasswordInput();
                }
            }

            @Override
            public void onStart() {
                mChooseBankCardView.showPasswordLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
                mChooseBankCardView.enablePasswordInput();
            }
        });
    }

    /**
     * Does nothing when no card is selected or StringUtils.isNull reports the order number; this
     * happens before initPageInfo has finished.
     */
    public void requestVerifyCode() {
        if (mWalletBankCardBean == null || StringUtils.isNull(mOrderNo)) {
            return;
        }
        mCardChangeModel.requestVerifyCode(mWalletBankCardBean.getCardId(), mWalletBankCardBean.getBankCardNo(), mWalletBankCardBean
                .getPhone(), mOrderNo, "cashLoanApply", new PusherStatusCallback<String>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                }
                mChooseBankCardView.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String s, String msg) {
                handleVerifyCodeSent(s, msg);
            }

            // The returned serial number is kept for authBankCard, and the button stays disabled
            // until the timer's onFinish.
            public void handleVerifyCodeSent(String s, String msg) {
                mChooseBankCardView.setVerifyCodeEnabled(false);
                mCountDownTimer.start();
                mSerialNo = s;
            }

            @Override
            public void onStart() {
                mChooseBankCardView.showLoadView();
            }

            @Override
            public void onFinish() {
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Reads the keys written by createSaveData. A failed cast is caught and logged, and fields
     * assigned before it keep their restored values. Example: if "orderNo" is not a String, the
     * card is restored while the order and serial numbers keep their previous values.
     */
    public void restoreData(HashMap<String, Object> data) {
        if (data != null) {
            try {
                //获取保存数据 串号，银行卡信息，产品借款编号
                mWalletBankCardBean = (WalletBankCardBean) data.get("walletcard");
                mOrderNo = (String) data.get("orderNo");
                mSerialNo = (String) data.get("serialNo");
            } catch (Exception e) {
                DebugLogger.logInfo("restore save instance state error:" + e.getMessage());
            }
        }
    }

    /**
     * Kept as is and sent by the next authBankCard call.
     */
    public void saveTempVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }

    public void setFMAgent(String FMAgent) {
        mFMAgent = FMAgent;
    }

    /**
     * Replaces the card used by later verify-code and authorization requests; the view is not
     * updated from here.
     */
    public void setSelectedCard(WalletBankCardBean walletBankCardBean) {
        mWalletBankCardBean = walletBankCardBean;
    }

    /**
     * Paid orders must pass the transaction password first; handlePayResult then calls
     * submitCardInfo() on success.
     */
    public void submit() {
        if (mInfoBean == null) {
            return;
        }
        if (mInfoBean.isPaid()) {
            checkHasPsw();
        } else {
            submitCardInfo();
        }
    }

    /**
     * When protocols were never loaded, fetches them with the loader and innerSubmit set, so the
     * success path continues with submitCardInfo(false).
     */
    public void submitCardInfo() {
        if (mProtocolBeans == null) {
            handleRequestProtocol(true, true);
        } else {
            submitCardInfo(true);
        }
    }

    /**
     * Authorizes the card with order number, serial number and typed code, then chains to
     * submitOrder. onFinish is empty so the loader stays open until submitOrder's onFinish closes
     * it. Failures close it here.
     */
    public void submitCardInfo(final boolean needShowLoading) {
        if (mWalletBankCardBean == null) {
            return;
        }
        mCardChangeModel.authBankCard(mWalletBankCardBean.getCardId(), mWalletBankCardBean.getBankCardNo(), mWalletBankCardBean
                .getPhone(), mOrderNo, mSerialNo, "cashLoanApply", mVerifyCode, new PusherStatusCallback<Void>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                } else {
                    mChooseBankCardView.showToast(errorMsg);
                }
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onSuccess(Void aVoid, String msg) {
                handleSubmitSuccess(aVoid, msg);
            }

            public void handleSubmitSuccess(Void aVoid, String msg) {
                submitOrder();
            }

            @Override
            public void onStart() {
                // Callers that already show the loader pass false so it is not shown twice.
                if (needShowLoading) {
                    mChooseBankCardView.showLoadView();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
                mChooseBankCardView.finishLoadView();
            }
        });

    }

    /**
     * Sends the password with the key pair from requestPublicKey. All outcomes except "111" go
     * through handlePayResult.
     */
    public void verifyPsw(final String password, final String msgId, final String question, String signature) {
        mCashLoanPswModel.verifyTransPassword(question, msgId, password, signature, new PusherStatusCallback<Void>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
                mChooseBankCardView.enablePasswordInput();
                mChooseBankCardView.enablePasswordInput();
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                    mChooseBankCardView.dismissPasswordDialog();
                } else {
                    handlePayResult(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(Void data, String msg) {
                // The success message is used as the result code with no message, so only a
                // message of "000" continues to card submission.
                handlePayResult(msg, null);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.enablePasswordInput();
                mChooseBankCardView.showErrorResponseSignToast();
                mChooseBankCardView.enablePasswordInput();
            }
        });
    }

    /**
     * "000" closes the dialog and restarts submitCardInfo(). Any other code shows PSW_ERROR's
     * dialog or a toast, and input is enabled again in both cases.
     */
    private void handlePayResult(String code, String msg) {
        if ("000".equals(code)) {
            mChooseBankCardView.dismissPasswordDialog();
            mChooseBankCardView.enablePasswordInput();
            submitCardInfo();
        } else {
            if (PSW_ERROR.equals(code)) {
                mChooseBankCardView.showPasswordErrorDialog(msg);
            } else {
                mChooseBankCardView.showToast(msg);
            }
            mChooseBankCardView.enablePasswordInput();
        }
    }

    /**
     * Returns before counting or requesting when checkNetworkOrShowError reports false.
     * needShowLoading decides whether callbacks touch the view at all. innerSubmit decides whether
     * a result continues to card submission or opens the agreement dialog.
     */
    private void handleRequestProtocol(final boolean needShowLoading, final boolean innerSubmit) {
        if (!mChooseBankCardView.checkNetworkOrShowError()) {
            return;
        }
        mHandleRequestProtocolNumber++;
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is computed over a map holding only the timestamp and added afterwards, so it
        // is not part of its own input.
        map.put("sign", SignUtil.signParams(map));
        mCardBindModel.getBankCardProtocols(map, new PusherStatusCallback<List<AgreementBean>>() {

            @Override
            public void onFailure(String s) {
                if (needShowLoading) {
                    // After the third counted request, a failed fetch during submission goes on
                    // without protocols and leaves mProtocolBeans null.
                    if (innerSubmit && mHandleRequestProtocolNumber >= 3) {
                        submitCardInfo(false);
                    } else {
                        mChooseBankCardView.finishLoadView();
                        mChooseBankCardView.showErrorNetworkToast();
                    }
                }
            }

            @Override
            public void onError(String errorMsg, String code) {
                if (needShowLoading) {
                    if (innerSubmit && mHandleRequestProtocolNumber >= 3) {
                        submitCardInfo(false);
                    } else {
                        mChooseBankCardView.finishLoadView();
                        mChooseBankCardView.showToast(errorMsg);
                    }
                }
            }

            @Override
            public void onSuccess(List<AgreementBean> leftLayoutBeen, String msg) {
                handleProtocolList(leftLayoutBeen, msg);
            }

            public void handleProtocolList(List<AgreementBean> leftLayoutBeen, String msg) {
                // Stored even for the silent prefetch; a null body leaves the field null, so the
                // next submitCardInfo() fetches again.
                mProtocolBeans = leftLayoutBeen;
                if (needShowLoading) {
                    if (innerSubmit) {
                        // The loader is already showing from this request, so the authorization
                        // call does not show it again.
                        submitCardInfo(false);
                    } else {
                        mChooseBankCardView.finishLoadView();
                        mChooseBankCardView.showAgreementDialog(mProtocolBeans);
                    }
                }
            }

            @Override
            public void onStart() {
                if (needShowLoading) {
                    mChooseBankCardView.showLoadView();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                if (needShowLoading) {
                    mChooseBankCardView.finishLoadView();
                    mChooseBankCardView.showErrorResponseSignToast();
                }
            }
        });
    }

    /**
     * 提交订单并跳转
     */
    private void submitOrder() {
        // Final step after authorization. onStart is empty because the loader is already open from
        // earlier steps, and onFinish closes it for every outcome.
        mChooseBankCardModel.submitOrder(mFMAgent, new PusherStatusCallback<CashLoanStatusBean>() {

            @Override
            public void onFailure(String s) {
                mChooseBankCardView.showErrorNetworkToast(s);
            }

            @Override
            public void onError(String errorMsg, String code) {
                // This request uses "2031" for the login redirect rather than "111".
                if ("2031".equals(code)) {
                    mChooseBankCardView.startToLoginTransToMainActivity();
                } else if ("9020".equals(code)) {
                    // Code "9020" wraps the error message as a page remark in a new status bean
                    // for onAuditFail.
                    CashLoanStatusBean bean = new CashLoanStatusBean();
                    bean.setPageremark(errorMsg);
                    mChooseBankCardView.onAuditFail(bean);
                } else {
                    mChooseBankCardView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(CashLoanStatusBean cashLoanStatusBean, String msg) {
                handleOrderSuccess(cashLoanStatusBean, msg);
            }

            public void handleOrderSuccess(CashLoanStatusBean cashLoanStatusBean, String msg) {
                mChooseBankCardView.onCommitSuccess(cashLoanStatusBean);
                // Called after the view gets the success bean.
                WalletApi.clearWalletCaches(false);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mChooseBankCardView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mChooseBankCardView.showErrorResponseSignToast();
            }
        });
    }

}
