package cn.caltelio.antifraud;

import java.util.List;

/**
 * View that shows a set of selected ids and can clear it.
 */
public interface SelectableListView extends BaseActivityView {
    void showSelectedIds(List<Integer> selectedIds);

    void clearSelection();
}
