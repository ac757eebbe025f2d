/*
 * Forwards the two share dialog choices to ShareHelper.share, passing 0 from shareWechatFriend and
 * 1 from shareWechatMoments. The share dialog is dismissed after each.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.ShareHelper;
import cn.caltelio.mmd.pincard.component.widget.ShareDialog;

class WechatShareListener implements ShareDialog.ShareListener
{
    ShareHelper shareHelper;

    public WechatShareListener(ShareHelper shareHelper)
    {
        this.shareHelper = shareHelper;
    }

    @Override
    public void shareWechatFriend()
    {
        this.shareHelper.share(0);
        ShareDialogHelper.dismissShareDialog();
    }

    @Override
    public void shareWechatMoments()
    {
        this.shareHelper.share(1);
        ShareDialogHelper.dismissShareDialog();
    }
}
