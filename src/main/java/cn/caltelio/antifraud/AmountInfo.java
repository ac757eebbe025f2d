package cn.caltelio.antifraud;

/**
 * Pairs a name with an integer amount. Both are fixed after construction.
 */
public class AmountInfo {
	private String name;
	private int    amount;

	/**
	 * 构造方法
	 * @param goods  名称
	 * @param amount 金额
	 */
	public AmountInfo(String goods, int amount) {
		this.name = goods;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public String getName() {
		return name;
	}
}
