/*
 * View contract for the joined card list. The paging flags are set apart from showJoinPinCards,
 * and the open method takes a single share group id.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.JoinPinCardListItemBean;

import java.util.List;

public interface JoinPinCardListView extends BaseActivityView{
    void setRefreshing(boolean refresh);
    void setLoadingMore(boolean isLoadingMore);
    void setNoMoreData(boolean isNoMoreData);
    void showJoinPinCards(List<JoinPinCardListItemBean> groupListBeans);
    void openPinCardJoin(String shareGroupId);
}
