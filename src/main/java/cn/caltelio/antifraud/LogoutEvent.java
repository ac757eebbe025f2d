package cn.caltelio.antifraud;

/**
 * Posted on the event bus when a page finds the user signed out.
 */
public class LogoutEvent {
}
