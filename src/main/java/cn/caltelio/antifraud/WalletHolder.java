/*
 * Wraps one WalletBean given to the constructor and returns that same object from getWallet.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBean;

public class WalletHolder {
	private WalletBean wallet;

	/**
	 * 构造方法
	 * @param wallet wallet
	 */
	public WalletHolder(WalletBean wallet) {
		this.wallet = wallet;
	}

	public WalletBean getWallet() {
		return wallet;
	}
}
