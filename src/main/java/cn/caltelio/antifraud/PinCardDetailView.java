package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.ShareGroupDetailBean;

public interface PinCardDetailView extends BaseActivityView{

    /**
     * The expiry is given as a long count of seconds.
     */
    void showCardExpiry(long seconds);

    void showCardDetail(ShareGroupDetailBean shareGroupDetailBean);

    void hideCardLoading();

    void showCardLoading();
}
