/*
 * Reads a Properties value and falls back to an empty string for a missing object, key or entry.
 */
package cn.caltelio.mmd.common.model.helper;

import java.util.Properties;

public class PropertiesUtils {

    public static String getPropertyOrEmpty(Properties properties, String key) {
        // Returns "" when properties is null, the key is null or empty, or the key is absent.
        return properties != null
                && !(key == null || key.isEmpty())
                && properties.containsKey(key) ? properties.getProperty(key) : "";
    }
}
