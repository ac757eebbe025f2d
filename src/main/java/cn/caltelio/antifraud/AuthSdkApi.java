package cn.caltelio.antifraud;

import android.content.Context;

public abstract class AuthSdkApi {
    public static String broadcastPrefix = "com.beisheng.receiver";
    public static String action = broadcastPrefix;
    public static String updateLoginBroadcast = "BROADCAST_UPDATE_LOGIN_SUCCESS";
    /**
     *Description: 初始化
     *
     */
    public abstract void init(Context context, String appKey);
    /**
     *Description: 登录接口
     * @param context 上下文
     * @param name 姓名
     * @param idNo 证件号码
     * @param cardNo 银行卡号
     * @param phone 手机号
     * @param email  邮箱
     * @param city 城市
     * @param callBack 回调接口
     */
    public abstract void login(Context context, String thirdPartyUid, String name, String idNo, String cardNo, String phone, String email,String city,
                               SdkCallback callBack);
    /**
     *Description: 用户信息变更时，需要调用该接口更新用户信息
     *
     */
    public abstract void refreshUserInfo(Context context,SdkCallback callBack);
    /***
     *Description: 打开首页
     *
     * @param context 上下文
     * @param callBack 回调接口
     */
    public abstract void openHome(Context context, SdkCallback callBack);
    /**
     * Description: 是否已登录
     * @param context 上下文
     * @param thirdPartyUid 合作方用户唯一标识ID
     */
    public abstract Boolean isLoggedIn(Context context, String thirdPartyUid);
}
