package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleCard;

import java.util.ArrayList;

/**
 * View contract for the favorites list, with an edit mode for selecting, deleting and moving
 * entries.
 */
public interface FavoriteListView extends BaseActivityView {

    void showFavorites(ArrayList<ArticleCard> data);

    void openArticleDetail(long documentNo, String jumpUrl, int position);

    /**
     * Toggles the selection of the entry at this position. The item and position must belong to the same list.
     */
    void toggleSelection(ArticleCard item, int position);

    void showEmptyView();

    void showNoNetworkView();

    void showSelectNeededTip();

    void hideEmptyFavorite();

    void appendFavorites(ArrayList<ArticleCard> appendData);

    void showNoMoreData();

    void stopRefreshing();

    void stopLoadingMore();

    void showSelectAll();

    void showArticleOffline();

    void enterEditMode();

    void exitEditMode();

    /**
     * Asks for confirmation, then removes the entries with these ids.
     */
    void confirmRemoveIds(ArrayList<Long> removeIds);

    void selectAll();

    void setDeleteEnabled(boolean enabled);

    void openUrl(String url);

    void showBatchActions();

    void hideBatchActions();

    /**
     * Selected and total counts are set apart so the view can show both.
     */
    void setSelectedCount(int selectCount);

    void setTotalCount(int allCount);

    void showMoveSuccess();

    void showRemoveFailure();

    /**
     * Asks for confirmation, then removes one entry; both the id and the position are given.
     */
    void confirmRemoveFavorite(long documentNo, int position);

    void showRemovedIds(ArrayList<Long> data);

}
