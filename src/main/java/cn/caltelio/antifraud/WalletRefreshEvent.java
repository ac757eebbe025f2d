package cn.caltelio.antifraud;

/**
 * Posted when a push message has the wallet data loaded again.
 */
public class WalletRefreshEvent {
}
