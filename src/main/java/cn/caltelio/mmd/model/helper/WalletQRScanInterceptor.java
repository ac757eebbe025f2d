/*
 * Handles routed requests whose uri contains merchandiseApply by sending the bundle's scanned
 * string to ApplyApi.scanQrCode and branching on the reply. A reply with its own url is opened
 * directly; applyType 99 and 60 are answered here, and any other type goes through
 * submitChannelInfo and then checkUserStatus, whose linkText picks the next screen. The loading
 * dialog is shown once, and since several callbacks have empty onFinish bodies, each end path
 * hides it itself. mApplyInfoBean, set on a successful scan, is the state later steps forward or
 * save.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.component.activity.ChildCaptureActivity;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.ApplyApi;
import cn.caltelio.mmd.wallet.common.component.activity.PollingWaitingActivity;
import cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean;
import cn.caltelio.mmd.wallet.common.model.bean.LinkInfoBean;
import cn.caltelio.mmd.wallet.common.model.bean.CardDialogBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

public class WalletQRScanInterceptor extends BaseInterceptor {

    /**
     * Built once and reused for every unsupported-code message; only its text changes between
     * shows.
     */
    private CommonDialog mCommonDialog;
    /**
     * Holds the last successful scan result; goMerchandiseApply and the WalletApi save calls read
     * it, so those steps depend on the scan's onSuccess having set it first.
     */
    private ApplyInfoBean mApplyInfoBean;

    /**
     * Calls WalletApi.preApplyRight with argument 1. A result of 1 opens the wallet entry page
     * carrying initiative, and any other result shows the returned description. onFinish hides the
     * loading dialog on every outcome.
     */
    private void checkPreApplyRight(final String initiative) {
        WalletApi.preApplyRight(1, new PusherStatusCallback<ApplyResultBean>() {
            @Override
            public void onSuccess(ApplyResultBean applyResultBean, String errMsg) {
                int result = applyResultBean.getResult();
                if (result == 1) {
                    startWalletEntryActivity(initiative);
                } else {
                    showToast(applyResultBean.getDesc());
                }
            }

            @Override
            public void onFailure(String code) {
                showErrorNetworkToast(code);
            }

            @Override
            public void onError(String errMsg, String code) {
                // Code 111 sends the user to login with the main page queued next; every other
                // code only shows its message.
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(errMsg);
                }
            }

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

    /**
     * Chooses the next screen from linkText in the applyRight reply. For example, linkText 1 opens
     * the returned url, calls PreferenceStore.saveFlag13(false) and saves the scan as active,
     * while 6 opens the url and saves it as an apply. Values 2 and 8 take their own paths without
     * opening that url. Because onFinish is empty, each branch hides the loading dialog itself.
     */
    private void checkUserStatus() {
        WalletApi.applyRight(new PusherStatusCallback<LinkInfoBean>() {
            @Override
            public void onSuccess(LinkInfoBean linkInfoBean, String errMsg
            ) {
                if ("2".equals(linkInfoBean.getLinkText())) {
                    goMerchandiseApply();
                } else if ("8".equals(linkInfoBean.getLinkText())) {
                    // Returns before finishLoadView so the dialog stays up during the re-audit
                    // request, whose onFinish hides it.
                    goReAudit();
                    return;
                } else {
                    // A linkText outside 1, 3, 4, 6 and 7 still opens the url but saves nothing.
                    startActivity(linkInfoBean.getUrl());
                    if ("1".equals(linkInfoBean.getLinkText())
                            || "4".equals(linkInfoBean.getLinkText())) {
                        PreferenceStore.saveFlag13(false);
                        WalletApi.saveActiveFromScan(mApplyInfoBean);
                    } else if ("3".equals(linkInfoBean.getLinkText())
                            || "6".equals(linkInfoBean.getLinkText())
                            || "7".equals(linkInfoBean.getLinkText())) {
                        WalletApi.saveApplyFromScan(mApplyInfoBean);
                    }
                }
                finishLoadView();
            }

            @Override
            public void onError(String errMsg, String code) {
                // On this path the dialog is hidden directly, because handleErrorScan is not
                // called.
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                    finishLoadView();
                } else {
                    showToast(errMsg);
                    handleErrorScan();
                }
            }

            @Override
            public void onFailure(String code) {
                showErrorNetworkToast(code);
                handleErrorScan();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
                handleErrorScan();
            }

        });
    }

    /**
     * Passes the stored scan result as a Parcelable under EXTRA_APPLY_INFO; mApplyInfoBean must
     * already be set.
     */
    private void goMerchandiseApply() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_APPLY_INFO", mApplyInfoBean);
        startActivity("mmd://open?page=applyMerchandisePage", bundle);
    }

    /**
     * Opens PollingWaitingActivity with an explicit Intent instead of the router, so no slide
     * animation is set; extra_type is always type_quota_audit.
     */
    private void goPollingPage(String applyNo, String title, String content) {
        Intent intent = new Intent();
        intent.setClass(mContext, PollingWaitingActivity.class);
        intent.putExtra("extra_apply_no", applyNo);// 申请流水号
        intent.putExtra("extra_title", title);// 标题
        intent.putExtra("extra_content", content);// 内容
        intent.putExtra("extra_type", "type_quota_audit");
        mContext.startActivity(intent);
    }

    /**
     * When the reply's dialog flag is set, it opens the polling page with the reply's pageUrl,
     * title and content and saves the scan as an apply; otherwise it falls back to the merchandise
     * apply page. onFinish hides the loading dialog on every outcome.
     */
    private void goReAudit() {
        WalletApi.toNeedCreditAudit(new PusherStatusCallback<CardDialogBean>() {
            @Override
            public void onSuccess(CardDialogBean bean, String errMsg) {
                if (bean.isDialogFlag()) {
                    goPollingPage(bean.getPageUrl(), bean.getTitle(), bean.getContent());
                    WalletApi.saveApplyFromScan(mApplyInfoBean);
                } else {
                    goMerchandiseApply();
                }
            }

            @Override
            public void onError(String errMsg, String code) {
                // Code 111 goes to login without handleErrorScan; onFinish still hides the dialog.
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(errMsg);
                    handleErrorScan();
                }
            }

            @Override
            public void onFailure(String code) {
                showErrorNetworkToast(code);
                handleErrorScan();
            }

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
                handleErrorScan();
            }

        });
    }

    /**
     * Hides the loading dialog and, when the context is a ChildCaptureActivity, calls its
     * initCamera so the capture screen sets up its camera again after a failed step.
     */
    private void handleErrorScan() {
        finishLoadView();
        if (mContext instanceof ChildCaptureActivity) {
            ((ChildCaptureActivity)mContext).initCamera();
        }
    }

    /**
     * Created on first use with a single yes button whose click calls initCamera on a
     * ChildCaptureActivity context; later calls only swap the message. setCancelable(false) is
     * applied before every show.
     */
    private void showNonSupportDialog(String message) {
        if (mCommonDialog == null) {
            mCommonDialog = DefaultUiHelper.createDialogBuilder(mContext)
                    .setPositiveText(mContext.getString(android.R.string.yes))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog commonDialog) {
                            if (mContext instanceof ChildCaptureActivity) {
                                ((ChildCaptureActivity) mContext).initCamera();
                            }
                        }
                    })
                    .build();
        }
        mCommonDialog.setMessage(message);
        mCommonDialog.setCancelable(false);
        mCommonDialog.show();
    }

    /**
     * Opens the wallet entry page with the side slide and passes initiative under
     * key_is_initiative; checkPreApplyRight receives "2" when reached from applyType 60.
     */
    private void startWalletEntryActivity(String initiative) {
        Bundle bundle = new Bundle();
        bundle.putString("key_is_initiative", initiative);
        Router.createRequestFromString("mmd://open?page=walletEntry")
                .setAnim(R.anim.side_right_in, R.anim.side_left_out)
                .setExtras(bundle)
                .start(mContext);
    }

    /**
     * Sends six fields of the scan result to ApplyApi.submitChannelInfo. On success it goes
     * straight to checkUserStatus, so the loading dialog stays up for that next request. onFinish
     * is empty, so the error paths hide the dialog themselves.
     */
    private void submitChannelInfo(ApplyInfoBean applyInfoBean) {
        ApplyApi.submitChannelInfo(applyInfoBean.getApplyType(),
                applyInfoBean.getMerchantId(),
                applyInfoBean.getStoreId(),
                applyInfoBean.getApplyId(),
                applyInfoBean.getAppId(),
                applyInfoBean.getApplyDesc(),
                new PusherStatusCallback<String>() {
                    @Override
                    public void onError(String errMsg, String code) {
                        if ("111".equals(code)) {
                            startToLoginTransToMainActivity();
                            finishLoadView();
                        } else {
                            showToast(errMsg);
                            handleErrorScan();
                        }
                    }

                    @Override
                    public void onFailure(String code) {
                        showErrorNetworkToast(code);
                        handleErrorScan();
                    }

                    @Override
                    public void onSuccess(String data, String code) {
                        onChannelSuccess(data, code);
                    }

                    // Ignores both arguments and only starts the user-status check.
                    public void onChannelSuccess(String data, String code) {
                        checkUserStatus();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStatusChecked() {
                        showErrorResponseSignToast();
                        handleErrorScan();
                    }

                });
    }

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        // A plain substring test on the whole uri string, so a uri containing merchandiseApply
        // anywhere, including in its query, is claimed.
        return uri.toString().contains("merchandiseApply");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        // Calls super first so mContext and the handler exist before showLoadView runs in onStart.
        // A missing bundle or a missing bar_code_string ends quietly with nothing shown.
        super.intercepted(context, uri, bundle);
        if (bundle == null) {
            return;
        }
        String qrCodeContent = bundle.getString("bar_code_string");
        if (qrCodeContent == null) {
            return;
        }

        ApplyApi.scanQrCode(qrCodeContent, new PusherStatusCallback<ApplyInfoBean>() {
            @Override
            public void onStart() {
                // The dialog is not hidden in onFinish, so it stays up through the chained
                // requests until an end path calls finishLoadView.
                showLoadView();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ApplyInfoBean applyInfo, String errMsg) {
                // A null reply body is treated as a generic network error.
                if (applyInfo == null) {
                    finishLoadView();
                    showErrorNetworkToast();
                    return;
                }
                mApplyInfoBean = applyInfo;
                // A non-empty url takes priority over applyType: it is opened and the capture
                // activity is finished, so no channel submit or status check happens.
                if (!StringUtils.isNull(applyInfo.getUrl())) {
                    startActivity(applyInfo.getUrl());
                    finishLoadView();
                    if (mContext instanceof ChildCaptureActivity) {
                        ((ChildCaptureActivity)mContext).finish();
                    }
                    return;
                }
                // Applies when the reply has no url. For example, applyType 99 shows the
                // unsupported message, and 60 checks isStatusValid, then either runs
                // checkPreApplyRight("2") or shows getStatusDesc in the dialog. Any other value,
                // say 10, goes to submitChannelInfo with the loading dialog still showing.
                switch (applyInfo.getApplyType()) {
                    case 99:
                        finishLoadView();
                        showNonSupportDialog(mContext.getString(R.string.apply_info_nonsupport_qrcode));
                        return;
                    case 60:
                        finishLoadView();
                        if (mApplyInfoBean.isStatusValid()) {
                            checkPreApplyRight("2");
                        } else {
                            showNonSupportDialog(mApplyInfoBean.getStatusDesc());
                        }
                        return;
                    default:
                        submitChannelInfo(applyInfo);
                }
            }

            @Override
            public void onError(String errMsg, String code) {
                // At this first step, code 111 also runs handleErrorScan, so the dialog is hidden
                // and the camera set up again after login opens.
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(errMsg);
                }
                handleErrorScan();
            }

            @Override
            public void onFailure(String code) {
                showErrorNetworkToast(code);
                handleErrorScan();
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
                handleErrorScan();
            }

        });
    }
}
