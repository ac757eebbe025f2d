/*
 * View contract driven by RecentSearchPresenter. It toggles the clear button, sets the hint, shows
 * recent and hot searches or an empty-recent state, and opens search results.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;

import java.util.ArrayList;

public interface RecentSearchView extends BaseActivityView {

    void setClearVisible(boolean visible);

    void setSearchHint(String hint);

    void openSearchResult(String searchKey);

    void showRecentList(ArrayList<HotSearchBean> data);

    void showHotSearch(ArrayList<HotSearchBean> data);

    void showEmptyRecent();

    /**
     * Opens link entries (type 1). Plain keywords go to openSearchResult instead.
     */
    void openUrl(String url);

}
