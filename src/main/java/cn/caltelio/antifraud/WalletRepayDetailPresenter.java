/*
 * Runs the bank-card repayment screen. It reads the amount and repay order number, fetches the
 * card bound to the order, lets the user switch or add a card, requests an SMS verification code
 * and confirms the repayment with that code. Fields carry state between these calls, so order
 * matters. initAmountAndId sets mRepayOrderNo, and requestBindCard or checkAuthBankCard sets
 * mCardBean; requestVerifyCode needs both, and on success stores mUpTransNum and mTransOrderNo,
 * which repay then requires. A 60-second countdown starts after each code is sent, and most
 * callbacks send error code "111" to login.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;

import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.BankCardInfo;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRepayDetailPresenter implements BasePresenter {
    private WalletBankCardView mView;

    /**
     * Card used to send the code and confirm repayment; while it is null, requestVerifyCode and
     * repay return without any message.
     */
    private WalletBankCardBean mCardBean;

    private RepayApi mModel;
    private OrderBankCardApi mBankCardChangeModel;

    private String mRepayOrderNo;
    private String mOrderId;
    /**
     * mUpTransNum and mTransOrderNo come from a successful requestVerifyCode and are passed
     * unchanged to confirmRepayOrder.
     */
    private String mUpTransNum;
    private String mTransOrderNo;

    /**
     * Last non-empty message list from getRepaymentMsg, indexed by clickMsgItem with the same
     * positions shown in the view.
     */
    private List<MessageBean> mRepaymentMsgList;

    //判断用户是否已绑定卡 两种情况 一种 没绑卡详细信息为null 一种 绑了卡详细信息为一堆
    private BankCardDetail mRepayDetailCardInfoBean;

    /**
     * Created once per presenter and restarted after every successful code request: 60000 ms in
     * total, with a tick every 1000 ms.
     */
    private RepayCountDownTimer mTimeCount;

    public static final String KEY_REPAY_ID="key_repay_id";
    public static final String KEY_REPAY_AMOUNT="key_repay_amount";

    public WalletRepayDetailPresenter(WalletBankCardView view) {
        this.mView = view;
        this.mModel = new RepayApi();
        this.mBankCardChangeModel = new OrderBankCardApi();
        mTimeCount = new RepayCountDownTimer(60000, 1000);
    }

    @Override
    public void clear() {
        mModel.cancelRepayRequests();
        // The timer is cancelled too, so its onTick and onFinish stop calling into the view after
        // the screen is cleared.
        mTimeCount.cancel();
    }

    public void clickMsgItem(int position) {
        // A tap that arrives before any messages have loaded, or with a position past the end of
        // the list, is ignored.
        if (mRepaymentMsgList != null && position < mRepaymentMsgList.size()) {
            // The item's getMsgTitle() value is what gets passed to openUrl.
            mView.openUrl(mRepaymentMsgList.get(position).getMsgTitle());
        }
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void getRepaymentMsg() {
        Map<String, Object> params = new HashMap<>(3);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        params.put("location", 1);
        // The sign is put in after timestamp and location, so it is computed over a map holding
        // only those two entries.
        params.put("sign", SignUtil.signParams(params));

        mModel.loadRepayMessages(params, new RequestCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> data, String message) {
                // Only a non-empty result replaces the stored list; failures and errors are
                // ignored, so an earlier list stays on screen.
                if (data != null && data.size() > 0) {
                    mRepaymentMsgList = data;
                    mView.showLimitList(data);
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onError(String message, String statusCode) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void handleAddCard() {
        // Only a loaded card detail that is not bound takes the add-card path; a null detail or a
        // bound card fetches the card list so the user can pick another card.
        if (mRepayDetailCardInfoBean != null &&  !mRepayDetailCardInfoBean.isBound()) {
            String webUrl = mRepayDetailCardInfoBean.getCardAddUrl();
            // A URL starting with "http" (which also matches "https") opens as a web page instead
            // of the native add-card screen.
            if (!StringUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
                mView.openWebPage(webUrl);
            } else {
                WalletBankCardBean bankCard = null;
                // Without a bind tip, openAddCard gets a null card. Otherwise it gets a
                // placeholder built from the detail, with cardId -1.
                if (!mRepayDetailCardInfoBean.isBound() && !StringUtils.isEmpty(mRepayDetailCardInfoBean.getBindTip())) {
                    bankCard = new WalletBankCardBean();
                    bankCard.setBankNo(mRepayDetailCardInfoBean.getBindTip());
                    bankCard.setPhone(mRepayDetailCardInfoBean.getBindAgreement());
                    bankCard.setCardId(-1);
                }
                mView.openAddCard(mOrderId, bankCard);
            }
        } else {
            requestCardList();
        }
    }

    public void initAmountAndId(int repayAmount, String repayOrderId) {
        // An amount of -1 or a null order id closes the screen, because there is nothing to repay.
        if (repayAmount == -1 || StringUtils.isNull(repayOrderId)) {
            mView.exit();
        } else {
            this.mRepayOrderNo = repayOrderId;
            mView.setAmount(StringUtils.formatAmount(repayAmount));
        }
    }

    public void initDetailInfo(String repayOrderNo) {
        // The value is kept as mOrderId for card lookups, separate from mRepayOrderNo, which the
        // repay calls use; this first fetch passes hasCard true.
        this.mOrderId = repayOrderNo;
        requestBindCard(true);
    }

    public void repay(String securityCode) {
        // With no card or no repay order number the call does nothing and shows no message.
        if (mCardBean == null || StringUtils.isNull(mRepayOrderNo)) {
            return;
        }
        if (StringUtils.isNull(securityCode)) {
            mView.showToast(R.string.wallet_verify_hint);
            return;
        }
        if (StringUtils.isNull(mUpTransNum) || StringUtils.isNull(mTransOrderNo)) {
            // 发送请求时返回的UpTransNum和TransOrderNo不能为空
            mView.showToast(R.string.card_add_code_null_error_tip2);
            return;
        }
        // The card id, the entered code, the repay order number and both values from the code
        // request are sent together in one confirmation.
        mModel.confirmRepayOrder(mCardBean.getCardId(), securityCode, mRepayOrderNo, mUpTransNum, mTransOrderNo,
                new PusherStatusCallback<String>() {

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
                        // showBindResult runs for every server error, before either the login
                        // redirect or the error toast.
                        mView.showBindResult();
                        if (errorCode.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // Cash-loan status and wallet data are refreshed with null callbacks
                        // before the result page opens.
                        WalletApi.queryCashLoanStatus(null);
                        WalletApi.queryWallet(null);
                        mView.openPayResult();
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                    }
                });

    }

    public void requestBindCard(final boolean hasCard) {
        // With no network no request is made, and the view shows the network error directly.
        if (NetworkUtils.isNetworkConnected(mView.getActivity())) {
            mBankCardChangeModel.fetchBankCardInfo(mOrderId, "repayment", new PusherStatusCallback<BankCardDetail>() {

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
                    mView.showNetError();
                }

                @Override
                public void onError(String errorMsg, String errorCode) {
                    if (errorCode.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        // Any error other than "111" falls back to the no-card state rather than a
                        // toast; onStatusChecked below does the same.
                        mView.showNoBankCard(hasCard);
                    }
                }

                @Override
                public void onSuccess(BankCardDetail data, String message) {
                    // The detail is stored even when it is null, so handleAddCard always works
                    // from the latest server answer.
                    mRepayDetailCardInfoBean = data;
                    // An update time of 0 means no bound card; a nonzero value becomes the card id
                    // of the new mCardBean. When no card is found, mCardBean keeps whatever it
                    // held before.
                    if (data != null && mRepayDetailCardInfoBean.getUpdateTime() != 0) {
                        mCardBean = new WalletBankCardBean();
                        mCardBean.setBankNo(data.getBankCardNo());
                        mCardBean.setBankCardNo(data.getBankCardNo());
                        mCardBean.setBankName(data.getBankName());
                        mCardBean.setBigBankLogoImgUrl(data.getBankCode());
                        mCardBean.setSmallBankLogoImgUrl(data.getBankCode());
                        // The phone slot is filled from getBankLogo(); requestVerifyCode later
                        // reads it back through getPhone() as the card's phone.
                        mCardBean.setPhone(data.getBankLogo());
                        mCardBean.setCardId(data.getUpdateTime());

                        mView.showBankCardInfo(data.getBankCode(), data.getBankName(), data.getBankCardNo(), data.getBankLogo(), hasCard);
                    } else {
                        mView.showNoBankCard(hasCard);
                    }
                }

                @Override
                public void onStatusChecked() {
                    mView.showNoBankCard(hasCard);
                }
            });
        } else {
            mView.showNetError();
        }
    }

    public void requestVerifyCode(String phone) {
        if (mCardBean == null || StringUtils.isNull(mRepayOrderNo)) {
            return;
        }
        // The phone must be exactly 11 characters and start with '1': "13800001234" passes, while
        // "23800001234" or a 10-digit entry shows the phone error.
        if (phone.length() != 11 || !String.valueOf(phone.charAt(0)).equals("1")) {
            mView.showPhoneError();
            return;
        }

        final String cardPhone;
        String bankPhone;

        bankPhone = mCardBean.getPhone();
        //当用户选择的是原手机号时，把中间的*号去掉
        if (StringUtils.maskPhone(bankPhone).equals(phone)) {
            cardPhone = mCardBean.getPhone();
        } else {
            // Any other entry is taken as a new number and sent as typed.
            cardPhone = phone;
        }
        mModel.requestVerifyCode(mCardBean.getCardId(), cardPhone, mRepayOrderNo,
                new PusherStatusCallback<StringPair>() {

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
                    public void onError(String error, String code) {
                        if (code.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(error);
                        }
                    }

                    @Override
                    public void onSuccess(StringPair data, String message) {
                        // The pair's first and second values become mUpTransNum and mTransOrderNo,
                        // in that order; the countdown starts only once the request succeeds.
                        mUpTransNum = data.getFirstValue();
                        mTransOrderNo = data.getSecondValue();
                        mTimeCount.start();
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                    }
                });
    }

    public void setCardBean(WalletBankCardBean card) {
        // Replaces the selected card directly, with no server check, unlike checkAuthBankCard.
        this.mCardBean = card;
    }

    public void cancelTimeCount() {
        // CountDownTimer.cancel() does not call onFinish, so the send button is reset here
        // instead.
        mTimeCount.cancel();
        mView.resetSendCodeButton();
    }

    public void cleanVerifyCodeInfo() {
        mTransOrderNo = "";
        mUpTransNum = "";
    }

    private void requestCardList() {
        mBankCardChangeModel.fetchBankCardList(mOrderId, "repayment", new
                PusherStatusCallback<List<WalletBankCardBean>>() {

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
                    public void onSuccess(List<WalletBankCardBean> data, String message) {
                        // A non-empty list is shown with no card preselected; an empty one goes
                        // straight to adding a card with nothing prefilled.
                        if (data != null && data.size() > 0) {
                            mView.showCardsWithSelected(data, null);
                        } else {
                            mView.openAddCard(mOrderId, null);
                        }
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                    }
                });
    }

    private class RepayCountDownTimer extends CountDownTimer {

        RepayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mView.showResendCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42300 ms remaining shows "42".
            mView.showCodeCountdown(String.valueOf(millisUntilFinished / 1000));
        }
    }

    public void checkAuthBankCard(final WalletBankCardBean card) {
        // The server decides, through the response's selected flag, whether the chosen card needs
        // to go through adding first.
        mBankCardChangeModel.changeBankCard(card.getCardId(), mOrderId, "repayment", new PusherStatusCallback<BankCardInfo>() {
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
            public void onError(String s, String s1) {
                // Unlike the other callbacks, a "111" code starts login and still shows the error
                // toast.
                if ("111".equals(s1)) {
                    mView.startToLoginTransToMainActivity();
                }
                mView.showToast(s);
            }

            @Override
            public void onSuccess(BankCardInfo bankCardInfo, String s) {
                // The card passed in is changed in place: its phone is set from the response's
                // getBankLogo().
                card.setPhone(bankCardInfo.getBankLogo());
                // When the flag is set, the user is sent to add that card, through the web URL if
                // the stored detail has an http one, otherwise to the native screen with the card
                // prefilled.
                if (bankCardInfo.isSelected()) {
                    if (mRepayDetailCardInfoBean != null) {
                        String webUrl = mRepayDetailCardInfoBean.getCardAddUrl();
                        if (!StringUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
                            mView.openWebPage(webUrl);
                        } else {
                            mView.openAddCard(mOrderId, card);
                        }
                    } else {
                        mView.openAddCard(mOrderId, card);
                    }
                } else {
                    // This check must run before mCardBean is replaced below. If a card was
                    // already set, only the selection is updated; otherwise the full card block is
                    // shown with hasCard true.
                    if (mCardBean != null) {
                        mView.showSelectedCard(card);
                    } else {
                        mView.showBankCardInfo(card.getBigBankLogoImgUrl(), card.getBankName(), card.getBankCardNo(), card.getPhone(), true);
                    }
                    mCardBean = card;
                }
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

}
