package cn.caltelio.antifraud;

/**
 * Posted when sign-in completes.
 */
public class LoginCompletedEvent {
}
