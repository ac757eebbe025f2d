package cn.caltelio.antifraud;

public class FaceFailedOrderChangedEvent {
}
