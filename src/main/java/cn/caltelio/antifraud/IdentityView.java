/*
 * Nickname-free screen contract: show a QQ number, flag it invalid, finish returning it.
 */
package cn.caltelio.antifraud;

public interface IdentityView extends LoginAwareView {

    /**
     * 显示QQ号
     */
    void setQQ(String qq);

    void finishWithQQ(String qq);

    /**
     * 显示QQ号错误提示
     */
    void showQQError();

}
