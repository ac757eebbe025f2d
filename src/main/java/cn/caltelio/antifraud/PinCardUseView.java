package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;

/**
 * 拼好卡使用
 */
public interface PinCardUseView extends BaseActivityView {

    void showUseLoading();

    void hideUseLoading();

    /**
     * cardInfo is a separate string passed alongside the card bean.
     */
    void showUseCard(String cardInfo, PinCardUseBean.CardListBean cardListBean);

    void showUseHint(String hint);

    void showUseNotice(String notice);

    void showUseError(String message);

    /**
     * The refresh flag is set independently of the card and message calls.
     */
    void setUseRefreshing(boolean refresh);
}
