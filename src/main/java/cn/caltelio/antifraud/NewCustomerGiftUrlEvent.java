package cn.caltelio.antifraud;

/**
 * EventBus event: Posted when the new-customer gift page is known.
 */
public class NewCustomerGiftUrlEvent {
}
