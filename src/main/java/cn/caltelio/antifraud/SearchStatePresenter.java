/*
 * Coordinates the search edit bar with the article and merchandise result tabs. setSearchType
 * records the requested tab and selects it. handleComplete receives each search type's report of
 * whether it found content. Once both have reported, it picks the tab, switching with a tip only
 * when the requested tab is empty and the other is not. checkEditSearch shows a submitted key and
 * stores it as a recent entry.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.utillib.StringUtils;

public class SearchStatePresenter implements BasePresenter {

    /**
     * Number of reports needed before a tab is chosen.
     */
    private static final int FLAG_COMPLETE_MAX_SIZE = 2;

    /**
     * Reports counted since the last reset; unknown types are not counted.
     */
    private int mCompleteSize = 0;

    private SearchEditView mView;
    private ArticleRepository mModel;
    private String mSearchType;
    private boolean hasArticleContent;
    private boolean hasMerchandiseContent;

    public SearchStatePresenter(SearchEditView view) {
        mView = view;
        mModel = new ArticleRepository();
    }

    private void resetCompleteInfo() {
        mCompleteSize = 0;
        hasArticleContent = false;
        hasMerchandiseContent = false;
    }

    /**
     * A key that passes StringUtils.isNull is shown and stored in recent searches as a type-0
     * keyword entry. Otherwise the empty-search notice is shown.
     */
    public void checkEditSearch(String tagSearch) {
        if (!StringUtils.isNull(tagSearch)) {
            mView.setSearchText(tagSearch);
            HotSearchBean recentData = new HotSearchBean();
            recentData.setHotKey(tagSearch);
            recentData.setType(0);
            recentData.setSearchUrl("");
            recentData.setShowKey();
            mModel.insertRecentList(recentData);
        } else {
            mView.showSearchEmpty();
        }
    }

    public void checkInputEdit(String content) {
        mView.setClearVisible(!StringUtils.isNull(content));
    }

    public void checkSearchKey(String searchInfo) {
        if (!StringUtils.isNull(searchInfo)) {
            mView.setSearchText(searchInfo);
        }
    }

    @Override
    public void clear() {

    }

    /**
     * Example: the type is article, article reports false and merchandise reports true.
     * mCompleteSize reaches 2, so the merchandise tab is selected with its tip. Two reports of the
     * same type also reach 2, and the later flag overwrites the earlier one.
     */
    public void handleComplete(final String searchType, boolean search) {
        DebugLogger.logDebug("Handle search complete, the search type = [" + searchType + "], has content is [" + search + "]");
        if ("search_type_article".equals(searchType)) {
            hasArticleContent = search;
            mCompleteSize++;
        } else if ("search_type_merchandise".equals(searchType)) {
            hasMerchandiseContent = search;
            mCompleteSize++;
        }

        DebugLogger.logDebug("Handle search complete, the complete size is [" + mCompleteSize + "], current type is [" + mSearchType + "]");
        //Tip: If request all tag, so show current tag table
        if (mCompleteSize == FLAG_COMPLETE_MAX_SIZE) {
            if ("search_type_article".equals(mSearchType)) {
                if (hasArticleContent || !hasMerchandiseContent) {
                    mView.selectArticleTab(false);
                } else {
                    mView.selectMerchandiseTab(true);
                }
            } else if ("search_type_merchandise".equals(mSearchType)){
                if (hasMerchandiseContent || !hasArticleContent) {
                    mView.selectMerchandiseTab(false);
                } else {
                    mView.selectArticleTab(true);
                }
            } else {
                // Returns before the reset, so counts and flags are kept when no known search type
                // is set.
                return;
            }

            // Clears counts and flags so the next pair of reports starts fresh.
            resetCompleteInfo();
        }
    }

    public void setSearchType(String searchType) {
        mSearchType = searchType;

        if ("search_type_article".equals(mSearchType)) {
            mView.selectArticleTab(false);
        } else if ("search_type_merchandise".equals(mSearchType)){
            mView.selectMerchandiseTab(false);
        }
    }

}
