package cn.caltelio.antifraud;

/**
 * Posted on the event bus when the screen turns on.
 */
public class ScreenOnEvent {
}
