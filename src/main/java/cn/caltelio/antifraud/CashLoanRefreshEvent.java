package cn.caltelio.antifraud;

/**
 * Posted when a push message has the cash-loan state loaded again.
 */
public class CashLoanRefreshEvent {
}
