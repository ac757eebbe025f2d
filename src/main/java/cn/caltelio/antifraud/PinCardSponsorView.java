/*
 * Contract for the sponsor screen. A first and a second card type each have show, hide and select
 * methods, and money, times, card number and images are set one field at a time. openOrderCommit
 * passes the chosen share sku id and a quantity. showNotAddTip and showNotReduceTip show their
 * tips, and clearMoneyTexts clears the money fields.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardSponsorBean;

import java.util.ArrayList;

public interface PinCardSponsorView extends BaseActivityView{

    void showGetMoney(int money);

    void hideSecondType();

    void openOrderCommit(int shareSkuId, int quantity);

    void showCardPowerImage(String imageUrl);

    void showFirstType(PinCardSponsorBean.ShareCardListBean shareCardListBean);

    void hideCardPowerImage();

    void showSponsorCards(ArrayList pinCardDetailCardBeanArrayList);

    void showNotAddTip();

    void showNotReduceTip();

    void hideFirstType();

    void clearMoneyTexts();

    void showCardNumber(String number);

    void showCardDetailImage(String imageUrl);

    void showGetTimes(int times);

    void selectFirstType();

    void hideCardDetailImage();

    void showPayMoney(int money);

    void showSecondType(PinCardSponsorBean.ShareCardListBean shareCardListBean);

    void selectSecondType();


}
