package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.List;

/**
 * Card view: the card list with the selected card, add and unbind buttons, status details, and a
 * countdown given as text plus a long value.
 */
public interface CashLoanCardView extends BaseActivityView{
    void showCards(List<WalletBankCardBean> cardBeanList, WalletBankCardBean cardBean);
    void showAgreements(List<AgreementBean> agreementBeanList);

    void showCardEmpty();
    void showCardLoading();
    void hideCardLoading();
    void showCardContent();

    void showAddCardButton();
    void hideAddCardButton();

    void showUnbindButton();
    void hideUnbindButton();
    void setCardEnabled(boolean bool);
    void showCard(WalletBankCardBean bankCardBean);
    void showStatus(CashLoanStatusBean cashLoanStatusBean);
    void showCardTip(String content);

    void showStatusDetail(CashLoanStatusBean cashLoanStatusBean);
    void showCountdown(String content, long data);
}
