package cn.caltelio.antifraud;

import android.content.Context;
import android.text.TextUtils;

public class SdkClient {

    private AuthSdkApi implementation = null;

    private static SdkClient instance;

    public SdkClient(AuthSdkApi authSdkApi) {
        ApiConfig.init();
        implementation = authSdkApi;
    }

    public static SdkClient getInstance() {
        if (instance == null) {
            instance = new SdkClient(new AuthSdkImpl());
        }
        return instance;
    }

    /**
     * Description: SDK初始化
     *
     * @param context 上下文
     * @param appKey  appKey
     * @return SDK客户端
     */
    public SdkClient init(Context context, String appKey) {
        if (TextUtils.isEmpty(SdkConfig.appKey)) {
            SdkConfig.session = new UserSession();
            SdkConfig.appKey = appKey;
            SdkConfig.storageDir = ApiConfig.getKdfPath(appKey);
            AuthSdkApi.action = AuthSdkApi.broadcastPrefix + SdkConfig.appKey;
            implementation.init(context, appKey);
        }
        return this;
    }

    /**
     * Description: 登录接口
     *
     * @param context       上下文
     * @param name          姓名
     * @param idNo          证件号码
     * @param cardNo        银行卡号
     * @param phone         手机号
     */
    public SdkClient login(Context context, String thirdPartyUid, String name, String idNo, String cardNo, String phone, SdkCallback callback) {
        implementation.login(context, thirdPartyUid, name, idNo, cardNo, phone, "", "", callback);
        return this;
    }

    /***
     *Description: 打开首页
     * @param context 上下文
     * @param callBack 回调接口
     */
    public void openHome(Context context, SdkCallback callback) {
        implementation.openHome(context, callback);
    }

    /**
     *Description: 用户信息变更时，需要调用该接口更新用户信息
     *
     */
    public SdkClient refreshUserInfo(Context context, SdkCallback callback) {
        implementation.refreshUserInfo(context, callback);
        return this;
    }

    /**
     * Description: 是否已登录
     *
     * @param context       上下文
     * @param thirdPartyUid 合作方用户唯一标识ID
     */
    public Boolean isLoggedIn(Context context, String thirdPartyUid) {
        return implementation.isLoggedIn(context, thirdPartyUid);
    }
}
