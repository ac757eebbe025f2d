package cn.caltelio.antifraud;

public class PayResult {
}
