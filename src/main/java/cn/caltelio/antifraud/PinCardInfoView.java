package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CardMoneyBean;

public interface PinCardInfoView extends BaseActivityView{

    /**
     * joinAmount is passed as a separate int alongside the bean.
     */
    void showSponsorItem(CardMoneyBean cardMoneyBean, int joinAmount);

    void showSponsorEmpty();

    void showSponsorLoading();

    void hideSponsorLoading();

    void showSponsorMessage(String message);

}
