package cn.caltelio.antifraud;

/**
 * Tells the article detail page that the comment page has closed.
 */
public class CommentPageCloseEvent {
}
