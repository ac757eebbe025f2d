package cn.caltelio.antifraud;

/**
 * Holds a search key together with a flag saying whether it came from the search history; both are
 * fixed at construction.
 */
public class SearchKeyFlagHolder {
  private String mSearchKey;
  private boolean fromHistory;

  public SearchKeyFlagHolder(String key, boolean isFromHistory){
    this.mSearchKey = key;
    this.fromHistory = isFromHistory;
  }

  public String getSearchKey() {
    return mSearchKey;
  }

  public boolean isFromHistory() {
    return fromHistory;
  }
}
