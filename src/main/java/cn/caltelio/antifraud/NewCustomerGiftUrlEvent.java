package cn.caltelio.antifraud;

public class NewCustomerGiftUrlEvent {
}
