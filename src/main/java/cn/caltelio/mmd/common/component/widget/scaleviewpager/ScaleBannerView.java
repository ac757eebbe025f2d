package cn.caltelio.mmd.common.component.widget.scaleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner whose side pages show smaller beside the current one (ScaleViewPager), with a row of
 * dots below. With looping on, the pages repeat in both directions.
 */
public class ScaleBannerView<T> extends RelativeLayout {
    private static final int LOOP_MULTIPLIER = 100;
    private final ScaleViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private ViewHolderCreator holderCreator;
    private boolean canLoop;
    private int normalDotRes;
    private int selectedDotRes;

    public ScaleBannerView(Context context) {
        this(context, null);
    }

    public ScaleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ScaleViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setPageTransformer(false, new ScaleTransformer(viewPager));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** normalRes draws the other pages' dots, selectedRes the current page's. */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        this.normalDotRes = normalRes;
        this.selectedDotRes = selectedRes;
        updateDots();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            setPages(datas, holderCreator);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setPages(List<T> datas, ViewHolderCreator holderCreator) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.holderCreator = holderCreator;
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(canLoop ? this.datas.size() * LOOP_MULTIPLIER / 2 : 0, false);
        indicatorLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < this.datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (datas.isEmpty() || normalDotRes == 0) return;
        int current = viewPager.getCurrentItem() % datas.size();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == current ? selectedDotRes : normalDotRes);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return canLoop ? datas.size() * LOOP_MULTIPLIER : datas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int real = position % datas.size();
            ItemHolder<T> holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.bindView(container.getContext(), real, datas.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
