package cn.caltelio.antifraud;

/**
 * Posted when the active messages were read, so the message list reloads its unread count.
 */
public class ActiveMsgEvent {
}
