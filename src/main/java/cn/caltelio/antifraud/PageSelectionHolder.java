/*
 * Records which ids are selected, whether all are selected, and the index of the page they belong
 * to.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

public class PageSelectionHolder {
  private ArrayList<Long> selectedIds = new ArrayList<>();
  private boolean selectAll;
  private int pageIndex;

  /**
   * Starts with no selected ids and selectAll false.
   */
  public PageSelectionHolder(int pageIndex){
    this.pageIndex = pageIndex;
  }

  public PageSelectionHolder(ArrayList<Long> selectedIds, boolean selectAll, int pageIndex){
    this.pageIndex = pageIndex;
    this.selectAll = selectAll;
    this.selectedIds.clear();
    // Copies the ids into the holder's own list, so later changes to the passed list do not reach
    // it; a null list throws NullPointerException.
    this.selectedIds.addAll(selectedIds);
  }

  public boolean isSelectAll() {
    return this.selectAll;
  }

  /**
   * Returns the internal list itself, so changes through it change the holder.
   */
  public ArrayList<Long> getSelectedIds() {
    return this.selectedIds;
  }

  public int getPageIndex() {
    return this.pageIndex;
  }

}
