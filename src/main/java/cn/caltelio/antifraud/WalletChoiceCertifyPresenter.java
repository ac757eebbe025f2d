/*
 * Handles the optional extra certifications of a wallet application. getUiData shows locally saved
 * certification data and asks the server only when none of it is set. handleZhiMaAuthUrl opens the
 * authorization page and arms isZmAuthStart. checkZhiMaAuthStatus does nothing until that flag is
 * set, then queries the result. handlePreSubmit saves the two flags, submits qq, email and
 * recommender phone, and marks the cached wallet status as existing. initInfo should run before
 * handlePreSubmit, because mWhereFromType is passed to submitMemberExtraInfo.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;
import cn.caltelio.mmd.wallet.apply.model.bean.StringPairBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;

import java.util.HashMap;
import java.util.Map;

public class WalletChoiceCertifyPresenter implements BasePresenter {
    private WalletApplyView mChoiceCertifyView;
    private HomeRequests mCommonOperateModel;
    private MemberInfoApi mChoiceCertifyModel;
    /**
     * Holds the last submit result; it is read only inside handleApplyResult.
     */
    private StringPairBean mApplyWalletResultBean;
    /**
     * Set by initInfo and null until then.
     */
    private String mWhereFromType;
    /**
     * Set true when an authorization URL is opened; cleared only by a successful status response.
     */
    private boolean isZmAuthStart = false;
    /**
     * initInfo always resets this to false before passing it to the view.
     */
    private boolean isBdMerchant = false;

    public WalletChoiceCertifyPresenter(WalletApplyView choiceCertifyView) {
        mChoiceCertifyView = choiceCertifyView;
        mChoiceCertifyModel = new MemberInfoApi();
        mCommonOperateModel = new HomeRequests();
    }

    private void getUiDataFromLocal() {
        // The server is queried only when all four local values are false or empty. Example: a
        // saved JD flag alone is enough to show the local bean without a request.
        boolean isJDAuth = mChoiceCertifyModel.isJdCertified();
        boolean isZhiMaAuth = mChoiceCertifyModel.isZmCertified();
        String emailUrl = mChoiceCertifyModel.getEmailCertifyData();
        String qqNumber = mChoiceCertifyModel.getQqCertifyData();
        //如果本地没有缓存，读远程接口获取状态
        if (!isJDAuth
                && !isZhiMaAuth
                && TextUtils.isEmpty(emailUrl)
                && TextUtils.isEmpty(qqNumber)) {
            Map<String, Object> params = new HashMap<>();
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // This request signs only the timestamp.
            params.put("sign", SignUtil.signParams(params));
            mChoiceCertifyModel.getMemberOptionalInfo(params, new PusherStatusCallback() {
                public void handleUiData(StatusFlagBean choiceCertifyBean, String resMsg) {
                    // The server's bean is passed to the view as it is, with no field remapping.
                    mChoiceCertifyView.showApplyInfo(choiceCertifyBean);
                }

                @Override
                public void onFailure(String msg) {
                    mChoiceCertifyView.showErrorNetworkToast(msg);
                }

                @Override
                public void onSuccess(Object data, String resMsg) {
                    handleUiData((StatusFlagBean) data, resMsg);
                }

                @Override
                public void onError(String msg, String code) {
                    // "111" sends the user to login, and any other code shows the message.
                    if (code.equals("111")) {
                        mChoiceCertifyView.startToLoginTransToMainActivity();
                    } else {
                        mChoiceCertifyView.showToast(msg);
                    }
                }

                @Override
                public void onStart() {
                    mChoiceCertifyView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mChoiceCertifyView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mChoiceCertifyView.showErrorResponseSignToast();
                }
            });
        } else {
            // Cached values go into generic bean fields: title is the email, subtitle is the QQ
            // number, visible is the JD flag, and enabled is the ZhiMa flag. The view must read
            // them with this same mapping.
            StatusFlagBean bean = new StatusFlagBean();
            bean.setTitle(emailUrl);
            bean.setSubtitle(qqNumber);
            bean.setVisible(isJDAuth);
            bean.setEnabled(isZhiMaAuth);
            mChoiceCertifyView.showApplyInfo(bean);
        }
    }

    public void checkZhiMaAuthStatus() {
        // Example: returning to the screen without having opened the authorization page sends no
        // request.
        if (!isZmAuthStart) {
            return;
        }
        mCommonOperateModel.requestZhiMaAuthStatus(new PusherStatusCallback() {
            public void handleZmAuthResult(Integer zmAuthResult, String resMsg) {
                // Cleared only here, so a failed or erroneous response keeps the flag set, and the
                // next check asks again.
                isZmAuthStart = false;
                // Only 1 marks the view certified; any other value leaves the view state
                // unchanged.
                if (zmAuthResult.intValue() == 1) {
                    mChoiceCertifyView.setZmCertifyState(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                mChoiceCertifyView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String resMsg) {
                handleZmAuthResult((Integer) data, resMsg);
            }

            @Override
            public void onError(String msg, String code) {
                mChoiceCertifyView.showToast(msg);
            }

            @Override
            public void onStart() {
                mChoiceCertifyView.showLoadView();
            }

            @Override
            public void onFinish() {
                mChoiceCertifyView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mChoiceCertifyView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        // Cancels pending member requests and empties both authorization caches held by
        // mCommonOperateModel.
        mChoiceCertifyModel.cancelRequests();
        mCommonOperateModel.clearZhiMaAuthUrlCache();
        mCommonOperateModel.clearZhiMaAuthStatusCache();
    }

    public void getUiData() {
        getUiDataFromLocal();
    }

    public void saveQqCertifyData2Preference(String qq) {
        mChoiceCertifyModel.saveQqCertifyData2Preference(qq);
    }

    public void saveEmailCertifyData2Preference(String email) {
        mChoiceCertifyModel.saveEmailCertifyData2Preference(email);
    }

    public void saveZmCertifyData2Preference(boolean isZmCertify) {
        mChoiceCertifyModel.saveZmCertifyData2Preference(isZmCertify);
    }

    public void saveJdCertifyData2Preference(boolean isJdCertify) {
        mChoiceCertifyModel.saveJdCertifyData2Preference(isJdCertify);
    }

    public void handlePreSubmit(boolean isZmAuth, boolean isJdAuth, String email,
                                String qq, String recommenderPhone) {
        // Both flags are saved before the request, so they persist even if the submit fails.
        mChoiceCertifyModel.saveZmCertifyData2Preference(isZmAuth);
        mChoiceCertifyModel.saveJdCertifyData2Preference(isJdAuth);
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("qq", qq);
        params.put("email", email);
        params.put("recommenderPhone", recommenderPhone);
        // The sign is computed over the timestamp, qq, email and recommender phone entries.
        params.put("sign", SignUtil.signParams(params));
        mChoiceCertifyModel.submitMemberExtraInfo(mWhereFromType, params,
                new PusherStatusCallback() {
                    public void handleApplyResult(StringPairBean bean, String resMsg) {
                        mApplyWalletResultBean = bean;
                        // The first and second values of the result pair go to the result status
                        // screen in that order.
                        mChoiceCertifyView.openApplyResultStatus(mApplyWalletResultBean
                                .getFirstValue(), mApplyWalletResultBean.getSecondValue());
                        // When a cached wallet status exists, it is marked as existing and written
                        // back; when there is none, nothing is cached.
                        WalletWelcomeBean cachedWalletInfo = WalletEntryHelper.getCachedWalletStatus();
                        if (cachedWalletInfo != null) {
                            cachedWalletInfo.setWalletExistedFlag(true);
                            WalletEntryHelper.cacheWalletStatus(cachedWalletInfo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mChoiceCertifyView.showErrorNetworkToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data, String resMsg) {
                        handleApplyResult((StringPairBean) data, resMsg);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        // showEmptyState runs for every error code, before the branch.
                        mChoiceCertifyView.showEmptyState();
                        if (code.equals("111")) {
                            mChoiceCertifyView.startToLoginTransToMainActivity();
                        } else {
                            mChoiceCertifyView.showToast(msg);
                        }
                    }

                    @Override
                    public void onStart() {
                        mChoiceCertifyView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mChoiceCertifyView.finishLoadView();
                        // Runs after the load view closes and calls queryWallet with a null
                        // argument.
                        WalletApi.queryWallet(null);
                    }

                    @Override
                    public void onStatusChecked() {
                        mChoiceCertifyView.showErrorResponseSignToast();
                    }
                });
    }

    public void handleZhiMaAuthUrl() {
        mCommonOperateModel.requestZhiMaAuthUrl(new PusherStatusCallback() {
            public void handleAuthUrl(String authUrl, String resMsg) {
                // The flag is set before the page opens, so the next checkZhiMaAuthStatus call
                // queries the result.
                isZmAuthStart = true;
                mChoiceCertifyView.openUrl(authUrl);
            }

            @Override
            public void onFailure(String msg) {
                mChoiceCertifyView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String resMsg) {
                handleAuthUrl((String) data, resMsg);
            }

            @Override
            public void onError(String msg, String code) {
                mChoiceCertifyView.showToast(msg);
            }

            @Override
            public void onStart() {
                mChoiceCertifyView.showLoadView();
            }

            @Override
            public void onFinish() {
                mChoiceCertifyView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mChoiceCertifyView.showErrorResponseSignToast();
            }
        });
    }

    public void initInfo(String whereFromType) {
        mWhereFromType = whereFromType;
        isBdMerchant = false;
        // The view always receives false here, so the phone field it controls is hidden.
        mChoiceCertifyView.setBdPhoneVisible(isBdMerchant);
    }
}
