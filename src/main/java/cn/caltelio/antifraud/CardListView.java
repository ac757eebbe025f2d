/*
 * Card list screen contract: shows pages of cards, opens the edit dialog, withhold settings or
 * add-card screen, hands back a selected card and reports removals.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.List;

public interface CardListView extends BaseActivityView {

    void showCardList(List<WalletBankCardBean> cardList, boolean append);

    void showCardEditDialog(WalletBankCardBean cardBean);

    void showWithholdSetting(WalletBankCardBean cardBean);

    void requestAddCard();

    void showNoMoreCards();

    void openAddCard();

    void selectCard(WalletBankCardBean cardBean);

    void onCardRemoved(int position);

    void showNetworkError();
}
