package cn.caltelio.antifraud;

/**
 * EventBus event: Posted when the order of a failed face check changes.
 */
public class FaceFailedOrderChangedEvent {
}
