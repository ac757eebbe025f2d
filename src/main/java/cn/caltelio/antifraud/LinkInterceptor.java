package cn.caltelio.antifraud;

/**
 * Told when a link in rich text is clicked; true when it handled the click, so that the link is
 * not opened in the browser. Callers implement it under either name.
 */
public interface LinkInterceptor {

    default boolean onUrlClick(String url) {
        return false;
    }

    default boolean intercept(String url) {
        return onUrlClick(url);
    }
}
