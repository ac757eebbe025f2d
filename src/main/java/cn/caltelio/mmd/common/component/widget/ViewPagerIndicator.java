/*
 * Draws a tab strip over a ViewPager. Each child view is a tab, and a drawable indicator slides
 * along the bottom as pages scroll. setupWithViewPager() installs the pager's page-change
 * listener, which moves the indicator, gives the selected TextView tab its own colour and font,
 * and forwards every event to an optional PageChangeListener. Tab widths are the screen or view
 * width divided by visibleTabCount, and the strip scrolls itself once the current page nears the
 * last visible tab.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.helper.FontUtils;

public class ViewPagerIndicator extends LinearLayout {

    public ViewPager mViewPager;
    private Drawable indicatorDrawable;
    /**
     * Number of tabs visible at once. The indicator start and the scroll maths both divide by it,
     * so it must stay above zero. A negative XML value falls back to 3.
     */
    private int visibleTabCount = 3;
    /**
     * Pixels the indicator has moved from the first tab, updated on each scroll event.
     */
    private float indicatorOffset;
    /**
     * Left edge that centres the indicator within the first tab.
     */
    private float indicatorStartX;
    private int selectedColor;
    private PageChangeListener pageChangeListener;

    public interface PageChangeListener{
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);

        visibleTabCount = tta.getInt(R.styleable.ViewPagerIndicator_item_count, 3);

        selectedColor = tta.getColor(R.styleable.ViewPagerIndicator_selected_color, ContextCompat.getColor(context, R.color.common_color_text_yellow_light));

        if (visibleTabCount < 0) {
            visibleTabCount = 3;
        }
        tta.recycle();
        // When inflating from XML this usually finds no children yet; onFinishInflate binds them
        // again once they exist.
        bindTabClicks();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindTabClicks();
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable){
        this.indicatorDrawable = indicatorDrawable;
        // This is integer arithmetic: a 1080 px screen, 3 tabs and a 60 px drawable give (360 -
        // 60) / 2 = 150. It reads the current visibleTabCount, so setVisibleTabCount must be
        // called before this to take effect.
        indicatorStartX = (getScreenWidth() / visibleTabCount  - this.indicatorDrawable.getIntrinsicWidth()) / 2;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener){
        this.pageChangeListener = pageChangeListener;
    }

    public void setVisibleTabCount(int visibleTabCount){
        this.visibleTabCount = visibleTabCount;
    }

    /**
     * set ViewPager
     *
     * @param viewPager
     */
    public void setupWithViewPager(ViewPager viewPager, int defaultPosition)
    {
        this.mViewPager = viewPager;
        // set up the View Pager Page Change Listener
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
                if (pageChangeListener != null){
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels)
            {
                scrollIndicator(position,
                        positionOffset);
                if (pageChangeListener != null){
                    pageChangeListener.onPageScrolled(position,
                            positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position)
            {
                // Every tab is reset before the new one is styled, so only one looks selected.
                applyUnselectedStyles();
                applySelectedStyle(position);
                if (pageChangeListener != null){
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
        mViewPager.setCurrentItem(defaultPosition);
        // The tab is styled directly because setting the item that is already current does not
        // report a selection, for example default position 0.
        applySelectedStyle(defaultPosition);
    }

    /**
     * when scrolling, set correct indicator position, and make selected tab visible
     *
     * @param position
     * @param positionOffset
     */
    public void scrollIndicator(int position, float positionOffset){
        // getWidth() / visibleTabCount is integer division before the float multiply: 1080 px and
        // 3 tabs at position 1 with offset 0.5 give 360 * 1.5 = 540.
        indicatorOffset = getWidth() / visibleTabCount  * (position + positionOffset);
        int width = getScreenWidth() / visibleTabCount;
        int childCount = getChildCount();
        // The strip scrolls only while a page is moving toward the next one and only when there
        // are more children than visible tabs. With 3 of 5 tabs visible, a width of 360, position
        // 2 and offset 0.5, position becomes 1 and the strip scrolls to 360 + 180 = 540; position
        // 0 never scrolls.
        if (positionOffset > 0) {
            if (position < visibleTabCount -2) {
                // If position is less than visibleTabCount -2, no need to scroll.
            } else {
                if (childCount > visibleTabCount) {
                    if (visibleTabCount != 1) {
                        position = position - (visibleTabCount -2);
                    }
                    this.scrollTo(position * width + (int) (width * positionOffset), 0);
                }
            }
        }
        invalidate();
    }

    /**
     * draw indicator
     *
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (indicatorDrawable != null)
        {
            int left = (int) (indicatorStartX + indicatorOffset);
            // Drawn before the children, so tab content paints over the indicator; its bottom edge
            // is aligned to getBottom().
            indicatorDrawable.setBounds(left, getBottom() - indicatorDrawable.getIntrinsicHeight(), left + indicatorDrawable.getIntrinsicWidth(), getBottom());
            indicatorDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * switch the pager to a tab when it is clicked
     */
    public void bindTabClicks()
    {
        // Each tab's click selects the page with the same index through mViewPager, which
        // setupWithViewPager must set before any tab is tapped.
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++)
        {
            final int j = i;
            View view = getChildAt(i);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mViewPager.setCurrentItem(j);
                }
            });
        }
    }

    /**
     * the selected style
     *
     * @param position The one that needs to be selected selected style is applied to.
     */
    protected void applySelectedStyle(int position)
    {
        // An index past the last child yields null, and non-TextView tabs are skipped, so nothing
        // changes in either case.
        View tabView = getChildAt(position);
        if (tabView instanceof TextView){
            TextView tv = (TextView) tabView;
            tv.setTextColor(selectedColor);
            Typeface typeface = FontUtils.loadFangZhengBoldFont(getContext());
            tv.setTypeface(typeface);
        }
    }

    /**
     * reset all items to the unselected style
     */
    private void applyUnselectedStyles()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View tabView = getChildAt(i);
            if (tabView instanceof TextView){
                TextView tv = (TextView) tabView;
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_light));
                Typeface typeface = FontUtils.loadFangZhengNormalFont(getContext());
                tv.setTypeface(typeface);
            }
        }
    }

    public int getScreenWidth()
    {
        // Uses the default display's full width, not this view's width.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
