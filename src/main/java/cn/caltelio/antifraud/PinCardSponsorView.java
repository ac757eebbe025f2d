package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.PinCardSponsorBean;

import java.util.ArrayList;

/**
 * Sponsor and share screen contract, with many separate state calls.
 */
public interface PinCardSponsorView extends BaseActivityView{

    void showShareLevel(int level);

    void showSharePrepare();

    /**
     * current and count are separate ints, and no order between them is enforced here.
     */
    void showShareCount(int current, int count);

    void showShareNotice(String message);

    void showShareCard(PinCardSponsorBean.ShareCardListBean shareCardListBean);

    void showShareHint();

    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time.
     */
    void showSponsorCards(ArrayList pinCardDetailCardBeanArrayList);

    void hideDetailLoading();

    void showDetailLoading();

    void showShareReady();

    void showShareFailed();

    void showShareTitle(String title);

    void showShareDetail(String detail);

    void showShareStatus(int status);

    void showShareCancelled();

    void showShareEmpty();

    void showShareProgress(int progress);

    void updateShareCard(PinCardSponsorBean.ShareCardListBean shareCardListBean);

    void showShareCompleted();


}
