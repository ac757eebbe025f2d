package cn.caltelio.antifraud;

public class LoginStateChangedEvent {
}
