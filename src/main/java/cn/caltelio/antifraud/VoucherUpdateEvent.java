package cn.caltelio.antifraud;

/**
 * Posted when the vouchers of a cash loan order changed; the voucher list reloads on it.
 */
public class VoucherUpdateEvent {
}
