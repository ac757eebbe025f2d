/*
 * Drives the main article feed. Cached articles are shown at once, then network pages are loaded
 * and cached, with an optional advert placed at the top while the current time is inside its
 * online window. Pull-down refreshes reset paging and go through requestAdvert, which caches the
 * page, counts how many articles are new and shows the list. Load-more pages are appended and
 * added to the cache. checkCurrentLastPosition starts a preload near the list end and sets
 * isSilenceLoading, which blocks further loads until a request finishes. The presenter also
 * rotates default search keys and toggles favorites, and clear cancels its requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.ArticleListPage;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleListPresenter implements PresenterContract {

    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;

    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;

    // 3600000: 60 * 60 * 1000
    private static final int FLAG_REFRESH_TIME = 3600000;

    /**
     * checkCurrentLastPosition preloads when exactly this many items remain below the last visible
     * one.
     */
    private static final int FLAG_LOAD_MORE_LEFT_COUNT = 4;

    private int mPage = FLAG_DEFAULT_FIRST_PAGE;

    /**
     * Set when a preload is triggered and cleared in the article request's onFinish. While it is
     * set, requestArticleList returns without loading, for pull-downs too.
     */
    private boolean isSilenceLoading;

    /**
     * Set once a list has been shown from cache or network. While it is set, errors and empty
     * first pages do not replace the shown list with the empty state, and the load view is not
     * shown on start.
     */
    private boolean mHasCacheArticle;

    /**
     * Starts as a new bean rather than null and is replaced by each advert the service returns.
     */
    private ArticleBean mAdvertBean = new ArticleBean();

    /**
     * Modify time of the last advert the user removed. An advert with the same modify time is not
     * inserted again, while one with a different modify time is.
     */
    private String mRemovedAdvertTag;

    private ArticleActionView mView;

    private ArticleRepository mModel;

    private SearchApi mCollectionModel;

    private ArrayList<String> mSearchKeyList = new ArrayList<>();

    // index of the next search key to show
    private int mCurrentSearchKeyPosition;

    /**
     * handlePageShow rotates the search key only while this equals "fragment_article_list".
     */
    private String mCurrentFragment = "fragment_article_list";

    public ArticleListPresenter(ArticleActionView view) {
        mView = view;
        mModel = new ArticleRepository();
        mCollectionModel = new SearchApi();
    }

    /**
     * Shows at most ten cached articles, or the empty state when there are none. A cached advert
     * that is not marked removed goes to index 0 only if its online time is before now and its
     * offline time is after now. In every case a refresh from the top is then started and the
     * search keys are requested.
     */
    public void initArticleList() {
        ArrayList<ArticleBean> articleList = getTopTenList(mModel.getCachedArticles());

        if (articleList == null || articleList.isEmpty()) {
            mView.showEmptyState(true, false);
        } else {
            mHasCacheArticle = true;

            ArticleBean advertBean = mModel.getCachedAdvert();
            if (advertBean != null && !advertBean.isRemoved()) {
                Logger.logInfo("Advert online time is [" + DateUtils.formatDateWithPattern(advertBean
                        .getOnlineTime(), "yyyy-MM-dd HH:mm:ss") + "] offline time is [" + DateUtils.formatDateWithPattern
                        (advertBean.getOfflineTime(), "yyyy-MM-dd HH:mm:ss") + "]");
                if (advertBean.getOnlineTime() < System.currentTimeMillis() && advertBean
                        .getOfflineTime() > System.currentTimeMillis()) {
                    articleList.add(0, advertBean);
                }
            }
            mView.showArticles(articleList);
        }
        mView.refreshFromTop();
        requestSearchKeyList();
    }

    /**
     * Redraws from the cache only when isPageSelected is true. The in-memory advert is put first
     * when it has a modify time, differs from the removed tag and is inside its time window.
     */
    public void refreshList(boolean isPageSelected) {
        if (isPageSelected) {
            ArrayList<ArticleBean> articleList = mModel.getCachedArticles();

            if (articleList != null && mAdvertBean != null && !StringUtils.isNull(mAdvertBean.getModifyTime()) && !mAdvertBean
                    .getModifyTime().equals(mRemovedAdvertTag)) {
                Logger.logInfo("Advert online time is [" + DateUtils.formatDateWithPattern(mAdvertBean
                        .getOnlineTime(), "yyyy-MM-dd HH:mm:ss") + "] offline time is [" + DateUtils
                        .formatDateWithPattern(mAdvertBean.getOfflineTime(), "yyyy-MM-dd HH:mm:ss") +
                        "]");
                if (mAdvertBean.getOnlineTime() < System.currentTimeMillis() && mAdvertBean
                        .getOfflineTime() > System.currentTimeMillis()) {
                    articleList.add(0, mAdvertBean);
                }
            }

            if (articleList == null || articleList.size() == 0) {
                mView.showEmptyState(false, true);
            } else {
                mView.showArticles(articleList);
            }
        }
    }

    public void checkArticleType(ArticleBean article) {
        if (article == null) {
            return;
        }

        if (StringUtils.isNull(article.getForwardUrl())) {
            mView.openArticleDetail(article);
        } else {
            if (article.getForwardUrl().startsWith("http") && article.hasBottomBar()) {
                mView.openArticleDetail(article);
            } else {
                mView.openUrl(article.getForwardUrl());
            }
            ArticleRepository.reportActivity(article.getForwardUrl(), article.getDocumentNo());
        }
    }

    /**
     * With isNetworkLoad false nothing is requested: the indicators stop and, if there is no
     * cache, the empty state shows. A pull-down releases the video player and restarts at page 1
     * before the request.
     */
    public void requestArticleList(final boolean isNetworkLoad, final boolean isPullDown) {

        if (isNetworkLoad == false) {
            mView.stopRefreshing();
            mView.stopLoadingMore();
            mView.finishLoadView();

            if (mHasCacheArticle == false) {
                mView.showEmptyState(false, false);
            }

            return;
        }

        if (isSilenceLoading) {
            Logger.logDebug("Silence loading now, not need to load more");
            return;
        }

        if (isPullDown) {
            mView.releaseVideoPlayer();
            mPage = FLAG_DEFAULT_FIRST_PAGE;
        }

        mModel.requestArticleList(mPage, FLAG_DEFAULT_PAGE_SIZE, new RequestCallback() {

            @Override
            public void onStart() {
                if (mHasCacheArticle == false) {
                    mView.showLoadView(2000L);
                }
            }

            public void handleArticleList(ArticleListPage articleListBean, String msg) {

                ArrayList<ArticleBean> articleList = articleListBean.getArticles();

                // The page's timestamp value is what requestAdvert receives as the service total
                // count used by checkRefreshCount.
                Logger.logDebug("Get service article total count is [" + articleListBean.getTimestamp() + "]");
                if (articleList != null && !articleList.isEmpty()) {
                    // The page advances only on data, so an empty or failed load-more asks for the
                    // same page again.
                    mPage = mPage + 1;

                    if (isPullDown) {
                        mModel.saveShareRefreshTime();
                        Logger.logDebug("Refresh article list size is [" + articleList.size() + "]");
                        // The list is neither shown nor cached here; requestAdvert does both once
                        // the advert request ends.
                        requestAdvert(articleList, articleListBean.getTimestamp());
                    } else {
                        mView.appendArticles(articleList);
                        Logger.logDebug("Load more article list size is [" + articleList.size() + "]");

                        // cache the loaded page
                        mModel.appendCachedArticles(articleList);
                    }
                } else {
                    // An empty first page keeps a cached list with showListNewestTip, or shows the
                    // empty state when there is none.
                    if (mPage == 1) {
                        if (mHasCacheArticle) {
                            mView.showListNewestTip();
                        } else {
                            mView.showEmptyState(false, true);
                        }

                        mView.stopRefreshing();
                        mView.finishLoadView();
                    } else {
                        mView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                handleArticleList((ArticleListPage) result, msg);
            }

            @Override
            public void onError(String message, String msg) {
                mView.stopRefreshing();
                mView.showToast(message);

                if (mHasCacheArticle == false) {
                    mView.finishLoadView();
                    mView.showEmptyState(false, true);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.stopRefreshing();
                mView.showErrorNetworkToast(msg);

                if (mHasCacheArticle == false) {
                    mView.finishLoadView();
                    mView.showEmptyState(false, true);
                }
            }

            @Override
            public void onFinish() {
                isSilenceLoading = false;

                // The silence flag is cleared on every outcome; stopLoadingMore runs only for a
                // load-more.
                if (isPullDown == false) {
                    mView.stopLoadingMore();
                }
            }
        });

    }

    /**
     * Opens the advert only while now lies strictly between its online and offline times.
     * Otherwise it is reported overdue and removed the same way as a user deletion, so its modify
     * time stays hidden. An advert without a URL gets only the log line.
     */
    public void checkAdvertTime(ArticleBean advertBean) {
        Logger.logInfo("Advert online time is [" + DateUtils.formatDateWithPattern(advertBean
                .getOnlineTime(), "yyyy-MM-dd HH:mm:ss") + "] offline time is [" + DateUtils.formatDateWithPattern
                (advertBean.getOfflineTime(), "yyyy-MM-dd HH:mm:ss") + "]");
        if (StringUtils.isNull(advertBean.getAdvertUrl())) {
            return;
        }

        if (advertBean.getOnlineTime() < System.currentTimeMillis() && advertBean.getOfflineTime() >
                System.currentTimeMillis()) {
            mView.openAdvert(advertBean);
            // URLs over 54 characters are cut to the first 27, two dots and the last 26. For
            // example, a 60-character URL keeps indices 0 to 26 and 34 to 59, giving 55
            // characters.
            if (advertBean.getAdvertUrl().length() > 54) {
                mView.showShareContent(advertBean.getAdvertUrl().substring(0, 27) + ".." +
                        advertBean.getAdvertUrl().substring(advertBean.getAdvertUrl().length() - 26,
                                advertBean.getAdvertUrl().length()));
            } else {
                mView.showShareContent(advertBean.getAdvertUrl());
            }
        } else {
            mView.showAdvertOverdue();

            handleAdvertDelete(advertBean);
        }
    }

    private void requestAdvert(final ArrayList<ArticleBean> articleList, long serviceTotalCount) {
        // The new-article count is taken before the request because checkRefreshCount reads the
        // cache, which handleAdvert then overwrites with this page.
        int size = checkRefreshCount(articleList, serviceTotalCount);

        mModel.requestAdvert(new RequestCallback() {

            public void handleAdvert(ArticleBean advertBean, String msg) {

                // cache articles
                mModel.cacheArticleList(articleList);

                // The page was already cached above, so a missing advert still leaves the cache
                // updated.
                if (advertBean == null) {
                    return;
                }

                mAdvertBean = advertBean;

                mModel.cacheAdvert(mAdvertBean);

                // skip the advert that was removed by the user
                if (!mAdvertBean.getModifyTime().equals(mRemovedAdvertTag)) {

                    Logger.logInfo("Advert online time is [" + DateUtils.formatDateWithPattern(mAdvertBean
                            .getOnlineTime(), "yyyy-MM-dd HH:mm:ss") + "] offline time is [" + DateUtils
                            .formatDateWithPattern(mAdvertBean.getOfflineTime(), "yyyy-MM-dd HH:mm:ss") +
                            "]");
                    if (mAdvertBean.getOnlineTime() < System.currentTimeMillis() && mAdvertBean
                            .getOfflineTime() > System.currentTimeMillis()) {
                        articleList.add(0, mAdvertBean);
                    } else {
                        Logger.logWarn("Request the advert, but the time is overdue");
                    }

                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                handleAdvert((ArticleBean) result, msg);
            }

            @Override
            public void onError(String message, String msg) {
                // Code "5003" only adds a log line; both error paths still cache the page.
                if (msg.equals("5003")) {
                    Logger.logDebug("There is no advert in service, so delete current advert");
                }

                // cache articles
                mModel.cacheArticleList(articleList);
            }

            @Override
            public void onFailure(String msg) {
                // cache articles
                mModel.cacheArticleList(articleList);
            }

            @Override
            public void onFinish() {
                // The list is shown here rather than in each outcome handler. A size of 0 shows
                // showListNewestTip, a positive size shows the count, and -1 shows neither.
                mHasCacheArticle = true;

                mView.showArticles(articleList);
                mView.stopRefreshing();
                mView.finishLoadView();

                if (size == 0) {
                    mView.showListNewestTip();
                } else if (size > 0) {
                    mView.showRefreshCount(size);
                }
            }
        });
    }

    /**
     * Records the advert's modify time as the removed tag that refreshList and requestAdvert
     * check. It also marks the bean removed, a flag initArticleList tests on a cached advert, and
     * takes its row out of the view.
     */
    public void handleAdvertDelete(ArticleBean advertBean) {
        Logger.logDebug("Handle delete advert");
        mRemovedAdvertTag = advertBean.getModifyTime();
        advertBean.setRemoved(true);
        mView.removeAdvertItem(advertBean);
    }

    // returns the number of new articles, or -1 when the local total count exceeds the service total count
    private int checkRefreshCount(ArrayList<ArticleBean> articleList, long serviceTotalCount) {
        // The service total is saved on both paths, so the next refresh compares against the
        // newest value.
        if (mModel.getShareTotalCount() > serviceTotalCount) {
            Logger.logDebug("Local total count is bigger than service total count");
            mModel.saveShareTotalCount(serviceTotalCount);
            return -1;
        }

        // Counts page articles that are already in the cache. Example: the cache holds documents
        // 1, 2 and 3 and the page holds 3, 4 and 5, so one match gives 3 - 1 = 2 new articles.
        // Matches are counted per pair, so duplicates can push the difference below zero, which is
        // then floored to 0.
        int result = 0;
        mModel.saveShareTotalCount(serviceTotalCount);
        List<ArticleBean> cacheArticle = mModel.getCachedArticles();

        if (cacheArticle != null && !cacheArticle.isEmpty()) {
            int count = 0;
            for (ArticleBean cache : cacheArticle) {
                for (ArticleBean refresh : articleList) {
                    if (refresh.getDocumentNo() == cache.getDocumentNo()) {
                        count = count + 1;
                    }
                }
            }
            result = articleList.size() - count;
        } else {
            result = articleList.size();
        }

        if (result <= 0) {
            result = 0;
        }

        return result;
    }

    public void checkStartCollectionList() {
        // Logged-in users open the collection list; others are sent to login.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            mView.openCollectionList();
        } else {
            mView.startToLoginTransToMainActivity();
        }
    }

    /**
     * Positions beyond 10 are first jumped to index 10, so scrollToTop starts from there instead
     * of the far position.
     */
    public void checkArticleSizeScroll(int position) {
        if (position > 10) {
            mView.scrollListTo(10);
        }
        mView.scrollToTop();
    }

    /**
     * A false isPageSelected is the branch logged as showing the fragment. It shows the action
     * loading, rotates the search key and refreshes from the top when more than 3600000 ms have
     * passed since the last saved refresh; a refresh two hours ago, 7200000 ms, triggers it. A
     * true value releases the video player and calls showFollowSuccess.
     */
    public void checkNeedRefresh(boolean isPageSelected) {

        if (!isPageSelected) {
            Logger.logDebug("Article list fragment show now");

            mView.showActionLoading();

            handlePageShow();
            // check need to refresh
            if (System.currentTimeMillis() - mModel.getShareRefreshTime() > FLAG_REFRESH_TIME) {
                Logger.logDebug("Article list fragment show, and need to refresh!");

                mView.refreshFromTop();
            }
        } else {
            Logger.logDebug("Article list fragment hide now");

            mView.releaseVideoPlayer();
            mView.showFollowSuccess();
        }
    }

    public void handlePageShow() {
        if ("fragment_article_list".equals(mCurrentFragment)) {
            changeSearchEditKey();
        }
    }

    /**
     * Example: with 20 items and the last visible one at 15, currentPosition 19 leaves 4, so a
     * preload starts. The test is for exactly 4, so a scroll that jumps from 5 remaining straight
     * to 3 starts none.
     */
    public void checkCurrentLastPosition(int lastPosition, int itemCount) {

        // canLoadRemain is the number of items after the last visible one. The flag is set after
        // preloadMoreArticles is called.
        int currentPosition = itemCount - 1;
        int canLoadRemain = currentPosition - lastPosition;
        if (canLoadRemain == FLAG_LOAD_MORE_LEFT_COUNT && isSilenceLoading == false) {
            Logger.logDebug("last visible position need to load more, position is [" + lastPosition + "]");

            mView.preloadMoreArticles();

            isSilenceLoading = true;
        }
    }

    public void setCurrentFragment(String currentFragment) {
        mCurrentFragment = currentFragment;
    }

    /**
     * Success marks the bean favorite, raises its count by one, redraws the row, stores the status
     * and posts only FavoriteChangedEvent. Every non-success path calls setLikeCount for the
     * position, and code "111" on error leads to login.
     */
    public void requestAddFavorite(final int addPosition, final ArticleBean addArticle) {
        Logger.logDebug("add favorite article, the position is [" + addPosition + "], the number is" + addArticle.getDocumentNo());

        final ArrayList<Long> addIds = new ArrayList<>();
        addIds.add(addArticle.getDocumentNo());

        mModel.addFavorites(addIds, new VtCallback() {

            public void handleFavoriteResult(Boolean result, String msg) {
                if (result) {
                    addArticle.setIsFavorite(1);

                    long addCount = addArticle.getFavoriteNumber() + 1;
                    addArticle.setFavoriteNumber(addCount);

                    mView.updateArticleAt(addPosition, addArticle);

                    mModel.updateFavoriteStatus(addIds, 1);

                    EventBus.getDefault().post(new FavoriteChangedEvent(true));

                } else {
                    mView.setLikeCount(addPosition);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                handleFavoriteResult((Boolean) result, msg);
            }

            @Override
            public void onError(String message, String msg) {
                mView.setLikeCount(addPosition);

                if ("111".equals(msg)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.setLikeCount(addPosition);
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCompleted() {

            }

        });
    }

    /**
     * Success clears the flag and lowers the count by one before the same redraw, store and event.
     * Every non-success path calls setCollectCount for the position, and code "111" on error leads
     * to login.
     */
    public void requestRemoveFavorite(final int removePosition, final ArticleBean removeArticle) {
        Logger.logDebug("remove favorite article, the position is [" + removePosition + "], the number is" + removeArticle.getDocumentNo());

        final ArrayList<Long> removeIds = new ArrayList<>();
        removeIds.add(removeArticle.getDocumentNo());

        mModel.removeFavorites(removeIds, new VtCallback() {

            public void handleFavoriteResult(Boolean result, String msg) {
                if (result) {
                    removeArticle.setIsFavorite(0);

                    long removeCount = removeArticle.getFavoriteNumber() - 1;
                    removeArticle.setFavoriteNumber(removeCount);

                    mView.updateArticleAt(removePosition, removeArticle);

                    mModel.updateFavoriteStatus(removeIds, 0);

                    EventBus.getDefault().post(new FavoriteChangedEvent(true));
                } else {
                    mView.setCollectCount(removePosition);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                handleFavoriteResult((Boolean) result, msg);
            }

            @Override
            public void onError(String message, String msg) {
                mView.setCollectCount(removePosition);

                if ("111".equals(msg)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.setCollectCount(removePosition);
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCompleted() {

            }

        });
    }


    // show the next search key, cycling through the list
    private void changeSearchEditKey() {
        if (mSearchKeyList != null && !mSearchKeyList.isEmpty()) {
            // Shows the key at the current index, then advances it; with three keys the shown
            // order is 0, 1, 2, 0.
            mView.showSearchKey(mSearchKeyList.get(mCurrentSearchKeyPosition++));

            if (mCurrentSearchKeyPosition == mSearchKeyList.size()) {
                mCurrentSearchKeyPosition = 0;
            }
        }
    }

    /**
     * Fresh keys replace the list and are saved; on error or failure the cached keys are used
     * instead. onFinish then shows the next key, which does nothing when the list is null or
     * empty.
     */
    private void requestSearchKeyList() {
        mCollectionModel.loadDefaultSearchKeys(new VtCallback() {
            @Override
            public void onStart() {

            }

            public void handleSearchKeys(ArrayList<String> searchKeyList, String msg) {
                mSearchKeyList = searchKeyList;

                mCollectionModel.saveSearchKeyList(mSearchKeyList);
            }

            @Override
            public void onSuccess(Object result, String msg) {
                handleSearchKeys((ArrayList<String>) result, msg);
            }

            @Override
            public void onError(String message, String msg) {
                Logger.logWarn("Request the search key list error, the code is [" + msg + "], the des is + ["
                        + message + "]");
                mSearchKeyList = mCollectionModel.getCachedSearchKeys();
            }

            @Override
            public void onFailure(String msg) {
                Logger.logWarn("Request the search key list error, service error");
                mSearchKeyList = mCollectionModel.getCachedSearchKeys();
            }

            @Override
            public void onFinish() {
                changeSearchEditKey();
            }

            @Override
            public void onCompleted() {
                Logger.logWarn("Request the search key list, but the net is unavailable");
            }
        });
    }

    // returns at most the first ten cached articles
    private ArrayList<ArticleBean> getTopTenList(ArrayList<ArticleBean> cacheArticleList) {

        // A null cache becomes an empty list, so callers need no null check. A list of ten or
        // fewer is returned as is, and a longer one as a new list of its first ten.
        if (cacheArticleList == null) {
            cacheArticleList = new ArrayList<>();
        }

        Logger.logDebug("Get article cache list, size is [" + cacheArticleList.size() + "]");

        if (cacheArticleList.size() > 10) {
            ArrayList<ArticleBean> topTenList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                topTenList.add(cacheArticleList.get(i));
            }
            return topTenList;
        } else {
            return cacheArticleList;
        }
    }

    /**
     * Cancels the article, favorite-add, favorite-remove and advert requests, plus the search-key
     * request.
     */
    @Override
    public void clear() {
        mModel.cancelArticleList();
        mModel.cancelAddArticle();
        mModel.cancelRemoveArticleList();
        mModel.cancelAdvert();

        mCollectionModel.cancelSearchKeyRequest();
    }

}
