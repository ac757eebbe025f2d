/*
 * Shows one article in an embedded WebView, with an optional video header, a collect button and
 * count, sharing, and a paged comment list below the page, and passes every user action to
 * ArticleDetailPresenter, which calls back into the view methods here. onCreate registers EventBus
 * and the connectivity receiver, then handleIntent inflates the layout and starts the presenter;
 * onNewIntent rebuilds the page the same way, and onDestroy undoes the registrations. Audio in the
 * page and the native video player are paused whenever a dialog, popup, comment page or share flow
 * takes over, and resumed when it closes. Links tapped inside the page never load directly; the
 * presenter decides what each URL does.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ArticleCloseEvent;
import cn.caltelio.antifraud.ArticleDetailPresenter;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.CommentHolder;
import cn.caltelio.antifraud.CommentListView;
import cn.caltelio.antifraud.CommentPageCloseEvent;
import cn.caltelio.antifraud.CustomPopup;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.NetworkChangeReceiver;
import cn.caltelio.antifraud.SelectionHolder;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.ShareView;
import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.component.widget.webview.ResourceWebViewClient;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.common.model.helper.ShareHelper;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.component.adapter.CommentListAdapter;
import cn.caltelio.mmd.pgc.component.widget.BottomSpaceDecoration;
import cn.caltelio.mmd.pgc.component.widget.DetailCollectionView;
import cn.caltelio.mmd.pgc.component.widget.FullyLinearLayoutManager;
import cn.caltelio.mmd.pgc.component.widget.LocationScrollView;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.component.widget.RenameDialog;
import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (CommentListView) and also receives share results, comment item
 * clicks, connectivity changes and load-more requests, so all of these callbacks arrive on this
 * one activity.
 */
