package cn.caltelio.antifraud;

/**
 * The authorisations still needed for a cash loan: which items show, their results, the ID card
 * recognition and its confirmation, and the next page.
 */
public interface CashLoanPermissionView extends BaseActivityView{
    void showOcrFailed();

    void openPhoneBillAuth();

    void openFaceDetection();

    void showOcrFirstTipDialog();

    void setAuthLayoutsVisible(boolean needCreditLevel, boolean needPhotoOCR, boolean needIDPhoto, boolean needFaceVerify, boolean needPhoneBill);

    void showOcrSuccess(String name, String no);

    void showOcrConfirmDialog(String name, String no);

    void setBillAuthResult(boolean success);

    void setIdentifyResult(boolean success);

    void setFaceResult(boolean success);

    void setSubmitEnabled(boolean enable);

    void openPage(String target);
}
