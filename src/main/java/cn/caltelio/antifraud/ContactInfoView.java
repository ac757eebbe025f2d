package cn.caltelio.antifraud;

import android.net.Uri;

/**
 * 联系人信息视图接口
 */
public interface ContactInfoView extends LoginAwareView {

    /**
     * 显示姓名
     */
    void setName(String name);

    /**
     * 显示身份证号
     */
    void setIdCard(String idCard);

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
     * 设置视图是否可编辑
     */
    void setEditable(boolean editable);

    /**
     * 关闭当前页面
     */
    void finishActivity();

    /**
     * 显示头像
     */
    void setAvatar(Uri avatar);

    /**
     * 显示手机号
     */
    void setPhone(String phone);

    /**
     * 校验输入项
     */
    void validateFields();

    /**
     * 跳转通讯录
     */
    void pickContact();

    /**
     * 打开通讯录
     */
    void openContacts();

}
