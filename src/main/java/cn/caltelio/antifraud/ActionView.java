package cn.caltelio.antifraud;

public interface ActionView extends BaseView {
    void setLoadMoreEnabled(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    void showEmpty();
}
