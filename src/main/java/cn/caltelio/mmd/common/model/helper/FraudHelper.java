package cn.caltelio.mmd.common.model.helper;

public class FraudHelper {
    public static FraudHelper getInstance() { return null; }
}
