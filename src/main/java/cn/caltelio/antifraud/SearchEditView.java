package cn.caltelio.antifraud;

/**
 * View contract for the search box and the article and merchandise tabs, driven by
 * SearchStatePresenter.
 */
public interface SearchEditView extends BaseActivityView {

    void setSearchText(String searchText);

    void setSearchEnabled(boolean enable);

    void showSearchEmpty();

    /**
     * Both tab setters are called once both searches report, to pick which tab stays visible.
     */
    void setArticleTabVisible(boolean isShow);

    void setMerchandiseTabVisible(boolean isShow);

}
