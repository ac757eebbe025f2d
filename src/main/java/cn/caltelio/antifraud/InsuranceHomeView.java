package cn.caltelio.antifraud;

public interface InsuranceHomeView extends BaseModel {
}
