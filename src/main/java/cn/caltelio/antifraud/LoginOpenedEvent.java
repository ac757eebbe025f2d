package cn.caltelio.antifraud;

/**
 * Posted when the sign-in screen opens.
 */
public class LoginOpenedEvent {
}
