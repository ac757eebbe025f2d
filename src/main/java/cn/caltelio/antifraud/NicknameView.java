/*
 * Nickname-editing screen contract: show it, flag errors, disable saving, finish returning it.
 */
package cn.caltelio.antifraud;

/**
 * 银行卡视图接口
 */
public interface NicknameView extends LoginAwareView {

    void showNicknameError();

    void disableSave();

    void setNickname(String nickname);

    /**
     * 显示提示信息
     */
    void finishWithNickname(String nickname);

}
