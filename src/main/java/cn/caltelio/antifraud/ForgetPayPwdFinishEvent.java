package cn.caltelio.antifraud;

/**
 * Posted when the forgotten pay password flow is done, so the screens of that flow close.
 */
public class ForgetPayPwdFinishEvent {
}
