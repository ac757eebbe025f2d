/*
 * Hooks a paged commission list screen implements for network error, empty result, rows and load
 * completion.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

public interface BackerCommissionInfoView extends BaseActivityView{
    public void showNetError();

    public void showEmptyView();

    void showCommissionList(boolean clear, ArrayList list);

    void onListLoaded(boolean clear);
}
