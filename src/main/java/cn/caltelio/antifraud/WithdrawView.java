/*
 * Hooks the withdrawal form implements for check prompts, the chosen card, the submit result and
 * the displayed amount.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

public interface WithdrawView extends BaseActivityView{
    void showBindCardRequired();

    void showAmountTooLow();

    void showNoCardTip();

    void showNoCityTip();

    void showBankCard(WalletBankCardBean bankCardBean);

    void onWithdrawResult(boolean isSucc);

    void showCommission(int withdrawAmount);
}
