/*
 * Carries the logged-in user's session as a plain mutable bean: token, uids, keys, bonus-rate
 * texts and timing values. The getters for bonusRatePercent, bonusRateText, bonusRateTip, authCode
 * and appKey turn null into "". The other getters can return null, so callers reading token, uid
 * or cipherText must handle null.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

/**
 * Description: 用户基本信息
 */
public class UserSession {

    /**
     * A null or empty token is what openHome and isLoggedIn treat as not logged in.
     */
    private String token;
    private String uid;
    private String appKey;
    private String cipherText;
    private String authCode;// 授权码

    private String sessionKey;
    private String channelCode;
    /**
     * Compared with the caller's id in isLoggedIn to decide whether the stored token belongs to
     * that user.
     */
    private String thirdPartyUid;
    private String bonusRatePercent;
    private String bonusRateText;
    private String bonusRateTip;
    private long expiryTime;
    private String recordId;
    /**
     * startTime and expiryTime are only stored and returned here; both are 0 until set.
     */
    private long startTime;
    private String extraInfo;


    public String getBonusRatePercent() {
        // Never null, so replacePlaceholders inserts "" for an unset value instead of the text
        // "null".
        return bonusRatePercent != null ? bonusRatePercent : "";
    }

    public String getBonusRateText() {
        return TextUtils.isEmpty(bonusRateText) ? "" : bonusRateText;
    }

    public String getBonusRateTip() {
        return bonusRateTip != null ? bonusRateTip : "";
    }

    public String getRecordId() {
        return recordId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getAuthCode() {
        return TextUtils.isEmpty(authCode) ? "" : authCode;
    }

    public String getCipherText() {
        return cipherText;
    }

    public String getThirdPartyUid() {
        return thirdPartyUid;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBonusRatePercent(String bonusRatePercent) {
        this.bonusRatePercent = bonusRatePercent;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public void setBonusRateText(String bonusRateText) {
        this.bonusRateText = bonusRateText;
    }

    public void setBonusRateTip(String bonusRateTip) {
        this.bonusRateTip = bonusRateTip;
    }

    public String getAppKey() {
        // Never null; openHome rejects an empty value, so an unset key stops the home page from
        // opening.
        return appKey != null ? appKey : "";
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Reads the clock on each call instead of returning a stored field, unlike getStartTime.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setThirdPartyUid(String thirdPartyUid) {
        this.thirdPartyUid = thirdPartyUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
