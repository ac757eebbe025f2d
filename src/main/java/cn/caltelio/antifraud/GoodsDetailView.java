package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.OrderDetail;
import cn.caltelio.mmd.mall.model.bean.ReceiverInfo;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamItem;

import java.util.List;

/**
 * View for goods and order detail: receiver info, parameter items, tags, ranges and address. It
 * also has a retry state.
 */
public interface GoodsDetailView extends BaseActivityView {
    void setFlags(boolean isFirst, boolean isSecond, boolean isThird, boolean isFourth);

    void showProcess(OrderDetail bean);

    void showReturnInfo(OrderDetail bean);

    void showDeliveryInfo(MerchandiseParamItem item);

    void showReceiverInfo(ReceiverInfo info);

    void showTags(List<String> list);

    void showTimeRange(long min, long max);

    void showCount(int count);

    void showSpecRange(int min, int max);

    void showInfoRow(String name, String num, String text, String address, int content);

    void setVisible(boolean isVisible);

    void showAddressText(String address);

    void showAddressDetail(String address);

    void hideLoading();

    void showRetry();
}
