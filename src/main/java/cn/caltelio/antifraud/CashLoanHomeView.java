package cn.caltelio.antifraud;

public interface CashLoanHomeView extends BaseModel {
}
