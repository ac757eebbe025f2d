package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.RepayStatBean;

/**
 * 用户信息视图接口
 */
public interface UserInfoView extends LoginAwareView {

    /**
     * 显示用户信息
     */
    void showUserInfo(RepayStatBean repayStatBean);

    /**
     * Next and submit buttons are enabled independently, so each flag must be set on its own call.
     */
    void showDialog();

    void setNextEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    /**
     * 刷新用户信息
     */
    void refreshData();

    /**
     * 打开相机
     */
    void openCamera();

    /**
     * 打开图库
     */
    void openGallery();

    /**
     * 显示权限提示
     */
    void showPermissionTip();

}
