package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * View for a merchandise detail screen: price, stock, params, images and favorite state.
 * navigateToOrder carries merchant and receiver ids into order submission.
 */
public interface MerchandiseDetailView extends BaseActivityView {
    void navigateToOrder(SubmitOrderQueryBean bean, String merchantId, String receiverId);

    void showSubtitle(String subtitle);

    void showTag(String tag);

    void showPrice(String price);

    void showStock(int stock);

    void showParams(ArrayList<MerchandiseParamBean> paramList);

    void showImages(List<String> images);

    void showDetail(MerchandiseDetailBean bean);

    void showDetailWithSubject(MerchandiseDetailBean bean, SubjectMerchandiseBean subject);

    void setFavorite(boolean isFavorite);

    String getSourcePage();
}
