package cn.caltelio.antifraud;

/**
 * Face step view with four step switches, an int progress value, and success and failure states.
 */
public interface CashLoanFaceView extends BaseActivityView {
    void showFaceLoading();
    void hideFaceLoading();
    void showFaceError();
    void showFaceInfo(String oldName, String model);
    void showFaceHint(String title, String content);
    void setFirstStepEnabled(boolean enabled);
    void setSecondStepEnabled(boolean enabled);
    void setThirdStepEnabled(boolean enabled);
    void setFourthStepEnabled(boolean enabled);
    void setFaceProgress(int progress);
    void openIdCardShootActivity();
    void showFaceFailure();
    void showFaceSuccess();
}
