// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the account a platform signed in.
package cn.sharesdk.framework;

public class PlatformDb {
    String token;
    String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
