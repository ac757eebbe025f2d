package cn.caltelio.antifraud;

import java.util.List;

import cn.caltelio.mmd.model.bean.StoreBean;

/**
 * 商品列表视图接口
 */
public interface ProductListView extends LoginAwareView {

    /**
     * 显示门店列表
     */
    void showStores(List<StoreBean> stores, boolean hasMore);

    /**
     * 设置下拉刷新状态
     */
    void setRefreshing(boolean refreshing);

    /**
     * 隐藏加载视图
     */
    void hideLoading();
}
