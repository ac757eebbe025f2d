package cn.caltelio.antifraud;

/**
 * View contract for the search box and the article and merchandise tabs, driven by
 * SearchStatePresenter.
 */
public interface SearchEditView extends BaseActivityView {

    void setSearchText(String searchText);

    void setClearVisible(boolean visible);

    void showSearchEmpty();

    /**
     * Both tab selectors are called once both searches report, to pick which tab is shown and
     * whether its tip shows.
     */
    void selectArticleTab(boolean showTip);

    void selectMerchandiseTab(boolean showTip);

}
