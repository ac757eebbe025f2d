/*
 * Shows the article side of a search screen: a flex box of hot-search terms, a paged article list,
 * an empty view, a network-error view and a tip text. The fragment is the view that
 * SearchPresenter drives. initViews hands the presenter the stored search key and asks for hot
 * searches. The presenter then calls back into showHotSearch, appendArticleList, showArticles,
 * showEmptyView and the other view methods, and each of these does nothing once the fragment is
 * detached. Taps, load-more requests and EventBus events are forwarded to the presenter, while
 * inline video is released when its row detaches, when another screen opens and when the view is
 * destroyed.
 */
package cn.caltelio.mmd.pgc.component.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.DetailHolder;
import cn.caltelio.antifraud.NetworkChangeReceiver;
import cn.caltelio.antifraud.PageSelectionHolder;
import cn.caltelio.antifraud.SearchHomeView;
import cn.caltelio.antifraud.SearchKeyHolder;
import cn.caltelio.antifraud.SearchPresenter;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.component.activity.ArticleDetailActivity;
import cn.caltelio.mmd.pgc.component.activity.ArticleKindActivity;
import cn.caltelio.mmd.pgc.component.adapter.ArticleListAdapter;
import cn.caltelio.mmd.pgc.component.adapter.HotSearchAdapter;
import cn.caltelio.mmd.pgc.component.widget.FirstItemTopDecoration;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the MVP view the presenter drives and as the listener for its own adapters, swipe
 * view and network receiver, so every callback arrives on this one object.
 */
