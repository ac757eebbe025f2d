package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;

import java.util.ArrayList;

/**
 * View contract for the article list: its items, the advert on top, refreshing and loading more,
 * and the screens it opens.
 */
public interface ArticleActionView extends BaseActivityView {

    void openArticleDetail(ArticleBean article);

    void removeAdvertItem(ArticleBean advert);

    void scrollListTo(int position);

    void showActionLoading();

    void openCollectionList();

    void releaseVideoPlayer();

    void refreshFromTop();

    void showFollowSuccess();

    void showAdvertOverdue();

    void scrollToTop();

    void stopRefreshing();

    void stopLoadingMore();

    void openAdvert(ArticleBean advert);

    void openUrl(String url);

    void showShareContent(String content);

    void showSearchKey(String searchKey);

    void preloadMoreArticles();

    void showListNewestTip();

    void showArticles(ArrayList<ArticleBean> items);

    void appendArticles(ArrayList<ArticleBean> appendItems);

    void showNoMoreData();

    void updateArticleAt(int position, ArticleBean article);

    /**
     * Hides the list and shows the empty text: the loading text, or the empty-now text when isEmptyNow.
     */
    void showEmptyState(boolean isLoading, boolean isEmptyNow);

    /**
     * The two counter setters take the adapter position of the article.
     */
    void setLikeCount(int like);

    void setCollectCount(int collect);

    void showRefreshCount(int count);

}
