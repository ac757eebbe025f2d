package cn.caltelio.antifraud;

/**
 * Posted once new voucher pictures are uploaded: a VoucherUpdateEvent, so the list reloads.
 */
public class VoucherUpdatedEvent extends VoucherUpdateEvent {
}
