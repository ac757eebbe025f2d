/*
 * Decides where a wallet entry point leads for routes containing "walletApply" or
 * "preAuthMemberInfoPage". After a login check, the pre-auth route goes straight to the first
 * apply page with source tags. The other route queries the wallet and branches on its card status.
 * Not opened checks apply rights and then the welcome data, and awaiting activation runs the OCR
 * status check, optionally behind a dialog. Opened goes to order submit or the mall. mFromType,
 * mBundle and mShowActiveDialog are set in intercepted and read later in asynchronous callbacks.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.IdCardInfoPresenter;
import cn.caltelio.antifraud.AppStateStore;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.OcrRequests;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.antifraud.WalletEntryHelper;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

/**
 * 点击钱包弹出
 */

public class WalletBounceInterceptor extends BaseInterceptor {

    /**
     * Read only in the opened-wallet case, where "mallCommit" picks the order submit page.
     */
    private String mFromType = null;
    /**
     * Forwarded to the order submit page, or, on the pre-auth route, extended with source keys and
     * forwarded to the first apply page.
     */
    private Bundle mBundle;

    /**
     * Stays false when the route carries no bundle, but becomes true when a bundle lacks the
     * "showActiveDialog" key, because of the default given to getBoolean.
     */
    private boolean mShowActiveDialog = false;


    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return uri.toString().contains("walletApply") || uri.toString().contains("preAuthMemberInfoPage");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);

        // 判断用户是否已登录
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            startToLoginTransToMainActivity();
            // 中断往下执行代码
            return;
        }
        // Stored before the pre-auth branch so that branch can fall back to a new bundle when none
        // was given.
        mBundle = bundle;

        if(uri.toString().contains("preAuthMemberInfoPage")){
            if(mBundle == null){
                mBundle = new Bundle();
            }
            // putString writes into the caller's bundle when one was passed, so the caller's
            // object gains these two keys too.
            mBundle.putString("extra_source_from", "from_pre_auth");
            mBundle.putString("key_is_initiative", "3");
            startActivity("mmd://open?page=applyWalletFirst", mBundle);
            return;
        }

        // With a null bundle, mFromType and mShowActiveDialog keep their earlier values, which
        // start as null and false.
        if (bundle != null) {
            mFromType = bundle.getString("fromType", "");
            mShowActiveDialog = bundle.getBoolean("showActiveDialog", true);
        }

        // The load view opened in onStart is not closed in onFinish. Each handler and branch
        // closes it itself, and the not-opened case leaves it open for checkPreApplyRight.
        WalletApi.queryWallet(new PusherStatusCallback<WalletBean>() {
            public void handleWalletBean(WalletBean walletBean, String desc) {
                handleWalletStatus(walletBean);
            }

            @Override
            public void onFailure(String desc) {
                showErrorNetworkToast(desc);
                finishLoadView();
            }

            @Override
            public void onSuccess(WalletBean walletBean, String desc) {
                handleWalletBean(walletBean, desc);
            }

            @Override
            public void onError(String desc, String code) {
                if (code.equals("111")) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(desc);
                }
                // Needed because this callback's onFinish is empty.
                finishLoadView();
            }

            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
                finishLoadView();
            }
        });

    }

    private void handleWalletStatus(WalletBean walletBean) {
        switch (walletBean.getCardStatus()) {

            case 1:
                // 未开通，查询授信
                checkPreApplyRight();
                // No finishLoadView here: checkPreApplyRight closes the load view when its own
                // request finishes, so one load view spans both requests.
                break;
            case 2:
                // 开通中
                showToast(R.string.wallet_order_checkout_toast_auditing);
                finishLoadView();
                break;
            case 3:
                // 跳转到激活流程
                if (mShowActiveDialog) {
                    // Example: a route bundle without the showActiveDialog key gives true and this
                    // dialog, while no bundle gives false and goes straight to goToActivate.
                    showToActiveDialog();
                } else {
                    goToActivate();
                }

                // Runs right after the dialog is shown or the OCR request is started, not when
                // they complete; goToActivate opens the load view again in its own onStart.
                finishLoadView();
                break;
            case 4:
                // Only the order submit page receives the route bundle; the mall page gets no
                // extras.
                if ("mallCommit".equals(mFromType)) {
                    // 跳转支付页面
                    startActivity("mmd://open?page=merchandiseOrderSubmit", mBundle);
                } else {
                    // 钱包已开通，跳转到商城
                    startActivity("mmd://open?page=mallHomePage");
                }

                finishLoadView();
                break;
            // Covers every card status other than 1 to 4, using the server's status text as the
            // toast.
            default:
                // 其他状态，提示状态说明
                showToast(walletBean.getStatusDesc());
                finishLoadView();
                break;
        }
    }

    /**
     * Only the positive button is given an action here, and it starts the OCR status check through
     * goToActivate. The dialog is built as not cancelable.
     */
    private void showToActiveDialog() {

        CommonDialog dialog = DefaultUiHelper.createDialogBuilder(mContext)
                .setContent(mContext.getString(R.string.wallet_order_list_green_user))
                .setPositiveText(mContext.getString(R.string.common_dialog_action_active))
                .setNegativeText(mContext.getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog confirmDialog) {
                        super.onPositiveClick(confirmDialog);
                        goToActivate();
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Used when the welcome data reports an existing wallet: opens the apply OCR page with
     * key_is_initiative "1" and a slide animation.
     */
    private void gotoWalletApply() {

        final Bundle bundle = new Bundle();
        // 设置主动申请标志位
        bundle.putString("key_is_initiative", "1");
        Router.createRequestFromString("mmd://open?page=walletApplyOCRPage")
                .anim(R.anim.side_right_in, R.anim.side_left_out)
                .extras(bundle)
                .go(mContext);
    }
	
    /**
     * Used when the welcome data reports no existing wallet. With a null bean the entry page
     * receives only the type and initiative keys, without banner URLs.
     */
    private void gotoWalletApplyWelcome(WalletWelcomeBean bean) {

        final Bundle bundle = new Bundle();
        // 广告位类型
        bundle.putString("type_key", "type_no_scene");
        // 设置主动申请标志位
        bundle.putString("key_is_initiative", "1");
		
        // 有订单
        if (bean != null) {
            bundle.putString("key_with_order_img_url", bean.getWithOrderBannerPic());
            // 无订单
            bundle.putString("key_without_order_img_url", bean.getWithoutOrderBannerPic());
        }
        Router.createRequestFromString("mmd://open?page=walletEntry")
                .anim(R.anim.side_right_in, R.anim.side_left_out)
                .extras(bundle)
                .go(mContext);
    }

    /**
     * Reached from checkPreApplyRight when its result is 1. A cached welcome bean is used only
     * when both banner pictures are present. Otherwise the welcome page is requested, and the same
     * existing-wallet branch runs on the response.
     */
    public void handleCheckUserWallet() {

        final WalletWelcomeBean bean = WalletEntryHelper.getCachedWalletStatus();

        if (bean != null
                && !StringUtils.isNull(bean.getWithOrderBannerPic())
                && !StringUtils.isNull(bean.getWithoutOrderBannerPic())) {

            if (bean.isWalletExistedFlag()) {
                gotoWalletApply();
            } else {
                gotoWalletApplyWelcome(bean);
            }
        } else {
            // 请求欢迎页
            WalletEntryHelper.requestWelcomePage(new PusherStatusCallback<WalletWelcomeBean>() {
                public void handleWelcomeBean(WalletWelcomeBean welcomeBean, String desc) {
                    if (welcomeBean.isWalletExistedFlag()) {
                        gotoWalletApply();
                    } else {
                        gotoWalletApplyWelcome(welcomeBean);
                    }
                }

                @Override
                public void onFailure(String desc) {
                    showErrorNetworkToast(desc);
                }

                @Override
                public void onSuccess(WalletWelcomeBean walletWelcomeBean, String desc) {
                    handleWelcomeBean(walletWelcomeBean, desc);
                }

                @Override
                public void onError(String desc, String code) {
                    if ("111".equals(code)) {
                        startToLoginTransToMainActivity();
                    } else {
                        showToast(desc);
                    }
                }

                @Override
                public void onStart() {
                    // The load view is shown only when AppStateStore reports the beginner flow
                    // finished, while onFinish calls finishLoadView in every case.
                    if (AppStateStore.getBeginnersFinishStatus()) {
                        showLoadView();
                    }
                }

                @Override
                public void onFinish() {
                    finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * Uses the same status mapping as WalletActiveOCRInterceptor with two differences. The
     * activating flag is cleared only once a response arrives, and WalletApi's scan state is
     * cleared before moving to the face or ID-card screen.
     */
    private void goToActivate() {
        OcrRequests.searchOcr(new PusherStatusCallback<WalletActiveProcessStatusBean>() {
            public void handleProcessStatus(WalletActiveProcessStatusBean walletActiveProcessStatusBean, String desc) {

                final int status = IdCardInfoPresenter.getWalletProcessStatus(walletActiveProcessStatusBean);
                Intent intent;

                // Cleared for every status, including the toast cases.
                PreferenceStore.saveActivatingFlag(false);

                switch (status) {
                    case 18:
                        // 待进行人脸识别
                        WalletApi.clearScanState();
                        intent = new Intent(mContext, WalletFaceActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 19:
                        // 待进行ocr， 增加OCR状态传递，用于显示
                        WalletApi.clearScanState();
                        intent = new Intent(mContext, WalletIdCardActivity.class);
                        intent.putExtra("extra_id_card_info", walletActiveProcessStatusBean);
                        mContext.startActivity(intent);
                        break;
                    case 16:
                    case 17:
                    showToast(R.string.apply_merchandise_can_not_activate);
                        break;
                    default:
                        showErrorNetworkToast(UrlConfig.defaultErrorMessage);
                        break;
                }
            }

            @Override
            public void onFailure(String desc) {
                showErrorNetworkToast(desc);
            }

            @Override
            public void onSuccess(WalletActiveProcessStatusBean walletActiveProcessStatusBean, String desc) {
                handleProcessStatus(walletActiveProcessStatusBean, desc);
            }

            @Override
            public void onError(String desc, String code) {
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(desc);
                }
            }

            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onFinish() {
                finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
            }
        });
    }

    /**
     * Asks WalletApi for apply rights with argument 1. A result of 1 continues to
     * handleCheckUserWallet, and any other result shows the bean's desc as a toast.
     */
    private void checkPreApplyRight() {

        WalletApi.preApplyRight(1, new PusherStatusCallback<ApplyResultBean>() {
            public void handleApplyResult(ApplyResultBean applyResultBean, String desc) {
                if (applyResultBean.getResult() == 1) {
                    handleCheckUserWallet();
                } else {
                    showToast(applyResultBean.getDesc());
                }
            }

            @Override
            public void onFailure(String desc) {
                showErrorNetworkToast(desc);
            }

            @Override
            public void onSuccess(ApplyResultBean applyResultBean, String desc) {
                handleApplyResult(applyResultBean, desc);
            }

            @Override
            public void onError(String desc, String code) {
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(desc);
                }
            }

            // Left empty because the load view from the wallet query is still showing; onFinish
            // closes it.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
            }
        });

    }
}
