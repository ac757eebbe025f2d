package cn.caltelio.antifraud;

/**
 * The introduction page: it shows only its layout.
 */
public interface WalletIntroduceView extends LoginAwareView {
}
