/*
 * Shows an author's article list with pull-to-refresh, load-more and inline video, acting as the
 * view half of an MVP pair whose presenter calls back into the display methods here. onCreate
 * registers with EventBus and a connectivity receiver before building the screen, and onDestroy
 * undoes both and releases any playing video. initFromIntent inflates the layout, binds views,
 * builds the adapter and hands the headUrl and nickName extras to the presenter. Refresh,
 * load-more, retry and article taps go to the presenter, which answers through showArticleList,
 * appendArticleList, showArticles, hideLoading and the open methods. The current video player is
 * shared through JCVideoPlayerManager and released when the page is destroyed, when the row
 * holding it is detached, or when another screen is opened.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CommonEmptyErrorView;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.pgc.component.adapter.ArticleListAdapter;
import cn.caltelio.mmd.pgc.component.adapter.AuthorDetailAdapter;
import cn.caltelio.mmd.pgc.component.widget.FirstItemTopDecoration;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.antifraud.PageSelectionHolder;
import cn.caltelio.antifraud.NetworkChangeReceiver;
import cn.caltelio.antifraud.AuthorPresenter;
import cn.caltelio.antifraud.ArticleSearchView;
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

public class AuthorPageActivity extends BaseMvpActivity<AuthorPresenter, ArticleSearchView> implements AuthorDetailAdapter.OnArticleClickListener, AuthorDetailAdapter.OnSubKindClickListener, AuthorDetailAdapter.OnAdapterListener, NetworkChangeReceiver.NetworkChangeListener, ArticleSearchView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.author_detail_load_layout)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    @BindView(R.id.author_empty_view)
    CommonEmptyErrorView mEmptyErrorView;
    @BindView(R.id.author_page_title_txt)
    TextView mAuthorTitleTxt;
    @BindView(R.id.author_page_top_bar_layout)
    RelativeLayout mTopLayout;
    private AuthorDetailAdapter mAuthorDetailAdapter;
    /**
     * This receiver is created and registered in onCreate and unregistered in onDestroy.
     * unregisterReceiver needs this same instance.
     */
    private NetworkChangeReceiver mNetworkReceiver;

    /**
     * Listens for the connectivity-change broadcast and routes it through the listener to
     * onNetStateChanged, which forwards it to MmdVideoPlayer. initNetState is given this activity
     * right after registration.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.mNetworkReceiver = new NetworkChangeReceiver();
        this.mNetworkReceiver.setNetworkChangeListener(this);
        registerReceiver(this.mNetworkReceiver, intentFilter);
        MmdVideoPlayer.initNetState(this);
    }

    /**
     * The result of JCVideoPlayerManager.getCurrentJcvd() is cast to MmdVideoPlayer and may be null, in which case nothing is
     * released.
     */
    private void releaseVideoPlayer() {
        MmdVideoPlayer mmdVideoPlayer = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
        if (mmdVideoPlayer != null) {
            mmdVideoPlayer.release();
        }
    }

    @OnClick({2131427430})
    void onBackImgClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered. unregisterReceiver throws IllegalArgumentException for
        // a receiver that was never registered, so registerNetworkReceiver must have run first.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(this.mNetworkReceiver);
        releaseVideoPlayer();
    }

    /**
     * alpha runs from 0, a transparent bar with an invisible title, to 255, opaque white with a
     * fully visible title. For example, 128 gives a half-white background and a title alpha of 128
     * / 255 ≈ 0.50.
     */
    private void setTopBarAlpha(int alpha) {
        this.mTopLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        this.mAuthorTitleTxt.setAlpha(((float) alpha) / 255.0f);
    }

    /**
     * This runs from both onCreate and onNewIntent, so each call re-inflates the layout, rebinds
     * the views, and replaces the adapter and scroll listeners with fresh ones. The list starts
     * empty until the presenter delivers items.
     */
    private void initFromIntent(Intent intent) {
        setContentView(cn.caltelio.mmd.pgc.R.layout.pgc_activity_author_page);
        ButterKnife.bind(this);
        this.mAuthorDetailAdapter = new AuthorDetailAdapter(this);
        this.mAuthorDetailAdapter.setAdapterListener(this);
        this.mAuthorDetailAdapter.setOnItemLongClickListener(this);
        this.mAuthorDetailAdapter.setSubKindClickListener(this);
        this.mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        this.mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        RecyclerView recyclerView = this.mSwipeToLoadRecyclerView.getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new FirstItemTopDecoration(getResources().getDimensionPixelSize(cn.caltelio.mmd.pgc.R.dimen.mar_pad_len_16px), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.mAuthorDetailAdapter);
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener());
        recyclerView.addOnScrollListener(new TopBarScrollListener());
        // The bar starts hidden to match the zero offset that a new TopBarScrollListener begins
        // with.
        setTopBarAlpha(0);
        // With a null intent the title is left unset and the presenter is not asked to load
        // anything. The nickName extra is both the title text and the second argument to
        // initAuthor.
        if (intent != null) {
            String headUrl = intent.getStringExtra("headUrl");
            String title = intent.getStringExtra("nickName");
            this.mAuthorTitleTxt.setText(title);
            this.presenter.initAuthor(headUrl, title);
        }
    }

    @Override
    public void showNoNetworkView() {
        // The error view and the list are always shown one at a time.
        this.mEmptyErrorView.setVisibility(View.VISIBLE);
        this.mSwipeToLoadRecyclerView.setVisibility(View.GONE);
        this.mEmptyErrorView.showNoNetState();
    }

    @OnClick({2131427426})
    void onErrorOrEmptyClick() {
        // Retry from the empty/error view passes true as the first flag, where pull-to-refresh
        // passes false. Both pass true as the second flag, which load-more sets to false.
        this.presenter.requestArticleWithAuthor(true, true);
    }

    @Override
    public void onArticleClick(ArticleBean articleBean, int position) {
        this.presenter.checkArticleType(articleBean);
    }

    @Override
    public void setArticleCount(int articleCount) {
        if (this.mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(articleCount) != null) {
            ArticleListAdapter.CommonArticleHolder articleHolder = (ArticleListAdapter.CommonArticleHolder) this.mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(articleCount);
        }
    }

    @Override
    public void setSortType(int position) {
        if (this.mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position) != null) {
            ArticleListAdapter.CommonArticleHolder articleHolder = (ArticleListAdapter.CommonArticleHolder) this.mSwipeToLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);
        }
    }

    @Override
    public void onSubKindClick(String subName) {
        // The tapped sub-kind name travels to the kind screen under the articleCategoryKey extra.
        Intent intent = new Intent(this, ArticleKindActivity.class);
        intent.putExtra("articleCategoryKey", subName);
        startActivity(intent);
    }

    @Override
    public void onNetStateChanged(int netState) {
        MmdVideoPlayer.setNetState(netState);
    }

    @Override
    public void showArticleList(ArrayList<ArticleBean> items) {
        // Shows the list and hides the error view, the inverse of showNoNetworkView. clearItems
        // runs before replaceAll so the new items replace what the adapter held.
        this.mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        this.mEmptyErrorView.setVisibility(View.GONE);
        this.mAuthorDetailAdapter.clearItems();
        this.mAuthorDetailAdapter.replaceAll(items);
    }

    @Override
    public void appendArticleList(ArrayList<ArticleBean> items) {
        this.mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        this.mEmptyErrorView.setVisibility(View.GONE);
        // Unlike showArticleList, this keeps the rows already loaded and adds the new items after
        // them.
        this.mAuthorDetailAdapter.appendAll(items);
    }

    @Override
    public void showArticles(List<ArticleBean> items) {
        // Swaps the adapter data without changing visibility and redraws every row through
        // notifyDataSetChanged.
        this.mAuthorDetailAdapter.setItems(items);
        this.mAuthorDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateArticleAt(int index, ArticleBean item) {
        this.mAuthorDetailAdapter.setItem(index, item);
    }

    @Override
    public void openArticleDetail(ArticleBean item) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The document number is sent as a String under articleId, alongside the display type,
        // favourite flag, video URL and thumbnail URL.
        intent.putExtra("articleId", String.valueOf(item.getDocumentNo()));
        intent.putExtra("articleType", item.getDisplayType());
        intent.putExtra("article_is_favorite", item.isFavorite());
        intent.putExtra("article_video_url", item.getVideoUrl());
        intent.putExtra("article_thumb_url", item.getThumbnailUrl());
        startActivity(intent);
        // The list's player is released after the new activity is started.
        releaseVideoPlayer();
    }

    @Override
    public void openUrl(String url) {
        startActivity(url);
        releaseVideoPlayer();
    }

    @Override
    public void setLoadingEnabled(boolean enable) {
        this.mSwipeToLoadRecyclerView.setLoadMoreEnabled(enable);
    }

    @Override
    public void showNoMoreData() {
        this.mSwipeToLoadRecyclerView.setNoMoreData(true);
    }

    @Override
    public void onRefresh() {
        this.presenter.requestArticleWithAuthor(false, true);
    }

    @Override
    public void onLoadMore() {
        this.presenter.requestArticleWithAuthor(false, false);
    }

    @Override
    public void hideLoading() {
        // Clears both indicators, so whichever of refresh or load-more was running ends.
        this.mSwipeToLoadRecyclerView.setRefreshing(false);
        this.mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    protected Class<AuthorPresenter> getPresenterClass() {
        // The model class given to the base MVP activity is the same view interface this activity
        // implements.
        return AuthorPresenter.class;
    }

    @Override
    protected Class<ArticleSearchView> getModelClass() {
        return ArticleSearchView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        initFromIntent(getIntent());
    }

    /**
     * Delivered on the main thread. The presenter receives the selected ids, the select-all flag
     * and the page index together with the adapter's current items to check them against.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectionHolder pageSelectionHolder) {
        DebugLogger.logDebug("Search List receive the message of refreshing the article list");
        this.presenter.checkRefreshEvent(pageSelectionHolder.getSelectedIds(), pageSelectionHolder.isSelectAll(), this.mAuthorDetailAdapter.getItems(), pageSelectionHolder.getPageIndex());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initFromIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when JCVideoPlayer.backPress() returns false.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video while the activity is not in the foreground.
        MmdVideoPlayer.pauseIfPlaying();
    }

    /** Releases the playing video when the row holding the player scrolls out. */
    private class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        private ChildAttachListener() {
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // indexOfChild looks only at direct children, so the player is released only when it
            // sits directly inside the detached row. Each row view must be a ViewGroup for the
            // cast to succeed.
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                MmdVideoPlayer mmdVideoPlayer = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
                if (mmdVideoPlayer != null && ((ViewGroup) view).indexOfChild(mmdVideoPlayer) != -1) {
                    mmdVideoPlayer.release();
                }
            }
        }
    }

    /** Fades the top bar in as the list scrolls down. */
    private class TopBarScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Running sum of every dy since the listener was attached, which is the list's scroll
         * offset as this listener sees it.
         */
        private int mCurrentY;

        private TopBarScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            this.mCurrentY += dy;
            // The offset is divided by a dimension resource and capped at 1. For example, if that
            // resource resolves to 512 px and the list has scrolled 256 px, factor is 0.5 and
            // alpha becomes (int) 127.5 = 127.
            float factor = ((float) this.mCurrentY) / ((float) AuthorPageActivity.this.getResources().getDimensionPixelSize(cn.caltelio.mmd.pgc.R.dimen.common_mar_pad_len_256px));
            if (factor > 1.0f) {
                factor = 1.0f;
            }
            AuthorPageActivity.this.setTopBarAlpha((int) (255.0f * factor));
        }
    }
}
