package cn.caltelio.antifraud;

/**
 * View driven by WalletRealNameCertifyPresenter. refreshButtonState follows every text or focus
 * change.
 */
public interface RealNameCertifyView extends BaseActivityView {
    void showIdCard(String bankName);

    void setSubmitEnabled(boolean enable);

    void setCertifyResult(boolean type);

    void refreshButtonState();
}
