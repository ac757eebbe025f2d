package cn.caltelio.antifraud;

public class MerchandiseDetailEvent {
}
