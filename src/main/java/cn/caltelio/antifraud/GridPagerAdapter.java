/*
 * Supplies a fixed list of GridView pages to a ViewPager. It adds a page's view when the page is
 * instantiated, removes it when the page is destroyed, and uses each view itself as the page key.
 */
package cn.caltelio.antifraud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's list, which is used directly, so the caller's later changes
     * affect the count.
     */
    List<GridView> pages = new ArrayList<GridView>();
    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
