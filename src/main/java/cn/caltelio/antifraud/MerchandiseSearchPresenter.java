/*
 * Runs paged merchandise searches for one key and feeds the results to a MerchandiseSearchView2.
 * setEditSearch and handlerSortClick set the key or sort, then call
 * requestMerchandiseWithKey(true), which restarts at page 1 and clears the view; calls with false
 * fetch the next page. mPage is shared with the request callback, which advances it only when a
 * page returns items, so it also records whether anything was found. After the first request
 * finishes, an EventBus event reports whether the search had content. clear cancels a pending
 * search.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.mmd.pgc.model.bean.MerchandiseList;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MerchandiseSearchPresenter implements PresenterContract {

    /**
     * Values for mSortType, sent as they are to searchMerchandise; count is the default.
     */
    public static final int SORT_TYPE_COUNT = 1;

    public static final int SORT_TYPE_PRICE = 2;

    /**
     * Values for mSortOrder; descending is the default.
     */
    public static final int SORT_ASC = 1;

    public static final int SORT_DESC = 0;

    private static final int FIRST_PAGE = 1;

    private static final int PAGE_SIZE = 10;

    /**
     * Next page to request: reset to FIRST_PAGE on a refresh and raised by one for each page that
     * returns items.
     */
    private int mPage = FIRST_PAGE;

    private String mSearchKey;

    /**
     * True until the first request finishes, so the SearchKeyFlagHolder event is posted once per
     * presenter.
     */
    private boolean isInitRequest = true;
    private int mSortType = SORT_TYPE_COUNT;
    private int mSortOrder = SORT_DESC;
    private SearchApi mMerchandiseModel;
    private ArticleRepository mModel;
    private MerchandiseSearchView2 mView;

    public MerchandiseSearchPresenter(MerchandiseSearchView2 view) {
        mView = view;
        mModel = new ArticleRepository();
        mMerchandiseModel = new SearchApi();
    }

    /**
     * Shows cached hot searches only when the cache holds at least one entry; otherwise the view
     * is left as it is.
     */
    public void checkHotSearch() {
        ArrayList<HotSearchBean> hotSearchList = mModel.getCachedHotSearch();
        if (hotSearchList != null && !hotSearchList.isEmpty()) {
            mView.showHotSearch(hotSearchList);
        }
    }

    @Override
    public void clear() {
        mMerchandiseModel.cancelMerchandiseSearch();
    }

    /**
     * Type 1 entries are links: they open their url and are stored unchanged. Other entries become
     * the current key, which is shown in the view and stored as a new type-0 record holding only
     * the key. An entry whose url or key fails StringUtils.isNull returns before anything is
     * stored.
     */
    public void handleHotSearch(HotSearchBean item) {
        if (item != null) {
            HotSearchBean recentData;
            if (item.getType() == 1) {
                if (StringUtils.isNull(item.getSearchUrl())) {
                    return;
                }
                recentData = item;
                mView.openUrl(recentData.getSearchUrl());
            } else {
                if (StringUtils.isNull(item.getHotKey())) {
                    return;
                }

                mSearchKey = item.getHotKey();
                mView.showSearchKey(mSearchKey);
                recentData = new HotSearchBean();
                recentData.setHotKey(mSearchKey);
                recentData.setType(0);
                recentData.setSearchUrl("");
                recentData.setShowKey();
            }

            // Both branches reach this line, so each accepted tap is added to the repository's
            // recent list.
            mModel.insertRecentList(recentData);
        }
    }

    /**
     * Shows the last key again, if one is set; with no key it does nothing.
     */
    public void handleNetErrorClick() {
        if (StringUtils.isNull(mSearchKey)) {
            //Tip: Do nothing
        } else {
            mView.showSearchKey(mSearchKey);
        }
    }

    /**
     * A sort change always starts over from the first page, using the current key.
     */
    public void handlerSortClick(int sort, int order) {
        mSortType = sort;
        mSortOrder = order;
        requestMerchandiseWithKey(true);
    }

    /**
     * A refresh restarts at the first page and resets shown results. Without a refresh it fetches
     * mPage, the page after the last one that had items. The callback touches the loading and
     * empty views only on a refresh, so a failed load-more keeps the list already shown.
     */
    public void requestMerchandiseWithKey(final boolean refresh) {
        if (refresh) {
            mPage = FIRST_PAGE;
            mView.resetSearchResult();
        }
        mMerchandiseModel.searchMerchandise(mSearchKey, mPage, PAGE_SIZE, mSortType, mSortOrder, new VtCallback() {

            public void handleMerchandiseList(MerchandiseList merchandiseList, String status) {
                // A null result is ignored. A page with items advances mPage; an empty page means
                // no results on page 1, or the end of data later. For example, pages 1 and 2
                // return items, so mPage becomes 3; page 3 returns none, so showNoMoreData is
                // called.
                if (merchandiseList != null) {
                    if (merchandiseList.getMerchandiseList() != null && !merchandiseList.getMerchandiseList().isEmpty()) {
                        mPage++;
                        mView.showMerchandise(merchandiseList.getMerchandiseList());
                    } else {
                        if (mPage == FIRST_PAGE) {
                            mView.showEmptyView();
                        } else {
                            mView.showNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
                if (refresh) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onSuccess(Object data, String status) {
                handleMerchandiseList((MerchandiseList) data, status);
            }

            @Override
            public void onError(String errorMessage, String status) {
                mView.showToast(errorMessage);
                if (refresh) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onStart() {
                if (refresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (refresh) {
                    mView.finishLoadView();
                }
                mView.hideLoading();
                if (isInitRequest) {
                    // mPage moves past FIRST_PAGE only after a page with items, so this tells
                    // whether the first search found anything. The tag is the same string that
                    // SearchStatePresenter.handleComplete checks.
                    boolean hasContent = mPage > FIRST_PAGE;
                    EventBus.getDefault().post(new SearchKeyFlagHolder("search_type_merchandise", hasContent));
                    isInitRequest = false;
                }
            }

            // This callback hides loading and shows the no-network notice; a refresh also swaps in
            // the no-network view.
            @Override
            public void onCompleted() {
                mView.hideLoading();
                mView.showErrorNoNetwork();
                if (refresh) {
                    mView.showNoNetworkView();
                }
            }
        });
    }

    /**
     * Sets a new key and restarts from the first page with the current sort.
     */
    public void setEditSearch(String searchInfo) {
        mSearchKey = searchInfo;
        requestMerchandiseWithKey(true);
    }

}
