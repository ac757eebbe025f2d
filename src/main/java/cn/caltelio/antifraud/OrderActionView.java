package cn.caltelio.antifraud;

import java.util.ArrayList;

import cn.caltelio.mmd.model.bean.CouponAmountBean;

/**
 * 订单操作视图接口
 */
public interface OrderActionView extends LoginAwareView {

    /**
     * 重置表单
     */
    void resetForm();

    /**
     * 校验表单
     */
    boolean isFormValid();

    /**
     * 显示商品信息
     */
    void showProductInfo(CouponAmountBean couponAmount);

    /**
     * 设置下单按钮状态
     */
    void showOptions(boolean enabled, ArrayList switchTraceTag);

    /**
     * 显示消息
     */
    void showMessage(String message);

    /**
     * 隐藏加载视图
     */
    void hideLoading();

    /**
     * 是否已勾选协议
     */
    boolean isAgreementChecked();

}
