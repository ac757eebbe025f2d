package cn.caltelio.antifraud;

/**
 * An event name must hold some text, at most 128 characters of it.
 */
public class EventNameValidator {

    public static boolean isIllegal(String eventName) {
        return eventName == null || eventName.trim().length() == 0 || eventName.length() > 128;
    }
}
