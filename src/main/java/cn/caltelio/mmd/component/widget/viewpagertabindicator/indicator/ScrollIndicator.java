package cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar.ScrollBar;

/**
 * A row of tabs made by an IndicatorAdapter, one of them current, with a bar under it that follows
 * the pages as they scroll.
 */
public interface ScrollIndicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(TransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    View getItemView(int position);

    /** Moves the bar and the tabs' looks while the pages are dragged from position to the next. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Told how far each tab is selected: 1 for the current tab, 0 for the others, between while scrolling. */
    interface TransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
