/*
 * Pairs a list of selected ids with a select-all flag.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

public class SelectionHolder {
  private ArrayList<Long> selectedIds = new ArrayList<>();
  private boolean selectAll;

  public SelectionHolder(ArrayList<Long> selectedIds, boolean selectAll){
    // The passed list is kept by reference, replacing the initial empty list, so the caller and
    // this holder share one list.
    this.selectedIds = selectedIds;
    this.selectAll = selectAll;
  }

  public boolean isSelectAll() {
    return this.selectAll;
  }

  public ArrayList<Long> getSelectedIds() {
    return this.selectedIds;
  }

}
