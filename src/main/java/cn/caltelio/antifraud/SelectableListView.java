package cn.caltelio.antifraud;

import java.util.List;

/**
 * View that shows the order counts per state and can reset the order lists.
 */
public interface SelectableListView extends BaseActivityView {
    void showOrderCounts(List<Integer> orderCounts);

    void resetOrderLists();
}
