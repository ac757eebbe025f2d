/*
 * Declares what a screen listing patch entries must provide: showing items, empty, no-more and
 * network-error states, opening an order detail or a retailing order detail, and reloading the
 * order list.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.order.model.bean.OrderItemBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;

import java.util.List;

/**
 * Screen contract for PatchBolt lists. stopRefreshing and stopLoadingMore end paging calls.
 */
public interface PatchBoltView extends BaseView, BaseActivityView {

    void showNoMoreData();

    /**
     * Takes the patch list bean together with the order number it belongs to.
     */
    void showPatchDetail(PatchBoltListBean patchBoltListBean, String orderNo);

    void openOrderDetail(String orderNo);

    void showEmptyView();

    void showNetError();

    void showPatchItems(List<OrderItemBean> orderItemBean, boolean loadMore);

    void openRetailingOrderDetail(String orderNo);

    void stopRefreshing();

    void stopLoadingMore();

    void reloadOrderList();
}
