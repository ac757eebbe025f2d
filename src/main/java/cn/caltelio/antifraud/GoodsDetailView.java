/*
 * Contract a presenter drives to fill a return-request detail screen from an OrderDetail and
 * related beans. It also opens follow-up screens: the add-logistics page, which receives the
 * returned item's id, image, name, params and count, and the related order, which is opened by its
 * number. Amounts, counts and the refund target are passed as plain ints and the time range as two
 * longs.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.OrderDetail;
import cn.caltelio.mmd.mall.model.bean.ReceiverInfo;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamItem;

import java.util.List;

/**
 * View for a return request's detail: receiver info, delivery items, tags, refund amount and status.
 * It can also reset its views.
 */
public interface GoodsDetailView extends BaseActivityView {
    void setFlags(boolean isFirst, boolean isSecond, boolean isThird, boolean isFourth);

    void showProcess(OrderDetail bean);

    void showReturnInfo(OrderDetail bean);

    void showDeliveryInfo(MerchandiseParamItem item);

    void showReceiverInfo(ReceiverInfo info);

    void showTags(List<String> list);

    void showTimeRange(long min, long max);

    void showCancelReturnDialog(int leftCount);

    void showRefundAmount(int amount, int refundTarget);

    void openAddLogistics(String returnGoodsId, String returnMerchandiseImgUrl, String returnMerchandiseName, String returnMerchandiseParams, int returnMerchandiseCount);

    void setDividerVisible(boolean isVisible);

    void showStatusDesc(String statusDesc);

    void openOrderDetail(String orderNo);

    void showOverFiveTimesTip();

    void resetDetailViews();
}
