/*
 * Drives social login for a login view. It starts ShareSDK authorization for QQ and SinaWeibo, or
 * a user lookup for Wechat, and checkSocial exchanges an openId and access token through
 * SocialLoginModel for a session. A session writes tokens and profile fields to the global user.
 * It then either switches the view to the dynamic login fragment, keeping the key suffix and login
 * type, or queries wallet and cash-loan status and completes login when the cash-loan listener
 * finishes. The isAuthorize flag links these two paths, and handleBackAction maps the current
 * fragment name to a back step.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.model.bean.AuthSessionBean;
import cn.caltelio.utillib.StringUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class LoginPresenter implements BasePresenter {
    /**
     * mKeySuffix and mQuickLoginType are set only on the branch that opens the dynamic login
     * fragment and are read back through getKeySuffix and getQlType. They stay null until that
     * branch runs.
     */
    private String mKeySuffix;
    private String mQuickLoginType;
    private final SocialLoginModel mLoginModel;
    private final LoginView mLoginView;
    /**
     * Starts true and is set by checkSocial: false when the session reports isAuthorized(), true
     * otherwise. The cash-loan listener completes login only while it is true.
     */
    private boolean isAuthorize = true;
    private final HomeRequests mCommonOperateModel;
    /**
     * Listener for the cash-loan status query sent after a session. Only status 90 is passed to
     * the view. onFinish closes the loading view and runs loginCompleted when isAuthorize is still
     * true.
     */
    private PusherStatusCallback<CashLoanStatusBean> mCashLoanListener = new PusherStatusCallback<CashLoanStatusBean>() {
        @Override
        public void onSuccess(CashLoanStatusBean cashLoanStatusBean, String code) {
            if (cashLoanStatusBean.getStatus() == 90) {
                LoginPresenter.this.mLoginView.showStatus(cashLoanStatusBean);
            }
        }

        @Override
        public void onError(String message, String code) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            LoginPresenter.this.mLoginView.finishLoadView();
            if (LoginPresenter.this.isAuthorize) {
                LoginPresenter.this.loginCompleted();
            }
        }

        @Override
        public void onStatusChecked() {
        }

        @Override
        public void onFailure(String error) {
        }
    };

    public LoginPresenter(LoginView loginView) {
        this.mLoginView = loginView;
        this.mLoginModel = new SocialLoginModel();
        this.mCommonOperateModel = new HomeRequests();
    }

    @Override
    public void clear() {
        // Only the social login model's requests are cancelled; the fresh-hand check started by
        // loginCompleted is not.
        this.mLoginModel.cancelRequest();
    }

    public void checkSocial(String openId, String accessToken, String type, String from) {
        this.mLoginModel.checkSocialLogin(type, openId, accessToken, from, new PusherStatusCallback<AuthSessionBean>() {
            @Override
            public void onSuccess(AuthSessionBean authSessionBean, String from) {
                if (authSessionBean != null) {
                    // Tokens, nickname and phone go to the shared user before the branch, so both
                    // paths leave the new tokens in place. The phone is also saved as the last
                    // used one.
                    AppConfig.getInstance().getUser().setAccessToken(authSessionBean.getAccessToken());
                    AppConfig.getInstance().getUser().setRefreshToken(authSessionBean.getRefreshToken());
                    AppConfig.getInstance().getUser().setNickName(authSessionBean.getNickName());
                    AppConfig.getInstance().getUser().setPhone(authSessionBean.getPhone());
                    LoginModel.saveLastPhone(authSessionBean.getPhone());
                    // When the session reports isAuthorized(), the flow stops here: the type and
                    // key suffix are kept and the view is told to open the dynamic login fragment.
                    // isAuthorize is cleared so a later cash-loan finish will not complete login.
                    if (authSessionBean.isAuthorized()) {
                        Logger.logInfo("Login by third party is success, this is new user,will open third party login fragment");
                        LoginPresenter.this.mLoginView.finishLoadView();
                        LoginPresenter.this.isAuthorize = false;
                        LoginPresenter.this.mQuickLoginType = type;
                        LoginPresenter.this.mKeySuffix = authSessionBean.getKeySuffix();
                        LoginPresenter.this.mLoginView.saveParam("fragment_dynamic_login_main", "open_fragment");
                    } else {
                        LoginPresenter.this.isAuthorize = true;
                        // The wallet queries are sent without callbacks; completion is driven only
                        // by mCashLoanListener.
                        WalletApi.queryOrderOrWalletStatus(null);
                        WalletApi.queryWallet(null);
                        WalletApi.queryCashLoanStatus(LoginPresenter.this.mCashLoanListener);
                    }
                }
            }

            @Override
            public void onStart() {
                LoginPresenter.this.mLoginView.showLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String message, String code) {
                // Each failure path closes the loading view opened in onStart before showing its
                // own message.
                LoginPresenter.this.mLoginView.finishLoadView();
                LoginPresenter.this.mLoginView.showToast(message);
            }

            @Override
            public void onStatusChecked() {
                LoginPresenter.this.mLoginView.finishLoadView();
                LoginPresenter.this.mLoginView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String error) {
                LoginPresenter.this.mLoginView.finishLoadView();
                LoginPresenter.this.mLoginView.showErrorNetworkToast(error);
            }
        });
    }

    public String getKeySuffix() {
        return this.mKeySuffix;
    }

    public String getQlType() {
        return this.mQuickLoginType;
    }

    public void handleBackAction(String currentStatus) {
        int status;
        // currentStatus must not be null, since a switch on a null String throws
        // NullPointerException. Example: "fragment_dynamic_login_code" maps to 1 and saves
        // back_fragment for the dynamic login main fragment; "fragment_login_main" maps to 2 and
        // does the same. An unknown name maps to -1 and is shown as a message.
        switch (currentStatus) {
            case "fragment_wallet_forget_pwd":
                status = 3;
                break;
            case "fragment_dynamic_login_main":
                status = 0;
                break;
            case "fragment_dynamic_login_code":
                status = 1;
                break;
            case "fragment_login_main":
                status = 2;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 0:
                // Backing out of the dynamic login main fragment shows the password view instead
                // of saving a param.
                this.mLoginView.showPassword();
                return;
            case 1:
                this.mLoginView.saveParam("fragment_dynamic_login_main", "back_fragment");
                return;
            case 2:
                this.mLoginView.saveParam("fragment_dynamic_login_main", "back_fragment");
                return;
            case 3:
                this.mLoginView.saveParam("fragment_login_main", "back_fragment");
                return;
            default:
                this.mLoginView.showMessage(currentStatus);
                return;
        }
    }

    public boolean isAuthorized() {
        return this.isAuthorize;
    }

    /**
     * Tells the view that login is done and hides the agreement, then asks for the fresh-hand
     * check. Login is enabled only when StringUtils.isNull reports the returned info as null;
     * errors and failures change nothing.
     */
    public void loginCompleted() {
        this.mLoginView.loginCompleted();
        this.mLoginView.hideAgreement();
        this.mCommonOperateModel.requestFreshHandCheck(new RequestCallback<String>() {
            @Override
            public void onSuccess(String freshHandCheckInfo, String code) {
                LoginPresenter.this.mLoginView.setLoginEnabled(StringUtils.isNull(freshHandCheckInfo));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String message, String code) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void loginWeiXin() {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        if (weChat.isClientValid()) {
            // The Wechat path marks authorization as in progress in PreferenceStore and calls
            // showUser rather than authorize. It sets no listener and saves no credentials in this
            // class. Without a usable client the view shows the agreement instead.
            PreferenceStore.setWeChatAuthorizing(true);
            weChat.SSOSetting(false);
            weChat.showUser(null);
            Logger.logInfo("WX authorize login begin, will request WX ShareSDK ");
            this.mLoginView.showLoadView();
            return;
        }
        this.mLoginView.showAgreement();
    }

    public void loginWeiBo() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (weibo.isClientValid()) {
            this.mLoginView.hidePassword();
            weibo.SSOSetting(false);
            // A completed authorization becomes a saveCredentials call with the platform's token,
            // user id and type "3"; a null platform or db saves nothing. Error and cancel both
            // close the loading view, and error runs onCancel and then closes it again.
            weibo.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Logger.logInfo("request weiBo ShareSDK complete, will use handle to send success message ");
                    if (platform != null) {
                        PlatformDb db = platform.getDb();
                        if (db != null) {
                            LoginPresenter.this.mLoginView.saveCredentials(db.getToken(), db.getUserId(), "3");
                        }
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    onCancel(platform, i);
                    LoginPresenter.this.mLoginView.finishLoadView();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    LoginPresenter.this.mLoginView.finishLoadView();
                }
            });
            // The listener is attached before authorize, so result callbacks have a receiver. The
            // loading view is shown after the call.
            weibo.authorize();
            Logger.logInfo("weiBo authorize login begin, will request weiBo ShareSDK ");
            this.mLoginView.showLoadView();
            return;
        }
        // Without a usable Weibo client the view refreshes its captcha.
        this.mLoginView.refreshCaptcha();
    }

    public void loginQq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isClientValid()) {
            this.mLoginView.hidePassword();
            qq.SSOSetting(false);
            // Same flow as Weibo, with type "1". On error the loading view is closed first and
            // then again through onCancel.
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Logger.logInfo("request QQ ShareSDK complete, will use handle to send success message ");
                    if (platform != null) {
                        PlatformDb db = platform.getDb();
                        if (db != null) {
                            LoginPresenter.this.mLoginView.saveCredentials(db.getToken(), db.getUserId(), "1");
                        }
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LoginPresenter.this.mLoginView.finishLoadView();
                    onCancel(platform, i);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    LoginPresenter.this.mLoginView.finishLoadView();
                }
            });
            qq.authorize();
            Logger.logInfo("QQ authorize login begin, will request QQ ShareSDK ");
            this.mLoginView.showLoadView();
            return;
        }
        // Without a usable QQ client the view shows its captcha.
        this.mLoginView.showCaptcha();
    }
}
