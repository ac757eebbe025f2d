package cn.caltelio.mmd.component.widget.viewpagertabindicator.viewpager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps detached views keyed by position, with one scrap pool per view type. setViewTypeCount must
 * run first, because the pools are null until then.
 */
public class ViewRecycler {
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View> currentScrapViews;
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    // Drops scrap views beyond the number of active views
    private void trimScrapViews() {
        int activeLength = this.activeViews.length;
        int typeCount = this.viewTypeCount;
        SparseArray<View>[] scrapViews2 = this.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            SparseArray<View> scrap = scrapViews2[i];
            int scrapCount = scrap.size();
            // Removes entries from the highest position down, so each pool keeps at most
            // activeViews.length views. Nothing is removed when extras is zero or negative.
            int extras = scrapCount - activeLength;
            int last = scrapCount - 1;
            for (int j = 0; j < extras; j++) {
                scrap.remove(scrap.keyAt(last));
                last--;
            }
        }
    }

    // Prefers the view scrapped at the same position, otherwise takes the last one
    static View retrieveFromScrap(SparseArray<View> scrapViews2, int position) {
        int size = scrapViews2.size();
        if (size > 0) {
            int i = 0;
            while (i < size) {
                int viewPos = scrapViews2.keyAt(i);
                View view = scrapViews2.get(viewPos);
                if (viewPos != position) {
                    i++;
                } else {
                    scrapViews2.remove(viewPos);
                    return view;
                }
            }
            // When no position matches, the view with the largest position is taken. null is
            // returned only for an empty pool.
            int index = size - 1;
            View r = scrapViews2.valueAt(index);
            scrapViews2.remove(scrapViews2.keyAt(index));
            return r;
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    void scrapActiveViews() {
        View[] activeViews2 = this.activeViews;
        int[] activeViewTypes2 = this.activeViewTypes;
        boolean multipleScraps = this.viewTypeCount > 1;
        SparseArray<View> scrapViews2 = this.currentScrapViews;
        // Every active slot is cleared to null and type -1, even when its view is not recycled.
        // Views of negative type are dropped.
        for (int i = activeViews2.length - 1; i >= 0; i--) {
            View victim = activeViews2[i];
            if (victim != null) {
                int whichScrap = activeViewTypes2[i];
                activeViews2[i] = null;
                activeViewTypes2[i] = -1;
                if (shouldRecycleViewType(whichScrap)) {
                    if (multipleScraps) {
                        // With a single type, every view goes to the first pool.
                        scrapViews2 = this.scrapViews[whichScrap];
                    }
                    scrapViews2.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // The view's accessibility delegate is cleared so it does not carry over
                        // into reuse.
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        trimScrapViews();
    }

    View getScrapView(int position, int type) {
        SparseArray<View> scrap;
        if (this.viewTypeCount == 1) {
            scrap = this.currentScrapViews;
        } else if (type < 0 || type >= this.scrapViews.length) {
            return null;
        } else {
            scrap = this.scrapViews[type];
        }
        return retrieveFromScrap(scrap, position);
    }

    public void setViewTypeCount(int viewTypeCount2) {
        // Replaces every pool, so previously scrapped views are discarded.
        if (viewTypeCount2 >= 1) {
            @SuppressWarnings("unchecked") SparseArray<View>[] scrapViews2 = new SparseArray[viewTypeCount2];
            for (int i = 0; i < viewTypeCount2; i++) {
                scrapViews2[i] = new SparseArray<>();
            }
            this.viewTypeCount = viewTypeCount2;
            this.currentScrapViews = scrapViews2[0];
            this.scrapViews = scrapViews2;
            return;
        }
        throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
    }

    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    @SuppressLint({"NewApi"})
    void addScrapView(View scrap, int position, int viewType) {
        // With several types, viewType must lie in 0..viewTypeCount-1 or the array access throws.
        // A single type ignores it.
        SparseArray<View> scrapViews2 = this.viewTypeCount == 1 ? this.currentScrapViews : this.scrapViews[viewType];
        scrapViews2.put(position, scrap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
}
