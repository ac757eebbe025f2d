package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.MerchandiseItem;

import java.util.List;

/**
 * Paged merchandise list with refresh, load-more, no-more-data and enabled states.
 */
public interface PagedListView extends BaseActivityView {
    void showList(List<MerchandiseItem> list);

    void showMessage(String message);

    void setRefreshing(boolean isRefreshing);

    void setLoadingMore(boolean isLoadingMore);

    void setNoMoreData(boolean isNoMoreData);

    void setEnabledState(boolean enabled);
}
