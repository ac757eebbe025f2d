package cn.caltelio.antifraud;

import java.util.ArrayList;

import cn.caltelio.mmd.model.bean.CouponAmountBean;

/**
 * 订单操作视图接口
 */
public interface OrderActionView extends LoginAwareView {

    /**
     * 列表为空时显示网络错误视图
     */
    void showNetErrorIfEmpty();

    /**
     * 券列表是否为空
     */
    boolean isCouponListEmpty();

    /**
     * 显示券详情对话框
     */
    void showTicketDetailDialog(CouponAmountBean couponAmount);

    /**
     * 显示券列表
     */
    void showCoupons(boolean isFirstRequest, ArrayList coupons);

    /**
     * 打开链接
     */
    void openUrl(String url);

    /**
     * 隐藏加载视图
     */
    void hideLoading();

    /**
     * 网络是否已连接
     */
    boolean isNetworkConnected();

}
