package cn.caltelio.antifraud;

public interface CosmeticHomeView extends BaseModel {
}
