/*
 * Outcome screen contract: set title and subtitle, show success or failure page, close.
 */
package cn.caltelio.antifraud;

/**
 * 订单结果视图接口
 */
public interface ApplyResultView extends LoginAwareView {

    void showSubtitle(String text);

    void showTitle(String text);

    void finishActivity();

    void showSuccessPage();

    void showFailurePage();

}
