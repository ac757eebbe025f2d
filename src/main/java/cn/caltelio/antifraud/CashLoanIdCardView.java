/*
 * View states for the ID card step. The front, back and face captures each have loading and result
 * states. The name, ID number and address fields each have empty, filled and error states. The
 * view also shows the recognized name and number and toggles submit.
 */
package cn.caltelio.antifraud;

public interface CashLoanIdCardView extends BaseActivityView{
    void showIdCardLoading();

    void showFrontLoading();
    void showFrontSuccess();
    void showFrontFailure();

    void showBackLoading();
    void showBackSuccess();
    void showBackFailure();

    void showFaceLoading();
    void showFaceSuccess();

    void showNameEmpty();
    void showNameFilled();
    void showNameError();

    void showIdEmpty();
    void showIdFilled();
    void showIdError();

    void showAddressEmpty();
    void showAddressFilled();
    void showAddressError();

    void showIdCardInfo(String idName, String idCard);
    void setSubmitEnabled(boolean bool);
    void showAddressTip(String content);

    void openIdCardShootActivity();
}
