package cn.caltelio.antifraud;

/**
 * Security verify screen: opens the code, cellphone bill or certify choice screen, and shows the
 * bind success tip.
 */
public interface SecurityVerifyView extends BaseActivityView {
    void openHirerightCode(String imageCode, String requestId);

    void openCellphoneBill();

    void openChoiceCertify();

    void showBindSuccessTip();
}
