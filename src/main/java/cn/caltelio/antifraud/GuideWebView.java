package cn.caltelio.antifraud;

/**
 * The guide web screen as GuideWebPresenter drives it.
 */
public interface GuideWebView {
    void showTitle(String title);

    void loadPage(String url);

    void setCartCount(int number);

    void initWebView(String url);

    void goBackInWebView();

    void exitPage();

    void showEmptyPage();
}
