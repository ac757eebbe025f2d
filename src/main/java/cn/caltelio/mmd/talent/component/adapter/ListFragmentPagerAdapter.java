/*
 * Serves a caller-supplied list of fragments to a view pager, in list order.
 */
package cn.caltelio.mmd.talent.component.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * Must be called before the pager asks for pages; the list is held by reference, so the count
     * follows later changes to it.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public ListFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
