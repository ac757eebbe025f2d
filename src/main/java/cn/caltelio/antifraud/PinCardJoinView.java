/*
 * Contract for the join screen. The show methods render parts of a PinCardJoinBean along with
 * member avatars, total money, a countdown and notices. The open methods lead to a store, a brand
 * or order commit; order commit takes a group id and a quantity. The remaining methods show the
 * tips, the closed state and disabled buttons.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardJoinBean;

import java.util.List;

public interface PinCardJoinView extends BaseActivityView{

    void showJoinInfo(PinCardJoinBean pinCardJoinBean);

    void showJoinShareCard(PinCardJoinBean.ShareCardInfoBean shareCardInfoBean);

    void showMemberAvatars(List<String> avatarUrls);

    void showJoinInstructions(PinCardJoinBean.InstructionsInfoBean instructionsInfoBean);

    void showJoinStore(PinCardJoinBean.StoreInfoBean storeInfoBean);

    void showTotalMoney(int money);

    void openStoreList(String storeId);

    void openBrandDetail(String brandId);

    void shareToWechat(int shareGroupId);

    void showJoinCountdown(long countdownSeconds);

    void openOrderCommit(String groupId, int quantity);

    void showNotAddTip();

    void showJoinClosed();

    void showNotReduceTip();

    void showJoinNotice(String notice);

    void showButtonsDisabled();

}
