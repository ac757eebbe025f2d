/*
 * View for an order summary and its status, plus return-money and return-goods details from
 * OrderTypeInfo. Codes such as period, status and isLoanApply are passed as ints.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.OrderTypeInfo;

public interface OrderSummaryView extends BaseActivityView {

    void showOrderSummary(String orderNo, String payTime, String price, String payTool, int period, int isLoanApply, int status);

    void showReturnMoneyInfo(OrderTypeInfo info);

    void showOrderStatus(String orderStatusText, String refundNum, String refundTime, int orderStatus);

    void showReturnGoodsInfo(OrderTypeInfo orderTypeInfo);

}
