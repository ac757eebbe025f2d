/*
 * Page transformer for a padded pager that shows neighbours at its sides: the centred page is
 * drawn at maxScale, others shrink toward minScale, and shrunken pages shift inward to close the
 * gap that scaling leaves. Padding ratio, page width and offset are cached on first use, so the
 * pager and its pages must be laid out by then.
 */
package cn.caltelio.mmd.common.component.widget.scaleviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private ViewPager mViewPager;

    private float translationOffset = 0.0f;
    private float pageWidth = 0.0f;
    private float offsetRatio = 0.0f;
    private float maxScale = 1;
    private float minScale = 0.9f;

    public ScaleTransformer(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Left padding over content width, e.g. 100 on a 1080-wide pager padded 100 per side gives
        // 100/880 ≈ 0.114, so a page resting at that offset reads as position 0.
        if (offsetRatio == 0.0f) {
            float leftPadding = mViewPager.getPaddingLeft();
            float rightPadding = mViewPager.getPaddingRight();
            offsetRatio = (leftPadding / (mViewPager.getMeasuredWidth() - leftPadding - rightPadding));
        }
        position -= offsetRatio;

        if (pageWidth == 0.0f) {
            pageWidth = page.getWidth();
            // Half the width lost between the two scales, e.g. 880 × 0.1 / 2 = 44 pixels.
            translationOffset = pageWidth * (2 - maxScale - minScale) / 2.0f;
        }
        if (position <= -1.0f) { // 当前item的左边
            page.setTranslationX(translationOffset);
            page.setScaleX(minScale);
            page.setScaleY(minScale);

        } else if (position <= 1.0) { // 当前item的左边(< 1.0) 到 后一个item
            // Linear from maxScale at 0 to minScale at ±1; position 0.5 adds 0.05, giving scale
            // 0.95.
            float scaleFactor = (maxScale - minScale)
                    * Math.abs(1 - Math.abs(position));
            float translationX = -translationOffset * position;
            if (position <= -0.5 || position <= 0.0f) {
                translationX = -translationOffset * position;
            } else if (position > 0.5) {
                translationX = -translationOffset * position;
            } else if (position > 0) {
                translationX = -translationOffset * position;
            }
            page.setTranslationX(translationX);

            // 缩放效果
            page.setScaleX(scaleFactor + minScale);
            page.setScaleY(scaleFactor + minScale);

        } else {
            // 后一个item之后的item
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-translationOffset);
        }
    }
}
