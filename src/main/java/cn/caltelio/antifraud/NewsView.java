package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.NewsMsgBean;

import java.util.ArrayList;

/**
 * The message list screen as MsgPresenter drives it.
 */
public interface NewsView extends LoginAwareView {

    void notifyAdapterChanged();

    void clearAdapter();

    void finishRefresh();

    void openUrl(String openUrl);

    void postMsgRefreshEvent();

    void setUnreadNum(boolean over99, int unreadNum);

    void setUnreadBadgeVisible(boolean show);

    void onMsgDataLoaded(ArrayList<NewsMsgBean> data);

    void setUnreadBadgeStyle(boolean highStyle);
}
