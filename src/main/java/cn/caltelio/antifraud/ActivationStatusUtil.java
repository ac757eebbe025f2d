package cn.caltelio.antifraud;

public class ActivationStatusUtil {
}
