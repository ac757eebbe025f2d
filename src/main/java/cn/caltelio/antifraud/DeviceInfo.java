package cn.caltelio.antifraud;

public class DeviceInfo {
}
