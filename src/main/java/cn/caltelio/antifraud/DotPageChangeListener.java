package cn.caltelio.antifraud;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class DotPageChangeListener implements ViewPager.OnPageChangeListener {

    // 底部小点图片
    private ArrayList<ImageView> pointViews;
    // 图片资源id
    private int[] dotResIds;
    // 内部页面改变事件监听
    private ViewPager.OnPageChangeListener pageChangeListener;

    public DotPageChangeListener(ArrayList<ImageView> pointViews, int[] dotResIds) {
        this.pointViews = pointViews;
        this.dotResIds = dotResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 设置底部小点选中状态
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(position).setImageResource(dotResIds[1]);
            if (position != i) {
                pointViews.get(i).setImageResource(dotResIds[0]);
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

}
