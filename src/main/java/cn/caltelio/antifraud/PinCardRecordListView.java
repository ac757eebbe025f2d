/*
 * Contract for a paged record list: showRecords sets the first page, appendRecords adds later
 * pages, and the other methods drive loading, empty and error states.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CardOrderBean;

import java.util.List;

public interface PinCardRecordListView extends BaseActivityView{

    void stopLoadingMore();

    void hideRecordLoading();

    void showNoMoreData();

    void showNetError();

    void showRecords(List<CardOrderBean> cardOrderBeens);

    void appendRecords(List<CardOrderBean> cardOrderBeens);

    void showEmptyView();

    void resetView();

}
