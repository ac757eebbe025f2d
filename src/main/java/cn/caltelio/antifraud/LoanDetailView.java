package cn.caltelio.antifraud;

/**
 * 现金贷详情视图接口
 */
public interface LoanDetailView extends LoginAwareView {

    /**
     * 获取用户令牌
     */
    String getToken();

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 设置刷新启用状态
     */
    void setRefreshEnabled(boolean enabled);

    /**
     * 显示步骤
     */
    void showStep(int step);

    /**
     * Keeps the code request's serial number; the countdown below takes display text plus seconds as a long.
     */
    void setSerialNo(String serialNo);

    /**
     * 显示倒计时
     */
    void showCountdown(String time, long seconds);

    /**
     * 设置加载状态
     */
    void setLoading(boolean loading);

}
