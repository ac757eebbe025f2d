/*
 * Screen callbacks for managing a wallet bank card: code countdown and resend, card selection and
 * display, limit list, adding or binding a card, payment result and error states.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.List;

/**
 * 钱包中的银行卡
 */
public interface WalletBankCardView extends BaseActivityView {

    void showCodeCountdown(String seconds);

    void openUrl(String url);

    void openWebPage(String url);

    void setAmount(String amount);

    void showLimitList(List<MessageBean> msgList);

    void showNoBankCard(boolean bindLayout);

    void showCardsWithSelected(List<WalletBankCardBean> allCards, WalletBankCardBean curItem);

    void showSelectedCard(WalletBankCardBean curItem);

    void resetSendCodeButton();

    void showNetError();

    void openPayResult();

    void showResendCode();

    /**
     * Shows one card's bank icon, name, number and phone, and bindLayout selects the layout mode,
     * as in showNoBankCard.
     */
    void showBankCardInfo(String bankIconUrl, String bankName, String cardNumber, String phone, boolean bindLayout);

    void exit();

    void showBindResult();

    /**
     * The card is null when a new card is to be added.
     */
    void openAddCard(String orderId, WalletBankCardBean curCard);

    void showPhoneError();
}
