/*
 * Keeps the recent-search list for the search entry page and routes taps on search entries.
 * mRecentSearchList is the in-memory copy: initRecentList loads it from the repository, and each
 * insert or delete writes the whole list back through cacheRecentSearches. handleSearch opens a
 * link (type 1) or a keyword search, then moves the entry to the front of the list. initSearch
 * sets the hint and fetches hot searches, a request that clear cancels.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.DataCallback;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;

public class RecentSearchPresenter implements BasePresenter {

    /**
     * Cap on mRecentSearchList, kept by checkRecentSearchList.
     */
    private static final int FLAG_MAX_RECENT_SIZE = 30;

    private ArticleRepository mModel;
    private RecentSearchView mView;
    private ArrayList<HotSearchBean> mRecentSearchList = new ArrayList<>();

    public RecentSearchPresenter(RecentSearchView view) {
        mView = view;
        mModel = new ArticleRepository();
    }

    /**
     * Removes at most one entry, the last and oldest, when the size exceeds the cap. One insert
     * adds one entry, so a list of 30 or fewer stays at 30 or fewer: 30 entries plus an insert
     * gives 31, trimmed back to 30.
     */
    private void checkRecentSearchList() {
        if (mRecentSearchList == null) {
            mRecentSearchList = new ArrayList<>();
        }

        if (mRecentSearchList.size() > FLAG_MAX_RECENT_SIZE) {
            mRecentSearchList.remove(mRecentSearchList.size() - 1);
        }
    }

    /**
     * Moves the key to the front. An entry with the same key is removed, and if several match,
     * only the last one found is removed. The new entry goes in at index 0, then the list is
     * trimmed and saved. getHotKey must not be null, since equals is called on it.
     */
    private void insertRecentList(HotSearchBean searchData) {
        DebugLogger.logDebug("select search, the key is [" + searchData.getHotKey() + "]");
        if (mRecentSearchList == null) {
            mRecentSearchList = new ArrayList<>();
        }

        HotSearchBean deleteObject = null;
        // Keys match by exact, case-sensitive equals.
        for (HotSearchBean oldData : mRecentSearchList) {
            if (searchData.getHotKey().equals(oldData.getHotKey())) {
                deleteObject = oldData;
            }
        }

        if (deleteObject != null) {
            mRecentSearchList.remove(deleteObject);
        }

        // Newest first, so the oldest entry sits at the end, where the trim removes it.
        mRecentSearchList.add(0, searchData);
        checkRecentSearchList();
        saveCurrentRecentSearchList();
    }

    /**
     * onSuccess and onDataLoaded both pass the result list to showHotSearch. A failure is silent,
     * and an error only shows a toast.
     */
    private void requestHotSearch() {
        mModel.requestHotSearchList(new DataCallback() {

            public void showHotSearchList(ArrayList<HotSearchBean> hotSearchList, String status) {
                mView.showHotSearch(hotSearchList);
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            public void showHotSearchData(ArrayList<HotSearchBean> hotList, String status) {
                mView.showHotSearch(hotList);
            }

            @Override
            public void onSuccess(Object data, String status) {
                showHotSearchList((ArrayList<HotSearchBean>) data, status);
            }

            @Override
            public void onDataLoaded(Object data, String status) {
                showHotSearchData((ArrayList<HotSearchBean>) data, status);
            }

            @Override
            public void onError(String errorMessage, String status) {
                mView.showToast(errorMessage);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Saves the whole list rather than a change, so the cache mirrors memory after each insert or
     * delete.
     */
    private void saveCurrentRecentSearchList() {
        if (mRecentSearchList == null) {
            mRecentSearchList = new ArrayList<>();
        }
        mModel.cacheRecentSearches(mRecentSearchList);
    }

    /**
     * tagSearch takes priority over searchInfo. The chosen one becomes a type-0 keyword entry
     * routed through handleSearch; if both fail StringUtils.isNull, nothing happens.
     */
    public void checkEditSearch(String tagSearch, String searchInfo) {
        if (!StringUtils.isNull(tagSearch)) {
            HotSearchBean recentData = new HotSearchBean();
            recentData.setHotKey(tagSearch);
            recentData.setType(0);
            recentData.setSearchUrl("");
            recentData.setShowKey();
            handleSearch(recentData);
        } else if (!StringUtils.isNull(searchInfo)) {
            HotSearchBean recentData = new HotSearchBean();
            recentData.setHotKey(searchInfo);
            recentData.setType(0);
            recentData.setSearchUrl("");
            recentData.setShowKey();
            handleSearch(recentData);
        }
    }

    public void checkInputEdit(String content) {
        mView.setClearVisible(!StringUtils.isNull(content));
    }

    @Override
    public void clear() {
        mModel.cancelHotSearchList();
    }

    /**
     * Clears the list in memory, shows the empty list and empty state, then saves the empty list
     * so the clear persists.
     */
    public void deleteRecentSearch() {
        if (mRecentSearchList == null) {
            mRecentSearchList = new ArrayList<>();
        }
        mRecentSearchList.clear();

        mView.showRecentList(mRecentSearchList);
        mView.showEmptyRecent();
        saveCurrentRecentSearchList();
    }

    /**
     * Type 1 entries need a url and open it; other entries open results for their key. Only
     * entries that get past these checks are added to the recent list; a null entry or a link
     * without a url is ignored.
     */
    public void handleSearch(HotSearchBean searchData) {
        if (searchData != null) {
            if (searchData.getType() == 1) {
                if (StringUtils.isNull(searchData.getSearchUrl())) {
                    return;
                }
                mView.openUrl(searchData.getSearchUrl());
            } else {
                mView.openSearchResult(searchData.getHotKey());
            }
            insertRecentList(searchData);
        }
    }

    /**
     * Replaces the in-memory list with the stored one, using an empty list when nothing is stored.
     */
    public void initRecentList() {
        mRecentSearchList = mModel.getRecentSearches();
        if (mRecentSearchList == null) {
            mRecentSearchList = new ArrayList<>();
        }

        //Tip: Show data
        if (mRecentSearchList.isEmpty()) {
            mView.showEmptyRecent();
        } else {
            mView.showRecentList(mRecentSearchList);
        }
    }

    /**
     * The hint is set only when searchInfo is present and differs from tagInfo; hot searches are
     * requested either way.
     */
    public void initSearch(String searchInfo, String tagInfo) {
        if (!StringUtils.isNull(searchInfo)
                && !searchInfo.equals(tagInfo)) {
            mView.setSearchHint(searchInfo);
        }

        requestHotSearch();
    }

}
