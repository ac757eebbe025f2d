package cn.caltelio.utillib;

/**
 * The short name that some callers use for StringUtils.
 */
public class StringUtil extends StringUtils {
}
