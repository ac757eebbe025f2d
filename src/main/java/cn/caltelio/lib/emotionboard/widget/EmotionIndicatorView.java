/*
 * A horizontal row of dots, one per ViewPager page, with the first drawn as selected. buildPoints
 * reads the page count from the pager given to setViewPager. That call and the size, margin,
 * resource and clickability setters therefore have to come before buildPoints, since they apply
 * only to dots built afterwards. buildPoints also registers a page-change listener that moves the
 * selected background from the previous dot to the new one.
 */
package cn.caltelio.lib.emotionboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.caltelio.lib.emotionboard.R;
import cn.caltelio.antifraud.DensityUtil;

/**
 * Description:圆点指示器
 */
public class EmotionIndicatorView extends LinearLayout {

    private int marginSize;
    private int pointSize;

    // indicator图标   静止了
    private int selectedDrawable = R.drawable.indicator_point_select;
    private int normalDrawable = R.drawable.indicator_point_normal;

    /**
     * When true before buildPoints, each dot gets a click listener that jumps the pager to its
     * page.
     */
    private boolean canPlayViewPager = false;
    private Context mContext;

    private ViewPager mViewPager;

    public EmotionIndicatorView(Context context) {
        this(context, null);
    }

    public EmotionIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        marginSize = DensityUtil.dpToPx(mContext, 6f);
        pointSize = DensityUtil.dpToPx(mContext, 6f);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }

    public void setPointResources(int selectedRes, int normalRes) {
        this.selectedDrawable = selectedRes;
        this.normalDrawable = normalRes;
    }

    /**
     * Positions that are negative, equal or past the last dot both become 0. The dot at 0 then
     * gets the selected drawable and afterwards the normal one, because the last point is set
     * second.
     */
    public void switchSelection(int lastPosition, int currentPosition) {
        if (lastPosition < 0 || currentPosition < 0 || currentPosition == lastPosition ||
                currentPosition >= this.getChildCount() || lastPosition >= this.getChildCount()) {
            currentPosition = 0;
            lastPosition = 0;
        }

        final View lastPoint = this.getChildAt(lastPosition);
        final View currentPoint = this.getChildAt(currentPosition);

        currentPoint.setBackgroundResource(selectedDrawable);
        lastPoint.setBackgroundResource(normalDrawable);
    }

    public void buildPoints() {
        // Clearing first means a rebuild replaces the dots instead of adding to them; each call
        // still registers one more page-change listener.
        this.removeAllViews();
        int count = 0;
        if (mViewPager != null) {
            // The pager must already have an adapter, or getAdapter() returns null here.
            count = mViewPager.getAdapter().getCount();
        }

        for (int i = 0; i < count; i++) {
            final View point = new View(mContext);
            LayoutParams params = new LayoutParams(pointSize, pointSize);
            int res;
            if (i == 0) {
                res = selectedDrawable;
            } else {
                // Only dots after the first get a left margin, so a row of n dots has n − 1 gaps.
                params.leftMargin = marginSize;
                res = normalDrawable;
            }

            point.setBackgroundResource(res);
            if (canPlayViewPager && mViewPager != null) {
                final int position = i;
                point.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
            }
            point.setLayoutParams(params);
            addView(point);
        }

        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Starts at 0 to match the first dot, which buildPoints draws as selected.
                int lastPosition = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    switchSelection(lastPosition, position);
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public void setCanPlayViewPager(boolean canPlayViewPager) {
        this.canPlayViewPager = canPlayViewPager;
    }

    public void setMarginSize(int marginSize) {
        this.marginSize = marginSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }
}
