/*
 * Runs the favorites list for FavoriteListView. It loads favorites page by page from
 * ArticleRepository, opens or selects items on click, and removes one or many favorites, telling
 * other screens through EventBus. isEditing decides what a click or long press does. In edit mode
 * a click toggles selection and long presses are ignored. Outside it, a click opens the article
 * and a long press asks to remove that one item. isAllSelected tracks the select-all toggle and is
 * cleared on leaving edit mode, and mPage is shared by first loads and load-more.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleCard;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.utillib.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CollectionPresenter implements BasePresenter {
    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;
    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;
    /**
     * Next page to fetch. It is reset when showEditMode is true and advanced only after a
     * non-empty page.
     */
    private int mPage = FLAG_DEFAULT_FIRST_PAGE;
    // 当前界面
    private FavoriteListView mView;
    /**
     * 当前展示的数据模型
     */
    private ArticleRepository mModel;
    /**
     * 当前编辑状态
     */
    private boolean isEditing = false;
    /**
     * 当前选择全部状态
     */
    private boolean isAllSelected = false;

    public CollectionPresenter(FavoriteListView view) {
        mView = view;
        mModel = new ArticleRepository();
    }

    // 检查点击 item 的文章类型
    private void checkArticleOffline(ArticleCard item, int position) {
        // Ignored for null items and in edit mode, where clicks select instead. Display mode 1
        // only shows the offline notice. Otherwise routing follows the forward URL: http with a
        // bottom bar opens the in-app detail with document number, subtitle and position, any
        // other non-empty URL goes to openUrl, and an empty one opens the detail.
        if (item != null && !isEditing) {
            // 下架的文章不打开详情
            if (item.getDisplayMode() == 1) {
                mView.showArticleOffline();
            } else {
                if (!StringUtils.isNull(item.getForwardUrl())) {
                    if (item.getForwardUrl().startsWith("http") && item.hasBottomBar()) {
                        mView.openArticleDetail(item.getDocumentNo(), item.getSubtitle(), position);
                    } else {
                        mView.openUrl(item.getForwardUrl());
                    }
                    // Reported only when a forward URL exists.
                    ArticleRepository.reportActivity(item.getForwardUrl(), item.getDocumentNo());
                } else {
                    mView.openArticleDetail(item.getDocumentNo(), item.getSubtitle(), position);
                }
            }
        }
    }

    @Override
    public void clear() {
        // Cancels the two request kinds this screen starts, since it never adds favorites.
        mModel.cancelCollectionList();
        mModel.cancelRemoveArticleList();
    }

    // 根据选中数量更新编辑和批量操作状态
    public void checkCollectSelectSize(int selectSize, int FavoriteSize) {
        // Delete is enabled by any selection. Below the total the batch actions show, at the total
        // they hide, and above it neither call is made. For example, 3 of 5 shows them and 5 of 5
        // hides them.
        mView.setDeleteEnabled(selectSize > 0);
        if (selectSize < FavoriteSize) {
            mView.showBatchActions();
        } else if (selectSize == FavoriteSize) {
            mView.hideBatchActions();
        }
    }

    // 不在收藏中时刷新对应条目
    public void checkIsNeedToRefreshBean(boolean isAllotInCollection, int FavoriteNum) {
        // The count reaches the view only when isAllotInCollection is false.
        if (!isAllotInCollection) {
            mView.setTotalCount(FavoriteNum);
        }
    }

    // 检查点击 item 的文章类型
    public void checkItemClick(ArticleCard item, int position) {
        // Edit mode turns a click into a selection toggle. Otherwise checkArticleOffline decides
        // how to open the item.
        if (isEditing) {
            mView.toggleSelection(item, position);
        } else {
            checkArticleOffline(item, position);
        }
    }

    // 剩余文章数量为 0 时显示空收藏
    public void checkLeftArticleSize(int selectSize) {
        // Only a zero count reaches the view, as showSelectNeededTip, and other counts do nothing.
        if (selectSize == 0) {
            mView.showSelectNeededTip();
        }
    }

    // 剩余数量为 0 时重新加载收藏列表
    public void checkLongClickLeftSize(int selectSize) {
        // With nothing left, the list is reloaded from page 1 with the loading view.
        if (selectSize == 0) {
            requestCollectionList(true, true);
        }
    }

    // 收到刷新事件后重新加载收藏列表
    public void checkRefreshEvent(int filterTag) {
        // Every refresh event triggers the same full reload from page 1.
        DebugLogger.logDebug("Collection List receive the message of refreshing the article list");
        requestCollectionList(true, true);
    }

    // 处理移除文章的事件
    public void checkRemoveEvent(ArrayList<Long> disableSets) {
        // A non-empty id list goes to the view for confirmation. A null or empty list shows the
        // tip asking for a selection.
        if (disableSets != null && !disableSets.isEmpty()) {
            mView.confirmRemoveIds(disableSets);
        } else {
            mView.showSelectNeededTip();
        }
    }

    // 点击顶部完成或取消
    public void handleEditOrCompleteClick() {
        // Leaving edit mode also clears isAllSelected, so the next edit session starts with
        // select-all off.
        if (isEditing) {
            isEditing = false;
            // 取消状态时，强制改为全部取消选择
            isAllSelected = false;

            mView.exitEditMode();
        } else {
            isEditing = true;
            mView.enterEditMode();
        }
    }

    // 点击列表长按事件，此处表示单条删除
    public void handleLongClick(long id, int position) {
        // A long press asks to remove one item only outside edit mode.
        if (!isEditing) {
            mView.confirmRemoveFavorite(id, position);
        }
    }

    // 点击全选
    public void handleSelectAll() {
        // Flips isAllSelected while editing: from selected it calls showMoveSuccess, otherwise
        // selectAll. Outside edit mode nothing happens.
        if (isEditing) {
            if (isAllSelected) {
                // 当前状态为即将执行取消选择所有
                isAllSelected = false;
                mView.showMoveSuccess();
            } else {
                isAllSelected = true;
                mView.selectAll();
            }
        }
    }

    // 获取收藏文章
    public void requestCollectionList(final boolean showLoading, final boolean showEditMode) {
        // showEditMode acts as the refresh flag. True restarts at page 1, replaces the list and
        // ends with stopRefreshing, while false appends and ends with stopLoadingMore.
        if (showEditMode) {
            mPage = FLAG_DEFAULT_FIRST_PAGE;
        }
        mModel.requestCollectionList(mPage, FLAG_DEFAULT_PAGE_SIZE, new VtCallback() {
            public void onResult(ArrayList<ArticleCard> result, String displayDateTime) {
                // Null or empty on page 1 means no favorites at all, while on a later page it only
                // ends paging.
                if (result == null || result.isEmpty()) {
                    if (mPage == FLAG_DEFAULT_FIRST_PAGE) {
                        mView.showEmptyView();
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    // Example: page 1 yields ten cards, so mPage becomes 2 for the next load-more.
                    mPage++;
                    if (showEditMode) {
                        // A replaced list also calls showSelectAll.
                        mView.showSelectAll();
                        mView.showFavorites(result);
                    } else {
                        mView.appendFavorites(result);
                    }
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                // Unchecked cast: the data must be a list of ArticleCard.
                onResult((ArrayList<ArticleCard>) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                // 处理发送失败，用户无权限等情况
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                    return;
                }
                // The empty view replaces the list only for loads that showed the loading view.
                if (showLoading) {
                    mView.showEmptyView();
                }
                mView.showToast(message);
            }

            @Override
            public void onFailure(String message) {
                if (showLoading) {
                    mView.showEmptyView();
                }
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (showLoading) {
                    mView.finishLoadView();
                }
                if (showEditMode) {
                    mView.stopRefreshing();
                } else {
                    mView.stopLoadingMore();
                }
            }

            @Override
            public void onCompleted() {
                // The no-network message always shows, and the full no-network view shows only
                // with showLoading.
                mView.showErrorNoNetwork();
                if (showLoading) {
                    mView.showNoNetworkView();
                }
            }
        });
    }

    // 删除多个收藏
    public void requestRemoveFavorite(final ArrayList<Long> setDocumentNos) {
        // setDocumentNos must be non-null because its size is logged before the request. The same
        // list drives the view update, the local status and the event.
        DebugLogger.logDebug("remove favorite article, the size is [" + setDocumentNos.size() + "]");
        mModel.removeFavorites(setDocumentNos, new VtCallback() {
            public void onResult(Boolean result, String displayDateTime) {
                if (result) {
                    // On success every id in the list is handed to showRemovedIds and marked not
                    // favorite locally, while false shows the remove failure.
                    mView.showRemovedIds(setDocumentNos);
                    mModel.updateFavoriteStatus(setDocumentNos, 0);
                    // Tagged 2, where the search and author screens post 1, with favorite false.
                    // No SelectionHolder is posted here.
                    EventBus.getDefault().post(new PageSelectionHolder(setDocumentNos, false, 2));
                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    mView.showRemoveFailure();
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                onResult((Boolean) data, displayDateTime);
            }

            // Errors only show the message, and unlike loading, code 111 gets no login redirect
            // here.
            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStart() {
                // Removals show the loading view for the length of the request.
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        });
    }

    // 删除单个条目，包装为列表后调用批量删除接口
    public void requestSingleRemoveFavorite(long documentNo, final int position) {
        // Wraps one document number in a list for the batch removal call.
        final ArrayList<Long> setDocumentNos = new ArrayList<>();
        setDocumentNos.add(documentNo);
        DebugLogger.logDebug("single remove favorite article, the size is [" + setDocumentNos.size() + "]");
        mModel.removeFavorites(setDocumentNos, new VtCallback() {
            public void onResult(Boolean result, String displayDateTime) {
                if (result) {
                    // On success the view is given position through setSelectedCount rather than
                    // the id list. The rest matches the batch path.
                    mView.setSelectedCount(position);
                    mModel.updateFavoriteStatus(setDocumentNos, 0);
                    EventBus.getDefault().post(new PageSelectionHolder(setDocumentNos, false, 2));
                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    mView.showRemoveFailure();
                }
            }

            @Override
            public void onSuccess(Object data, String displayDateTime) {
                onResult((Boolean) data, displayDateTime);
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        });
    }
}
