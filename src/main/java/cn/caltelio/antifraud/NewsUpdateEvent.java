package cn.caltelio.antifraud;

/**
 * Posted when new messages arrive, so the message list reloads.
 */
public class NewsUpdateEvent {
}
