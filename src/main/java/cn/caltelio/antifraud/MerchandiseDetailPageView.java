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
 * View for the full merchandise detail page: banners, images, spec and service dialogs, sharing
 * and price display. It also sets enabled states for the add-to-cart, buy, share and collect
 * buttons.
 */
public interface MerchandiseDetailPageView extends BaseActivityView {
    void selectPosition(int newPosition);

    void showBanners(List<Coupon> banners);

    void showImages(List<String> images);

    void showComments();

    void showShop();

    void showTags(List<String> tags);

    void showRecommend();

    void showServiceInfo();

    void showDetail(MerchandiseDetailBean detailBean);

    void showFullDetail(MerchandiseDetailBean bean, SubjectMerchandiseBean subPrimeBean, SubjectMerchandiseBean normalBean, SubjectMerchandiseBean recommendBean, int totalSales, int commentCount, int goodRate);

    void showCategory(SubjectMerchandiseBean subjectMerchandiseBean, int maxDeposit);

    void setFavorite(boolean isFavorite);

    void showSpecDialog();

    void hideSpecDialog();

    void showServiceDialog();

    void hideDialog();

    String getSourcePage();

    void showOrderPreview(SubmitOrderQueryBean queryBean);

    void showParamImg(String price);

    void showInstruction(String subtitle);

    void showTag(String tag);

    void showMonthPay(int monthPay);

    void showPrice(int stock);

    void showParams(ArrayList<MerchandiseParamBean> paramList);

    /**
     * The countdown arrives already split into hours, minutes and seconds.
     */
    void showionCountDown(long hour, long min, long second);

    void showSkuPrice(int displayDeposit, int shouldSelfPay);

    void showSpecSelected(int totalMaxDepositPaid, int totalHaveDepositPaid);

    void shareToPlatform(ShareInfoBean shareInfo, int chooseCouponNum);

    /**
     * Overload without the chosen coupon count.
     */
    void showShareInfo(ShareInfoBean shareInfo);

    void showSales(int sales);

    void callbackPickCoupon(int reviews);

    void showRating(int rating);

    void setAddCartEnabled(boolean enabled);

    void setBuyEnabled(boolean enabled);

    void setShareEnabled(boolean enabled);

    void setCollectEnabled(boolean enabled);

    void showAddCarAnim();

    void showCoupons();
}
