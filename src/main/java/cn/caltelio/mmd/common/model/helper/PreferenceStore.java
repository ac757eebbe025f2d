/*
 * Static facade over PrefsUtils that gives each stored setting a typed save, load or clear method
 * bound to a fixed key string. It holds no state of its own; every value lives in the PrefsUtils
 * store. Several methods share one key, so a value written under one name is read under another:
 * the update dialog version, the beginners finish status, the me-card dialog flag and the advert
 * time each have more than one entry point. A save and its matching load must use the same literal
 * key and the same typed getter, or the value will not round-trip.
 */
package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.antifraud.PrefsUtils;

public class PreferenceStore {
    public static void saveTime12(long value) {
        PrefsUtils.putLong("0xff12", value);
    }

    public static long loadTime12(long defaultValue) {
        return PrefsUtils.getLong("0xff12", defaultValue);
    }

    /**
     * Reads the key that saveUpdateDialogVersion writes; that writer takes an int but stores it
     * with putLong, so reading it back as a long here keeps the stored type consistent.
     */
    public static long loadUpdateDialogVersion(long defaultValue) {
        return PrefsUtils.getLong("0xff1d", defaultValue);
    }

    public static void saveNewCustomerGiftUrl(String value) {
        PrefsUtils.putString("0xff24", value);
    }

    public static void saveFlag06(boolean value) {
        PrefsUtils.putBoolean("0xff06", value);
    }

    public static boolean loadFlag06(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff06", defaultValue);
    }

    public static void saveFlag04(boolean value) {
        PrefsUtils.putBoolean("0xff04", value);
    }

    public static boolean loadFlag04(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff04", defaultValue);
    }

    public static void saveWelcomeLocationObtained(boolean value) {
        PrefsUtils.putBoolean("0xff10", value);
    }

    public static boolean loadWelcomeLocationObtained(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff10", defaultValue);
    }

    public static void saveFirstAuthorization(boolean value) {
        PrefsUtils.putBoolean("0xff11", value);
    }

    public static boolean loadFirstAuthorization(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff11", defaultValue);
    }

    public static void saveFlag13(boolean value) {
        PrefsUtils.putBoolean("0xff13", value);
    }

    public static boolean loadFlag13(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff13", defaultValue);
    }

    public static void saveActiveFromCheckout(boolean value) {
        PrefsUtils.putBoolean("0xff62", value);
    }

    public static boolean loadActiveFromCheckout(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff62", defaultValue);
    }

    public static void saveWeChatAuthorizing(boolean value) {
        PrefsUtils.putBoolean("0xff14", value);
    }

    public static boolean loadWeChatAuthorizing(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff14", defaultValue);
    }

    /**
     * Shares its key with getBeginnersFinishStatus and saveBeginnersFinishStatus; both readers
     * return the same value.
     */
    public static boolean loadBeginnersFinishStatus(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff16", defaultValue);
    }

    public static void saveFirstLaunchWelcomePager(boolean value) {
        PrefsUtils.putBoolean("0xff31", value);
    }

    public static boolean loadFirstLaunchWelcomePager(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff31", defaultValue);
    }

    public static void saveFlag1e(boolean value) {
        PrefsUtils.putBoolean("0xff1e", value);
    }

    public static boolean loadFlag1e(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff1e", defaultValue);
    }

    public static void saveHeadIconPath(String value) {
        PrefsUtils.putString("0xff08", value);
    }

    public static String loadHeadIconPath(String defaultValue) {
        return PrefsUtils.getString("0xff08", defaultValue);
    }

    public static void saveText09(String value) {
        PrefsUtils.putString("0xff09", value);
    }

    public static String loadText09(String defaultValue) {
        return PrefsUtils.getString("0xff09", defaultValue);
    }

    public static void saveImsi(String value) {
        PrefsUtils.putString("0xff0a", value);
    }

