/*
 * Builds a fixed set of GeekGiftDetailFragment pages up front, keyed by position, and serves them
 * to a view pager. Each page carries its position as the "index" argument. getGiftDetailFragment
 * lets callers reach a page with its concrete type, and it returns the same instance the pager
 * receives from getItem.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.caltelio.mmd.talent.component.fragment.GeekGiftDetailFragment;

import java.util.HashMap;

public class GeekGiftDetailPagerAdapter extends FragmentPagerAdapter {

    private final int fragmentCount;

    private HashMap<Integer, GeekGiftDetailFragment> fragmentMap;

    public GeekGiftDetailPagerAdapter(int fragmentCount, FragmentManager fm) {
        super(fm);

        this.fragmentCount = fragmentCount;

        for (int i = 0; i < fragmentCount; i++){
            createFragment(i);
        }

    }

    private void createFragment(int index) {
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }

        GeekGiftDetailFragment giftDetailFragment = new GeekGiftDetailFragment();

        Bundle bundle = new Bundle();
        // Stores the page position under "index", so page 2 gets index 2.
        bundle.putInt("index", index);
        giftDetailFragment.setArguments(bundle);

        fragmentMap.put(index, giftDetailFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return getGiftDetailFragment(position);
    }

    @Override
    public int getCount() {
        return fragmentCount;
    }

    /**
     * Returns null for a position outside 0 to fragmentCount - 1, as HashMap.get does for an
     * absent key.
     */
    public GeekGiftDetailFragment getGiftDetailFragment(int position) {
        return fragmentMap.get(position);
    }
}
