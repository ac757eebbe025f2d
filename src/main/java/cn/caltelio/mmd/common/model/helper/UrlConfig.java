package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.mmd.common.R;

public class UrlConfig {
    public static final int urlResId = R.raw.url;
    public static String urlValue01 = "";
    public static String urlValue02 = "";
    public static String urlValue03 = "";
    public static String urlValue04 = "";
    public static String urlValue05 = "";
    public static String urlValue06 = "";

    public static String urlValue07 = "";
    public static String urlValue08 = "";
    public static String urlValue09 = "";
    public static String urlValue10 = "";
    public static String urlValue11 = "";
    public static String urlValue12 = "";

    public static String urlValue13 = "";
    public static String urlValue14 = "";
    public static String urlValue15 = "";
    public static String urlValue16 = "";
    public static String urlValue17 = "";
    public static String urlValue18 = "";

    public static String urlValue19 = "";
    public static String urlValue20 = "";
    public static String urlValue21 = "";
    public static String urlValue22 = "";
    public static String urlValue23 = "";

    public static String urlValue24 = "";
    public static String urlValue25 = "";
    public static String urlValue26 = "";
    public static String urlValue27 = "";
    public static String urlValue28 = "";
}
