package cn.caltelio.antifraud;

public class AppMetaData {
}
