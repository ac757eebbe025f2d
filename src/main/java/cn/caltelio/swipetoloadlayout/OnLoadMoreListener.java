package cn.caltelio.swipetoloadlayout;

/**
 * Told when the list is pulled up at its end, or set loading more, to load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
