/*
 * Contract for a paged store list with refresh and loading flags; it opens a store detail by id.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;

import java.util.List;

public interface PinCardRecordView extends BaseActivityView{

    void showRecordList(List<StoreSimpleBean> list);

    void setLoadingMore(boolean isLoading);

    void setNoMoreData(boolean noMoreData);

    void setRefreshing(boolean refreshing);

    void openStoreDetail(String storeId);
}
