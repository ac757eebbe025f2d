/*
 * Keeps detached page views in per-type scrap pools so they can be reused, each keyed by the
 * position it last held. setViewTypeCount must be called first: it creates one SparseArray per
 * type and points currentScrapViews at type 0, which the single-type paths use directly. Views
 * enter a pool through addScrapView or scrapActiveViews, and the latter then trims each pool. They
 * leave through getScrapView, which prefers the view from the same position.
 */
package cn.caltelio.mmd.component.widget.viewpagertabindicator.viewpager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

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
        SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            SparseArray<View> scrap = scrapViews[i];
            int scrapCount = scrap.size();
            // Removal starts at the highest index and moves down. With 5 scraps and 3 active
            // views, extras is 2, so the entries at indexes 4 and 3 go. A zero or negative extras
            // removes nothing.
            int extras = scrapCount - activeLength;
            int last = scrapCount - 1;
            for (int j = 0; j < extras; j++) {
                scrap.remove(scrap.keyAt(last));
                last--;
            }
        }
    }

    // Prefers the view scrapped at the same position, otherwise takes the last one
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            int i = 0;
            while (i < size) {
                int viewPos = scrapViews.keyAt(i);
                View view = scrapViews.get(viewPos);
                if (viewPos != position) {
                    i++;
                } else {
                    scrapViews.remove(viewPos);
                    return view;
                }
            }
            // SparseArray keeps its keys sorted, so this fallback takes the view with the largest
            // position. It is removed from the pool, the same as on an exact match.
            int index = size - 1;
            View scrapView = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return scrapView;
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    void scrapActiveViews() {
        View[] activeViews = this.activeViews;
        int[] activeViewTypes = this.activeViewTypes;
        // With one type, every view goes into currentScrapViews; otherwise the pool is switched
        // per view by its type.
        boolean multipleScraps = this.viewTypeCount > 1;
        SparseArray<View> scrapViews = this.currentScrapViews;
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                // The slot is cleared and its type set to -1 even when the view is not kept, so a
                // view with a negative type is simply dropped.
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (shouldRecycleViewType(whichScrap)) {
                    if (multipleScraps) {
                        scrapViews = this.scrapViews[whichScrap];
                    }
                    // Keyed by the slot index, so a later getScrapView for that position gets this
                    // same view back first.
                    scrapViews.put(i, victim);
                    // Clears any accessibility delegate so a reused view carries none over from
                    // its earlier place; the setter only exists from API 14, hence the check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        trimScrapViews();
    }

    View getScrapView(int position, int type) {
        SparseArray<View> scrap;
        // In single-type mode the type argument is ignored; otherwise an out-of-range type yields
        // null rather than an exception.
        if (this.viewTypeCount == 1) {
            scrap = this.currentScrapViews;
        } else if (type < 0 || type >= this.scrapViews.length) {
            return null;
        } else {
            scrap = this.scrapViews[type];
        }
        return retrieveFromScrap(scrap, position);
    }

    public void setViewTypeCount(int viewTypeCount) {
        // Rebuilds every pool, so any views scrapped before this call are discarded.
        if (viewTypeCount >= 1) {
            @SuppressWarnings("unchecked") SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
            for (int i = 0; i < viewTypeCount; i++) {
                scrapViews[i] = new SparseArray<>();
            }
            this.viewTypeCount = viewTypeCount;
            this.currentScrapViews = scrapViews[0];
            this.scrapViews = scrapViews;
            return;
        }
        throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
    }

    protected boolean shouldRecycleViewType(int viewType) {
        // Negative types, including the -1 marker set in scrapActiveViews, are never pooled;
        // subclasses may override this to exclude more.
        return viewType >= 0;
    }

    @SuppressLint({"NewApi"})
    void addScrapView(View scrap, int position, int viewType) {
        // With more than one type, viewType must lie between 0 and the type count minus one. A
        // view already pooled at the same position is replaced.
        SparseArray<View> scrapViews = this.viewTypeCount == 1 ? this.currentScrapViews : this.scrapViews[viewType];
        scrapViews.put(position, scrap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
}
