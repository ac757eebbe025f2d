/*
 * Callbacks for the authorization results step: mark the phone bill, bank card and ZhiMa states,
 * open the related pages, and enable or disable the next button.
 */
package cn.caltelio.antifraud;

public interface CashLoanAuthResultView extends BaseActivityView{
    void startActivityByUrl(String message);
    void setCellphoneBillAuthorizationSuccess();
    void setCellphoneBillAuthorizationSkipped();
    void navigateToCellphoneBill();
    void openZhiMaAuthorization();
    void setBankCardAuthorizationSuccess();
    void setZmAuthorizationSuccess();
    void setNextButtonEnabled(boolean flag);
}
