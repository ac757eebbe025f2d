/*
 * Contract for the card detail screen: shows a ShareGroupDetailBean, opens the card bag, and
 * reports network errors.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.ShareGroupDetailBean;

public interface PinCardDetailView extends BaseActivityView{

    /**
     * Shares the group to WeChat.
     */
    void shareToWechat(long shareGroupId);

    void showCardDetail(ShareGroupDetailBean shareGroupDetailBean);

    void openCardBag();

    void showNetError();
}
