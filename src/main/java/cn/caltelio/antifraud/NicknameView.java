package cn.caltelio.antifraud;

/**
 * 银行卡视图接口
 */
public interface NicknameView extends LoginAwareView {

    /**
     * Takes no duration, and runs until stopCountdown is called.
     */
    void startCountdown();

    void stopCountdown();

    void setIdCard(String idCard);

    /**
     * 显示提示信息
     */
    void showHint(String hint);

}
