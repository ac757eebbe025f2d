/*
 * Supplies a fixed number of TicketsFragment pages to a ViewPager, all built up front in the
 * constructor, each carrying its position as the "index" argument. getItem only looks a page up in
 * the map, so positions outside 0 to count minus one return null.
 */
package cn.caltelio.mmd.component.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.caltelio.mmd.component.fragment.TicketsFragment;

import java.util.HashMap;

public class TicketsPagerAdapter extends FragmentPagerAdapter {

    private HashMap<Integer, Fragment> fragmentMap;
    private final int pageCount;

    public TicketsPagerAdapter(int count, FragmentManager fm) {
        super(fm);
        pageCount = count;
        for (int i = 0; i < pageCount; i++) {
            createFragment(i);
        }
    }

    private void createFragment(int position) {
        // Created on the first call; with a count of zero it stays null, and getCount then reports
        // no pages.
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }
        TicketsFragment fragment = new TicketsFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        fragment.setArguments(args);
        fragmentMap.put(position, fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentMap.get(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
