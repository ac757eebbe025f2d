/*
 * Callbacks for a detail screen: reload it, show its items or a network error, report that QQ,
 * Weixin or Weibo is not available, and share to a platform.
 */
package cn.caltelio.antifraud;

import java.util.List;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;

public interface DetailView extends BaseActivityView {
    void reloadTaskDetail();

    void showQqNotExist();

    void showWeixinNotExist();

    void showWeiboNotExist();

    void shareToPlatform(ShareInfoBean shareInfo, int sharePlatform);

    void showItems(List items);

    void showNetError();
}
