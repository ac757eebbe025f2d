package cn.caltelio.antifraud;

import java.util.ArrayList;

public interface RecordListView extends BaseActivityView {
    void hideLoading();

    void setPage(int page);

    void setRefreshing(boolean refreshing);

    void showLoading();

    void showRecords(boolean refreshing, ArrayList records);
}
