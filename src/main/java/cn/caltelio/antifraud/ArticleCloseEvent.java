package cn.caltelio.antifraud;

/**
 * Asks the open article detail page to close.
 */
public class ArticleCloseEvent {
}
