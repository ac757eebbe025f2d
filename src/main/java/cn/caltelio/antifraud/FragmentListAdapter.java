/*
 * Backs a pager with a fragment list the caller supplies: getCount returns the list size, and each
 * page position maps to the same list index.
 */
package cn.caltelio.antifraud;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter
{
    /**
     * Only the reference is stored, so the adapter works on the caller's list object itself.
     */
    private List<Fragment> mList;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList)
    {
        super(fm);
        this.mList = fragmentList;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Positions at or past the list size return null instead of throwing.
        if (position < this.mList.size())
        {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        super.finishUpdate(container);
    }

    @Override
    public int getCount()
    {
        return this.mList.size();
    }
}