    public static void saveImei(String value) {
        PrefsUtils.putString("0xff0b", value);
    }

    public static String loadImei(String defaultValue) {
        return PrefsUtils.getString("0xff0b", defaultValue);
    }

    public static void saveMallOrderId(String value) {
        PrefsUtils.putString("0xff1b", value);
    }

    public static void saveMmAppId(String value) {
        PrefsUtils.putString("0xff01", value);
    }

    public static String loadMmAppId(String defaultValue) {
        return PrefsUtils.getString("0xff01", defaultValue);
    }

    public static void saveUserAgent(String value) {
        PrefsUtils.putString("0xff02", value);
    }

    public static String loadUserAgent(String defaultValue) {
        return PrefsUtils.getString("0xff02", defaultValue);
    }

    public static void saveQqCertifyData(String value) {
        PrefsUtils.putString("0xff05", value);
    }

    public static String loadQqCertifyData(String defaultValue) {
        return PrefsUtils.getString("0xff05", defaultValue);
    }

    public static void saveEmailCertifyData(String value) {
        PrefsUtils.putString("0xff03", value);
    }

    public static String loadEmailCertifyData(String defaultValue) {
        return PrefsUtils.getString("0xff03", defaultValue);
    }

    public static void saveSessionKey(String value) {
        PrefsUtils.putString("0xff07", value);
    }

    public static String loadSessionKey(String defaultValue) {
        return PrefsUtils.getString("0xff07", defaultValue);
    }

    /**
     * The int is widened to long before putLong, which matches the long getter in
     * loadUpdateDialogVersion; switching to an int store would make the writer and reader disagree
     * on the stored type.
     */
    public static void saveUpdateDialogVersion(int value) {
        PrefsUtils.putLong("0xff1d", value);
    }

    /**
     * Written here and read through both loadBeginnersFinishStatus and getBeginnersFinishStatus.
     */
    public static void saveBeginnersFinishStatus(boolean status) {
        PrefsUtils.putBoolean("0xff16", status);
    }

    /**
     * Removes the key rather than writing an empty string.
     */
    public static void clearQqCertifyData() {
        PrefsUtils.removeKey("0xff05");
    }

    public static void clearEmailCertifyData() {
        PrefsUtils.removeKey("0xff03");
    }

    public static void clearFlag06() {
        PrefsUtils.removeKey("0xff06");
    }

    public static void clearFlag04() {
        PrefsUtils.removeKey("0xff04");
    }

    public static void clearMallOrderId() {
        PrefsUtils.removeKey("0xff1b");
    }

    /**
     * Only ever writes true; the flag goes back to unset solely through clearMeCardDialogShown,
     * after which loadMeCardDialogShown falls back to its fixed false.
     */
    public static void saveMeCardDialogShown() {
        PrefsUtils.putBoolean("0xff42", true);
    }

    /**
     * The default is fixed at false, so a missing key reads as not shown.
     */
    public static boolean loadMeCardDialogShown() {
        return PrefsUtils.getBoolean("0xff42", false);
    }

    public static void clearMeCardDialogShown() {
        PrefsUtils.removeKey("0xff42");
    }

    /**
     * Stamps the current wall-clock time in milliseconds since the epoch; it is read back through
     * loadAdvertShownTime or getLastCheckTime.
     */
    public static void saveAdvertShownTime() {
        PrefsUtils.putLong("0xff51", System.currentTimeMillis());
    }

    /**
     * Returns 0 when nothing has been stored, so now minus this value yields a very large elapsed
     * time.
     */
    public static long loadAdvertShownTime() {
        return PrefsUtils.getLong("0xff51", 0L);
    }

    /**
     * Like the me-card flag, only true is ever written here, and this class has no clear method
     * for this key.
     */
    public static void saveFlag61() {
        PrefsUtils.putBoolean("0xff61", true);
    }

    public static boolean loadFlag61() {
        return PrefsUtils.getBoolean("0xff61", false);
    }

