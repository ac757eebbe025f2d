package cn.caltelio.utillib;

/**
 * The checks of cn.caltelio.antifraud.ValidateUtils under the library's name.
 */
public class ValidateUtils extends cn.caltelio.antifraud.ValidateUtils {
}
