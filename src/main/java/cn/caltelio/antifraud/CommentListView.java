package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;

import java.util.ArrayList;

/**
 * View contract for an article's comment screen, covering comments, replies, likes, counters,
 * sharing and login prompts.
 */
public interface CommentListView extends BaseActivityView {

    void hideCommentInput();

    void showCommentInput();

    void showCommentEmpty();

    void hideCommentEmpty();

    void showReplyLoading();

    void hideReplyLoading();

    void onCommentSuccess();

    void onCommentFailure();

    void showNoNetwork();

    void refreshComments();

    /**
     * page tells the view which result page these items belong to.
     */
    void appendComments(ArrayList<CommentBean> items, int page);

    /**
     * Replaces the comment with this id in place instead of reloading the list.
     */
    void updateComment(long id, CommentBean comment);

    void showToastMessage(String toast);

    void showDeleteSuccess();

    void showDeleteFailure();

    void showCommentCountText(int count);

    void showNoMoreData();

    void showRefreshEnd();

    void showLoadMoreFailure();

    void showLikeLoading();

    void hideLikeLoading();

    void showReplyEmpty();

    /**
     * The id is the comment being replied to, kept with the prompt text.
     */
    void showReplyTo(String toast, long id);

    void showLoginDialog();

    void showLikeCount(long count);

    void showReplyCount(long count);

    void showCommentCount(long count);

    void showFollowCount(long count);

    void showShareCount(long count);

    void setInputEnabled(boolean enable);

    void showReplyButton();

    void hideReplyButton();

    void setRefreshEnabled(boolean enable);

    /**
     * Sets the like mark of the comment with this id only.
     */
    void setCommentLiked(boolean likeSelected, long id);

    void hideKeyboard();

    void setLoadMoreEnabled(boolean enable);

    void finishActivity();

    void onLoginRequired();

    void showArticle(ArticleSummary article, String articleId);

    void showArticleFailure(ArticleSummary article, String articleId);

    /**
     * categoryId goes along with the share content of the article given by articleId.
     */
    void showShareDialog(String articleId, String title, String summary, String image, int categoryId);

    void dismissDialog();
}
