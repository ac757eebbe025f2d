package cn.caltelio.antifraud;

/**
 * Holds one boolean set at construction. There is no setter.
 */
public class FlagHolder {

	private boolean flag;

	/**
	 * 构造方法
	 * @param flag boolean
	 */
	public FlagHolder(boolean flag) {
		this.flag = flag;
	}
}
