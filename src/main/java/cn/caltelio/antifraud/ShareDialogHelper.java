/*
 * Fetches WeChat share settings for an id and shows a share dialog built from them, keeping the
 * current dialog in a static field. shareToWechat requests the settings and wraps them in a
 * ShareHelper wired to a result listener. It then closes any earlier dialog and shows a new one
 * with a share listener. The dismiss listener and dismissShareDialog clear the static field. The
 * load view, toasts and login redirect all go through the activity passed in.
 */
package cn.caltelio.antifraud;

import android.content.DialogInterface;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.widget.ShareDialog;
import cn.caltelio.mmd.pincard.model.bean.ShareSettingBean;

public class ShareDialogHelper {
    /**
     * Static, so a single field serves every caller; a new share replaces and closes the dialog
     * held here.
     */
    private static ShareDialog shareDialog;

    /**
     * Passed on to ShareResultListener; it is null when the two-argument overload is used.
     */
    public interface ShareCallback{
        void onShareFinished();
    }

    public static void dismissShareDialog() {
        if (shareDialog != null) {
            // The dialog is closed only if it is showing, but the field is cleared in either case.
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
    }

    public static void shareToWechat(final BaseMvpActivity activity, long brandId){
        // Delegates with a null ShareCallback.
        shareToWechat(activity, brandId, null);
    }

    public static void shareToWechat(final BaseMvpActivity activity, final long brandId, final ShareCallback callback){
        // A new api instance per call; the same instance is also handed to ShareResultListener.
        final ShareGroupApi shareGroupApi = new ShareGroupApi();
        shareGroupApi.getShareInfo(brandId, "wechat", new PusherStatusCallback<ShareSettingBean>() {
            @Override
            public void onSuccess(ShareSettingBean shareSettingBean, String msg) {
                // A null settings bean ends the call without a dialog.
                if (shareSettingBean != null) {
                    cn.caltelio.mmd.common.model.helper.ShareHelper shareHelper = new cn.caltelio.mmd.common.model.helper.ShareHelper(activity);
                    shareHelper.setCallback(new ShareResultListener(shareGroupApi, shareSettingBean.getSubTitle(), callback));
                    shareHelper.setTitle(shareSettingBean.getTitle());
                    shareHelper.setUrl(shareSettingBean.getShareUrl());
                    shareHelper.setImageUrl(shareSettingBean.getDetailUrl());
                    shareHelper.setText(shareSettingBean.getIconUrl());
                    shareHelper.setSite(activity.getString(R.string.common_app_name));
                    shareHelper.setSiteUrl(activity.getString(R.string.common_app_official_website));
                    // An earlier dialog is closed and dropped before the new one takes the field.
                    if(shareDialog != null){
                        shareDialog.dismiss();
                        shareDialog = null;
                    }
                    // The share count from the settings is given to the dialog as a string.
                    shareDialog = new ShareDialog(activity, String.valueOf(shareSettingBean.getCount()));
                    shareDialog.setShareListener(new WechatShareListener(shareHelper));
                    // Clears the static reference however the dialog closes, unless it already
                    // holds a newer dialog, so dismissShareDialog and the next share see no stale
                    // dialog.
                    shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (shareDialog == dialog) {
                                shareDialog = null;
                            }
                        }
                    });
                    shareDialog.show();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                activity.showErrorNetworkToast(errMsg);
            }

            @Override
            public void onError(String error_msg, String error_code) {
                // Code 111 redirects to login and then still shows error_msg, unlike the
                // presenters, which skip the toast for that code.
                if ("111".equals(error_code))
                    activity.startToLoginTransToMainActivity();
                activity.showToast(error_msg);
            }

            @Override
            public void onStart() {
                // Paired with finishLoadView in onFinish.
                activity.showLoadView();
            }

            @Override
            public void onFinish() {
                activity.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                // Shows the activity's toast for a failed response signature check.
                activity.showErrorResponseSignToast();
            }
        });
    }
}
