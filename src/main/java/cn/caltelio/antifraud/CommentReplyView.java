package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.CommentBean;

/**
 * View contract for the reply thread under one comment.
 */
public interface CommentReplyView extends BaseActivityView {

    void refreshReplies();

    void addComment(CommentBean item);

    /**
     * The id is a String here, unlike the long comment ids used in removeComment.
     */
    void showReplyTo(String nickname, String id);

    void showReplyLoading();

    void hideReplyLoading();

    void showReplyEmpty();

    void showReplyError(String errorMessage);

    void removeComment(long commentId);

    void showReplyHint(String hint);

}
