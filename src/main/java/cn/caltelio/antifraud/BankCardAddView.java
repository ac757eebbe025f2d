package cn.caltelio.antifraud;

/**
 * View of the bank card step of wallet activation: after the card is bound it goes on to the
 * contacts or the trade password, and it shows the result page when face checks failed too often.
 */
public interface BankCardAddView extends CardAddView {

    void openTradePasswordSet();

    void openSelectContact();

    void showFaceVerifyFailed(String blackFaceDesc);
}
