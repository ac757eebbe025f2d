package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.StartPinCardListItemBean;

import java.util.List;

public interface StartPinCardListView extends BaseActivityView{

    void showStartPinCards(List<StartPinCardListItemBean> groupListBeans);

    /**
     * Errors take a separate title and message. The paging flags are set apart from the list.
     */
    void showStartPinMessage(String errorTitle, String errorMsg);

    void setLoadingMore(boolean isLoadingMore);

    void setNoMoreData(boolean isNoMoreData);

    void setRefreshing(boolean refresh);
}
