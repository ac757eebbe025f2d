package cn.caltelio.antifraud;

/**
 * Holds one boolean set at construction. There is no setter.
 */
public class BooleanHolder {

	private boolean flag;

	/**
	 * 构造方法
	 * @param flag boolean
	 */
	public BooleanHolder(boolean flag) {
		this.flag = flag;
	}
}
