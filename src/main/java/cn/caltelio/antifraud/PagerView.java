/*
 * Screen contract reacting to tab selection and scrolling, first-page display, and exchange
 * failure.
 */
package cn.caltelio.antifraud;

/**
 * 分页视图接口
 */
public interface PagerView extends LoginAwareView {

    void onTabSelected(int position);

    void onTabScrolled(int position);

    void showFirstPage();

    void showExchangeFailed();
}
