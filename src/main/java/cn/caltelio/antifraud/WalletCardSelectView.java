package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;

/**
 * View for choosing a wallet card, showing the special card tip and opening links.
 */
public interface WalletCardSelectView extends BaseActivityView
{
	public void showWalletCards(ArrayList<BankCardInfo> cardInfos);

	public void showSpecialCardTip(String tipText);

	public void openUrl(String url);
}
