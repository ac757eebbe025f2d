package cn.caltelio.antifraud;

/**
 * Identity input view; login handling comes from LoginAwareView.
 */
public interface IdentityView extends LoginAwareView {

    /**
     * 显示QQ号
     */
    void setQQ(String qq);

    void showHint(String hint);

    /**
     * 清空所有输入
     */
    void clearFields();

}
