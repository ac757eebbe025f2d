package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * View for the full merchandise detail page: banners, images, the spec and coupon dialogs,
 * sharing and price display. It also shows or hides the flash sale, price, sold-out, empty and
 * net error parts.
 */
public interface MerchandiseDetailPageView extends BaseActivityView {
    void setCartCount(int cartCount);

    void showCouponDialog(List<Coupon> coupons);

    void showImages(List<String> images);

    void closePage();

    void postMerchandiseDetailEvent();

    void showTags(List<String> tags);

    void showAddCartSuccess();

    void showNoCouponToPick();

    void showDetail(MerchandiseDetailBean detailBean);

    void showSpecDialog(MerchandiseDetailBean detail, SubjectMerchandiseBean bean, SubjectMerchandiseBean lowBean, SubjectMerchandiseBean highBean, int marketPrice, int count, int fromType);

    void showSelectedParams(SubjectMerchandiseBean subjectBean, int quantity);

    void setNetErrorVisible(boolean visible);

    void showQqNotInstalled();

    void showWeiboNotInstalled();

    void showPickCouponSuccess();

    void showWeixinNotInstalled();

    String getSelectedParams();

    void openOrderSubmit(SubmitOrderQueryBean queryBean);

    void showParamsImage(String imgUrl);

    void showInstructionImage(String imgUrl);

    void openPage(String action);

    void showMonthPay(int monthPay);

    void showPrice(int price);

    void showParams(ArrayList<MerchandiseParamBean> paramList);

    /**
     * Starts the activity countdown from its start and end times and the current time.
     */
    void showCountDown(long startTime, long endTime, long currentTime);

    void showActivityConfigPrice(int price, int quantity);

    void showConfigPrice(int price, int quantity);

    void shareToPlatform(ShareInfoBean shareInfo, int shareType);

    /**
     * Shows the share popup for shareInfo.
     */
    void showShareInfo(ShareInfoBean shareInfo);

    void showActivityPrice(int price);

    void removeCoupon(int position);

    void showActivityMonthPay(int monthPay);

    void setFlashSaleVisible(boolean visible);

    void setPriceAndMonthPayVisible(boolean visible);

    void setSoldOut(boolean soldOut);

    void setEmptyViewVisible(boolean visible);

    void showAddCarAnim();

    void showNotExistAndBack();
}
