package cn.caltelio.utillib;

/**
 * The name that the talent screens use for the amount forms of StringUtils.
 */
public class FormatUtil extends StringUtils {
}
