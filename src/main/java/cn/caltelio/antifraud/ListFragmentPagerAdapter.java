/*
 * Feeds a pager from a list of fragments that grows through addFragment; the page count is the
 * list size and each page is the fragment at that index.
 */
package cn.caltelio.antifraud;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {

	/* 要切换的多个fragment对象在list中缓存起来*/
	private List<Fragment> fragments = new ArrayList<>();

	/**
	 *  构造方法
	 * @param fm fm
	 */
	public ListFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(final int position) {
		// The position must be below getCount(), because it indexes the list directly.
		return  fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * 添加到集合中
	 * @param fragment fragment
	 */
	public void addFragment(Fragment fragment) {
		// The fragment is appended, so it becomes the last page.
		fragments.add(fragment);
	}
}
