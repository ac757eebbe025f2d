/*
 * Runs an SMS-code login for the LoanStatusView. handleGetCode validates the phone and sends a
 * signed request; on success it keeps the returned serial number, disables the code button and
 * starts a 61-second countdown that enables it again. handleLoginSubmit depends on that serial
 * number: it validates phone and code, sends a signed login, and on success stores the tokens and
 * session and then queries loan and wallet status, with mCashLoanListener ending the flow. clear()
 * stops the countdown and cancels pending model requests.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.ResponseListener;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.UserSessionBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletThirdPartyLoginPresenter implements PresenterContract {

    /**
     * Text-type keys passed to showCountdown: the first while counting down, the second once the
     * wait is over.
     */
    private static final String VERIFY_CODE_TEXT_TYPE_NUMBER = "0x01";
    private static final String VERIFY_CODE_TEXT_TYPE_RESEND = "0x02";
    private static final int CODE_WAIT_REFRESH_LENGTH = 1000;
    /**
     * 61000 ms in total at 1000 ms steps, so the countdown refreshes about once a second for a
     * little over a minute.
     */
    private static final int CODE_WAIT_TIME_LENGTH = 61000;

    private final LoanStatusView mWalletThirdPartyLoginView;
    private final WalletDynamicLoginModel mWalletDynamicLoginModel;
    /**
     * Serial number from the last successful code request; it stays null until then, and checkCode
     * rejects every login while it is null.
     */
    private String mSerialNo;

    /**
     * Receives the cash-loan status queried after login. Only onSuccess and onFinish act: onFinish
     * hides the loading view left up by the login request and tells the view the login is done,
     * whatever the status.
     */
    private ResponseListener<CashLoanStatusBean> mCashLoanListener = new ResponseListener<CashLoanStatusBean>() {

        @Override
        public void onSuccess(CashLoanStatusBean result, String code) {
            handleStatus(result, code);
        }

        @Override
        public void onSignError() {

        }

        @Override
        public void onNetworkError(String msg) {

        }

        @Override
        public void onFailure(String msg, String code) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            mWalletThirdPartyLoginView.finishLoadView();
            mWalletThirdPartyLoginView.notifyLoginCompleted();
        }

        public void handleStatus(CashLoanStatusBean result, String code) {
            int status = result.getStatus();
            // Only status 90 opens the cash-loan apply home; any other status leaves the screen as
            // it is and relies on onFinish.
            if (status == 90) {
                mWalletThirdPartyLoginView.openCashLoanApplyHome(result);
            }
        }
    };

    /**
     * Built once with the presenter and reused: handleSmsSent starts it again for every new code.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {
        @Override
        public void onTick(long millisUntilFinished) {
            mWalletThirdPartyLoginView.showCountdown(VERIFY_CODE_TEXT_TYPE_NUMBER, millisUntilFinished);
        }

        @Override
        public void onFinish() {
            mWalletThirdPartyLoginView.setCodeEnabled(true);
            mWalletThirdPartyLoginView.showCountdown(VERIFY_CODE_TEXT_TYPE_RESEND, 0L);
        }
    };

    public WalletThirdPartyLoginPresenter(LoanStatusView dynamicLoginView) {
        mWalletThirdPartyLoginView = dynamicLoginView;
        mWalletDynamicLoginModel = new WalletDynamicLoginModel();
    }

    /**
     * Returns true when validation fails, after showing the error, so callers go on only on false.
     * A missing serial number is reported before an empty code.
     */
    private boolean checkCode(String authCode) {
        if (StringUtils.isNull(mSerialNo)) {
            mWalletThirdPartyLoginView.showCodeError();
            return true;
        }
        if (StringUtils.isNull(authCode)) {
            mWalletThirdPartyLoginView.showCodeEmptyError();
            return true;
        }
        return false;
    }

    /**
     * Also returns true on failure. A phone passes only when it is non-empty, starts with "1" and
     * is exactly 11 characters; a 10-character number, or one starting with "2", shows the format
     * error.
     */
    private boolean checkPhone(String phone) {
        if (StringUtils.isNull(phone)) {
            mWalletThirdPartyLoginView.showPhoneEmptyError();
            return true;
        } else if (!phone.startsWith("1") || phone.length() != 11) {
            mWalletThirdPartyLoginView.showPhoneError();
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mWalletDynamicLoginModel.cancelRequests();
    }

    public void handleGetCode(String phone) {
        if (checkPhone(phone)) {
            return;
        }

        // Timestamp, phone and source flag go in before the signature, because signParams is given
        // the map as filled so far.
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("phone", phone);
        map.put("sourceFlag", "1");
        map.put("sign", SignUtil.signParams(map));
        ResponseListener<String> callback = new ResponseListener<String>() {

            @Override
            public void onSignError() {
                mWalletThirdPartyLoginView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(String smsSerialNo, String code) {
                handleSmsSent(smsSerialNo, code);
            }

            @Override
            public void onFailure(String msg, String code) {
                // Code "111" routes to login; any other failure code shows the server message.
                if (code.equals("111")) {
                    mWalletThirdPartyLoginView.startToLoginTransToMainActivity();
                } else {
                    mWalletThirdPartyLoginView.showToast(msg);
                }
            }

            @Override
            public void onNetworkError(String msg) {
                mWalletThirdPartyLoginView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish() {
                mWalletThirdPartyLoginView.finishLoadView();
            }

            @Override
            public void onStart() {
                mWalletThirdPartyLoginView.showLoadView();
            }

            // The serial number is stored before the button is disabled and the timer started,
            // since the next login submit reads it.
            public void handleSmsSent(String smsSerialNo, String code) {
                mSerialNo = smsSerialNo;
                mWalletThirdPartyLoginView.setCodeEnabled(false);
                mCountDownTimer.start();
            }
        };
        mWalletDynamicLoginModel.requestVerifyCode(map, callback);
    }

    public void handleLoginSubmit(String spmCode, String source, String phone, String authCode) {
        // The checks run in order and stop at the first failure, so a bad phone shows only the
        // phone error.
        if (!checkPhone(phone) && !checkCode(authCode)) {
            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            map.put("phone", phone);
            map.put("verifyCode", authCode);
            map.put("smsSerialNo", mSerialNo);
            map.put("loginType", source);
            // keySuffix is left out entirely when no spm code is given, rather than sent as null.
            if (spmCode != null) {
                map.put("keySuffix", spmCode);
            }
            // The signature is added last so it is computed from every other field.
            map.put("sign", SignUtil.signParams(map));
            ResponseListener<UserSessionBean> callback = new ResponseListener<UserSessionBean>() {
                // Each failure path hides the loading view itself, because onFinish below does
                // nothing; on success the view stays up until mCashLoanListener.onFinish.
                public void onSignError() {
                    mWalletThirdPartyLoginView.finishLoadView();
                    mWalletThirdPartyLoginView.showErrorResponseSignToast();
                }

                @Override
                public void onSuccess(UserSessionBean result, String code) {
                    handleLogin(result, code);
                }

                @Override
                public void onFailure(String msg, String code) {
                    mWalletThirdPartyLoginView.finishLoadView();
                    if (code.equals("111")) {
                        mWalletThirdPartyLoginView.startToLoginTransToMainActivity();
                    } else {
                        mWalletThirdPartyLoginView.showToast(msg);
                    }
                }

                @Override
                public void onNetworkError(String msg) {
                    mWalletThirdPartyLoginView.finishLoadView();
                    mWalletThirdPartyLoginView.showErrorNetworkToast(msg);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {
                    mWalletThirdPartyLoginView.showLoadView();
                }

                public void handleLogin(UserSessionBean result, String code) {
                    // phone is the submitted parameter, not a server value. All user fields are
                    // set before saveSession so the stored session holds the new tokens.
                    AppConfig.getInstance().getUser().setAccessToken(result.getAccessToken());
                    AppConfig.getInstance().getUser().setPhone(phone);
                    AppConfig.getInstance().getUser().setRefreshToken(result.getRefreshToken());
                    AppConfig.getInstance().getUser().setNickName(result.getNickName());
                    SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                    LoginModel.saveLastPhone(phone);
                    // Only the cash-loan query gets a listener; the other two queries pass null.
                    WalletApi.queryCashLoanStatus(WalletDynamicLoginModel.toCallback(mCashLoanListener));
                    WalletApi.queryOrderOrWalletStatus(null);
                    WalletApi.queryWallet(null);
                }
            };
            mWalletDynamicLoginModel.login(map, callback);
        }
    }

    public void handleTextChanged(String phone, String auth) {
        // Looser than checkPhone: any phone of 11 or more characters with a non-empty code enables
        // the button, and submit then applies the exact checks.
        mWalletThirdPartyLoginView.setButtonEnabled(!TextUtils.isEmpty(phone) && phone.length() >= 11
                && StringUtils.isNotNull(auth));
    }
}
