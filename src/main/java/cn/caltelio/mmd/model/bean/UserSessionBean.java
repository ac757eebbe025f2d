/*
 * Holds a logged-in user's session, with access, login and refresh tokens, an open id, a user id,
 * a nickname and an expiry time, all through plain accessors.
 */
package cn.caltelio.mmd.model.bean;

public class UserSessionBean {
    private String accessToken;
    /**
     * A long stored as given; the class reads no clock and never checks expiry itself.
     */
    private long expireTime;
    private String loginToken;
    private String nickName;
    private String openId;
    private String refreshToken;
    private String userId;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * userId can be set but has no getter in this class.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns loginToken, not accessToken, despite its general name; setLoginToken is the matching
     * setter.
     */
    public String getToken() {
        return loginToken;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
