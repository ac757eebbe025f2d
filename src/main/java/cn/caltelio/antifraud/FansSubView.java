/*
 * Hooks for a paged fans list screen: error and empty states, rows, load completion, and the total
 * or sub-fan count.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

public interface FansSubView extends BaseActivityView{
    public void showNetError();

    public void showEmptyView();

    void showFansList(boolean clear, ArrayList list);

    void onListLoaded(boolean clear);

    void showFansTotal(String totalSum);

    void showFansSub(String subSum);
}
