package cn.caltelio.antifraud;

/**
 * Holds one int set at construction. There is no setter.
 */
public class IntHolder {


	private int value;

	/**
	 * 构造方法
	 * @param value int
	 */
	public IntHolder(int value) {
		this.value = value;
	}
}
