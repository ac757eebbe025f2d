/*
 * Sizes the color bar to the text of a tab rather than to the whole tab. On first request the
 * width is measured lazily from the indicator's current item and cached in textWidth. After that,
 * each onPageScrolled call overwrites the cache with a blend of two neighbouring tabs' text
 * widths. The left and right paddings are fixed values taken at construction.
 */
package cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.ScrollIndicator;

public class TextScrollBar extends ColorScrollBar {
    private int leftPadding = 0;
    private ScrollIndicator mIndicator;
    private int rightPadding = 0;
    private int textWidth = 0;

    public TextScrollBar(Context context, ScrollIndicator indicator, int color, int height, int leftPadding, int rightPadding) {
        super(context, color, height);
        this.mIndicator = indicator;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    private int measureTextWidth(TextView tv) {
        if (tv == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = tv.getText().toString();
        Paint paint = tv.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adding the left bearing to the bounds width gives the distance from the text origin to
        // the right edge of the drawn glyphs.
        return bounds.left + bounds.width();
    }

    @Override
    public int getLeftPadding() {
        return this.leftPadding;
    }

    @Override
    public int getRightPadding() {
        return this.rightPadding;
    }

    @Override
    public int getWidth(int tabWidth) {
        // 0 also means not measured yet, so text that measures 0 is measured again on each call.
        // Without an adapter or a view the result stays 0.
        if (this.textWidth == 0) {
            TextView tv = null;
            if (this.mIndicator.getIndicatorAdapter() != null) {
                tv = getTextViewAt(this.mIndicator.getCurrentItem());
            }
            if (tv != null) {
                this.textWidth = measureTextWidth(tv);
            }
        }
        return this.textWidth;
    }

    protected TextView getTextViewAt(int position) {
        return (TextView) this.mIndicator.getItemView(position);
    }

    // Blends the text widths of the current and next tab by the scroll offset
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, offset 0.25 with widths 80 and 120 gives 80*0.75 + 120*0.25 = 90. A null
        // view at either position counts as width 0.
        this.textWidth = (int) ((((float) measureTextWidth(getTextViewAt(position))) * (1.0f - positionOffset)) + ((float) measureTextWidth(getTextViewAt(position + 1)) * positionOffset));
    }
}
