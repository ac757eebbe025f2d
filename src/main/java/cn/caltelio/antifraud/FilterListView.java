/*
 * View that shows delivery picture items, enables or disables submitting, and finishes with a
 * result.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;

import java.util.List;

public interface FilterListView extends BaseActivityView {
    void setSubmitAvailable(boolean available);

    void showItems(List<DeliveryPicBean> list);

    void finishWithResult();
}
