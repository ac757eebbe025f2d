/*
 * View that shows a success or an error toast with the given message.
 */
package cn.caltelio.antifraud;

public interface CashLoanErrorView extends BaseActivityView{
    void showSuccessToast(String message);
    void showErrorToast(String message);
}