public class ArticleDetailActivity extends BaseMvpActivity<ArticleDetailPresenter, CommentListView>
        implements ShareHelper.ShareCallback, BaseRecyclerAdapter.OnItemClickListener, NetworkChangeReceiver.NetworkChangeListener,
        CommentListView, OnLoadMoreListener {

    @BindView(R2.id.collect_count_txt)
    TextView mCollectCountTxt;

    @BindView(R2.id.page_content_layout)
    RelativeLayout mActionLayout;

    @BindView(R2.id.collect_btn)
    DetailCollectionView mCollectionView;

    @BindView(R2.id.articledtl_collect_counts_layout)
    LinearLayout mErrorLayout;

    @BindView(R2.id.error_tip_txt)
    ImageView mShareImg;

    @BindView(R2.id.pgc_full_light_layout)
    LocationScrollView mScrollView;

    /**
     * Hosts the comment list's load-more gesture and is also the anchor view for the share popup.
     */
    @BindView(R2.id.network_fail_layout)
    SwipeToLoadLayout mLoadLayout;

    /**
     * Created on the first showNicknameDialog call and reused afterwards;
     * startCommentAfterNickname and startReplyAfterNickname dismiss it, so they must only run
     * after that first call.
     */
    private RenameDialog renameDialog;

    private CustomPopup popup;

    private ShareView shareView;

    private ShareHelper shareHelper;

    @BindView(R2.id.total_comment_txt)
    TextView mTotalCommentTxt;

    @BindView(R2.id.tv_confirm)
    TextView mCommentTxt;

    @BindView(R2.id.permission_list)
    RecyclerView mCommentRecyclerView;

    @BindView(R2.id.reset_password_fingerprint_phone_input)
    LinearLayout mCommentLayout;

    @BindView(R2.id.remain_service_rv)
    ImageView mPageHolderImg;

    @BindView(R2.id.error_tip_layout)
    MmdVideoPlayer mVideoPlayer;

    @BindView(R2.id.pgc_global_content_wv)
    MmdWebView mWebView;

    private CommentListAdapter commentAdapter;

    /**
     * Set by loadWebUrl and reset by the next onPageFinished, so history is cleared exactly once,
     * after the page it requested has loaded.
     */
    private boolean clearHistoryOnFinish;

    private NetworkChangeReceiver networkReceiver;

    /**
     * Called once from onCreate; the matching unregisterReceiver is in onDestroy, so registering
     * it a second time elsewhere would leak a receiver.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkChangeListener(this);
        registerReceiver(networkReceiver, filter);

        MmdVideoPlayer.initNetState(this);
    }

    /**
     * Load-more starts disabled here and is only enabled once a page finishes loading or a new
     * comment is posted. Nested scrolling is off and the layout manager is
     * FullyLinearLayoutManager so the list can sit inside the outer scroll view.
     */
    private void initCommentList() {
        commentAdapter = new CommentListAdapter(this);
        commentAdapter.setOnItemClickListener(this);

        mLoadLayout.setLoadMoreEnabled(false);
        mCommentRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setNestedScrollingEnabled(false);
        mCommentRecyclerView.addItemDecoration(new BottomSpaceDecoration(getResources()
                .getDimensionPixelSize(R.dimen.mar_pad_len_40px)));
        mCommentRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mCommentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * These helpers call JavaScript functions defined by the loaded page; the null check matters
     * because handleIntent may run before the WebView is bound.
     */
    private void stopAudio() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:stopAudio()");
        }
    }

    private void pauseAudio() {
        // Whatever pauseIfPlaying returns is handed to the presenter as the auto-play flag, and
        // resumeAudio later asks the presenter to act on it through checkVideoCanAutoPlay.
        presenter.setCanVideoAutoPlay(MmdVideoPlayer.pauseIfPlaying());

        if (mWebView != null) {
            mWebView.loadUrl("javascript:pauseAudio()");
        }
    }

    private void resumeAudio() {
        presenter.checkVideoCanAutoPlay();

        if (mWebView != null) {
            mWebView.loadUrl("javascript:goOnPlay()");
        }
    }

    private void setTransparentWindow() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Counts below zero become "0" and counts up to 10000 are shown as they are. From 10001 to
     * 100000 the count is divided by 10000 and given one decimal, e.g. 12345 becomes 1.2345, then
     * "1.2", inserted into the thousand-format string; exactly 100000 gives "10.0". Anything above
     * 100000 shows one fixed string.
     */
    private String formatCollectCount(long collectCount) {
        if (collectCount < 0) {
            return String.valueOf(0);
        }

        if (collectCount > 100000) {
            return getString(R.string.pgc_ta_say_article_collect_count_ten_thousand);
        }

        if (collectCount > 10000) {
            DecimalFormat formater = new DecimalFormat("0.0");
            return String.format(getString(R.string.pgc_ta_say_article_collect_count_thousand), String.valueOf(formater.format(collectCount / 10000.0)));
        }

        return String.valueOf(collectCount);
    }

    /**
     * Shows the collect count, collect button, share image and action bar, hides the placeholder
     * image, and sets the collected state from the summary.
     */
    private void loadArticle(ArticleSummary articleBeanData, String getUrl) {
        DebugLogger.logDebug("Article detail load web view, url is [" + getUrl + "]");
        mWebView.loadUrl(getUrl);
        mCollectCountTxt.setVisibility(View.VISIBLE);
        mCollectionView.setVisibility(View.VISIBLE);
        mShareImg.setVisibility(View.VISIBLE);
        mPageHolderImg.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.VISIBLE);
        mCollectCountTxt.setText(formatCollectCount(articleBeanData.getFavoriteNumber()));
        mCollectCountTxt.setTypeface(FontUtils.loadUniSansBookFont(this));
        mCollectionView.setIsCollected(articleBeanData.isFavorite());
    }

    private void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
    }

    /**
     * Formats seconds as "mm:ss" without a cap on minutes. For 45 the first branch gives "00:45".
     * For 125 the minutes are 2, and 125 % 120 leaves 5, giving "02:05". For 0 the else branch
     * runs with zero minutes and gives "00:00". For 3600 the result is "60:00".
     */
    private String formatDuration(int duration) {
        String stringSecond, stringMinute;

        if (duration < 60 && duration > 0) {
            stringMinute = "00";
            stringSecond = duration < 10 ? "0" + duration : String.valueOf(duration);
        } else {
            int iMinute = duration / 60;
            stringMinute = iMinute < 10 ? "0" + iMinute : String.valueOf(iMinute);
            if (iMinute > 0) {
                duration %= (iMinute * 60);
                stringSecond = duration >= 10 ? String.valueOf(duration) : "0" + duration;
            } else {
                stringSecond = duration >= 10 ? String.valueOf(duration) : "0" + duration;
            }
        }

        return stringMinute + ":" + stringSecond;
    }

    /**
     * Rebuilds the whole screen for each intent. The old WebView is destroyed before
     * setContentView because re-inflating replaces every bound view, and ButterKnife.bind must
     * then run again before any view is used. A null intent goes straight to the error layout, but
     * handleResumeRead still runs in both cases.
     */
    private void handleIntent(Intent intent) {
        if (mWebView != null) {
            mWebView.destroyWebView();
        }
        setContentView(R.layout.pgc_activity_article_detail);
        ButterKnife.bind(this);

        initWebView();
        initCommentList();

        mLoadLayout.setOnLoadMoreListener(this);

        // 初始化分享相关信息
        shareHelper = new ShareHelper(getApplicationContext());
        shareHelper.setCallback(this);

        if (intent != null) {
            String articleId = intent.getStringExtra("articleId");
            String articleType = intent.getStringExtra("articleType");
            boolean isCollected = intent.getBooleanExtra("article_is_favorite", false);
            String videoUrl = intent.getStringExtra("article_video_url");
            String coverUrl = intent.getStringExtra("article_thumb_url");

            presenter.initArticleDetailInfo(articleId, articleType, isCollected, videoUrl, coverUrl);
            // Whether the network is available is checked here and passed along, so the presenter
            // starts loading already knowing whether to show the error state.
            presenter.initArticleDetail(checkNetworkOrShowError());
        } else {
            showErrorLayout(false);
        }

        presenter.handleResumeRead();
    }

    private void initWebView() {
        mWebView.setOnTouchListener(new WebViewTouchListener());
        mWebView.setWebViewClient(new ArticleWebViewClient());
        mWebView.setVisibility(View.VISIBLE);
    }

    //    webView 滑动事件冲突的解决
    private class WebViewTouchListener implements View.OnTouchListener {

        /**
         * Kept per listener instance across one gesture; the start point is set on ACTION_DOWN and
         * compared on each ACTION_MOVE.
         */
        private float startX, startY, deltaX, deltaY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On touch-down the parent is stopped from intercepting, so the first moves
                    // reach the WebView before the direction is known.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = Math.abs(event.getX() - startX);
                    deltaY = Math.abs(event.getY() - startY);
                    // Mainly horizontal moves stay with the WebView. Mainly vertical moves let the
                    // parent scroll view take over, e.g. a drag of 40 px down and 10 px across
                    // goes to the parent.
                    if (deltaX > deltaY) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            // Returning false leaves the event for the WebView's own handling; this listener only
            // changes what the parent may intercept.
            return false;
        }
    }

    private class ArticleWebViewClient extends ResourceWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onReceivedError loads about:blank into the hidden WebView, and skipping it here
            // keeps that blank page from showing the WebView again over the error layout.
            if (!"about:blank".equals(url)) {
                mWebView.setVisibility(View.VISIBLE);
            }

            presenter.checkCommentShow();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (clearHistoryOnFinish) {
                clearHistoryOnFinish = false;
                view.clearHistory();
            }
            // The comment list can only page once the article has loaded, so load-more is enabled
            // here rather than in initCommentList.
            mLoadLayout.setLoadMoreEnabled(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error layout replaces the page, and about:blank clears the failed content from
            // the WebView.
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();
            mErrorLayout.setVisibility(View.VISIBLE);
            view.loadUrl("about:blank");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLogger.logInfo("The Url will load is [" + url + "]");

            // Returning true means the WebView never follows a link itself; the presenter may load
            // it through loadWebUrl, open it elsewhere through openUrl, or ignore it.
            presenter.handleLoadingUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops loading any page whose certificate fails, so such a
            // page never appears.
            handler.cancel();
        }
    }

    @Override
    public void showLoadViewWithTimeout() {
        // Any pending timeout is cancelled before the new one is posted, so repeated calls keep
        // one 10-second timer that ends the loading view if nothing else does.
        showLoadView();
        cancelDelayed(loadTimeoutRunnable);
        postDelayed(loadTimeoutRunnable, 10000L);
    }

    private Runnable loadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finishLoadView();
        }
    };

    @Override
    public void showNicknameDialog() {
        // The page audio and video are paused while the dialog is open; onCancel resumes them, and
        // a confirmed nickname reaches the view again through startCommentAfterNickname or
        // startReplyAfterNickname.
        pauseAudio();

        if (renameDialog == null) {
            renameDialog = new RenameDialog(this);
            renameDialog.setRenameListener(new RenameDialog.RenameListener() {
                @Override
                public void onCancel() {
                    hideKeyboard(renameDialog.getEditText());
                    renameDialog.dismiss();

                    presenter.checkVideoCanAutoPlay();
                    resumeAudio();
                }

                @Override
                public void onConfirm(String nickName) {
                    presenter.confirmNickName(nickName);
                }
            });
        }

        renameDialog.show();
        // The keyboard is requested 300 ms after show instead of at once, with the dialog's edit
        // text as the focus target.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(renameDialog.getEditText());
            }
        }, 300);
    }

    @Override
    public void showNicknameEmpty() {
        showToast(R.string.pgc_article_detail_nickname_empty);
    }

    @Override
    public void showCommentText() {
        mCommentTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentLayoutDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommentLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    public void hideCommentArea() {
        mCommentTxt.setVisibility(View.GONE);
        mCommentLayout.setVisibility(View.GONE);
        mLoadLayout.setLoadingMore(false);
        mLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void showNoComments() {
        mTotalCommentTxt.setText(getString(R.string.pgc_article_detail_no_comments));
        mLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void stopLoadingMore() {
        mLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showNoMoreData() {
        mLoadLayout.setNoMoreData(true);
    }

    @Override
    public void togglePlayVideo() {
        MmdVideoPlayer.togglePlayCurrent();
    }

    @Override
    public void showSharePopup() {
        // Both the share view and its popup are built on first use and reused; the close button
        // and each share callback (complete, cancel, error) resume the audio paused here.
        pauseAudio();

        if (shareView == null) {
            shareView = new ShareView(this);
            shareView.setListener(new ShareView.OnShareListener() {
                @Override
                public void onShareTypeSelected(int sharePlatformType) {
                    // The presenter gets the chosen platform together with the three availability
                    // flags, so it can report an app that is not installed through the
                    // show…NotInstalled methods.
                    presenter.handleShareSelect(sharePlatformType,
                            shareHelper.isPlatformAvailable(0),
                            shareHelper.isPlatformAvailable(3),
                            shareHelper.isPlatformAvailable(2));
                }

                @Override
                public void onCloseClicked() {
                    popup.dismiss();
                    resumeAudio();
                }
            });
        }

        if (popup == null) {
            popup = new CustomPopup.DialogBuilder(this)
                    .setGravity(8)
                    .setYOffset(0)
                    .setContentView(shareView)
                    .setAnimationStyle(R.style.pgc_anim_from_bottom)
                    .build();

            popup.setFocusable(true);

            // 反射设置 PopupWindow 的 mLayoutInScreen
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Field mAnchor = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                    mAnchor.setAccessible(true);
                    mAnchor.set(popup.getPopupWindow(), true);
                } catch (NoSuchFieldException e) {
                    DebugLogger.logError("Set pop window, throw an error is [" + e.getMessage() + "]");
                } catch (IllegalAccessException e) {
                    DebugLogger.logError("Set pop window, throw an error is [" + e.getMessage() + "]");
                }
            }
        }

        popup.show(mLoadLayout, true);
    }

    @Override
    public void startCommentAfterNickname() {
        // The dialog must already exist; the presenter calls this only after showNicknameDialog
        // has created it.
        renameDialog.dismiss();
        showToast(R.string.pgc_article_detail_nickname_success);
        presenter.startCommonComment();
    }

    @Override
    public void startReplyAfterNickname() {
        renameDialog.dismiss();
        showToast(R.string.pgc_article_detail_nickname_success);
        presenter.startReplyComment();
    }

    @Override
    public void showArticleOffline() {
        showToast(R.string.pgc_collection_list_article_offline);
        // Goes through the overridden onBackPressed, so the presenter still chooses between going
        // back in the WebView and closing.
        onBackPressed();
    }

    @Override
    public void pauseMedia() {
        MmdVideoPlayer.pauseIfPlaying();
        stopAudio();
    }

    @Override
    public void notifyWebNoNetwork() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:noNetwork()");
        }
    }

    @Override
    public void notifyWebHaveNetwork() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:haveNetwork()");
        }
    }

    @Override
    public void showContent() {
        mWebView.setVisibility(View.VISIBLE);
        mActionLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mPageHolderImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissSharePopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void openLogin() {
        // The request code is the one onActivityResult checks to reload the page after a
        // successful login; all videos are released before the login screen opens.
        openLoginForResult(2457);
        MmdVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Rapid repeated taps are ignored, and the position indexes straight into the adapter's
        // current items.
        if (!isFastDoubleClick()) {
            presenter.handleReplyComment(commentAdapter.getItems().get(position));
        }
    }

    @Override
    public void animateUncollect(final long collectCount) {
        // The button animation starts at once, while the count text changes 750 ms later.
        mCollectionView.uncollect();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCollectCountTxt.setText(formatCollectCount(collectCount));
            }
        }, 750);
    }

    @Override
    public void animateCollect(final long collectCount) {
        mCollectionView.collect();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCollectCountTxt.setText(formatCollectCount(collectCount));
            }
        }, 750);
    }

    @Override
    public void showCollected(long collectCount) {
        mCollectionView.collect();
        mCollectCountTxt.setText(formatCollectCount(collectCount));
    }

    @Override
    public void showUncollected(long collectCount) {
        mCollectionView.uncollect();
        mCollectCountTxt.setText(formatCollectCount(collectCount));
    }

    @Override
    public void openComment(long articleId) {
        // The presenter is told a comment page is open; a CommentPageCloseEvent clears the flag
        // and resumes the audio paused here.
        presenter.setStartToComment(true);
        pauseAudio();

        Intent mIntent = new Intent(this, ArticleCommentActivity.class);
        mIntent.putExtra("document_id", articleId);
        mIntent.putExtra("comment_type", 0);
        // A copy of the prepared intent is started, and overridePendingTransition(0, 0) removes
        // the transition animation.
        startActivity(new Intent(mIntent));
        overridePendingTransition(0, 0);
    }

    @Override
    public void openReplyComment(long articleId, CommentBean parentComment) {
        presenter.setStartToComment(true);
        pauseAudio();

        Intent mIntent = new Intent(this, ArticleCommentActivity.class);
        mIntent.putExtra("document_id", articleId);
        // Type 1 carries the parent comment being replied to; type 0 in openComment carries
        // none.
        mIntent.putExtra("comment_type", 1);
        mIntent.putExtra("reply_comment_parent", parentComment);
        startActivity(new Intent(mIntent));
        overridePendingTransition(0, 0);
    }

    @Override
    public void showArticle(ArticleSummary articleBeanData, String url) {
        loadArticle(articleBeanData, url);
    }

    @Override
    public void setCollectState(boolean collected, long collectCount) {
        mCollectCountTxt.setText(formatCollectCount(collectCount));
        mCollectionView.setIsCollected(collected);
    }

    @Override
    public void showVideoArticle(ArticleSummary articleBeanData, String url) {
        // skipMemoryCache stops the thumbnail from being served from Glide's memory cache, so each
        // load decodes it again.
        GlideUtil.with(this)
                .load(articleBeanData.getThumbnailUrl())
                .placeholder(R.drawable.pgc_shape_img_holder)
                .error(R.drawable.pgc_shape_img_holder)
                .centerCrop()
                .skipMemoryCache(true)
                .into(mVideoPlayer.thumbImage);

        // The video is set up and waits for a tap. Its thumbnail falls back to the placeholder shape
        // on error, and the tip shows the cost time as "mm:ss".
        mVideoPlayer.setUp(articleBeanData.getVideoUrl(), 0, "");
        mVideoPlayer.setTipTextView(formatDuration(articleBeanData.getCostTime()));

        loadArticle(articleBeanData, url);
    }

    @Override
    public void shareArticle(String title, String shareBody, String shareUrl, String shareImgUrl, int shareType) {
        shareHelper.setTitle(title);
        shareHelper.setText(shareBody);
        shareHelper.setUrl(shareUrl);
        shareHelper.setImageUrl(shareImgUrl);
        shareHelper.setSite(getString(R.string.common_app_name));
        shareHelper.setSiteUrl(getString(R.string.common_app_official_website));

        shareHelper.share(shareType);
    }

    @Override
    public void loadWebUrl(String url) {
        DebugLogger.logDebug("Article detail load web view, url is [" + url + "]");
        // The error layout is hidden first so a reload after a failure shows the new page.
        mErrorLayout.setVisibility(View.GONE);
        clearHistoryOnFinish = true;
        mWebView.loadUrl(url);
        // Clears WebView history once the new page has finished loading.
    }

    @Override
    public void setVideoVisible(boolean visible) {
        mVideoPlayer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorLayout(boolean videoVisible) {
        // The video player may stay visible on error, while the page, comment entry, collect
        // controls and share image are hidden.
        mVideoPlayer.setVisibility(videoVisible ? View.VISIBLE : View.GONE);
        mWebView.setVisibility(View.GONE);
        mCommentTxt.setVisibility(View.GONE);
        mCollectCountTxt.setVisibility(View.GONE);
        mCollectionView.setVisibility(View.GONE);
        mShareImg.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mPageHolderImg.setVisibility(View.GONE);
    }

    @Override
    public void closePage(boolean favoriteChanged) {
        // Calls the framework's back handling directly and skips the overridden onBackPressed,
        // which would hand the decision back to the presenter; the favoriteChanged argument is not
        // used here.
        super.onBackPressed();
    }

    @Override
    public void appendComments(ArrayList<CommentBean> commentList, int totalCount) {
        // New pages are appended, and the total shown comes from the presenter, not from the
        // adapter's size.
        commentAdapter.appendNewComments(commentList);
        mTotalCommentTxt.setText(getString(R.string.pgc_article_detail_all_comments, totalCount));
    }

    @Override
    public void openUrl(String url, long documentNo) {
        Bundle cmBundle = new Bundle();
        cmBundle.putLong("document_no", documentNo);
        // The document number travels in the bundle under "document_no"; videos are released
        // before the next screen opens.
        startActivity(url, cmBundle);
        MmdVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onNetStateChanged(int netState) {
        MmdVideoPlayer.setNetState(netState);
        presenter.checkCurrentNetState(netState);
    }

    @Override
    public void showCommentCountText(int totalCount) {
        mTotalCommentTxt.setText(getString(R.string.pgc_article_detail_all_comments, totalCount));
    }

    @Override
    public void goBackInWebView() {
        mWebView.goBack();
    }

    @Override
    public void showWeixinNotInstalled() {
        showToast(R.string.pgc_article_detail_weixin_not_exist);
    }

    @Override
    public void showQqNotInstalled() {
        showToast(R.string.pgc_article_detail_qq_not_exist);
    }

    @Override
    public void showNicknameError() {
        showToast(R.string.pgc_article_detail_nickname_error);
    }

    @Override
    public void showWeiboNotInstalled() {
        showToast(R.string.pgc_article_detail_weibo_not_exist);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request reloads the page, reusing the same path
        // as tapping the error layout, then checks whether a nickname is still needed.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            DebugLogger.logDebug("article detail handle login success, then reload web view");
            onErrorLayoutClick();

            presenter.checkIsNeedRename();
        }
    }

    @OnClick(R2.id.back_btn)
    void onBackBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the press, back stops here; otherwise the presenter
        // decides using the WebView's history and current URL.
        if (JCVideoPlayer.backPress()) {
            return;
        }

        presenter.handleBackAction(mWebView.canGoBack(), mWebView.getUrl());
    }

    @Override
    public void onCancel(String platform, int action) {
        DebugLogger.logDebug("share canceled. platform=" + platform);
        resumeAudio();
    }

    @OnClick(R2.id.collect_btn)
    void onCollectClick() {
        // Passes whether the collect animation is still running along with the network state, so
        // the presenter can ignore taps made during the animation.
        presenter.checkCollectState(checkNetworkOrShowError(), mCollectionView.isAnimating());
    }

    @OnClick(R2.id.tv_confirm)
    void onCommendTxtClick() {
        if (!isFastDoubleClick()) {
            presenter.handleClickComment();
        }
    }

    @Override
    public void onComplete(String platform, int action) {
        DebugLogger.logDebug("share success. platform=" + platform);
        showToast(R.string.pgc_article_detail_tip_share_complete);

        presenter.requestShareSuccess();
        resumeAudio();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window background is made transparent before any layout is inflated.
        setTransparentWindow();

        // EventBus and the receiver are registered before handleIntent so events and network
        // changes during the first load are delivered.
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter saves the last comment and stops reading before the WebView is destroyed;
        // unregistering mirrors the registrations made in onCreate.
        presenter.handleSaveLastComment();
        presenter.handleStopRead();

        if (mWebView != null) {
            mWebView.destroyWebView();
        }

        unregisterReceiver(networkReceiver);
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onError(String platform, int action, String errorMsg) {
        DebugLogger.logDebug("share failed. platform=" + platform + ", msg=" + errorMsg);
        showToast(R.string.pgc_article_detail_tip_share_error);
        resumeAudio();
    }

    @OnClick(R2.id.edittext_layout)
    public void onErrorLayoutClick() {
        presenter.handleReloadWebView(checkNetworkOrShowError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleCloseEvent event) {
        // Another screen can close this article by posting ArticleCloseEvent; the handler runs on
        // the main thread.
        closeSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentPageCloseEvent event) {
        presenter.setStartToComment(false);
        resumeAudio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentHolder event) {
        showToast(R.string.pgc_article_detail_comment_success_tip);
        // The new comment is put at the top of the adapter's list, the list is redrawn and
        // scrolled into view, and paging is turned back on.
        commentAdapter.getItems().add(0, event.getComment());
        commentAdapter.notifyDataSetChanged();
        mScrollView.scrollToCommentSection();

        presenter.handleCommentSuccessTotalShow();

        mLoadLayout.setLoadMoreEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionHolder event) {
        DebugLogger.logDebug("Article detail receive the message of refreshing the article detail");
        // Only the first selected id is read, so the event must carry at least one id.
        presenter.checkDetailUpdate(event.isSelectAll(), event.getSelectedIds().get(0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An activity that is already running rebuilds itself fully for the new article through
        // the same path as onCreate.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is left to the presenter, which may keep media playing while the comment page is
        // open.
        presenter.checkNeedToActivityPause();
    }

    @OnClick(R2.id.error_tip_txt)
    void onShareClick() {
        presenter.handleShareClick();
    }

    @Override
    protected Class<ArticleDetailPresenter> getPresenterClass() {
        return ArticleDetailPresenter.class;
    }

    @Override
    protected Class<CommentListView> getModelClass() {
        return CommentListView.class;
    }

    @Override
    public void onLoadMore() {
        // Requests the next page of comments; the presenter answers with appendComments,
        // stopLoadingMore or showNoMoreData.
        presenter.requestCommentList(false);
    }
}
