package cn.caltelio.antifraud;

/**
 * Asks the article lists to scroll back to their first item.
 */
public class ScrollToTopEvent {
}
