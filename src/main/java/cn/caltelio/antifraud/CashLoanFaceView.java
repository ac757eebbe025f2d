package cn.caltelio.antifraud;

/**
 * Personal info step of a cash loan application: the ID card photo, name and number rows, the
 * face check row and the confirm dialog before the data is submitted.
 */
public interface CashLoanFaceView extends BaseActivityView {
    void openIdCardShootActivity();
    void fillIdCardInfo(String name, String idCardNo);
    void openBaseInfoPage(int status);
    void showIdCardPhotoSuccess(String frontPhotoPath, String backPhotoPath);
    void showIdCardScanFailed();
    void showIdCardScanSuccess();
    void setIdCardPhotoVisible(boolean isVisible);
    void setIdCardInfoVisible(boolean isIdCardNameVisible);
    void setIdCardNameFocusable(boolean isIdCardNameFocusable);
    void setFaceVisible(boolean isVisible);
    void showFaceVerifySuccess();
    void showFaceVerifyFail();
    void showCommitDialog();
}
