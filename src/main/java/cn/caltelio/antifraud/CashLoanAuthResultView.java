package cn.caltelio.antifraud;

/**
 * Result view for an auth step: success, failure, pending or retry, plus the next button state.
 */
public interface CashLoanAuthResultView extends BaseActivityView{
    void showResultMessage(String message);
    void showAuthSuccess();
    void showAuthFailure();
    void showAuthPending();
    void showAuthRetry();
    void setBankCardAuthorizationSuccess();
    void setZmAuthorizationSuccess();
    void setNextEnabled(boolean flag);
}
