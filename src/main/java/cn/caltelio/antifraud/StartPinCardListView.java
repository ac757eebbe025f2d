package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.StartPinCardListItemBean;

import java.util.List;

public interface StartPinCardListView extends BaseActivityView{

    void showStartPinCards(List<StartPinCardListItemBean> groupListBeans);

    /**
     * Only the first brand id is passed on. The paging flags are set apart from the list.
     */
    void openBrandDetail(String myPinShareCardBrandId, String brandId);

    void setLoadingMore(boolean isLoadingMore);

    void setNoMoreData(boolean isNoMoreData);

    void setRefreshing(boolean refresh);
}
