package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CardMoneyBean;

public interface PinCardInfoView extends BaseActivityView{

    /**
     * quantity is passed as a separate int alongside the bean.
     */
    void showOrderInfo(CardMoneyBean cardMoneyBean, int quantity);

    void showWxPayCancelled();

    void showWechatNotInstalled();

    void showWechatUpdateRequired();

    void openPayedPage(String orderId);

}
