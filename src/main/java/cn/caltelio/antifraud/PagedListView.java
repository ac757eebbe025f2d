package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.MerchandiseItem;

import java.util.List;

/**
 * Paged merchandise list with refresh, load-more, no-more-data and empty states.
 */
public interface PagedListView extends BaseActivityView {
    void showList(List<MerchandiseItem> list);

    void openReturnDetail(String returnGoodsId);

    void setRefreshing(boolean isRefreshing);

    void setLoadingMore(boolean isLoadingMore);

    void setNoMoreData(boolean isNoMoreData);

    void setEmptyVisible(boolean isEmpty);
}
