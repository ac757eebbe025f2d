/*
 * Runs an author's article page for ArticleSearchView. initAuthor builds a header ArticleBean for
 * the author and shows it. It then loads pages of that author's articles from ArticleRepository by
 * author name, and each refresh puts the header first. Clicks go either to the in-app detail or to
 * an external URL. Favorite add and remove update the clicked item, the view and the repository,
 * then broadcast the change on EventBus. mPage and mAuthorBean are shared by all requests.
 * initAuthor must be called before requestArticleWithAuthor, because the request reads the author
 * name from mAuthorBean.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.ArticleListPage;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.utillib.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AuthorPresenter implements BasePresenter {
    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;
    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so after an empty or failed load the next call asks for the same page again.
     */
    private int mPage = FLAG_DEFAULT_FIRST_PAGE;
    /**
     * 当前展示的数据模型
     */
    private ArticleRepository mModel;

    /**
     * 当前界面
     */
    private ArticleSearchView mView;

    /**
     * 作者信息
     */
    private ArticleBean mAuthorBean;

    /**
     * Creates a new ArticleRepository for each presenter, and clear cancels requests on this
     * instance only.
     */
    public AuthorPresenter(ArticleSearchView view) {
        this.mView = view;
        this.mModel = new ArticleRepository();
    }

    // 检查点击 item 的文章类型
    public void checkArticleType(ArticleBean articleBean) {
        // Null beans are ignored. A forward URL starting with http on a bean with a bottom bar
        // opens the in-app detail. Any other non-empty URL goes to openUrl, and an empty URL falls
        // back to the detail page.
        if (articleBean != null) {
            if (!StringUtils.isNull(articleBean.getForwardUrl())) {
                if (articleBean.getForwardUrl().startsWith("http") && articleBean.hasBottomBar()) {
                    mView.openArticleDetail(articleBean);
                } else {
                    mView.openUrl(articleBean.getForwardUrl());
                }
                // Activity is reported only when a forward URL exists, whichever way the article
                // was opened.
                ArticleRepository.reportActivity(articleBean.getForwardUrl(), articleBean.getDocumentNo());
            } else {
                mView.openArticleDetail(articleBean);
            }
        }
    }

    // 收藏数量刷新事件检查
    public void checkRefreshEvent(ArrayList<Long> setDocumentNes, boolean isFavorite, List<ArticleBean> list, int filterTag) {
        // Applies favorite changes made elsewhere. Each document number is matched against every
        // item, and each match sets the favorite flag and moves the count by one, so a count of 5
        // becomes 6 on favorite and 4 on unfavorite. A number repeated in the id list is applied
        // once per repeat.
        if (setDocumentNes != null && !setDocumentNes.isEmpty()) {
            // 遍历全部文章，找到对应文档号的条目
            for (Long tempDocumentNo : setDocumentNes) {
                for (ArticleBean item : list) {
                    if (tempDocumentNo == item.getDocumentNo()) {
                        item.setFavorite(isFavorite);
                        item.setFavoriteNumber(isFavorite ? item.getFavoriteNumber() + 1 : item.getFavoriteNumber() - 1);
                    }
                }
            }
            // The whole list is re-shown, and only when there was at least one id.
            mView.showArticles(list);
        }
    }

    @Override
    public void clear() {
        // Cancels every request kind this presenter starts: the author list, add and remove.
        mModel.cancelArticleWithAuthor();
        mModel.cancelAddArticle();
        mModel.cancelRemoveArticleList();
    }

    // 显示作者信息
    public void initAuthor(String picUrl, String authorName) {
        // The author header reuses ArticleBean with display type author. Its favorite number
        // starts at -1 and is overwritten with the page timestamp on a successful refresh, or with
        // 0 by showEmptyView.
        mAuthorBean = new ArticleBean();
        mAuthorBean.setTitle(authorName);
        mAuthorBean.setThumbnailUrl(picUrl);
        mAuthorBean.setDisplayType("author");
        mAuthorBean.setFavoriteNumber(-1);
        ArrayList<ArticleBean> authorList = new ArrayList<>();
        authorList.add(mAuthorBean);
        // The header is shown alone before any article arrives.
        mView.showArticleList(authorList);

        // 显示作者信息的同时加载文章信息
        requestArticleWithAuthor(true, true);
    }

    // 添加收藏
    public void requestAddFavorite(final int position, final ArticleBean item) {
        // item must be non-null, because its document number is read before the request.
        DebugLogger.logDebug("add favorite article, the position is [" + position + "], the number is" + item.getDocumentNo());
        final ArrayList<Long> setDocumentNos = new ArrayList<>();
        setDocumentNos.add(item.getDocumentNo());
        // The single id is wrapped in a list because the repository call takes a list. The same
        // list is reused for the local status update and for the events.
        mModel.addFavorites(setDocumentNos, new VtCallback() {
            public void onResult(Boolean result, String displayDateTime) {
                // On true the local item is marked favorite and its count raised by one, for
                // example 7 to 8, before the row at position is redrawn. On false the position is
                // passed to setArticleCount.
                if (result) {
                    item.setIsFavorite(1);
                    item.setFavoriteNumber(item.getFavoriteNumber() + 1);
                    mView.updateArticleAt(position, item);
                    mModel.updateFavoriteStatus(setDocumentNos, 1);
                    // Three events go out: a PageSelectionHolder tagged 1 (the collection screen
                    // posts 2), a SelectionHolder and a BooleanHolder(true).
                    EventBus.getDefault().post(new PageSelectionHolder(setDocumentNos, true, 1));
                    EventBus.getDefault().post(new SelectionHolder(setDocumentNos, true));
                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    mView.setArticleCount(position);
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                // The response data must be a Boolean for this cast.
                onResult((Boolean) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                // 处理发送失败，用户无权限等情况
                mView.setArticleCount(position);
                // Code 111 sends the user to login instead of showing the message. setArticleCount
                // runs first on every error path.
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

            // A favorite toggle shows no loading view, so these hooks do nothing.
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

    // 按照作者搜索文章
    public void requestArticleWithAuthor(final boolean isLoading, final boolean isRefresh) {
        // A refresh restarts at page 1 and re-enables loading more, which showEmptyView turns off.
        if (isRefresh) {
            mPage = FLAG_DEFAULT_FIRST_PAGE;
            mView.setLoadingEnabled(true);
        }
        // The author's name, stored as the header's title, is the search key.
        mModel.requestArticleWithAuthor(mPage, FLAG_DEFAULT_PAGE_SIZE, mAuthorBean.getTitle(), new VtCallback() {
            public void onResult(ArticleListPage result, String displayDateTime) {
                // A null page changes nothing on screen.
                if (result != null) {
                    if (result.getArticles() == null || result.getArticles().isEmpty()) {
                        // An empty first page means the author has no articles, while an empty
                        // later page just ends paging.
                        if (mPage == FLAG_DEFAULT_FIRST_PAGE) {
                            showEmptyView();
                        } else {
                            mView.showNoMoreData();
                        }
                    } else {
                        // Example: page 1 returns ten articles, mPage becomes 2, and the next
                        // load-more asks for page 2.
                        mPage++;
                        if (isRefresh) {
                            // On refresh the header takes the page timestamp as its favorite
                            // number and is inserted at index 0 of the returned list, so it stays
                            // the first row of the replaced list. Load-more pages are appended
                            // without it.
                            mAuthorBean.setFavoriteNumber(result.getTimestamp());
                            result.getArticles().add(0, mAuthorBean);
                            mView.showArticleList(result.getArticles());
                        } else {
                            mView.appendArticleList(result.getArticles());
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                onResult((ArticleListPage) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
                // Only a refresh falls back to the empty view, which still shows the header. A
                // failed load-more keeps the rows already shown.
                if (isRefresh) {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                if (isRefresh) {
                    showEmptyView();
                }
            }

            @Override
            public void onStart() {
                // isLoading controls only the full loading view, while hideLoading runs after
                // every request.
                if (isLoading) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (isLoading) {
                    mView.finishLoadView();
                }
                mView.hideLoading();
            }

            @Override
            public void onCompleted() {
                // The no-network message always shows, and the full no-network view shows only on
                // refresh.
                mView.showErrorNoNetwork();
                if (isRefresh) {
                    mView.showNoNetworkView();
                }
            }
        });
    }

    // 取消收藏
    public void requestRemoveFavorite(final int position, final ArticleBean item) {
        // Mirrors requestAddFavorite with favorite set to 0 and the count lowered by one. A false
        // result or any error passes position to setSortType instead.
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
                    // Same three events as on add, carrying false.
                    EventBus.getDefault().post(new PageSelectionHolder(setDocumentNos, false, 1));
                    EventBus.getDefault().post(new SelectionHolder(setDocumentNos, false));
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

    // 显示搜索不到文章信息的空页面
    private void showEmptyView() {
        // Builds a two-row list: the author header with its favorite number set to 0, then a bean
        // of display type empty. It also calls setLoadingEnabled(false), which a refresh turns
        // back on.
        ArrayList<ArticleBean> authorList = new ArrayList<>();
        mAuthorBean.setFavoriteNumber(0);
        authorList.add(mAuthorBean);
        ArticleBean emptyBean = new ArticleBean();
        emptyBean.setDisplayType("empty");
        authorList.add(emptyBean);
        mView.showArticleList(authorList);
        mView.setLoadingEnabled(false);
    }
}
