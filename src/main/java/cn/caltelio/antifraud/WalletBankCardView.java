package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.List;

/**
 * 钱包中的银行卡
 */
public interface WalletBankCardView extends BaseActivityView {

    void showBankName(String bankName);

    void showCardNumber(String cardNumber);

    void showCardHint(String hint);

    void setAmount(String amount);

    void showLimitList(List<MessageBean> msgList);

    void setCardSelectable(boolean isCanSelect);

    /**
     * Shows all cards with curItem marked as the current one; showSelectedCard shows that card
     * alone.
     */
    void showCardsWithSelected(List<WalletBankCardBean> allCards, WalletBankCardBean curItem);

    void showSelectedCard(WalletBankCardBean curItem);

    void showEmptyCardList();

    void showBankCardList();

    void showProgress();

    void showAddCardPage();

    void showPaymentConfirm(String confirmContent, String bankNum, String amountContent, String amount, boolean isSupportLarge);

    void exit();

    void showBindResult();

    /**
     * The bank icon URL is passed separately from the card bean it belongs to.
     */
    void showCardInfo(String bankIconUrl, WalletBankCardBean curCard);

    void showCardDetail();
}
