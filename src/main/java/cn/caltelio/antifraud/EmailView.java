/*
 * View callbacks through which EmailPresenter reports an accepted or rejected email.
 */
package cn.caltelio.antifraud;

public interface EmailView extends BaseView {

    void showEmailError();

    void showEmail(String string);
}
