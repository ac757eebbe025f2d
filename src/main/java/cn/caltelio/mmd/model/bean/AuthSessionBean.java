/*
 * Carries the result of an authorization: access and refresh tokens, a user id, a display name and
 * phone, plus a cache key and a key suffix, all set and read through plain accessors.
 */
package cn.caltelio.mmd.model.bean;

public class AuthSessionBean {
    private String accessToken;
    private String cacheKey;
    /**
     * Defaults to false until setAuthorized is called; the setter drops the field's "is" prefix
     * while the getter keeps it.
     */
    private boolean isAuthorized;
    private String keySuffix;
    private String nickName;
    private String phone;
    private String refreshToken;
    private String userId;

    /**
     * Both token fields are stored exactly as given; nothing in this class refreshes or validates
     * them.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAuthorized(boolean flag) {
        isAuthorized = flag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setKeySuffix(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
