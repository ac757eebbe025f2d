package cn.caltelio.utillib;

/**
 * The name that the coupon list uses for the amount forms of StringUtils.
 */
public class NumberUtil extends StringUtils {
}
