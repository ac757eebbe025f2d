package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;

import java.util.ArrayList;

/**
 * View contract for article actions: like, follow, collect and share, plus their counters and
 * loading states.
 */
public interface ArticleActionView extends BaseActivityView {

    void updateArticle(ArticleBean item);

    void showArticleDetail(ArticleBean article);

    /**
     * The status is an int code. Its values are set by whoever calls this.
     */
    void setLikeStatus(int status);

    void showActionLoading();

    void hideActionLoading();

    void showLikeSuccess();

    void showLikeFailure();

    void showFollowSuccess();

    void showFollowFailure();

    void hideFollowLoading();

    void showCollectSuccess();

    void showCollectFailure();

    void showArticleShare(ArticleBean articleDetail);

    void showShareTitle(String title);

    void showShareContent(String content);

    void showShareLink(String link);

    void showShareSuccess();

    void showShareFailure();

    void showArticles(ArrayList<ArticleBean> items);

    void appendArticles(ArrayList<ArticleBean> appendItems);

    void showNoMoreData();

    void updateArticleAt(int position, ArticleBean article);

    /**
     * Sets the saved and followed marks together in one call.
     */
    void setActionState(boolean save, boolean follow);

    /**
     * The three counter setters each take a full count, not a change to add.
     */
    void setLikeCount(int like);

    void setCollectCount(int collect);

    void setShareCount(int share);

}
