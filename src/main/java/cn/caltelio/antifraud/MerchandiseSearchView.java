/*
 * Contract for a return request form: it shows delivery pictures, opens the return reason list and
 * the return detail by id, and enables or disables committing.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;

import java.util.ArrayList;
import java.util.List;

public interface MerchandiseSearchView extends BaseActivityView {
    void openReturnDetail(String returnGoodsId);

    void showPictures(List<DeliveryPicBean> pictures);

    void openReturnReasons(ArrayList<String> reasonList);

    void setCommitAvailable(boolean available);
}
