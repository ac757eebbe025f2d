package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;

/**
 * 拼好卡使用
 */
public interface PinCardUseView extends BaseActivityView {

    void showVerifyDialog();

    void dismissVerifyDialog();

    /**
     * Card text is prepared by the caller and comes with the same CardListBean type the use list
     * screen receives.
     */
    void showUseCard(String cardInfo, PinCardUseBean.CardListBean cardListBean);

    void showStoreName(String name);

    void fillAmount(String amount);

    void showUseError(String message);

    /**
     * Enables or disables the confirm action; fillAmount and showStoreName set the fields around
     * it.
     */
    void setConfirmEnabled(boolean isEnable);
}
