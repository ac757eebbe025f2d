/*
 * Holds one search key string set at construction.
 */
package cn.caltelio.antifraud;

public class SearchKeyHolder {
  private String searchKey;

  public SearchKeyHolder(String key){
    this.searchKey = key;
  }

  public String getSearchKey() {
    return searchKey;
  }
}
