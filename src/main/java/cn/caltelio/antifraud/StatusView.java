package cn.caltelio.antifraud;

/**
 * Three display states for certification: idle, certifying and certified.
 */
public interface StatusView extends BaseActivityView {
    void showCertifying();

    void showIdle();

    void showCertified();
}
