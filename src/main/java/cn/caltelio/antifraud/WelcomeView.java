/*
 * Screen contract with two calls: open the main page, or post an event.
 */
package cn.caltelio.antifraud;

public interface WelcomeView extends BaseActivityView
{
    void openMainPage();

    void postForgetPayPwdFinishEvent();
}
