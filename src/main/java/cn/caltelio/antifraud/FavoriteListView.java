package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleCard;

import java.util.ArrayList;

/**
 * View contract for the favorites list, with an edit mode for selecting, deleting and moving
 * entries.
 */
public interface FavoriteListView extends BaseActivityView {

    void showFavorites(ArrayList<ArticleCard> data);

    void updateFavorite(long id, String title, int imageCount);

    /**
     * Updates the entry at this position. The item and position must belong to the same list.
     */
    void updateFavoriteAt(ArticleCard item, int position);

    void showEmptyView();

    void showNoNetworkView();

    void showEmptyFavorite();

    void hideEmptyFavorite();

    void appendFavorites(ArrayList<ArticleCard> appendData);

    void showNoMoreData();

    void showEditMode();

    void hideEditMode();

    void showSelectAll();

    void showUnselectAll();

    void showDeleteLoading();

    void hideDeleteLoading();

    /**
     * Removes the entries with these ids after a delete.
     */
    void removeIds(ArrayList<Long> data);

    void showDeleteFailure();

    void setEditable(boolean editable);

    void showTip(String tip);

    void showBatchActions();

    void hideBatchActions();

    /**
     * Selected and total counts are set apart so the view can show both.
     */
    void setSelectedCount(int selectCount);

    void setTotalCount(int allCount);

    void showMoveSuccess();

    void showMoveFailure();

    /**
     * Both the id and the position are given to remove one entry.
     */
    void removeFavorite(long id, int position);

    void showRemovedIds(ArrayList<Long> data);

}
