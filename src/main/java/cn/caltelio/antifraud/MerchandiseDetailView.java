package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * View for a merchandise detail screen: origin price, params, images and the net error state.
 * navigateToOrder carries the order number and activity id into order submission.
 */
public interface MerchandiseDetailView extends BaseActivityView {
    void navigateToOrder(SubmitOrderQueryBean queryBean, String orderNo, String activityId);

    void showBuyInfoImage(String imageUrl);

    void showMessageAndBackToMain(String message);

    void showParamsImage(String imageUrl);

    void showOriginPrice(int price);

    void showParams(ArrayList<MerchandiseParamBean> paramList);

    void showImages(List<String> images);

    void showDetail(MerchandiseDetailBean bean);

    void showDetailWithSubject(MerchandiseDetailBean bean, SubjectMerchandiseBean subject);

    void setNetErrorVisible(boolean visible);

    String getSelectedParams();
}
