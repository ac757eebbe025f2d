/*
 * Turns share results into follow-up actions. Every outcome dismisses the share dialog, and only a
 * completed share reports shareKey through ShareGroupApi.reportShareCallback, passing
 * shareCallback on.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.ShareHelper;

class ShareResultListener implements ShareHelper.ShareCallback
{
    ShareGroupApi shareTask;
    String shareKey;
    ShareDialogHelper.ShareCallback shareCallback;

    public ShareResultListener(ShareGroupApi shareTask, String shareKey, ShareDialogHelper.ShareCallback shareCallback)
    {
        this.shareTask = shareTask;
        this.shareKey = shareKey;
        this.shareCallback = shareCallback;
    }

    @Override
    public void onCancel(String s, int i)
    {
        ShareDialogHelper.dismissShareDialog();
    }

    @Override
    public void onComplete(String s, int i)
    {
        // Reported before the dialog is dismissed; cancel and error report nothing.
        shareTask.reportShareCallback(shareKey, shareCallback);
        ShareDialogHelper.dismissShareDialog();
    }

    @Override
    public void onError(String s, int i, String message)
    {
        ShareDialogHelper.dismissShareDialog();
    }
}
