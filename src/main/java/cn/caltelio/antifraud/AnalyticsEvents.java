/*
 * Holds analytics event names and a shared prefix as public static fields; they are not final, so
 * any caller may reassign them.
 */
package cn.caltelio.antifraud;

public class AnalyticsEvents {
    public static String eventLoginSuccess = "cardAPP_login_suc";
    public static String eventLoginFail  = "cardAPP_login_fail";
    public static String eventAppOpen = "cardAPP_app_open";
    public static String eventAppOpenFirst = "cardAPP_app_open_first";
    public static String eventPrefix = "sdk_cardAPP";
    public static String eventShowDialog = "cardAPP_show_dialog";
}
