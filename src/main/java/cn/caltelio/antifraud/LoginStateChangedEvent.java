package cn.caltelio.antifraud;

/**
 * EventBus event: Posted when the user logs in or out.
 */
public class LoginStateChangedEvent {
}