public class ArticleSearchFragment extends BaseSearchFragment<SearchPresenter, SearchHomeView> implements
        ArticleListAdapter.OnArticleClickListener, ArticleListAdapter.OnSubKindClickListener, ArticleListAdapter.OnItemListener,
        HotSearchAdapter.HotSearchClickListener, NetworkChangeReceiver.NetworkChangeListener,
        SearchHomeView, OnLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so no view method may touch
     * these fields earlier.
     */
    @BindView(R2.id.search_hot_flex_box)
    CustomFlexBox mHotSearchBox;

    @BindView(R2.id.search_article_swipe_load_view)
    SwipeToLoadRecyclerView mSwipeLoadView;

    @BindView(R2.id.search_empty_layout)
    LinearLayout mEmptyLayout;

    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mErrorLayout;

    @BindView(R2.id.article_tip_txt)
    TextView mArticleTipTxt;

    private HotSearchAdapter hotSearchAdapter;
    private ArticleListAdapter articleAdapter;
    /**
     * Stored by setSearchKey and handed to the presenter once, in initViews; keys set after the
     * view exists go through applySearchKey instead.
     */
    private String mSearchKey;
    /**
     * Kept so onDestroyView can unregister the same instance that registerNetworkReceiver
     * registered.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * 注册网络状态监听
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION broadcasts reach NetworkChangeReceiver, which reports back through
        // onNetStateChanged on this fragment.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkChangeListener(this);
        getActivity().registerReceiver(networkReceiver, filter);

        // Gives the video player its starting network state from the activity, alongside the
        // changes the receiver reports later.
        MmdVideoPlayer.initNetState(getActivity());
    }

    @Override
    protected Class<SearchPresenter> getPresenterClass() {
        return SearchPresenter.class;
    }

    @Override
    protected Class<SearchHomeView> getModelClass() {
        return SearchHomeView.class;
    }

    /**
     * 初始化view信息
     */
    private void initViews() {
        hotSearchAdapter = new HotSearchAdapter(getActivity(), 0);
        hotSearchAdapter.setOnHotSearchClickListener(this);

        articleAdapter = new ArticleListAdapter(getActivity());
        articleAdapter.setShowTypeLabel(true);
        articleAdapter.setItemListener(this);
        articleAdapter.setArticleClickListener(this);
        articleAdapter.setSubKindClickListener(this);

        RecyclerView recyclerView = mSwipeLoadView.getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Passes the same 16px dimension as both arguments of the first-item decoration.
        recyclerView.addItemDecoration(new FirstItemTopDecoration(getResources().getDimensionPixelSize(R.dimen.mar_pad_len_16px),
                getResources().getDimensionPixelSize(R.dimen.mar_pad_len_16px)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(articleAdapter);
        // Lets a playing video be released when the row holding it leaves the window; see
        // VideoDetachListener.
        recyclerView.addOnChildAttachStateChangeListener(new VideoDetachListener());

        // Only load-more paging is used here, with pull-to-refresh off, and each further page is
        // requested from onLoadMore.
        mSwipeLoadView.setRefreshEnabled(false);
        mSwipeLoadView.setOnLoadMoreListener(this);

        // The presenter's callbacks use articleAdapter and hotSearchAdapter, so both adapters are
        // created above before these two presenter calls.
        presenter.setEditSearch(mSearchKey);

        presenter.checkHotSearch();
    }

    @Override
    public void showHotSearch(ArrayList<HotSearchBean> hotSearchBeans) {
        // Fills the adapter first, then sets it on the flex box again on every call.
        if (isAdded()) {
            hotSearchAdapter.setItems(hotSearchBeans);
            mHotSearchBox.setAdapter(hotSearchAdapter);
        }
    }

    @Override
    public void appendArticleList(ArrayList<ArticleBean> articleBeans) {
        if (isAdded()) {
            // Load-more is re-enabled here because showEmptyView turns it off, so a later
            // non-empty page restores paging.
            mSwipeLoadView.setLoadMoreEnabled(true);
            mSwipeLoadView.setVisibility(View.VISIBLE);

            mEmptyLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);

            articleAdapter.appendAll(articleBeans);

            hideArticleTip();
        }
    }

    @Override
    public void showArticles(List<ArticleBean> articleBeans) {
        if (isAdded()) {
            articleAdapter.setItems(articleBeans);
            articleAdapter.notifyDataSetChanged();

            hideArticleTip();
        }
    }

    @Override
    public void openArticleDetail(ArticleBean articleBean) {
        if (isAdded()) {
            Intent intentToDetail = new Intent(getActivity(), ArticleDetailActivity.class);
            // The document number is sent as a String, e.g. 1024 becomes "1024", alongside the
            // type, favorite flag, video URL and thumbnail URL.
            intentToDetail.putExtra("articleId", String.valueOf(articleBean.getDocumentNo()));
            intentToDetail.putExtra("articleType", articleBean.getDisplayType());
            intentToDetail.putExtra("article_is_favorite", articleBean.isFavorite());
            intentToDetail.putExtra("article_video_url", articleBean.getVideoUrl());
            intentToDetail.putExtra("article_thumb_url", articleBean.getThumbnailUrl());
            startActivity(intentToDetail);

            // Runs after startActivity so an inline video does not keep playing behind the detail
            // screen.
            releaseVideoPlayer();
        }
    }

    @Override
    public void openUrl(String url) {
        if (isAdded()) {
            // Uses the base fragment's startActivity(String), then releases video the same way
            // openArticleDetail does.
            startActivity(url);

            releaseVideoPlayer();
        }
    }

    @Override
    public void updateArticleAt(int adapterPosition, ArticleBean articleBean) {
        if (isAdded()) {
            // adapterPosition is an index into articleAdapter's current items.
            articleAdapter.replaceItem(adapterPosition, articleBean);
        }
    }

    @Override
    public void postSearchKey(String hotSearchTitle) {
        if (isAdded()) {
            SearchKeyHolder searchKeyHolder = new SearchKeyHolder(hotSearchTitle);
            // Posted on the default EventBus for other subscribers; this fragment subscribes only
            // to PageSelectionHolder and DetailHolder events.
            EventBus.getDefault().post(searchKeyHolder);
        }
    }

    @Override
    public void showNoMoreData() {
        if (isAdded()) {
            // Marks paging as finished; resetSearchResult clears the flag again for a new search.
            mSwipeLoadView.setNoMoreData(true);
        }
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            mSwipeLoadView.setLoadingMore(false);
        }
    }

    @Override
    public void showEmptyView() {
        if (isAdded()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);

            // The list keeps its current visibility here, unlike in showNoNetworkView, and only
            // paging is switched off.
            mSwipeLoadView.setLoadMoreEnabled(false);

            hideArticleTip();
        }
    }

    @Override
    public void showNoNetworkView() {
        if (isAdded()) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mSwipeLoadView.setVisibility(View.GONE);

            hideArticleTip();
        }
    }

    @Override
    public void resetSearchResult() {
        if (isAdded()) {
            // Clears the no-more-data flag along with every row, so paging can start over for the
            // next key.
            mSwipeLoadView.setNoMoreData(false);
            articleAdapter.clearItems();
            articleAdapter.notifyDataSetChanged();
        }
    }

    public void showArticleTip() {
        // The null check covers calls made before binding. appendArticleList, showArticles,
        // showEmptyView and showNoNetworkView all hide the tip again.
        if (isAdded() && mArticleTipTxt != null) {
            mArticleTipTxt.setVisibility(View.VISIBLE);
        }
    }

    public void hideArticleTip() {
        if (isAdded() && mArticleTipTxt != null) {
            mArticleTipTxt.setVisibility(View.GONE);
        }
    }

    private class VideoDetachListener implements RecyclerView.OnChildAttachStateChangeListener {

        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The cast expects the current player to be an MmdVideoPlayer and the row to be a
            // ViewGroup. indexOfChild matches only a direct child of the detached row, so the
            // player is released only when it sits directly inside that row.
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                MmdVideoPlayer videoPlayer = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
                if (videoPlayer != null && ((ViewGroup) view).indexOfChild(videoPlayer) != -1) {
                    videoPlayer.release();
                }
            }
        }
    }

    /**
     * Releases whatever JCVideoPlayerManager.getCurrentJcvd() returns, cast to MmdVideoPlayer. It does nothing when that is null
     * or the fragment is not added.
     */
    public void releaseVideoPlayer() {
        if (isAdded()) {
            MmdVideoPlayer videoPlayer = (MmdVideoPlayer) JCVideoPlayerManager.getCurrentJcvd();
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        }
    }

    @Override
    public void onArticleClick(ArticleBean articleBean, int adapterPosition) {
        if (isAdded()) {
            // Only the bean goes to the presenter, which answers through this fragment's view
            // methods.
            presenter.checkArticleType(articleBean);
        }
    }

    @Override
    public void onSubKindClick(String articleCategoryKey) {
        if (isAdded()) {
            // Opens the category screen directly with the key from the adapter, without going
            // through the presenter.
            Intent intent = new Intent(getActivity(), ArticleKindActivity.class);
            intent.putExtra("articleCategoryKey", articleCategoryKey);
            startActivity(intent);
        }
    }

    @Override
    public void onHotSearchClick(HotSearchBean hotSearchBean) {
        if (isAdded()) {
            presenter.handleHotSearch(hotSearchBean);
        }
    }

    public void setSearchKey(String searchKey) {
        // Only stores the key, so it must be called before onCreateView for initViews to pass it
        // on.
        mSearchKey = searchKey;
    }

    public void applySearchKey(String searchKey) {
        if (isAdded()) {
            presenter.setEditSearch(searchKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing; release happens on navigation, on row detach or in
        // onDestroyView.
        MmdVideoPlayer.pauseIfPlaying();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pgc_fragment_article_search, container, false);
        // Binding must come before initViews, which uses the bound views, and the EventBus and
        // receiver registrations made here are undone in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        registerNetworkReceiver();

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws if the receiver is not registered, so this relies on
        // onCreateView having run for this view.
        getActivity().unregisterReceiver(networkReceiver);

        releaseVideoPlayer();
    }

    /**
     * EventBus调用接口更新文章列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectionHolder pageSelectionHolder) {
        if (isAdded()) {
            DebugLogger.logDebug("Search List receive the message of refreshing the article list");
            // ThreadMode.MAIN keeps adapter access on the UI thread; the presenter gets the
            // selection ids, the select-all flag, the page index and the rows now shown.
            presenter.checkRefreshEvent(pageSelectionHolder.getSelectedIds(),
                    pageSelectionHolder.isSelectAll(), articleAdapter.getItems(), pageSelectionHolder.getPageIndex());
        }
    }

    /**
     * EventBus调用接口更新文章列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailHolder detailHolder) {
        if (isAdded()) {
            DebugLogger.logDebug("Search List receive the message of refreshing the article list");
            // Passes the bean from the detail event together with the rows now shown, on the main
            // thread.
            presenter.checkRefreshSearchEvent(detailHolder.getDetailBean(),
                    articleAdapter.getItems());
        }
    }

    /**
     * 网络状态变化时同步给视频播放器
     *
     * @param networkState -当前网络状态
     */
    @Override
    public void onNetStateChanged(int networkState) {
        if (isAdded()) {
            MmdVideoPlayer.setNetState(networkState);
        }
    }

    @Override
    public void setArticleCount(int docNo) {
        if (isAdded()) {
            if (mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(docNo) != null) {
                ArticleListAdapter.CommonArticleHolder holder = (ArticleListAdapter.CommonArticleHolder) mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(docNo);
            }
        }
    }

    @Override
    public void setSortType(int position) {
        if (isAdded()) {
            if (mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(position) != null) {
                ArticleListAdapter.CommonArticleHolder holder = (ArticleListAdapter.CommonArticleHolder) mSwipeLoadView.getRecyclerView().findViewHolderForAdapterPosition(position);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (isAdded()) {
            // Called by mSwipeLoadView, which initViews registered as the listener; false goes to
            // the presenter unchanged.
            presenter.requestArticleWithKey(false);
        }
    }

    /**
     * Package-private so ArticleSearchFragment_ViewBinding, in the same package, can call it from
     * its debounced click listener.
     */
    @OnClick(R2.id.net_error_linearlayout)
        /* package */ void onNetErrorClick() {
        if (isAdded()) {
            presenter.handleNetErrorClick();
        }
    }
}
