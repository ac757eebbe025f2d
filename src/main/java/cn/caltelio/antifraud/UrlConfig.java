/*
 * Loads two upload endpoint URLs from a raw properties resource into static fields, using the
 * release keys or the TEST_ keys depending on a flag. The fields are empty until loadUrls runs,
 * and a missing key also leaves an empty string.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Properties;

public class UrlConfig {
    private static final int urlResId = cn.caltelio.data.R.raw.dataurl;
    public static String uploadDeviceInfoUrl = "";
    public static String uploadEventInfoUrl = "";

    /**
     * Returns "" for null properties, a null or empty name, or a key that is not present.
     */
    private String getPropertyOrEmpty(Properties properties, String name){
        if(properties != null){
            if(name != null && !name.isEmpty()){
                if(properties.containsKey(name)){
                    return properties.getProperty(name);
                }
            }
        }
        return "";
    }

    private static UrlConfig instance = null;

    private static synchronized void initInstance() {
        instance = new UrlConfig();
    }

    /**
     * The null check is outside the synchronized method, so concurrent first calls may each build
     * an instance. The loaded values live in static fields, so which instance is kept makes no
     * difference.
     */
    public static UrlConfig getInstance(){
        if(instance == null){
            initInstance();
        }

        return instance;
    }

    public void loadUrls(Context context, boolean isRelease){
        Properties properties = new Properties();
        try {
            BufferedInputStream bis = new BufferedInputStream(context.getResources().openRawResource(urlResId));
            properties.load(bis);

            // Example: with isRelease false, this reads TEST_URL_UPLOAD_DEVICE_INFO.
            uploadDeviceInfoUrl = getPropertyOrEmpty(properties, isRelease ? "URL_UPLOAD_DEVICE_INFO" : "TEST_URL_UPLOAD_DEVICE_INFO");
            uploadEventInfoUrl = getPropertyOrEmpty(properties, isRelease ? "URL_UPLOAD_EVENT_INFO" : "TEST_URL_UPLOAD_EVENT_INFO");

            bis.close();
        } catch (IOException e) {
            // On a read failure, both fields keep whatever values they held before.
            Logger.logWarning("UrlsFiled:initUrls -> decode failed");
        }
    }
}
