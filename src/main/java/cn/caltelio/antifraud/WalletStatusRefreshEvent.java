package cn.caltelio.antifraud;

/**
 * Posted on the event bus when the wallet's status should be asked again.
 */
public class WalletStatusRefreshEvent {
}
