package cn.caltelio.antifraud;

/**
 * Posted on the event bus when the push service hands out a new client id.
 */
public class ClientIdRefreshEvent {
}
