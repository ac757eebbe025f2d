/*
 * Plain data holder for a retailing order's details with public mutable fields, including counts,
 * stage and repayment values, status codes and a list of OrderStatus entries.
 */
package cn.caltelio.mmd.wallet.newretailing.model.bean;

import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;

import java.util.List;

public class RetailingOrderDetail {
    public String orderType;
    public String couponName;
    public String shopCode;
    public String merchantName;
    public String merchantAddress;
    public int    itemCount;
    public int    stageNum;
    public int    amount;
    public int    payStatus;
    public int    refundStatus;
    public String remark;
    public String createTime;
    public int    repayDays;
    public String productName;
    public List<OrderStatus> orderItems;
}