    public static boolean getBeginnersFinishStatus(boolean defaultValue) {
        return PrefsUtils.getBoolean("0xff16", defaultValue);
    }

    /**
     * isDialogShown, markMeCardDialogShown and resetMeCardState are alternate names over the
     * me-card key above; changing that key changes all of them.
     */
    public static boolean isDialogShown() {
        return loadMeCardDialogShown();
    }

    public static void markMeCardDialogShown() {
        saveMeCardDialogShown();
    }

    public static void resetMeCardState() {
        clearMeCardDialogShown();
    }

    /**
     * Returns the timestamp written by saveAdvertShownTime or markAdvertShown, or 0 if neither has
     * run.
     */
    public static long getLastCheckTime() {
        return loadAdvertShownTime();
    }

    /**
     * From here on the keys are readable words rather than the hex-style keys above; this is fine
     * as long as each save and load pair uses the same literal.
     */
    public static void setAutoShowEnabled(boolean enabled) {
        PrefsUtils.putBoolean("auto_show_enabled", enabled);
    }

    public static void markAdvertShown() {
        saveAdvertShownTime();
    }

    public static String loadDeviceId(String defaultValue) {
        return PrefsUtils.getString("device_id", defaultValue);
    }

    public static void saveFileMd5(String md5) {
        PrefsUtils.putString("update_file_md5", md5);
    }

    public static String getFileMd5(String defaultValue) {
        return PrefsUtils.getString("update_file_md5", defaultValue);
    }

    public static void setForceFlag(boolean force) {
        PrefsUtils.putBoolean("update_force", force);
    }

    public static boolean isForceFlag(boolean defaultValue) {
        return PrefsUtils.getBoolean("update_force", defaultValue);
    }

    /**
     * Paired with getSavedUpdateVersion under its own key, which is separate from the update
     * dialog version key used by saveUpdateDialogVersion.
     */
    public static void saveUpdateVersion(long versionCode) {
        PrefsUtils.putLong("update_version", versionCode);
    }

    public static long getSavedUpdateVersion(long defaultValue) {
        return PrefsUtils.getLong("update_version", defaultValue);
    }

    public static void saveLastPhone(String phone) {
        PrefsUtils.putString("last_phone", phone);
    }

    public static String getLastPhone(String defaultValue) {
        return PrefsUtils.getString("last_phone", defaultValue);
    }

    public static void saveQrGuideShownFlag(boolean shown) {
        PrefsUtils.putBoolean("qr_guide_shown", shown);
    }

    public static boolean loadQrGuideShownFlag() {
        return PrefsUtils.getBoolean("qr_guide_shown", false);
    }

    public static void saveActivateOcrFlag(boolean flag) {
        PrefsUtils.putBoolean("activate_ocr", flag);
    }

    public static void saveActivatingFlag(boolean flag) {
        PrefsUtils.putBoolean("activating", flag);
    }

    public static void saveScanFlag(boolean flag) {
        PrefsUtils.putBoolean("scan", flag);
    }

    public static void saveScanActiveFlag(boolean flag) {
        PrefsUtils.putBoolean("scan_active", flag);
    }

    public static void saveCertifyEmail(String email) {
        PrefsUtils.putString("certify_email", email);
    }

    public static void saveCertifyQq(String qq) {
        PrefsUtils.putString("certify_qq", qq);
    }

    /**
     * The int is widened to long for putLong, so any reader must use the long getter on this key.
     */
    public static void saveMemberType(int memberType) {
        PrefsUtils.putLong("member_type", memberType);
    }

    public static void saveFlag(boolean enabled) {
        PrefsUtils.putBoolean("order_flag", enabled);
    }

    /** The flag the WeChat entry screen reads (loadWeChatAuthorizing) to hand WeChat's sign-in answer to login. */
    public static void setWeChatAuthorizing(boolean authorizing) {
        saveWeChatAuthorizing(authorizing);
    }
}
