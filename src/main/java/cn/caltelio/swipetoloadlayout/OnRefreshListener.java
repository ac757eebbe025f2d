package cn.caltelio.swipetoloadlayout;

/**
 * Told when the list is pulled down far enough, or set refreshing, to reload its data.
 */
public interface OnRefreshListener {
    void onRefresh();
}
