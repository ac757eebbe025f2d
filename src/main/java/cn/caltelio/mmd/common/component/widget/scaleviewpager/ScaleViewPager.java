/*
 * ViewPager that leaves its padding unclipped so side pages show, and draws children
 * farthest-from-centre first so the page nearest the middle lands on top.
 */
package cn.caltelio.mmd.common.component.widget.scaleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class ScaleViewPager extends ViewPager {
    private ArrayList<Integer> childDistances = new ArrayList<Integer>();

    private SparseArray<Integer> distanceIndexMap = new SparseArray<Integer>();

    public ScaleViewPager(Context context) {
        super(context);
        init();
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both the pager and its children are measured in screen coordinates, so their centres compare
     * directly.
     */
    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }

    private void init() {
        setClipToPadding(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // The distance table is rebuilt at the start of each drawing pass, or when the child count
        // no longer matches the table.
        if (drawingPosition == 0
                || distanceIndexMap.size() != childCount) {
            childDistances.clear();
            distanceIndexMap.clear();
            int centerX = getViewCenterX(this);
            // 按照和ViewPager中点的距离从大到小来设置每个view的顺序，使中间的view处于最上层
            for (int index = 0; index < childCount; index++) {
                int distance = Math.abs(centerX
                        - getViewCenterX(getChildAt(index)));
                // Ties are bumped by one until unique so each map key names one child, e.g. two
                // children 300 away become 300 and 301.
                while (distanceIndexMap.get(distance) != null)
                    distance++;
                childDistances.add(distance);
                distanceIndexMap.append(distance, index);
            }
            Collections.sort(childDistances);
        }
        // Drawing slot 0 gets the largest distance and the last slot the smallest.
        return distanceIndexMap.get(childDistances.get(childCount - 1 - drawingPosition));
    }
}
