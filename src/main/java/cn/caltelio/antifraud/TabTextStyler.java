/*
 * Animates a tab's text between two colors and two sizes as the scroll indicator reports a
 * transition offset. setColors builds a 100-step color evaluator, setSizes stores both sizes and
 * their difference, and onTransition maps the offset onto both after casting the view through
 * asTextView.
 */
package cn.caltelio.antifraud;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.ScrollIndicator;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar.ColorEvaluator;

/**
 * Tab 文本样式渲染器
 */
public class TabTextStyler implements ScrollIndicator.TransitionListener {
    private float startSize = -1.0f;
    private float endSize = -1.0f;
    private float sizeDelta = -1.0f;
    private boolean sizeEnabled = false;
    private ColorEvaluator colorEvaluator;

    public TabTextStyler() {
    }

    public TabTextStyler(float startSize, float endSize, int startColor, int endColor) {
        setColors(startColor, endColor);
        setSizes(startSize, endSize);
    }

    /**
     * 将 View 转换为 TextView
     */
    public TextView asTextView(View v, int position) {
        return (TextView) v;
    }

    /**
     * 设置颜色
     */
    public final TabTextStyler setColors(int startColor, int endColor) {
        // Colors are passed end first with 100 steps; onTransition indexes by offset times 100, so
        // offset 0.5 gives step 50.
        colorEvaluator = new ColorEvaluator(endColor, startColor, 100);
        return this;
    }

    /**
     * 设置文本大小
     */
    public final TabTextStyler setSizes(float startSize, float endSize) {
        sizeEnabled = true;
        this.startSize = startSize;
        this.endSize = endSize;
        // With start 18 and end 14 the delta is 4, so offset 0.25 gives 14 + 4 * 0.25 = 15, and
        // offset 1 reaches startSize.
        this.sizeDelta = startSize - endSize;
        return this;
    }

    @Override
    public void onTransition(View v, int position, float positionOffset) {
        TextView textView = asTextView(v, position);
        if (colorEvaluator != null) {
            // The int cast truncates, so offset 0.999 maps to step 99.
            textView.setTextColor(colorEvaluator.getColor((int) (100 * positionOffset)));
        }
        // Both sizes stay at -1 until setSizes runs with positive values, so resizing is skipped
        // until then.
        if (endSize > 0 && startSize > 0) {
            if (sizeEnabled) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, endSize + sizeDelta * positionOffset);
            } else {
                textView.setTextSize(endSize + sizeDelta * positionOffset);
            }
        }
    }
}
