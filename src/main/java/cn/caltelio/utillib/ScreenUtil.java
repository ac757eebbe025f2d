package cn.caltelio.utillib;

import cn.caltelio.antifraud.ScreenUtils;

/**
 * The screen sizes of ScreenUtils under the library's name.
 */
public class ScreenUtil extends ScreenUtils {
}
