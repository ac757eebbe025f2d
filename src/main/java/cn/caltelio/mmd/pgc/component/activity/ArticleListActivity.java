/*
 * Runs the main article list. ArticleListPresenter loads pages and calls the ArticleActionView
 * methods below to show, append, update or remove items, to show an empty or loading message, and
 * to steer scrolling. The item adapter is wrapped in a ScaleInAnimationAdapter, whose animation is
 * on only while the list scrolls toward its end. Scroll events also feed the blur bar, the refresh
 * toast and the search box background, and a list that comes to rest at its bottom starts a
 * load-more. Taps on items, adverts, sub-categories, search and the top bar, along with three
 * EventBus events, become presenter calls or new activities. The current video player is released
 * when the list opens a detail, advert, URL, collection or search screen.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import cn.caltelio.antifraud.ArticleActionView;
import cn.caltelio.antifraud.ArticleListPresenter;
import cn.caltelio.antifraud.CurrentFragmentHolder;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.NetworkChangeReceiver;
import cn.caltelio.antifraud.PageSelectionHolder;
import cn.caltelio.antifraud.ScrollToTopEvent;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pgc.R;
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

public class ArticleListActivity extends BaseMvpActivity<ArticleListPresenter, ArticleActionView>
    implements
    ArticleListAdapter.OnAdvertActionListener,
    ArticleListAdapter.OnArticleClickListener,
    ArticleListAdapter.OnSubKindClickListener,
    ArticleListAdapter.OnItemListener,
    NetworkChangeReceiver.NetworkChangeListener,
    ArticleActionView,
    OnLoadMoreListener,
    OnRefreshListener {

    @BindView(R.id.article_proportion_view)
    ArticleListBlurView mBurView;

    @BindView(R.id.pgc_ta_say_content)
    TextView mSearchTxt;

    @BindView(R.id.pgc_ta_say_empty)
    TextView mEmptyTxt;

    @BindView(R.id.article_recycler_view)
    SwipeToLoadRecyclerView mSwipeLoadView;

    @BindView(R.id.article_refresh_toast)
    RefreshToastView mToastView;

    /**
     * The inner adapter that holds the items; updates go through it, while the RecyclerView shows
     * wrapperAdapter.
     */
    private ArticleListAdapter adapter;
    /**
     * This wrapper is what the RecyclerView is given, and the scroll listener switches its
     * animation on and off.
     */
    private ScaleInAnimationAdapter wrapperAdapter;

    private NetworkChangeReceiver networkReceiver;

    /**
     * Wires the adapter listeners, the swipe callbacks and the RecyclerView, and only then asks
     * the presenter to start loading, so results arrive in a ready adapter. It uses bound views,
     * so it must run after ButterKnife.bind.
     */
    private void initRecyclerView() {
        adapter = new ArticleListAdapter(this);
        adapter.setShowTypeLabel(true);
        adapter.setItemListener(this);
        adapter.setArticleClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setSubKindClickListener(this);

        mSwipeLoadView.setOnRefreshListener(this);
        mSwipeLoadView.setOnLoadMoreListener(this);

        wrapperAdapter = new ScaleInAnimationAdapter(adapter, this);
        // Animates each appearance of an item, not only the first time it is shown.
        wrapperAdapter.setFirstOnly(false);

        RecyclerView recyclerView = mSwipeLoadView.getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new FirstItemTopDecoration(getResources().getDimensionPixelSize(R.dimen.mar_pad_len_16px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_88px)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.addOnScrollListener(new ArticleScrollListener());
        recyclerView.addOnChildAttachStateChangeListener(new VideoDetachListener());
        presenter.initArticleList();
    }

    private void registerNetworkReceiver() {
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkChangeListener(this);
        registerReceiver(networkReceiver, networkFilter);
        MmdVideoPlayer.initNetState(this);
    }

    @Override
    public void showNoMoreData() {
        mSwipeLoadView.setNoMoreData(true);
        mSwipeLoadView.setLoadMoreEnabled(true);
    }

    @Override
    public void releaseVideoPlayer() {
        // This only releases the current video player. Many methods
        // below call it before leaving the list or reloading.
        MmdVideoPlayer player = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void refreshFromTop() {
        mBurView.reset();
        mToastView.reset();
        mSwipeLoadView.getRecyclerView().scrollToPosition(0);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mSwipeLoadView.setRefreshing(true);
            }
        };
        postDelayed(runnable, 1000L);
    }

    @Override
    public void stopRefreshing() {
        mSwipeLoadView.setRefreshing(false);
    }

    @Override
    public void stopLoadingMore() {
        mSwipeLoadView.setLoadingMore(false);
    }

    @Override
    public void preloadMoreArticles() {
        // The same request as onLoadMore, but with true in place of the checkNetworkOrShowError
        // result, so no network check runs here.
        presenter.requestArticleList(true, false);
    }

    @Override
    public void showListNewestTip() {
        mToastView.showToast(getString(R.string.pgc_ta_say_article_list_is_newest));
    }

    @Override
    public void openCollectionList() {
        Intent intent = new Intent(this, CollectionListActivity.class);
        startActivity(intent);
        releaseVideoPlayer();
    }

    @Override
    public void showActionLoading() {

    }

    @Override
    public void showFollowSuccess() {

    }

    @Override
    public void showAdvertOverdue() {
        showToast(R.string.pgc_ta_say_advert_overdue);
    }

    @Override
    public void scrollToTop() {
        // An animated scroll, unlike the instant jumps in scrollListTo and refreshFromTop.
        mSwipeLoadView.getRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void updateArticleAt(int position, ArticleBean article) {
        adapter.replaceItem(position, article);
    }

    @Override
    public void openArticleDetail(ArticleBean article) {
        // Sends the same extras as the category screen's detail launch, except the favorite flag.
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        intent.putExtra("articleId", String.valueOf(article.getDocumentNo()));
        intent.putExtra("articleType", article.getDisplayType());
        intent.putExtra("article_video_url", article.getVideoUrl());
        intent.putExtra("article_thumb_url", article.getThumbnailUrl());
        startActivity(intent);
        releaseVideoPlayer();
    }

    @Override
    public void onArticleClick(ArticleBean article, int position) {
        presenter.checkArticleType(article);
    }

    @Override
    public void removeAdvertItem(ArticleBean article) {
        // Removes whatever sits at position 0 of the inner list, then reports the removal and a
        // change with payload 0 over the remaining range. Example: with 10 items, the first one
        // goes and positions 0 to 8 are rebound.
        adapter.getItems().remove(0);
        adapter.notifyItemRemoved(0);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
    }

    @Override
    public void scrollListTo(int position) {
        mSwipeLoadView.getRecyclerView().scrollToPosition(position);
    }

    @Override
    public void openAdvert(ArticleBean bean) {
        DebugLogger.logDebug("Advert clicked, the jump url is [" + bean.getAdvertUrl() + "]");
        startActivity(bean.getAdvertUrl());
        releaseVideoPlayer();
    }

    @OnClick(R.id.pgc_ta_say_title_view)
    public void clickBackButton() {
        onBackPressed();
    }

    @Override
    public void onAdvertClick(ArticleBean advertBean) {
        presenter.checkAdvertTime(advertBean);
    }

    @Override
    public void onAdvertDelete(ArticleBean advertBean) {
        presenter.handleAdvertDelete(advertBean);
    }

    @Override
    public void openUrl(String url) {
        startActivity(url);
        releaseVideoPlayer();
    }

    @Override
    public void showShareContent(String content) {

    }

    @Override
    public void showSearchKey(String searchKey) {
        mSearchTxt.setText(searchKey);
    }

    @Override
    public void onSubKindClick(String kind) {
        // ArticleKindActivity reads this key as both its title and its category.
        Intent intent = new Intent(this, ArticleKindActivity.class);
        intent.putExtra("articleCategoryKey", kind);
        startActivity(intent);
    }

    /**
     * isEmptyNow wins over isLoading when choosing the message. The list is hidden and its items are
     * cleared.
     */
    @Override
    public void showEmptyState(boolean isLoading, boolean isEmptyNow) {
        mEmptyTxt.setVisibility(View.VISIBLE);
        if (isEmptyNow) {
            mEmptyTxt.setText(getString(R.string.pgc_ta_say_article_list_empty_now));
        } else {
            // Example: (true, false) shows the loading text, and (false, false) shows the empty
            // title.
            mEmptyTxt.setText(getString(isLoading ? R.string.pgc_ta_say_article_list_loading_now : R.string.pgc_ta_say_article_empty_title));
        }
        mSwipeLoadView.setVisibility(View.GONE);
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetStateChanged(int netType) {
        MmdVideoPlayer.setNetState(netType);
    }

    @Override
    public void setLikeCount(int size) {
        if (mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(size) != null) {
            ArticleListAdapter.CommonArticleHolder holder =
                    (ArticleListAdapter.CommonArticleHolder) mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(size);
        }
    }

    @Override
    public void setCollectCount(int size) {
        if (mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(size) != null) {
            ArticleListAdapter.CommonArticleHolder holder =
                    (ArticleListAdapter.CommonArticleHolder) mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(size);
        }
    }

    @Override
    public void showRefreshCount(int size) {
        // Example: a size of 5 fills the placeholder in the refresh-count string, and the result
        // appears in the toast view.
        mToastView.showToast(String.format(getString(R.string.pgc_ta_say_article_refresh_count), size));
    }

    @Override
    public void appendArticles(ArrayList<ArticleBean> articleList) {
        // Turns load-more back on once the page has been added.
        adapter.appendAll(articleList);
        mSwipeLoadView.setLoadMoreEnabled(true);
    }

    @Override
    public void showArticles(ArrayList<ArticleBean> articleList) {
        // Replaces all items and undoes showEmptyState's hiding of the list.
        mSwipeLoadView.setVisibility(View.VISIBLE);
        mEmptyTxt.setVisibility(View.GONE);
        adapter.setItems(articleList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initRecyclerView, which uses the bound swipe view; the bus
        // and the receiver registered here are removed in onDestroy.
        setContentView(R.layout.pgc_fragment_ta_say);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideoPlayer();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
    }

    @OnClick(R.id.pgc_ta_say_empty)
    void onEmptyTxtClick() {
        // Brings the list back before the request so that the loaded items are visible; the
        // network check's result goes to the presenter as the first flag.
        mEmptyTxt.setVisibility(View.GONE);
        mSwipeLoadView.setVisibility(View.VISIBLE);
        presenter.requestArticleList(checkNetworkOrShowError(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CurrentFragmentHolder holder) {
        DebugLogger.logDebug("Article List receive the message of change fragment, current is [" + holder.getCurrentFragment() + "]");
        presenter.setCurrentFragment(holder.getCurrentFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScrollToTopEvent event) {
        DebugLogger.logDebug("Article List receive the message of slide the article list to top");
        // Handled exactly like a tap on the top bar.
        onTopBarClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectionHolder holder) {
        DebugLogger.logDebug("Article List receive the message of refreshing the article list");
        // The flag is true for any holder that is delivered.
        presenter.refreshList(holder != null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter gets checkNeedRefresh(true) here and checkNeedRefresh(false) in onResume;
        // the video is only paused, not released.
        presenter.checkNeedRefresh(true);
        showFollowSuccess();
        MmdVideoPlayer.pauseIfPlaying();
    }

    @Override
    public void onRefresh() {
        // Releases the video and clears the no-more flag before a reload with the second flag set
        // to true.
        releaseVideoPlayer();
        mSwipeLoadView.setNoMoreData(false);
        presenter.requestArticleList(checkNetworkOrShowError(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkNeedRefresh(false);
        showActionLoading();
        presenter.handlePageShow();
    }

    @OnClick(R.id.pgc_ta_say_content)
    void onSearchClick() {
        // Releases the video before leaving, and passes the current search text with a fixed
        // article search type.
        releaseVideoPlayer();
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_key", mSearchTxt.getText().toString());
        intent.putExtra("search_type", "search_type_article");
        startActivity(intent);
    }

    @OnClick(R.id.article_proportion_view)
    void onTopBarClick() {
        // The cast depends on the LinearLayoutManager set in initRecyclerView, and the presenter
        // receives the first visible position, for example 0 when the list is already at its top.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mSwipeLoadView.getRecyclerView().getLayoutManager();
        int viewPos = linearLayoutManager.findFirstVisibleItemPosition();
        presenter.checkArticleSizeScroll(viewPos);
    }

    @Override
    protected Class<ArticleListPresenter> getPresenterClass() {
        return ArticleListPresenter.class;
    }

    @Override
    protected Class<ArticleActionView> getModelClass() {
        return ArticleActionView.class;
    }

    @Override
    public void onLoadMore() {
        presenter.requestArticleList(checkNetworkOrShowError(), false);
    }

    /**
     * Keeps the header views, the search box background, the item animation and paging in step
     * with the list's scrolling.
     */
    private class ArticleScrollListener extends RecyclerView.OnScrollListener {
        private ArticleScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is the vertical change of this scroll step. A positive value, meaning a scroll
            // toward the end of the list, turns the scale-in animation on; zero or a negative
            // value turns it off.
            mBurView.setListScroll(dy);
            mToastView.setListScroll(dy);
            wrapperAdapter.setAnimationEnabled(dy > 0);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // At the bottom: load more; at the top: restore the idle search background.
                if (!ViewPropertyHelper.canScrollVertically(recyclerView, 1)) {
                    mSwipeLoadView.setLoadingMore(true);
                } else if (!ViewPropertyHelper.canScrollVertically(recyclerView, -1)) {
                    mSearchTxt.setBackgroundDrawable(ContextCompat.getDrawable(ArticleListActivity.this, R.drawable.pgc_shape_search_bg));
                }
                // Whichever edge was reached, the animation goes off as soon as scrolling stops.
                wrapperAdapter.setAnimationEnabled(false);
            } else {
                // While the list is dragged or settling, the search box takes the scrolling
                // background and the presenter gets the last visible position and the inner item
                // count. Example: with 20 items and row 17 last visible, it receives (17, 20).
                mSearchTxt.setBackgroundDrawable(ContextCompat.getDrawable(ArticleListActivity.this, R.drawable.pgc_shape_search_scroll_bg));
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int currentLastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    presenter.checkCurrentLastPosition(currentLastPosition, adapter.getItems().size());
                }
            }
        }
    }

    // Releases the current video player when the list item holding it is detached.
    private class VideoDetachListener implements RecyclerView.OnChildAttachStateChangeListener {
        private VideoDetachListener() {
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A row's release applies only when the player is a direct child of that row's root,
            // which must be a ViewGroup for the cast; a video in any other row keeps playing.
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                MmdVideoPlayer player = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
                if (player != null && ((ViewGroup) view).indexOfChild(player) != -1) {
                    player.release();
                }
            }
        }
    }
}
