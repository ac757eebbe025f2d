package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardJoinBean;

import java.util.List;

/**
 * Join screen contract. Status, progress and countdown arrive as raw numbers, and this interface
 * sets no range for them.
 */
public interface PinCardJoinView extends BaseActivityView{

    void showJoinInfo(PinCardJoinBean pinCardJoinBean);

    void showJoinShareCard(PinCardJoinBean.ShareCardInfoBean shareCardInfoBean);

    void showJoinTags(List<String> tagList);

    void showJoinInstructions(PinCardJoinBean.InstructionsInfoBean instructionsInfoBean);

    void showJoinStore(PinCardJoinBean.StoreInfoBean storeInfoBean);

    void showJoinStatus(int status);

    void showJoinTitle(String title);

    void showJoinMessage(String message);

    void showJoinProgress(int progress);

    /**
     * The countdown is a long count of seconds.
     */
    void showJoinCountdown(long countdownSeconds);

    void showJoinResult(String showTime, int joiners);

    void showJoinSuccess();

    void showJoinLoading();

    void hideJoinLoading();

    void showJoinNotice(String notice);

    void showJoinEmpty();

}
