/*
 * Runs keyword search for SearchHomeView. A key set through setEditSearch starts a fresh search.
 * handleHotSearch either opens a hot entry's URL or posts its keyword to the view, and records the
 * entry as recent. requestArticleWithKey pages results by mSearchKey. Favorite add and remove
 * update the clicked item, the repository and other screens through EventBus, and two refresh
 * checks apply favorite changes made elsewhere. mSearchKey, mPage and isInitRequest are shared
 * across requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.utillib.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements PresenterContract {
    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;
    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;
    /**
     * Next page, written as the literal 1 that FLAG_DEFAULT_FIRST_PAGE also holds. It is reset on
     * refresh and advanced only after a non-empty page.
     */
    private int mPage = 1;
    /**
     * True until the first search finishes. Nothing in this class sets it back, so
     * SearchKeyFlagHolder goes out at most once per presenter.
     */
    private boolean isInitRequest = true;
    /**
     * 当前展示的数据模型
     */
    private ArticleRepository mModel;

    /**
     * 当前界面
     */
    private SearchHomeView mView;

    /**
     * 当前搜索的关键字
     */
    private String mSearchKey;

    public SearchPresenter(SearchHomeView view) {
        this.mView = view;
        this.mModel = new ArticleRepository();
    }

    // 检查点击 item 的文章类型
    public void checkArticleType(ArticleBean articleBean) {
        // Same routing as the author screen: http with a bottom bar opens the in-app detail, any
        // other non-empty forward URL opens as a URL, and an empty one opens the detail. Activity
        // is reported only when a URL exists.
        if (articleBean != null) {
            if (!StringUtils.isNull(articleBean.getForwardUrl())) {
                if (articleBean.getForwardUrl().startsWith("http") && articleBean.hasBottomBar()) {
                    mView.openArticleDetail(articleBean);
                } else {
                    mView.openUrl(articleBean.getForwardUrl());
                }
                ArticleRepository.reportActivity(articleBean.getForwardUrl(), articleBean.getDocumentNo());
            } else {
                mView.openArticleDetail(articleBean);
            }
        }
    }

    // 获取热门搜索
    public void checkHotSearch() {
        // Uses only the repository's cached hot searches. Null or empty leaves the view unchanged.
        ArrayList<HotSearchBean> keyList = mModel.getCachedHotSearch();
        if (keyList != null && !keyList.isEmpty()) {
            mView.showHotSearch(keyList);
        }
    }

    // 收藏数量刷新事件检查
    public void checkRefreshEvent(ArrayList<Long> setDocumentNes, boolean isFavorite, List<ArticleBean> list, int filterTag) {
        if (setDocumentNes != null && !setDocumentNes.isEmpty()) {
            // Only filter tag 0 is handled, and events with other tags leave the list and view
            // untouched. Each match sets the favorite flag and moves the count by one, for example
            // 3 to 4 on favorite.
            if (filterTag == 0) {
                // 遍历全部搜索结果的文章，找到对应文档号的条目
                for (Long tempDocumentNo : setDocumentNes) {
                    for (ArticleBean item : list) {
                        if (tempDocumentNo == item.getDocumentNo()) {
                            item.setFavorite(isFavorite);
                            item.setFavoriteNumber(isFavorite ? item.getFavoriteNumber() + 1 : item.getFavoriteNumber() - 1);
                        }
                    }
                }
                mView.showArticles(list);
            }
        }
    }

    // 搜索列表收藏数量刷新事件检查
    public void checkRefreshSearchEvent(ArticleSummary event, List<ArticleBean> list) {
        // list must be non-null, because it is checked for emptiness. The event's count replaces
        // the item's count, so an event carrying 12 sets 12 whatever the item had.
        if (event != null && !list.isEmpty()) {
            // 遍历全部搜索结果的文章，找到对应文档号的条目
            for (ArticleBean item : list) {
                if (event.getDocumentNo() == item.getDocumentNo()) {
                    item.setFavoriteNumber(event.getFavoriteNumber());
                }
            }
            mView.showArticles(list);
        }
    }

    @Override
    public void clear() {
        mModel.cancelSearchArticleList();
        mModel.cancelAddArticle();
        mModel.cancelRemoveArticleList();
    }

    /**
     * 检索点击搜索的关键字
     *
     * @param item 关键字信息
     */
    public void handleHotSearch(HotSearchBean item) {
        if (item != null) {
            // Type 1 entries open their search URL and are stored in the recent list as they are.
            // An empty URL returns before anything is stored.
            if (item.getType() == 1) {
                // 如果没有链接地址，或者没有关键词，则为不处理
                if (StringUtils.isNull(item.getSearchUrl())) {
                    return;
                }
                mView.openUrl(item.getSearchUrl());
            } else {
                // 如果没有链接地址，或者没有关键词，则为不处理
                if (StringUtils.isNull(item.getHotKey())) {
                    return;
                }
                // Other types become the current key and are posted to the view. An empty key
                // returns early.
                mSearchKey = item.getHotKey();
                mView.postSearchKey(mSearchKey);

                // The recent entry is a fresh bean holding just the keyword, with type 0 and an
                // empty URL, instead of the clicked hot entry.
                item = new HotSearchBean();
                item.setHotKey(mSearchKey);
                item.setType(0);
                item.setSearchUrl("");
                item.setShowKey();
            }
            // Both branches reach this insert unless they returned early.
            mModel.insertRecentList(item);
        }
    }

    // 检查网络是否连接异常的点击重试
    public void handleNetErrorClick() {
        // Retry reposts the last key, and with none stored it does nothing.
        if (!StringUtils.isNull(mSearchKey)) {
            mView.postSearchKey(mSearchKey);
        }
    }

    // 添加收藏
    public void requestAddFavorite(final int position, final ArticleBean item) {
        // item must be non-null. Same flow as the author screen's add, but without a
        // SelectionHolder. A false result or any error passes position to setArticleCount, and
        // code 111 redirects to login.
        DebugLogger.logDebug("add favorite article, the position is [" + position + "], the number is" + item.getDocumentNo());
        final ArrayList<Long> setDocumentNos = new ArrayList<>();
        setDocumentNos.add(item.getDocumentNo());
        mModel.addFavorites(setDocumentNos, new VtCallback() {
            public void onResult(Boolean result, String displayDateTime) {
                if (result) {
                    item.setIsFavorite(1);
                    item.setFavoriteNumber(item.getFavoriteNumber() + 1);
                    mView.updateArticleAt(position, item);
                    mModel.updateFavoriteStatus(setDocumentNos, 1);
                    EventBus.getDefault().post(new PageSelectionHolder(setDocumentNos, true, 1));
                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    mView.setArticleCount(position);
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                onResult((Boolean) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                // 处理发送失败，用户无权限等情况
                mView.setArticleCount(position);
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.setArticleCount(position);
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    // 通过关键词检索文章列表
    public void requestArticleWithKey(final boolean isRefresh) {
        // A refresh restarts at page 1 and clears the shown results first, because every page, the
        // first included, is appended.
        if (isRefresh) {
            mPage = 1;
            mView.resetSearchResult();
        }
        // Searches with the key last stored by setEditSearch or handleHotSearch.
        mModel.searchArticles(mSearchKey, mPage, FLAG_DEFAULT_PAGE_SIZE, new VtCallback() {
            public void onResult(ArrayList<ArticleBean> result, String displayDateTime) {
                if (result == null || result.isEmpty()) {
                    // An empty first page shows the empty view, while an empty later page ends
                    // paging.
                    if (mPage == 1) {
                        mView.showEmptyView();
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    // Example: page 1 returns ten articles, so mPage becomes 2 and the next call
                    // asks for page 2.
                    mPage++;
                    mView.appendArticleList(result);
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                onResult((ArrayList<ArticleBean>) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
                // Only a refresh falls back to the empty view, and a failed load-more keeps the
                // results shown.
                if (isRefresh) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                if (isRefresh) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onStart() {
                // The loading view is tied to the refresh flag here rather than to a separate
                // flag.
                if (isRefresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mView.finishLoadView();
                }
                mView.hideLoading();
                // mPage above 1 means at least one non-empty page arrived. Ten results on the
                // first search post true, and an empty or failed first search posts false.
                if (isInitRequest) {
                    EventBus.getDefault().post(new SearchKeyFlagHolder("search_type_article", mPage > 1));
                    isInitRequest = false;
                }
            }

            @Override
            public void onCompleted() {
                // hideLoading is also called here, then the no-network message, and the full
                // no-network view only on refresh.
                mView.hideLoading();
                mView.showErrorNoNetwork();
                if (isRefresh) {
                    mView.showNoNetworkView();
                }
            }
        });
    }

    // 取消收藏
    public void requestRemoveFavorite(final int position, final ArticleBean item) {
        // Mirror of requestAddFavorite with favorite 0 and the count lowered by one. A false
        // result or any error passes position to setSortType.
        DebugLogger.logDebug("remove favorite article, the position is [" + position + "], the number is" + item.getDocumentNo());
        final ArrayList<Long> setDocumentNos = new ArrayList<>();
        setDocumentNos.add(item.getDocumentNo());
        mModel.removeFavorites(setDocumentNos, new VtCallback() {
            public void onResult(Boolean result, String displayDateTime) {
                if (result) {
                    item.setIsFavorite(0);
                    item.setFavoriteNumber(item.getFavoriteNumber() - 1);
                    mView.updateArticleAt(position, item);
                    mModel.updateFavoriteStatus(setDocumentNos, 0);
                    EventBus.getDefault().post(new PageSelectionHolder(setDocumentNos, false, 1));
                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    mView.setSortType(position);
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                onResult((Boolean) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                // 处理发送失败，用户无权限等情况
                mView.setSortType(position);
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.setSortType(position);
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void setEditSearch(String searchKey) {
       // A blank key is ignored, leaving the previous key and results. Otherwise it becomes the
       // key and a fresh search starts.
       if (!StringUtils.isNull(searchKey)) {
           mSearchKey = searchKey;
           requestArticleWithKey(true);
       }
    }
}
