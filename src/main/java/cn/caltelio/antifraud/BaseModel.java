package cn.caltelio.antifraud;

import java.util.List;

import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;

/**
 * A page made of configured components, as HomeListPresenter fills it: the header row tells of a
 * network error, the footer row of an empty page.
 */
public interface BaseModel {
    void setComponents(List<BaseComponentBean> components);

    void appendComponents(List<BaseComponentBean> components);

    void setHeaderVisible(boolean visible);

    void setFooterVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void setLoadingMore(boolean loadingMore);

    void setNoMoreData(boolean noMoreData);

    void showLoadView(long delayMillis);

    void finishLoadView();

    void showToast(String msg);
}
