package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;

import java.util.List;

/**
 * 拼好卡使用列表
 */
public interface PinCardUseListView extends BaseActivityView{

    /**
     * isFirst comes with each batch of cards; showUseEmpty covers the case where there are none.
     */
    void showUseCards(List<PinCardUseBean.CardListBean> cardListBeens, boolean isFirst);

    void showUseEmpty();

    void showVerifyDialog();

    void dismissVerifyDialog();

    void showUseError(String message);

    void openSponsor(String brandId);

    /**
     * Card and discount text arrive as prepared strings, alongside the bean they describe.
     */
    void showUseCardDetail(String cardInfo, String discountInfo, PinCardUseBean.CardListBean cardListBeen);

    void showUseCard(String couponType, PinCardUseBean.CardListBean cardListBean);

}
