/*
 * Wraps one CashLoanStatusBean given to the constructor and returns that same object from
 * getStatus.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

public class CashLoanStatusHolder {

	private CashLoanStatusBean statusBean;

	/**
	 * 构造方法
	 * @param statusBean statusBean
	 */
	public CashLoanStatusHolder(CashLoanStatusBean statusBean) {
		this.statusBean = statusBean;
	}

	public CashLoanStatusBean getStatus() {
		return statusBean;
	}
}
