/*
 * View contract for writing a comment or reply. It shows what is replied to, edits the input,
 * reports an empty or under-review comment, and closes while refreshing comments.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.CommentBean;

public interface CommentReplyView extends BaseActivityView {

    void closeAndRefreshComments();

    void addComment(CommentBean item);

    void showReplyTo(String nickname, String content);

    void deleteLastInputChar();

    void showCommentEmptyTip();

    void showCommentUnderReview();

    void restoreCommentInput(String content);

    void showKeyboardDelayed(long delayTime);

    void insertAtCursor(String text);

}
