package cn.caltelio.mmd.common.model.bean;

import cn.caltelio.utillib.StringUtils;

/**
 * The logged-in user: phone, tokens, name and picture. Logged in while it holds an access token.
 * SessionDbHelper keeps it between starts.
 */
public class UserSession {
    private String phone;
    private String accessToken;
    private String loginToken;
    private String openId;
    private long expireTime;
    private String nickName;
    private String headImage;
    private int userStatus;
    private int userType;
    private boolean mainActivityCreated;

    public boolean hasLogin() {
        return !StringUtils.isNull(accessToken);
    }

    /** Forgets everything: the user is logged out. */
    public void clear() {
        phone = accessToken = loginToken = openId = nickName = headImage = null;
        expireTime = 0;
        userStatus = userType = 0;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The head image's URL: the sign-in answers hand it on under this name, the cut under setHeadImgUrl. */
    public String getRefreshToken() {
        return headImage;
    }

    public void setRefreshToken(String refreshToken) {
        this.headImage = refreshToken;
    }

    public String getToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImgUrl(String headImage) {
        this.headImage = headImage;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean hasEnteredMain() {
        return mainActivityCreated;
    }

    public void setMainActivityCreated(boolean created) {
        this.mainActivityCreated = created;
    }
}
