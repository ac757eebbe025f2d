/*
 * Shows a scrolling list of articles and adverts whose data comes from ArticleListPresenter. User
 * gestures such as refresh, load-more, taps and scroll stops are forwarded to the presenter, and
 * the presenter calls back through the ArticleActionView methods to fill, append, clear or scroll
 * the list and show toasts. onCreateView binds views, registers with EventBus and a connectivity
 * receiver, then builds the RecyclerView and asks the presenter for the first list; onDestroyView
 * undoes both registrations. At most one inline video is tracked through JCVideoPlayerManager, and
 * it is released on navigation, on refresh, or when its row detaches. Most callbacks check
 * isAdded() so a late presenter reply does not touch views after the fragment detaches.
 */
package cn.caltelio.mmd.pgc.component.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ViewPropertyHelper;
import cn.caltelio.antifraud.CurrentFragmentHolder;
import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.antifraud.ScrollToTopEvent;
import cn.caltelio.antifraud.PageSelectionHolder;
import cn.caltelio.antifraud.NetworkChangeReceiver;
import cn.caltelio.antifraud.ArticleListPresenter;
import cn.caltelio.antifraud.ArticleActionView;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.activity.ArticleDetailActivity;
import cn.caltelio.mmd.pgc.component.activity.ArticleKindActivity;
import cn.caltelio.mmd.pgc.component.activity.CollectionListActivity;
import cn.caltelio.mmd.pgc.component.activity.SearchActivity;
import cn.caltelio.mmd.pgc.component.adapter.ArticleListAdapter;
import cn.caltelio.mmd.pgc.component.adapter.ScaleInAnimationAdapter;
import cn.caltelio.mmd.pgc.component.widget.ArticleListBlurView;
import cn.caltelio.mmd.pgc.component.widget.FirstItemTopDecoration;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.component.widget.RefreshToastView;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object acts both as the presenter's view and as the listener for adapter, swipe-layout and
 * network events, so every UI event and every presenter result passes through this class.
 */
