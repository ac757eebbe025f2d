package cn.caltelio.mmd.common.model.helper;

public class ErrorMessages {
    public static ErrorMessages getInstance() { return null; }
}
