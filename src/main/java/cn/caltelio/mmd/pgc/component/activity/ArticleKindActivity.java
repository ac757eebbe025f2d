/*
 * Shows the articles of one category, taken from the intent extra "articleCategoryKey", which
 * becomes the centred title and is passed to ArticleKindPresenter. The presenter then drives the
 * screen through the ArticleListView callbacks below: showArticleList, appendArticleList,
 * showEmptyView, showNoNetworkView and hideRefreshing. Pull-to-refresh, load-more and taps on the
 * empty/error view each become a requestArticleWithKind call, and the three calls differ only in
 * their two boolean flags. A connectivity receiver and an EventBus subscription are registered in
 * onCreate and removed in onDestroy. The current inline video player is released when its row
 * detaches, when a detail or URL screen opens, and on destroy.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ArticleKindPresenter;
import cn.caltelio.antifraud.ArticleListView;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.NetworkChangeReceiver;
import cn.caltelio.antifraud.PageSelectionHolder;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CommonEmptyErrorView;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.adapter.ArticleListAdapter;
import cn.caltelio.mmd.pgc.component.widget.FirstItemTopDecoration;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleKindActivity extends BaseMvpActivity<ArticleKindPresenter, ArticleListView>
    implements ArticleListAdapter.OnArticleClickListener, ArticleListAdapter.OnItemListener, NetworkChangeReceiver.NetworkChangeListener, ArticleListView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.article_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;

    @BindView(R.id.article_kind_empty_view)
    CommonEmptyErrorView mEmptyErrorView;

    /**
     * Recreated on every handleIntent call, and every list update from the presenter goes through
     * it.
     */
    private ArticleListAdapter adapter;

    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private NetworkChangeReceiver networkReceiver;

    @Override
    public void showEmptyView() {
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mSwipeToLoadRecyclerView.setVisibility(View.GONE);
        mEmptyErrorView.showEmptyState();
    }

    /**
     * Connectivity broadcasts reach onNetStateChanged through this receiver, and initNetState
     * seeds the player's network state from this context straight away.
     */
    private void registerNetworkReceiver() {
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkChangeListener(this);
        registerReceiver(networkReceiver, networkFilter);
        MmdVideoPlayer.initNetState(this);
    }

    /**
     * Builds the whole screen from scratch: content view, view binding, a new adapter, the
     * recycler setup and the detach listener. Because onNewIntent also calls this, a new intent
     * throws away the old list and initialises the presenter with the new category key. With a
     * null intent the screen is still built, but it has no title and the presenter is not
     * initialised.
     */
    private void handleIntent(Intent intent) {
        setContentView(R.layout.pgc_activity_article_kind);
        ButterKnife.bind(this);
        setBackVisibility(View.VISIBLE);
        adapter = new ArticleListAdapter(this);
        adapter.setItemListener(this);
        adapter.setArticleClickListener(this);
        mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        RecyclerView recyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new FirstItemTopDecoration(getResources().getDimensionPixelSize(R.dimen.mar_pad_len_16px), getResources().getDimensionPixelSize(R.dimen.mar_pad_len_16px)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Lets a playing video be released when the row that holds it leaves the list.
        recyclerView.addOnChildAttachStateChangeListener(new VideoDetachListener());
        if (intent != null) {
            // The same key serves as the title and as the category, and
            // ArticleListActivity.onSubKindClick is what puts it in the intent.
            String articleAtrKey = intent.getStringExtra("articleCategoryKey");
            setCenterTitle(articleAtrKey);
            presenter.initArticleKind(articleAtrKey);
        }
    }

    @Override
    public void showArticleCount(int position) {
        if (mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position) != null) {
            ArticleListAdapter.CommonArticleHolder holder = (ArticleListAdapter.CommonArticleHolder) mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);
        }
    }

    @Override
    public void showArticleList(ArrayList<ArticleBean> articleList) {
        mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        mEmptyErrorView.setVisibility(View.GONE);
        adapter.clearItems();
        adapter.replaceAll(articleList);
    }

    @Override
    public void appendArticleList(ArrayList<ArticleBean> list) {
        mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        mEmptyErrorView.setVisibility(View.GONE);
        adapter.appendAll(list);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player used the press itself, for example to leave
        // full screen; the activity then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // handleIntent calls presenter, so it must run after super.onCreate.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        handleIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectionHolder holder) {
        DebugLogger.logDebug("Search List receive the message of refreshing the article list");
        // Gives the presenter's refresh check the selected ids, the select-all flag and the page
        // index, together with the items this list shows now.
        presenter.checkRefreshEvent(holder.getSelectedIds(), holder.isSelectAll(), adapter.getItems(), holder.getPageIndex());
    }

    @Override
    protected void onDestroy() {
        // Undoes exactly what onCreate registered, and releases the player last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
        releaseVideoPlayer();
    }

    @OnClick(R.id.article_kind_empty_view)
    void onErrorOrEmptyClick() {
        // The same request as onRefresh, except that the first flag is true.
        presenter.requestArticleWithKind(true, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MmdVideoPlayer.pauseIfPlaying();
    }

    @Override
    public void onRefresh() {
        // The flags are (false, true) here, (false, false) in onLoadMore and (true, true) for the
        // empty-view tap, so the second flag is true only on the two reload paths.
        presenter.requestArticleWithKind(false, true);
    }

    @Override
    protected Class<ArticleKindPresenter> getPresenterClass() {
        return ArticleKindPresenter.class;
    }

    @Override
    protected Class<ArticleListView> getModelClass() {
        return ArticleListView.class;
    }

    @Override
    public void updateArticleAt(int position, ArticleBean article) {
        adapter.replaceItem(position, article);
    }

    @Override
    public void hideRefreshing() {
        // Clears both indicators, so one callback ends either a refresh or a load-more.
        mSwipeToLoadRecyclerView.setRefreshing(false);
        mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    public void openArticleDetail(ArticleBean article) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The document number is sent as a String, and the player is released only after the
        // detail activity has been started.
        intent.putExtra("articleId", String.valueOf(article.getDocumentNo()));
        intent.putExtra("articleType", article.getDisplayType());
        intent.putExtra("article_is_favorite", article.isFavorite());
        intent.putExtra("article_video_url", article.getVideoUrl());
        intent.putExtra("article_thumb_url", article.getThumbnailUrl());
        startActivity(intent);
        releaseVideoPlayer();
    }

    @Override
    public void showNoMoreData() {
        mSwipeToLoadRecyclerView.setNoMoreData(true);
    }

    @Override
    public void showSortType(int position) {
        if (mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position) != null) {
            ArticleListAdapter.CommonArticleHolder holder = (ArticleListAdapter.CommonArticleHolder) mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);
        }
    }

    @Override
    public void onArticleClick(ArticleBean article, int position) {
        // What a click opens is up to the presenter; this activity only reacts through its view
        // callbacks.
        presenter.checkArticleType(article);
    }

    @Override
    public void showNoNetworkView() {
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mSwipeToLoadRecyclerView.setVisibility(View.GONE);
        mEmptyErrorView.showNoNetState();
    }

    @Override
    public void onLoadMore() {
        presenter.requestArticleWithKind(false, false);
    }

    @Override
    public void showArticles(List<ArticleBean> list) {
        // Replaces the items without changing which view is visible, unlike showArticleList.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public void releaseVideoPlayer() {
        // Does nothing when no player is current.
        MmdVideoPlayer player = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onNetStateChanged(int netType) {
        // Keeps the player's static network state in step with the connectivity broadcasts.
        MmdVideoPlayer.setNetState(netType);
    }

    @Override
    public void openUrl(String url) {
        // Same pattern as openArticleDetail: leave the screen, then release the player.
        startActivity(url);
        releaseVideoPlayer();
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
            // indexOfChild returns -1 unless the player is a direct child of the detached row, so
            // a video in another row keeps playing. The cast requires every row's root view to be
            // a ViewGroup.
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                MmdVideoPlayer player = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
                if (player != null && ((ViewGroup) view).indexOfChild(player) != -1) {
                    player.release();
                }
            }
        }
    }
}
