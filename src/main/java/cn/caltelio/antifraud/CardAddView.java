/*
 * Screen contract driven by CardAddPresenter: form fill-ins, the code button and its countdown
 * text, and submit success.
 */
package cn.caltelio.antifraud;

public interface CardAddView extends BaseActivityView {

    void setName(String name);

    void setIdNo(String idNo);

    void setPhoneNo(String phoneNo);

    void fillCardNo(String cardNo);

    void setCodeButtonEnabled(boolean enabled);

    void showSubmitSuccess();

    void updateCountdown(String verifyCodeTextTypeNumber, long millisUntilFinished);

}