public class ArticleListFragment extends BaseSearchFragment<ArticleListPresenter, ArticleActionView> implements
        ArticleListAdapter.OnAdvertActionListener,
        ArticleListAdapter.OnArticleClickListener,
        ArticleListAdapter.OnSubKindClickListener,
        ArticleListAdapter.OnItemListener,
        NetworkChangeReceiver.NetworkChangeListener,
        ArticleActionView, OnRefreshListener, OnLoadMoreListener {

    /**
     * These five views are assigned by ButterKnife.bind in onCreateView and are null before that;
     * initRecyclerView and every callback depend on them being bound first.
     */
    @BindView(R.id.ta_say_article_swipe_load_view)
    SwipeToLoadRecyclerView mSwipeLoadView;

    @BindView(R.id.ta_say_article_list_blurView)
    ArticleListBlurView mBurView;

    @BindView(R.id.ta_say_refresh_toast_view)
    RefreshToastView mToastView;

    @BindView(R.id.ta_say_article_empty_txt)
    TextView mEmptyTxt;

    @BindView(R.id.ta_say_article_search_txt)
    TextView mSearchTxt;

    /**
     * Kept so that onDestroyView can unregister the same receiver instance that was registered.
     */
    private NetworkChangeReceiver networkReceiver;

    private ArticleListAdapter articleAdapter;

    /**
     * The RecyclerView is attached to this wrapper, while item data changes go through
     * articleAdapter; the scroll listener switches the wrapper's animation on and off.
     */
    private ScaleInAnimationAdapter wrapperAdapter;

    /**
     * Routes CONNECTIVITY_CHANGE broadcasts to onNetStateChanged, and gives MmdVideoPlayer the
     * activity up front so it has a network state before any broadcast arrives.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkChangeListener(this);
        getHostActivity().registerReceiver(networkReceiver, intentFilter);
        MmdVideoPlayer.initNetState(getHostActivity());
    }

    /**
     * Order matters: the adapter and swipe listeners are set and the recycler is fully configured
     * before presenter.initArticleList runs, because the presenter's callbacks use articleAdapter
     * and mSwipeLoadView.
     */
    private void initRecyclerView() {
        articleAdapter = new ArticleListAdapter(getHostActivity());
        articleAdapter.setShowTypeLabel(true);
        articleAdapter.setItemListener(this);
        articleAdapter.setArticleClickListener(this);
        articleAdapter.setOnItemLongClickListener(this);
        articleAdapter.setSubKindClickListener(this);

        mSwipeLoadView.setOnRefreshListener(this);
        mSwipeLoadView.setOnLoadMoreListener(this);
        wrapperAdapter = new ScaleInAnimationAdapter(articleAdapter, getHostActivity());
        // With firstOnly off, rows may animate every time they appear, not just the first time;
        // ScrollListener decides when the animation is active.
        wrapperAdapter.setFirstOnly(false);

        RecyclerView contentView = mSwipeLoadView.getRecyclerView();
        contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The decoration receives two pixel sizes taken from dimension resources, the 16px and the
        // 88px dimens.
        contentView.addItemDecoration(new FirstItemTopDecoration(
                getResources().getDimensionPixelSize(R.dimen.mar_pad_len_16px),
                getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_88px)
        ));
        contentView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        contentView.setAdapter(wrapperAdapter);
        // A cache size of 0 means rows that scroll off skip RecyclerView's view cache and go
        // straight to the recycled pool.
        contentView.setItemViewCacheSize(0);

        ScrollListener scrollListener = new ScrollListener();
        contentView.addOnScrollListener(scrollListener);
        contentView.addOnChildAttachStateChangeListener(new DetachListener());
        presenter.initArticleList();
    }

    /**
     * Sets the no-more-data flag while keeping load-more enabled; onRefresh clears the flag again.
     */
    @Override
    public void showNoMoreData() {
        if (this.isAdded()) {
            mSwipeLoadView.setNoMoreData(true);
            mSwipeLoadView.setLoadMoreEnabled(true);
        }
    }

    /**
     * The first argument comes from checkNetworkOrShowError; false is passed as the second
     * argument, whereas onRefresh and the empty-text retry pass true.
     */
    @Override
    public void onLoadMore() {
        if (this.isAdded()) {
            presenter.requestArticleList(checkNetworkOrShowError(), false);
        }
    }

    /**
     * Appends to the existing rows and enables load-more again after a page arrives.
     */
    @Override
    public void appendArticles(ArrayList<ArticleBean> moreArticleList) {
        if (this.isAdded()) {
            articleAdapter.appendAll(moreArticleList);
            mSwipeLoadView.setLoadMoreEnabled(true);
        }
    }

    /**
     * The counterpart of showEmptyState: it shows the list, hides the empty text and replaces
     * every row with articleList.
     */
    @Override
    public void showArticles(ArrayList<ArticleBean> articleList) {
        if (this.isAdded()) {
            mSwipeLoadView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
            articleAdapter.setItems(articleList);
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cast assumes the current player registered with JCVideoPlayerManager is an
     * MmdVideoPlayer; nothing is done when no player is current.
     */
    @Override
    public void releaseVideoPlayer() {
        if (this.isAdded()) {
            //先释放所有视频
            MmdVideoPlayer aliveVideo = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
            if (aliveVideo != null) {
                aliveVideo.release();
            }
        }
    }

    /**
     * Resets the top bar and toast, jumps to row 0 at once, then after 1000 ms switches the swipe
     * layout into its refreshing state through postDelayedTask.
     */
    @Override
    public void refreshFromTop() {
        if (this.isAdded()) {
            mBurView.reset();
            mToastView.reset();
            mSwipeLoadView.getRecyclerView().scrollToPosition(0);
            postDelayedTask(new Runnable() {
                @Override
                public void run() {
                    mSwipeLoadView.setRefreshing(true);
                }
            }, 1000L);
        }
    }

    @Override
    public void scrollListTo(int position) {
        if (this.isAdded()) {
            mSwipeLoadView.getRecyclerView().scrollToPosition(position);
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so off-screen
     * positions are skipped.
     */
    @Override
    public void setLikeCount(int updatePos) {
        if (this.isAdded() && mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(updatePos) != null) {
            ArticleListAdapter.CommonArticleHolder articleHolder = (ArticleListAdapter.CommonArticleHolder)
                    mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(updatePos);
        }
    }

    @Override
    public void setCollectCount(int updatePos) {
        if (this.isAdded() && mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(updatePos) != null) {
            ArticleListAdapter.CommonArticleHolder articleHolder = (ArticleListAdapter.CommonArticleHolder)
                    mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(updatePos);
        }
    }

    /**
     * The count is formatted into a string resource; for example, countNum 5 fills the resource's
     * format placeholder with 5.
     */
    @Override
    public void showRefreshCount(int countNum) {
        if (this.isAdded()) {
            mToastView.showToast(String.format(getString(R.string.pgc_ta_say_article_refresh_count), countNum));
        }
    }

    /**
     * Passes true as the first argument directly, so checkNetworkOrShowError is not called and no
     * network error is shown for a preload.
     */
    @Override
    public void preloadMoreArticles() {
        if (this.isAdded()) {
            presenter.requestArticleList(true, false);
        }
    }

    @Override
    public void showListNewestTip() {
        if (this.isAdded()) {
            mToastView.showToast(getString(R.string.pgc_ta_say_article_list_is_newest));
        }
    }

    /**
     * The advert URL is logged and then opened through startActivity(String), and the current
     * video is released afterwards.
     */
    @Override
    public void openAdvert(ArticleBean articleItem) {
        if (this.isAdded()) {
            LogUtil.logDebug("Advert clicked, the jump url is [" + articleItem.getAdvertUrl() + "]");
            startActivity(articleItem.getAdvertUrl());
            releaseVideoPlayer();
        }
    }

    /**
     * The click does not open the advert here; it is handed to presenter.checkAdvertTime, and only
     * openAdvert opens one.
     */
    @Override
    public void onAdvertClick(ArticleBean advertItem) {
        if (this.isAdded()) {
            presenter.checkAdvertTime(advertItem);
        }
    }

    @Override
    public void onAdvertDelete(ArticleBean advertItem) {
        if (this.isAdded()) {
            presenter.handleAdvertDelete(advertItem);
        }
    }

    /**
     * Example: isLoading true with isEmptyNow false shows the loading text, and both false show
     * the empty title. In every case the list is hidden and the adapter emptied, so rows and the
     * empty text are never shown together.
     */
    @Override
    public void showEmptyState(boolean isLoading, boolean isEmptyNow) {
        if (this.isAdded()) {
            mEmptyTxt.setVisibility(View.VISIBLE);
            // isEmptyNow takes priority over isLoading when choosing the empty-state text.
            if (isEmptyNow) {
                mEmptyTxt.setText(getString(R.string.pgc_ta_say_article_list_empty_now));
            } else {
                mEmptyTxt.setText(getString(
                        isLoading ? R.string.pgc_ta_say_article_list_loading_now : R.string.pgc_ta_say_article_empty_title));
            }
            mSwipeLoadView.setVisibility(View.GONE);
            articleAdapter.clearItems();
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openUrl(String url) {
        if (this.isAdded()) {
            startActivity(url);
            releaseVideoPlayer();
        }
    }

    @Override
    public void showShareContent(String shareContent) {
    }

    @Override
    public void showSearchKey(String searchKey) {
        mSearchTxt.setText(searchKey);
    }

    @Override
    public void onArticleClick(ArticleBean articleItem, int position) {
        if (this.isAdded()) {
            presenter.checkArticleType(articleItem);
        }
    }

    /**
     * Removes the row at index 0 of the adapter's list. notifyItemRangeChanged with payload 0 then
     * rebinds the remaining rows so position-dependent content updates.
     */
    @Override
    public void removeAdvertItem(ArticleBean articleItem) {
        if (this.isAdded()) {
            this.articleAdapter.getItems().remove(0);
            this.articleAdapter.notifyItemRemoved(0);
            articleAdapter.notifyItemRangeChanged(0, articleAdapter.getItemCount(), 0);
        }
    }

    /**
     * documentNo is sent as a String under "articleId", and the display type and both URLs go into
     * the extras the detail activity reads.
     */
    @Override
    public void openArticleDetail(ArticleBean articleItem) {
        if (this.isAdded()) {
            Intent intent = new Intent(getHostActivity(), ArticleDetailActivity.class);
            intent.putExtra("articleId", String.valueOf(articleItem.getDocumentNo()));
            intent.putExtra("articleType", articleItem.getDisplayType());
            intent.putExtra("article_video_url", articleItem.getVideoUrl());
            intent.putExtra("article_thumb_url", articleItem.getThumbnailUrl());
            startActivity(intent);
            releaseVideoPlayer();
        }
    }

    @Override
    public void updateArticleAt(int position, ArticleBean articleItem) {
        if (this.isAdded()) {
            articleAdapter.replaceItem(position, articleItem);
        }
    }

    /**
     * Opens the category page, passing the tapped sub-kind under "articleCategoryKey".
     */
    @Override
    public void onSubKindClick(String subKind) {
        if (this.isAdded()) {
            Intent intent = new Intent(getHostActivity(), ArticleKindActivity.class);
            intent.putExtra("articleCategoryKey", subKind);
            startActivity(intent);
        }
    }

    @Override
    public void showFollowSuccess() {
    }

    @Override
    public void showAdvertOverdue() {
        if (this.isAdded()) {
            showToast(R.string.pgc_ta_say_advert_overdue);
        }
    }

    @Override
    public void scrollToTop() {
        if (this.isAdded()) {
            mSwipeLoadView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void stopRefreshing() {
        if (this.isAdded()) {
            mSwipeLoadView.setRefreshing(false);
        }
    }

    /**
     * Retry path wired by the view binding: it hides the empty text, shows the list again and
     * requests with true as the second argument, the same as onRefresh.
     */
    @OnClick(R.id.ta_say_article_empty_txt)
    void onEmptyTxtClick() {
        if (this.isAdded()) {
            mEmptyTxt.setVisibility(View.GONE);
            mSwipeLoadView.setVisibility(View.VISIBLE);
            presenter.requestArticleList(checkNetworkOrShowError(), true);
        }
    }

    @Override
    public void stopLoadingMore() {
        if (this.isAdded()) {
            mSwipeLoadView.setLoadingMore(false);
        }
    }

    @Override
    public void openCollectionList() {
        if (this.isAdded()) {
            startActivity(new Intent(getHostActivity(), CollectionListActivity.class));
            releaseVideoPlayer();
        }
    }

    @Override
    public void showActionLoading() {
    }

    /**
     * Despite the variable name, the value passed is the first visible position from
     * findFirstVisibleItemPosition, which is -1 when no row is shown.
     */
    @OnClick(R.id.ta_say_article_list_blurView)
    void onTopBarClick() {
        if (this.isAdded()) {
            int lastVisiblePosition = ((LinearLayoutManager) (mSwipeLoadView.getRecyclerView().getLayoutManager())).findFirstVisibleItemPosition();
            presenter.checkArticleSizeScroll(lastVisiblePosition);
        }
    }

    /**
     * Releases the video before leaving, and passes the current search-box text together with the
     * fixed article search type.
     */
    @OnClick(R.id.ta_say_article_search_txt)
    void onSearchClick() {
        if (this.isAdded()) {
            releaseVideoPlayer();
            Intent intent = new Intent(getHostActivity(), SearchActivity.class);
            intent.putExtra("search_key", mSearchTxt.getText().toString());
            intent.putExtra("search_type", "search_type_article");
            startActivity(intent);
        }
    }

    /**
     * Has no isAdded check; it only forwards the state to MmdVideoPlayer's static holder.
     */
    @Override
    public void onNetStateChanged(int netState) {
        MmdVideoPlayer.setNetState(netState);
    }

    /**
     * Clearing the no-more-data flag lets load-more work again after an earlier page reported the
     * end of the list.
     */
    @Override
    public void onRefresh() {
        if (this.isAdded()) {
            //先释放所有视频
            releaseVideoPlayer();
            mSwipeLoadView.setNoMoreData(false);
            presenter.requestArticleList(checkNetworkOrShowError(), true);
        }
    }

    /**
     * Pauses any playing inline video when the page leaves the foreground; showActionLoading has
     * an empty body here.
     */
    @Override
    public void onPause() {
        super.onPause();
        showActionLoading();
        MmdVideoPlayer.pauseIfPlaying();
    }

    /**
     * Each return to the foreground calls presenter.handlePageShow.
     */
    @Override
    public void onResume() {
        super.onResume();
        showFollowSuccess();
        presenter.handlePageShow();
    }

    /**
     * Called when a fragment transaction hides or shows this fragment; the presenter receives the
     * new hidden state to decide on refreshing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.checkNeedRefresh(hidden);
    }

    /**
     * These EventBus subscribers run on the main thread and are chosen by event type; they receive
     * events only between register in onCreateView and unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CurrentFragmentHolder currentFragmentHolder) {
        if (this.isAdded()) {
            LogUtil.logDebug("Article List receive the message of change fragment, current is ["
                    + currentFragmentHolder.getCurrentFragment() + "]");
            presenter.setCurrentFragment(currentFragmentHolder.getCurrentFragment());
        }
    }

    /**
     * Reuses the top-bar tap path, so the scroll decision stays with
     * presenter.checkArticleSizeScroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScrollToTopEvent scrollToTopEvent) {
        if (this.isAdded()) {
            LogUtil.logDebug("Article List receive the message of slide the article list to top");
            onTopBarClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectionHolder pageSelectionHolder) {
        if (this.isAdded()) {
            LogUtil.logDebug("Article List receive the message of refreshing the article list");
            presenter.refreshList(pageSelectionHolder != null);
        }
    }

    /**
     * ButterKnife.bind must run before initRecyclerView, which reads the bound fields; the
     * EventBus and receiver registrations here are undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.pgc_fragment_ta_say, container, false);
        ButterKnife.bind(this, fragmentLayout);
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        initRecyclerView();
        return fragmentLayout;
    }

    /**
     * Releases any video and removes both registrations made in onCreateView, using the receiver
     * instance stored in networkReceiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseVideoPlayer();
        EventBus.getDefault().unregister(this);
        getHostActivity().unregisterReceiver(networkReceiver);
    }

    /**
     * Give the base class the presenter and view types that match its generic parameters.
     */
    @Override
    protected Class<ArticleListPresenter> getPresenterClass() {
        return ArticleListPresenter.class;
    }

    @Override
    protected Class<ArticleActionView> getModelClass() {
        return ArticleActionView.class;
    }

    /**
     * A positive dy means the content moved toward later rows, so row animation runs only while
     * scrolling down; both top widgets receive every dy to react to scrolling.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mBurView.setListScroll(dy);
            mToastView.setListScroll(dy);
            wrapperAdapter.setAnimationEnabled(dy > 0);
        }

        /**
         * When scrolling stops, hitting the bottom starts load-more and resting at the top
         * restores the plain search background. While scrolling, the search box gets the scroll
         * background and the presenter is told how far down the user is, for example last visible
         * 18 of 20 items.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // at the bottom: load more; at the top: restore the search box background
                if (!ViewPropertyHelper.canScrollVertically(recyclerView, 1)) {
                    mSwipeLoadView.setLoadingMore(true);
                } else if (!ViewPropertyHelper.canScrollVertically(recyclerView, -1)) {
                    mSearchTxt.setBackgroundDrawable(
                            ContextCompat.getDrawable(getHostActivity(), R.drawable.pgc_shape_search_bg));
                }
                // Animation is turned off at every stop, so only the next downward scroll turns it
                // back on.
                wrapperAdapter.setAnimationEnabled(false);
            } else {
                mSearchTxt.setBackgroundDrawable(
                        ContextCompat.getDrawable(getHostActivity(), R.drawable.pgc_shape_search_scroll_bg));
                // The position check runs only for a LinearLayoutManager, the type
                // initRecyclerView installs.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    presenter.checkCurrentLastPosition(lastVisiblePosition, articleAdapter.getItems().size());
                }
            }
        }
    }

    /**
     * Keeps only one inline player alive by releasing it as soon as the row holding it leaves the
     * window.
     */
    private class DetachListener implements RecyclerView.OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        // releases the playing video when the item holding it is detached
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                MmdVideoPlayer videoPlayer = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
                if (videoPlayer != null) {
                    ViewGroup parentGroup = (ViewGroup) view;
                    // indexOfChild checks direct children only, so a player nested deeper inside
                    // the row is not released here; the cast also assumes every row view is a
                    // ViewGroup.
                    if (parentGroup.indexOfChild(videoPlayer) != -1) {
                        videoPlayer.release();
                    }
                }
            }
        }
    }
}
