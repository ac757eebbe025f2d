package cn.caltelio.antifraud;

/**
 * Posted when a personal message was read, so unread counts shown elsewhere reload.
 */
public class MsgRefreshEvent {
}
