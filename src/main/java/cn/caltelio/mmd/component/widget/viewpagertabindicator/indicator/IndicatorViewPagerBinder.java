package cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Ties a tab indicator to a ViewPager: one adapter gives both the tabs and the pages, a tab tap
 * turns the pager and a turned page moves the indicator.
 */
public class IndicatorViewPagerBinder {
    private final ScrollIndicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPagerBinder(final ScrollIndicator indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new ScrollIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position, true);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        indicator.setAdapter(adapter.indicatorAdapter);
        viewPager.setAdapter(adapter.pagerAdapter);
    }

    /**
     * Gives the tab view and the page view of each position.
     */
    public abstract static class PagerAdapter {
        private final ScrollIndicator.IndicatorAdapter indicatorAdapter = new ScrollIndicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return PagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getTabView(position, convertView, parent);
            }
        };

        private final androidx.viewpager.widget.PagerAdapter pagerAdapter = new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return PagerAdapter.this.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getPageView(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.this.getItemPosition(object);
            }
        };

        public abstract int getCount();

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract View getPageView(int position, View convertView, ViewGroup container);

        public int getItemPosition(Object object) {
            return androidx.viewpager.widget.PagerAdapter.POSITION_UNCHANGED;
        }

        public void notifyDataSetChanged() {
            indicatorAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
