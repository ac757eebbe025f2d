package cn.caltelio.antifraud;

public class UrlBuilder {
}
