package cn.caltelio.antifraud;

/**
 * Tells that the replies of a comment have changed, after a reply is sent.
 */
public class CommentRefreshEvent {
}
