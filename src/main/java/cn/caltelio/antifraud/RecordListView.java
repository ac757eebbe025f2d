/*
 * View callbacks for a paged record list: show or remove items, end loading, and show empty or
 * error states.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

public interface RecordListView extends BaseActivityView {
    void showEmptyTip();

    void removeItem(int position);

    void finishLoading(boolean isRefresh);

    void showNetError();

    void showRecords(boolean refreshing, ArrayList records);
}
