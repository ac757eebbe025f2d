/*
 * Holds process-wide SDK state in static fields: the current user session, the app key, the
 * storage path and the scriptsLoaded flag that openHome reads. init replaces the session with the
 * one SessionStore has saved and keeps the current one when none is found. A null context resets
 * the session to an empty one.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 配置信息
 * 1.配置参数
 * 2.用户基本信息
 */
public class SdkConfig {

    /***
     * 用户基本信息
     */
    public static UserSession session = new UserSession();
    /** 是否加载脚本 */
    public static boolean scriptsLoaded = false;
    public static String appKey = "";
    /***
     * 存储路径
     */
    public static String storageDir = "/app_kaduofenSdk";

    public static List<Object> pendingEvents = new ArrayList<>();

    public static Map<String, String> paramMap = new HashMap<>();
    public static int logLevel = -1;

    public static void init(Context context){
        //获取用户基本信息
        if (context != null){
            UserSession sessionStorage = SessionStore.getInstance(context).getLoginInfo();
             session = sessionStorage != null ? sessionStorage : session;
        }else{
            session = new UserSession();
        }
    }
}
