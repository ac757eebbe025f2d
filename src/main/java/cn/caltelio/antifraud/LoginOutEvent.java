package cn.caltelio.antifraud;

/**
 * Posted on the event bus when the user signs out.
 */
public class LoginOutEvent {
}
