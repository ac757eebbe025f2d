package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.order.model.bean.OrderItemBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;

import java.util.List;

/**
 * Screen contract for PatchBolt lists. showLoadMoreSuccess and showLoadMoreEnd end paging calls
 * the way TradingListView's do.
 */
public interface PatchBoltView extends BaseView, BaseActivityView {

    void showPatchList();

    void showPatchDetail(PatchBoltListBean patchBoltListBean, String orderNo);

    void showPatchTip(String remarkDesc);

    void showEmptyView();

    void hidePatchView();

    void showPatchItems(List<OrderItemBean> orderItemBean, boolean loadMore);

    void showPatchError(String msg);

    void showLoadMoreSuccess();

    void showLoadMoreEnd();

    void resetView();
}
