package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderBean;

import java.util.List;

/**
 * Record list view. showRecords replaces the list, while appendRecords adds to it.
 */
public interface CashLoanRecordView extends BaseActivityView{
    void showRecords(List<OrderBean> list);
    void appendRecords(List<OrderBean> list);

    void showRecordLoading();
    void hideRecordLoading();
    void showRecordContent();
    void showRecordError();

    void showRecordTitle(String content);
    void showRecordDate(String content);
    void showRecordAmount(String content);
    void resetView();
    void showEmptyView();
}
