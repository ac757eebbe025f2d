/*
 * Shows the user's favorite articles in a swipe-to-refresh RecyclerView and lets them open, remove
 * one, or remove several entries at once. Adapter events (item click, long click, selection
 * change), swipe gestures, toolbar clicks and EventBus page events are all forwarded to
 * CollectionPresenter. The FavoriteListView methods below are how that presenter changes widgets
 * and adapter contents. Edit mode spans the toolbar text, the select-all bar, the delete button
 * and the adapter's selection, so entering and leaving it must update all of them together.
 * onCreate must bind views before initViews runs, because initViews uses the bound fields.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.adapter.CollectionListAdapter;
import cn.caltelio.mmd.pgc.component.widget.FirstItemTopBottomDecoration;
import cn.caltelio.mmd.pgc.model.bean.ArticleCard;
import cn.caltelio.antifraud.PageSelectionHolder;
import cn.caltelio.antifraud.CollectionPresenter;
import cn.caltelio.antifraud.FavoriteListView;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionListActivity extends BaseMvpActivity<CollectionPresenter, FavoriteListView>
        implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener, CollectionListAdapter.SelectionListener, FavoriteListView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Created in initViews, so it is null until onCreate has run; every callback below reads items
     * and selection from it.
     */
    private CollectionListAdapter collectionAdapter;
    @BindView(R.id.collection_list_delete_txt)
    TextView mDeleteTxt;
    @BindView(R.id.collection_list_empty_txt)
    TextView mEmptyTxt;
    @BindView(R.id.collection_list_edit_all)
    ImageView mSelectAllImg;
    @BindView(R.id.collection_list_select_all_layout)
    RelativeLayout mSelectAllLayout;
    @BindView(R.id.collection_list_swipe_load_view)
    SwipeToLoadRecyclerView mSwipeLoadView;
    @BindView(R.id.toolbar_right_title_txt)
    TextView mEditTxt;

    /**
     * Registers this activity as the adapter's click, long-click and selection listener and as the
     * swipe view's refresh and load-more listener, then configures the inner RecyclerView. The
     * first list request is issued last, after the adapter is attached, so the first results have
     * an adapter to fill.
     */
    private void initViews() {
        collectionAdapter = new CollectionListAdapter(this);
        collectionAdapter.setOnItemClickListener(this);
        collectionAdapter.setOnItemLongClickListener(this);
        collectionAdapter.setSelectionListener(this);
        mSwipeLoadView.setOnRefreshListener(this);
        mSwipeLoadView.setOnLoadMoreListener(this);
        RecyclerView rv = mSwipeLoadView.getRecyclerView();
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both spacings are read from dimension resources as whole pixel sizes for the current
        // screen and handed to the decoration.
        rv.addItemDecoration(new FirstItemTopBottomDecoration(getResources().getDimensionPixelSize(R.dimen.mar_pad_len_20px), getResources().getDimensionPixelSize(R.dimen.mar_pad_len_2px)));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(collectionAdapter);
        presenter.requestCollectionList(true, true);
    }

    @Override
    public void showNoMoreData() {
        mSwipeLoadView.setNoMoreData(true);
    }

    @Override
    public void stopRefreshing() {
        mSwipeLoadView.setRefreshing(false);
    }

    @Override
    public void stopLoadingMore() {
        mSwipeLoadView.setLoadingMore(false);
    }

    /**
     * Puts the screen in its has-content state: edit toggle and list visible, empty/error text
     * hidden; showEmptyView and showNoNetworkView do the reverse.
     */
    @Override
    public void showSelectAll() {
        mEditTxt.setVisibility(View.VISIBLE);
        mEmptyTxt.setVisibility(View.GONE);
        mSwipeLoadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showArticleOffline() {
        showToast(R.string.pgc_collection_list_article_offline);
    }

    /**
     * Starts a fresh selection: delete disabled, select-all unchecked and adapter selection reset.
     * Both swipe gestures are switched off, so a pull cannot refresh or page the list while items
     * are being picked.
     */
    @Override
    public void enterEditMode() {
        setDeleteEnabled(false);
        mSelectAllImg.setSelected(false);
        mSwipeLoadView.setRefreshEnabled(false);
        mSwipeLoadView.setLoadMoreEnabled(false);
        mEditTxt.setText(getString(R.string.pgc_collection_list_delete_ok_title));
        mSelectAllLayout.setVisibility(View.VISIBLE);
        collectionAdapter.resetSelection();
    }

    @Override
    public void exitEditMode() {
        // Mirror of enterEditMode: it leaves selection mode and turns both swipe gestures back
        // on. A change to one usually needs the same change in the other.
        setDeleteEnabled(false);
        mSwipeLoadView.setRefreshEnabled(true);
        mSwipeLoadView.setLoadMoreEnabled(true);
        mEditTxt.setText(getString(R.string.pgc_collection_list_edit_title));
        mSelectAllLayout.setVisibility(View.GONE);
        collectionAdapter.exitEditMode();
    }

    /**
     * Delete is enabled straight away because the adapter is about to mark every row selected.
     */
    @Override
    public void selectAll() {
        setDeleteEnabled(true);
        mSelectAllImg.setSelected(true);
        collectionAdapter.selectAll();
    }

    /**
     * Clears the selection controls and puts the adapter back into edit mode, leaving the
     * activity-level edit UI (swipe gestures, select-all bar) as it was.
     */
    @Override
    public void showMoveSuccess() {
        setDeleteEnabled(false);
        mSelectAllImg.setSelected(false);
        collectionAdapter.enterEditMode();
    }

    @Override
    public void showRemoveFailure() {
        showToast(R.string.pgc_collection_list_remove_favorite_failed);
    }

    @Override
    public void showSelectNeededTip() {
        showToast(R.string.pgc_collection_list_remove_need_select);
    }

    /**
     * Toggles edit mode through the presenter, then reloads the list from scratch with the same
     * flags as the first load.
     */
    @Override
    public void hideEmptyFavorite() {
        presenter.handleEditOrCompleteClick();
        presenter.requestCollectionList(true, true);
    }

    /**
     * showBatchActions and hideBatchActions only flip the select-all icon's checked state
     * (unchecked and checked respectively); neither changes any visibility.
     */
    @Override
    public void showBatchActions() {
        mSelectAllImg.setSelected(false);
    }

    @Override
    public void hideBatchActions() {
        mSelectAllImg.setSelected(true);
    }

    /**
     * Reports the selected count and the total count to the presenter; for example, 3 checked rows
     * out of 10 give checkCollectSelectSize(3, 10).
     */
    @Override
    public void onSelectionChanged() {
        presenter.checkCollectSelectSize(collectionAdapter.getSelectedDocumentNos().size(), collectionAdapter.getItemCount());
    }

    /**
     * position indexes straight into the adapter's item list, so it must be a data position within
     * getItems().
     */
    @Override
    public void onItemClick(View v, int position) {
        presenter.checkItemClick(collectionAdapter.getItems().get(position), position);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        presenter.handleLongClick((collectionAdapter.getItems().get(position)).getDocumentNo(), position);
    }

    /**
     * The id is sent as a string and the favorite flag is always true, since every row on this
     * screen is a favorite; position is not forwarded.
     */
    @Override
    public void openArticleDetail(long documentNo, String jumpUrl, int position) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        intent.putExtra("articleId", String.valueOf(documentNo));
        intent.putExtra("articleType", jumpUrl);
        intent.putExtra("article_is_favorite", true);
        startActivity(intent);
    }

    /**
     * Toggles the row, then reports the new selected and total counts in the same way
     * onSelectionChanged does.
     */
    @Override
    public void toggleSelection(ArticleCard favoriteBean, int position) {
        collectionAdapter.toggleSelection(favoriteBean, position);
        presenter.checkCollectSelectSize(collectionAdapter.getSelectedDocumentNos().size(), collectionAdapter.getItemCount());
    }

    /**
     * Nothing is removed unless the positive button is pressed; documentNo and position are
     * captured by the listener when the dialog is built.
     */
    @Override
    public void confirmRemoveFavorite(long documentNo, int position) {
        DefaultUiHelper
                .createDialogBuilder(this)
                .setPositiveText(getString(R.string.action_confirm))
                .setNegativeText(getString(R.string.action_cancel))
                .setContent(getString(R.string.pgc_collection_list_confirm_remove_content))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        presenter.requestSingleRemoveFavorite(documentNo, position);
                    }
                })
                .build()
                .show();
    }

    /**
     * Selected state, enabled state and text color change together: yellow-dark when enabled,
     * black-light when disabled. A disabled view also ignores taps, so onDeleteClick cannot fire
     * while it is off.
     */
    @Override
    public void setDeleteEnabled(boolean enabled) {
        mDeleteTxt.setSelected(enabled);
        mDeleteTxt.setEnabled(enabled);
        mDeleteTxt.setTextColor(ContextCompat.getColor(this,
                enabled ? R.color.common_yellow_dark : R.color.common_black_light));
    }

    @Override
    public void openUrl(String url) {
        startActivity(url);
    }

    /**
     * Removes the row at position, then asks the presenter to recheck both the selection counts
     * and how many rows remain; both counts are read after the removal, so they already exclude
     * the removed row.
     */
    @Override
    public void setSelectedCount(int position) {
        collectionAdapter.getItems().remove(position);
        collectionAdapter.notifyItemRemoved(position);
        presenter.checkCollectSelectSize(collectionAdapter.getSelectedDocumentNos().size(), collectionAdapter.getItemCount());
        presenter.checkLongClickLeftSize(collectionAdapter.getItemCount());
    }

    /**
     * Removes the row at position and refreshes the adapter, but unlike setSelectedCount it asks
     * the presenter for no recheck.
     */
    @Override
    public void setTotalCount(int position) {
        collectionAdapter.getItems().remove(position);
        collectionAdapter.notifyItemRemoved(position);
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * Full replacement: existing items are cleared before the new list is installed, whereas
     * appendFavorites adds to the end.
     */
    @Override
    public void showFavorites(ArrayList<ArticleCard> favoriteBeanList) {
        collectionAdapter.clearItems();
        collectionAdapter.replaceAll(favoriteBeanList);
    }

    /**
     * Always returns RESULT_OK with article_is_changed set, whether or not anything was removed.
     * It calls super.onBackPressed directly because the override below routes back presses here,
     * so calling this.onBackPressed would recurse.
     */
    @OnClick(2131428055)
    void onBackBtnClick() {
        Intent intent = new Intent();
        intent.putExtra("article_is_changed", true);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds views, and binding must come
     * before initViews, which dereferences the bound fields. The EventBus registration is undone
     * in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.pgc_activity_collection_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Hands the current selection, which may be empty, to the presenter; the activity does not
     * check it itself.
     */
    @OnClick(R.id.collection_list_delete_txt)
    void onDeleteClick() {
        presenter.checkRemoveEvent(collectionAdapter.getSelectedDocumentNos());
    }

    /**
     * Unregisters from EventBus to balance the register call in onCreate, so the bus holds no
     * reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_right_title_txt)
    void onEditTxtClick() {
        presenter.handleEditOrCompleteClick();
    }

    /**
     * This only fires while the text is enabled: showNoNetworkView enables it and showEmptyView
     * disables it, so a tap reloads only in the network-error state.
     */
    @OnClick(R.id.collection_list_empty_txt)
    void onEmptyClick() {
        presenter.requestCollectionList(true, true);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the UI thread, so the presenter may update views
     * from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectionHolder event) {
        presenter.checkRefreshEvent(event.getPageIndex());
    }

    /**
     * Pull-to-refresh passes (false, true) and load-more passes (false, false); only the initial
     * load and the explicit reloads pass true as the first flag.
     */
    @Override
    public void onRefresh() {
        presenter.requestCollectionList(false, true);
    }

    @OnClick(R.id.collection_list_edit_all)
    void onSelectAllClick() {
        presenter.handleSelectAll();
    }

    @Override
    public void appendFavorites(ArrayList<ArticleCard> favorites) {
        collectionAdapter.appendAll(favorites);
    }

    /**
     * Removes rows by document number rather than by position, then rechecks the selection counts
     * and how many articles are left after the removal.
     */
    @Override
    public void showRemovedIds(ArrayList<Long> removedIds) {
        collectionAdapter.removeByDocumentNos(removedIds);
        presenter.checkCollectSelectSize(collectionAdapter.getSelectedDocumentNos().size(), collectionAdapter.getItemCount());
        presenter.checkLeftArticleSize(collectionAdapter.getItemCount());
    }

    /**
     * Same dialog pattern as confirmRemoveFavorite, but with list wording; on confirm the captured
     * id list is sent in one batch request.
     */
    @Override
    public void confirmRemoveIds(final ArrayList<Long> removeIds) {
        DefaultUiHelper
                .createDialogBuilder(this)
                .setPositiveText(getString(R.string.action_confirm))
                .setNegativeText(getString(R.string.action_cancel))
                .setContent(getString(R.string.pgc_collection_list_confirm_remove_content_list))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        presenter.requestRemoveFavorite(removeIds);
                    }
                })
                .build()
                .show();
    }

    /**
     * getPresenterClass and getModelClass tell BaseMvpActivity which presenter and view-interface
     * types to use.
     */
    @Override
    protected Class<CollectionPresenter> getPresenterClass() {
        return CollectionPresenter.class;
    }

    @Override
    protected Class<FavoriteListView> getModelClass() {
        return FavoriteListView.class;
    }

    /**
     * setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
     * draws nothing for a drawable with empty bounds. The text is disabled here, so the empty
     * state cannot be tapped.
     */
    @Override
    public void showEmptyView() {
        mEditTxt.setVisibility(View.GONE);
        mEmptyTxt.setVisibility(View.VISIBLE);
        mEmptyTxt.setText(R.string.pgc_collection_list_empty_tip);
        Drawable emptyDrawable = ContextCompat.getDrawable(this, R.drawable.collection_list_empty_img);
        if (emptyDrawable != null) {
            emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
            mEmptyTxt.setCompoundDrawables(null, emptyDrawable, null, null);
        }
        mEmptyTxt.setEnabled(false);
        mSwipeLoadView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        presenter.requestCollectionList(false, false);
    }

    /**
     * Same layout as showEmptyView but with the network-error image and an enabled text, so
     * tapping it retries through onEmptyClick.
     */
    @Override
    public void showNoNetworkView() {
        mEditTxt.setVisibility(View.GONE);
        mEmptyTxt.setVisibility(View.VISIBLE);
        mEmptyTxt.setText(R.string.pgc_ta_say_article_empty_title);
        Drawable netDrawable = ContextCompat.getDrawable(this, R.drawable.icon_net_error);
        if (netDrawable != null) {
            netDrawable.setBounds(0, 0, netDrawable.getMinimumWidth(), netDrawable.getMinimumHeight());
            mEmptyTxt.setCompoundDrawables(null, netDrawable, null, null);
        }
        mEmptyTxt.setEnabled(true);
        mSwipeLoadView.setVisibility(View.GONE);
    }
}
