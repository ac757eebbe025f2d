/*
 * Serves pager pages from an ArrayList of fragments, in the order they were added; getCount is the
 * list size and getItem returns the fragment at that index.
 */
package cn.caltelio.antifraud;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ArrayFragmentPagerAdapter extends FragmentPagerAdapter {

	/* 要切换的多个fragment对象以ArrayList的形式缓存起来*/
	private ArrayList<Fragment> fragments = new ArrayList<>();

	public ArrayFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 添加到集合中
	 * @param fragment fragment
	 */
	public void addFragment(Fragment fragment) {
		// The fragment goes on the end of the list, so it becomes the last page.
		fragments.add(fragment);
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
}
