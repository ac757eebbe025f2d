package cn.caltelio.antifraud;

public class GidManager {
}
