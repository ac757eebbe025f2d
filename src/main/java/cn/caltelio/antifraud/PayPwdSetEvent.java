package cn.caltelio.antifraud;

/**
 * 支付密码已设置。
 */
public class PayPwdSetEvent {
}
