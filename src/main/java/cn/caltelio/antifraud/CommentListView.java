package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;

import java.util.ArrayList;

/**
 * View contract for the article detail screen, covering its page and video, comments, collecting,
 * sharing and login prompts.
 */
public interface CommentListView extends BaseActivityView {

    void showLoadViewWithTimeout();

    void showNicknameDialog();

    void showNicknameEmpty();

    void showCommentText();

    void showCommentLayoutDelayed();

    void hideCommentArea();

    void dismissSharePopup();

    void openLogin();

    void goBackInWebView();

    void showArticleOffline();

    /**
     * totalCount is the number of all comments, shown above the list.
     */
    void appendComments(ArrayList<CommentBean> items, int totalCount);

    /**
     * Opens the comment page of this article to reply to the given parent comment.
     */
    void openReplyComment(long articleId, CommentBean parentComment);

    void loadWebUrl(String url);

    void showNoComments();

    void stopLoadingMore();

    void showCommentCountText(int count);

    void showNoMoreData();

    void togglePlayVideo();

    void showSharePopup();

    void startCommentAfterNickname();

    void startReplyAfterNickname();

    void pauseMedia();

    /**
     * The document number goes along in the extras of the page opened for the url.
     */
    void openUrl(String url, long documentNo);

    void showWeixinNotInstalled();

    void animateUncollect(long collectCount);

    void animateCollect(long collectCount);

    void showCollected(long collectCount);

    void showUncollected(long collectCount);

    void openComment(long articleId);

    void setVideoVisible(boolean visible);

    void notifyWebNoNetwork();

    void notifyWebHaveNetwork();

    void showErrorLayout(boolean videoVisible);

    /**
     * Sets the collect mark of the article and shows its collect count.
     */
    void setCollectState(boolean collected, long collectCount);

    void showQqNotInstalled();

    void closePage(boolean favoriteChanged);

    void showNicknameError();

    void showContent();

    void showArticle(ArticleSummary article, String url);

    void showVideoArticle(ArticleSummary article, String url);

    /**
     * shareType picks the platform the content is shared to.
     */
    void shareArticle(String title, String shareBody, String shareUrl, String shareImgUrl, int shareType);

    void showWeiboNotInstalled();
}
