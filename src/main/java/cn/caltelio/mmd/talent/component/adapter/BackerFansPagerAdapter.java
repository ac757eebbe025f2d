/*
 * Builds a fixed set of BackerFansFragment pages for a view pager, all created up front in the
 * constructor and looked up by position. Each page gets an "index" argument equal to its position,
 * which that fragment reads to pick the followed list (0) or the purchased list (any other value).
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.caltelio.mmd.talent.component.fragment.BackerFansFragment;

import java.util.HashMap;

public class BackerFansPagerAdapter  extends FragmentPagerAdapter {

    private final int fragmentCount;

    /**
     * Keys run from 0 to fragmentCount - 1, matching getCount; the map itself is created by the
     * first createFragment call.
     */
    private HashMap<Integer, Fragment> fragmentMap;

    public BackerFansPagerAdapter(int fragmentCount, FragmentManager fm) {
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

        BackerFansFragment fansFragment = new BackerFansFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fansFragment.setArguments(bundle);

        fragmentMap.put(index, fansFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentMap.get(position);
    }

    @Override
    public int getCount() {
        return fragmentCount;
    }
}
