package cn.caltelio.antifraud;

public interface ActionView extends BaseActivityView {
    void setLoadMoreEnabled(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    void showEmpty();
}
