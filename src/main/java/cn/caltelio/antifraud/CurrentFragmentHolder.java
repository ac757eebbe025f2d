/*
 * Carries one String given at construction and returns it from getCurrentFragment; nothing here
 * changes it.
 */
package cn.caltelio.antifraud;

public class CurrentFragmentHolder {

	private String mCurrentFragment;

	/**
	 * 构造方法
	 * @param fragment 当前Fragment
	 */
	public CurrentFragmentHolder(String fragment) {
		this.mCurrentFragment = fragment;
	}

	public String getCurrentFragment() {
		return mCurrentFragment;
	}
}
