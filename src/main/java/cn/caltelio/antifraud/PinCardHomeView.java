package cn.caltelio.antifraud;

public interface PinCardHomeView extends BaseModel {
}
