/*
 * Drives a paged list of articles of one kind and the favorite toggles on its items, passing
 * results to an ArticleListView. initArticleKind must run first, because it stores the kind that
 * every later page request sends. requestArticleWithKind then fetches page mPage and advances it
 * after each non-empty page. Favorite adds and removes go through the same ArticleRepository. On
 * success they update the bean and its row and post the change on the default EventBus. clear
 * cancels the repository's pending kind, add and remove requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.ArticleListPage;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleKindPresenter implements PresenterContract {

    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;

    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;

    /**
     * Next page to request, counted from 1. A pull-down resets it to 1, and it is incremented only
     * when a page comes back non-empty.
     */
    private int mPage = FLAG_DEFAULT_FIRST_PAGE;

    /**
     * Stays null until initArticleKind receives a non-empty kind; page requests send whatever it
     * holds.
     */
    private String mArticleKind;

    private ArticleListView mView;

    private ArticleRepository mPgcModel;

    public ArticleKindPresenter(ArticleListView view) {
        mView = view;
        mPgcModel = new ArticleRepository();
    }

    /**
     * A null or empty kind is ignored and leaves the previous kind and page in place. Otherwise
     * the first page is requested as both a first load and a pull-down, so the load view is shown
     * and the list is replaced.
     */
    public void initArticleKind(String articleKind) {
        if (StringUtils.isNull(articleKind)) {
            return;
        }

        mArticleKind = articleKind;

        requestArticleWithKind(true, true);
    }

    /**
     * An article with no forward URL opens as a detail. One whose URL starts with "http", which
     * also matches "https", and that has a bottom bar opens as a detail too. Any other URL goes to
     * openUrl. Only articles with a forward URL are reported.
     */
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
     * Applies a favorite change made elsewhere to the loaded beans. Every bean whose document
     * number is in the list gets its flag set to isFavorite and its count moved by one, up or
     * down. An id listed twice is applied twice. articleList must be non-null whenever ids are
     * given, and the view is redrawn once after all updates.
     */
    public void checkRefreshEvent(ArrayList<Long> updateArticleNoList, boolean isFavorite, List<ArticleBean> articleList, int position) {

        if (updateArticleNoList == null || updateArticleNoList.isEmpty()) {
            return;
        }

        for (long articleNo : updateArticleNoList) {
            for (ArticleBean article : articleList) {
                if (articleNo == article.getDocumentNo()) {
                    long updateCount;
                    if (isFavorite) {
                        article.setFavorite(true);
                        updateCount = article.getFavoriteNumber() + 1;
                    } else {
                        article.setFavorite(false);
                        updateCount = article.getFavoriteNumber() - 1;
                    }
                    article.setFavoriteNumber(updateCount);
                }
            }
        }

        mView.showArticles(articleList);
    }

    /**
     * isPullDown restarts at page 1 and replaces the shown list; otherwise the next page is
     * appended. isFirstLoad only controls the load view around the request.
     */
    public void requestArticleWithKind(final boolean isFirstLoad, final boolean isPullDown) {
        if (isPullDown) {
            mPage = FLAG_DEFAULT_FIRST_PAGE;
        }
        mPgcModel.requestArticleWithKind(mPage, FLAG_DEFAULT_PAGE_SIZE, mArticleKind, new VtCallback() {

            public void handleArticleList(ArticleListPage articleListBean, String msg) {
                if (articleListBean != null) {
                    if (articleListBean.getArticles() == null || articleListBean.getArticles().isEmpty()) {
                        // Example: after pages 1 and 2 arrived, mPage is 3, so an empty answer
                        // marks the end and showNoMoreData runs. An empty answer on page 1 shows
                        // the empty view instead.
                        if (mPage == 1) {
                            mView.showEmptyView();
                        } else {
                            mView.showNoMoreData();
                        }
                    } else {
                        // The page advances only on data, so an empty or failed load-more asks for
                        // the same page again next time.
                        mPage = mPage + 1;
                        if (isPullDown) {
                            mView.showArticleList(articleListBean.getArticles());
                        } else {
                            mView.appendArticleList(articleListBean.getArticles());
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                if (isFirstLoad) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                handleArticleList((ArticleListPage) result, msg);
            }

            @Override
            public void onError(String message, String msg) {
                mView.showToast(message);

                // Only a pull-down falls back to the empty view; a failed load-more keeps what is
                // already shown.
                if (isPullDown) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);

                if (isPullDown) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFinish() {
                if (isFirstLoad) {
                    mView.finishLoadView();
                }

                // Unlike finishLoadView, hideRefreshing runs for first loads and later loads
                // alike.
                mView.hideRefreshing();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();

                if (isPullDown) {
                    mView.showNoNetworkView();
                }
            }
        });
    }

    /**
     * On a true result the bean is marked favorite, its count is raised by one, its row is redrawn
     * and the status is stored, then three events carrying the id and a true state are posted. A
     * false result, an error or a failure each call showArticleCount for the same position. An
     * error whose code is "111" sends the user to login instead of showing the message.
     */
    public void requestAddFavorite(final int addPosition, final ArticleBean addArticle) {
        Logger.logDebug("add favorite article, the position is [" + addPosition + "], the number is" + addArticle.getDocumentNo());

        final ArrayList<Long> addIds = new ArrayList<>();
        addIds.add(addArticle.getDocumentNo());

        mPgcModel.addFavorites(addIds, new VtCallback() {

            public void handleFavoriteResult(Boolean result, String msg) {
                if (result) {
                    addArticle.setIsFavorite(1);

                    long addCount = addArticle.getFavoriteNumber() + 1;
                    addArticle.setFavoriteNumber(addCount);

                    mView.updateArticleAt(addPosition, addArticle);

                    mPgcModel.updateFavoriteStatus(addIds, 1);

                    EventBus.getDefault().post(new PageSelectionHolder(addIds, true, 1));

                    EventBus.getDefault().post(new SelectionHolder(addIds, true));

                    EventBus.getDefault().post(new FavoriteChangedEvent(true));

                } else {
                    mView.showArticleCount(addPosition);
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
                mView.showArticleCount(addPosition);

                if ("111".equals(msg)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showArticleCount(addPosition);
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
     * Success clears the flag, lowers the count by one and posts the same three events with a
     * false state. Every non-success path calls showSortType for the position, and code "111" on
     * error leads to login.
     */
    public void requestRemoveFavorite(final int removePosition, final ArticleBean removeArticle) {
        Logger.logDebug("remove favorite article, the position is [" + removePosition + "], the number is" + removeArticle.getDocumentNo());

        final ArrayList<Long> removeIds = new ArrayList<>();
        removeIds.add(removeArticle.getDocumentNo());

        mPgcModel.removeFavorites(removeIds, new VtCallback() {

            public void handleFavoriteResult(Boolean result, String msg) {
                if (result) {
                    removeArticle.setIsFavorite(0);

                    long removeCount = removeArticle.getFavoriteNumber() - 1;
                    removeArticle.setFavoriteNumber(removeCount);

                    mView.updateArticleAt(removePosition, removeArticle);

                    mPgcModel.updateFavoriteStatus(removeIds, 0);

                    EventBus.getDefault().post(new PageSelectionHolder(removeIds, false, 1));

                    EventBus.getDefault().post(new SelectionHolder(removeIds, false));

                    EventBus.getDefault().post(new FavoriteChangedEvent(true));
                } else {
                    mView.showSortType(removePosition);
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
                mView.showSortType(removePosition);

                if ("111".equals(msg)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showSortType(removePosition);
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
     * Cancels the repository's kind, add and remove requests.
     */
    @Override
    public void clear() {
        mPgcModel.cancelArticleWithKind();
        mPgcModel.cancelAddArticle();
        mPgcModel.cancelRemoveArticleList();
    }
}
