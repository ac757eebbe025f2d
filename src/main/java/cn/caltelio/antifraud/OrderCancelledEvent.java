package cn.caltelio.antifraud;

/**
 * Posted when an order changes state; MallOrderListActivity reloads its counts on a LoadingStub.
 */
public class OrderCancelledEvent extends LoadingStub {
}
