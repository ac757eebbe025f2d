/*
 * Page transformer that shrinks off-centre pages: scale falls linearly with distance from the
 * centre slot, but never below floors derived from fixed pixel margins.
 */
package cn.caltelio.mmd.common.component.widget.scaleviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MarginScaleTransformer implements  ViewPager.PageTransformer{

	private int horizontalMargin = 0;
	private int verticalMargin = 0;
	
	private float minScaleX;
	private float minScaleY;

	public MarginScaleTransformer(int horizontalMargin, int verticalMargin) {
		this.horizontalMargin = horizontalMargin;
		this.verticalMargin = verticalMargin;
	}

	@Override
	public void transformPage(View page, float position) {
		// Floors are fixed from the first page seen, e.g. width 1000 minus margin 100 gives 0.9;
		// the vertical margin is taken twice, for top and bottom.
		if (minScaleX == 0 && minScaleY == 0) {
			minScaleX = (1.0f * (page.getWidth() - horizontalMargin) / page.getWidth());
			minScaleY = (1.0f * (page.getHeight() - verticalMargin * 2) / page.getHeight());
		}

		// 超出[-1, 1]范围的页面使用最小缩放
		if (position < -1 || !(position <= 1)) {
			page.setScaleY(minScaleY);
			page.setScaleX(minScaleX);
		} else {
			float scaleX = Math.max(minScaleX, 1 - Math.abs(position));
			page.setScaleY(Math.max(minScaleY, 1 - Math.abs(position)));
			page.setScaleX(scaleX);
		}
	}
}
