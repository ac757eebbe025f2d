package cn.caltelio.antifraud;

/**
 * Empty common supertype that lets reportInfo accept a login, register, lend or cash record.
 */
public class BaseInfo {
    public BaseInfo() {
    }
}
