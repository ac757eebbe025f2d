package cn.caltelio.antifraud;

import android.net.Uri;

/**
 * 联系人信息视图接口
 */
public interface ContactInfoView extends LoginAwareView {

    /**
     * 显示头像
     */
    void showHeadIcon(String headIconUrl);

    /**
     * 显示昵称
     */
    void showNickname(String nickname);

    /**
     * 显示电子邮箱
     */
    void setEmailText(String email);

    /**
     * 显示QQ号
     */
    void setQQText(String qq);

    /**
     * 打开芝麻信用授权页
     */
    void startZhiMaAuth(String url);

    /**
     * 设置芝麻信用是否已授权
     */
    void setCreditAuthorized(boolean isAuthorized);

    /**
     * 关闭当前页面
     */
    void finishActivity();

    /**
     * 打开相机拍摄头像
     */
    void openHeadIconCamera(Uri uri);

    /**
     * 显示手机号
     */
    void setPhone(String phone);

    /**
     * 打开相册
     */
    void openGallery();

    /**
     * 显示重试布局
     */
    void showRetryLayout();

    /**
     * 隐藏重试布局并加载用户信息
     */
    void hideRetryAndLoadUserInfo();

}
