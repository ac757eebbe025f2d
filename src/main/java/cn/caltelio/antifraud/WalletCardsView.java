/*
 * View contract that only displays a list of wallet card info entries.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;

public interface WalletCardsView extends BaseActivityView
{
	public void showWalletCards(ArrayList<BankCardInfo> cardInfos);
}
