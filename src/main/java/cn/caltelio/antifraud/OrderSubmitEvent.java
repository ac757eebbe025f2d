package cn.caltelio.antifraud;

public class OrderSubmitEvent {
}
