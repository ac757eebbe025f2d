package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;

/**
 * View for choosing a wallet card and showing its number and bank name.
 */
public interface WalletCardSelectView extends BaseActivityView
{
	public void showWalletCards(ArrayList<BankCardInfo> cardInfos);

	public void showCardNo(String cardNo);

	public void showBankName(String bankName);
}
