/*
 * Screen callbacks for a repayment list: error, empty and list states, plus opening order or
 * cash-loan detail.
 */
package cn.caltelio.antifraud;

import java.util.List;

public interface RepayListView extends BaseActivityView {
    void showError();

    /**
     * 数据为空显示
     */
    void showEmpty();

    /**
     * 展示还款列表
     */
    void showRepayList(List<RepayItem> data);

    void showOrderDetail(String orderId);

    void openCashLoanDetail(String orderNo);
}
