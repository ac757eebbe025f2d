package cn.caltelio.antifraud;

public class CartNumberChangeEvent {
}
