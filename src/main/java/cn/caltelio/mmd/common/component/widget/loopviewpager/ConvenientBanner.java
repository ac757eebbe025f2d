package cn.caltelio.mmd.common.component.widget.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.antifraud.IndexSelectListener;
import cn.caltelio.antifraud.LoopPagerAdapter;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.loopviewpager.view.CBLoopViewPager;

/**
 * A banner of pages that can loop and turn by itself, with a row of dots (indicator_layout) at its
 * bottom. Page numbers given to the listeners are the real ones, whatever the loop.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    private LoopPagerAdapter<T> pageAdapter;
    private List<T> datas;
    private int[] indicatorRes;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private IndexSelectListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final GestureDetector tapDetector;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pageAdapter != null && pageAdapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        viewPager.setId(R.id.cb_loop_viewpager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setId(R.id.indicator_layout);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = pageAdapter.getRealPosition(position);
                updateDots(real);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(real);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(pageAdapter.getRealPosition(position), offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemClickListener != null && pageAdapter != null && pageAdapter.getRealCount() > 0) {
                    itemClickListener.onIndexSelected(pageAdapter.getRealPosition(viewPager.getCurrentItem()));
                }
                return false;
            }
        });
    }

    public ConvenientBanner<T> setPages(ViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        pageAdapter = new LoopPagerAdapter<>(holderCreator, datas, null);
        pageAdapter.setCanLoop(canLoop);
        pageAdapter.setViewPager(viewPager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(viewPager.getFirstItem(), false);
        if (indicatorRes != null) setPageIndicator(indicatorRes);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(IndexSelectListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public LoopPagerAdapter<T> getPageAdapter() {
        return pageAdapter;
    }

    public void updatePages(List<T> datas) {
        this.datas = datas;
        if (pageAdapter != null) pageAdapter.setData(datas);
    }

    public void notifyDataSetChanged() {
        if (pageAdapter == null) return;
        pageAdapter.notifyDataSetChanged();
        if (indicatorRes != null) setPageIndicator(indicatorRes);
    }

    /** res[0] draws the other pages' dots, res[1] the current page's. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        indicatorLayout.removeAllViews();
        dots.clear();
        int count = datas == null ? 0 : datas.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        updateDots(pageAdapter == null ? 0 : pageAdapter.getRealPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void updateDots(int current) {
        if (indicatorRes == null) return;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            pageAdapter.setCanLoop(canLoop);
            pageAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(viewPager.getFirstItem(), false);
        }
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        stopTurning();
        turning = true;
        this.turningTime = turningTime;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public void setPageMargin(int margin) {
        viewPager.setPageMargin(margin);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN && turning) {
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            postDelayed(turnTask, turningTime);
        }
        return super.dispatchTouchEvent(ev);
    }
}
