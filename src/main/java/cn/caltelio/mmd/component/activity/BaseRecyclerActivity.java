/*
 * Base screen for a swipe-to-refresh list of components under a transparent toolbar that fades to
 * white as the list scrolls. onCreate makes the status bar transparent, resolves the city code and
 * precomputes status-bar flags. initViews binds the views, the scroll listener and the
 * ComponentAdapter, and it must run before any setter here, since they all use those fields.
 * Refresh resets the presenter's page number and then requests home info; load-more makes the same
 * request without the reset. Scrolling also asks the presenter for a silent load from the last
 * visible position, and results come back through setComponents, appendComponents and the loading
 * setters.
 */
package cn.caltelio.mmd.component.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseModel;
import cn.caltelio.antifraud.CityApi;
import cn.caltelio.antifraud.HomeListPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenUtils;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.component.adapter.ComponentAdapter;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

@SuppressLint("Registered")
public abstract class BaseRecyclerActivity<T extends HomeListPresenter, K extends BaseModel>
        extends BaseMvpActivity<T, K> implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Running sum of vertical scroll deltas in pixels. updateToolBarAlpha maps it to the toolbar's
     * opacity.
     */
    protected int scrollOffset;
    /**
     * Sent with every home-info and silent-load request: the "city" intent extra, or else the last
     * stored city.
     */
    protected String cityCode;
    protected View transToolBar;
    protected ImageView mBackImg;
    protected SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    protected RecyclerView mRecyclerView;
    protected ComponentAdapter recyclerAdapter;
    /**
     * The same system UI flags with the light-status-bar bit set (dark icons) or cleared. Both
     * stay 0 below API 23, where updateToolBarAlpha returns before applying them.
     */
    protected int darkStatusFlags;
    protected int lightStatusFlags;

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is negative when scrolling up, so the sum tracks the current distance from where
            // scrolling began.
            scrollOffset += dy;
            updateToolBarAlpha();
            // A silent load is requested only when none is already running, passing the last
            // visible position and the city code.
            if (!presenter.isSilenceRequesting()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // The layout manager is null before initViews sets it; the cast also relies on
                // initViews installing a LinearLayoutManager.
                if (layoutManager == null) {
                    return;
                }
                int position = layoutManager.findLastVisibleItemPosition();
                presenter.silenceLoadMore(position, cityCode);
            }
        }
    };

    public void setHeaderVisible(boolean visible) {
        recyclerAdapter.setHeaderVisible(visible);
    }

    public void setFooterVisible(boolean visible) {
        recyclerAdapter.setFooterVisible(visible);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes right
        // after super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The fullscreen and stable layout flags let content draw under the status bar, which
            // is then made transparent so the toolbar can colour it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        cityCode = getIntent().getStringExtra("city");
        // Falls back to the last stored city when the extra is missing or empty.
        if (StringUtils.isNull(cityCode)) {
            cityCode = new CityApi().getLastCity(null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both flag sets are built from the current visibility, so the fullscreen and stable
            // bits set above are kept whenever the status-bar icon colour is toggled later.
            int option = getWindow().getDecorView().getSystemUiVisibility();
            darkStatusFlags = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            lightStatusFlags = option &~ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
    }

    @Override
    public void onRefresh() {
        // The page number is reset first so that the request brings back the first page.
        presenter.resetPageNo();
        presenter.requestAppHomeInfo(true, cityCode);
    }

    public void setLoadingMore(boolean loadingMore) {
        mSwipeToLoadRecyclerView.setLoadingMore(loadingMore);
    }

    public void setNoMoreData(boolean noMoreData) {
        mSwipeToLoadRecyclerView.setNoMoreData(noMoreData);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadRecyclerView.setRefreshing(refreshing);
    }

    @Override
    public void onLoadMore() {
        presenter.requestAppHomeInfo(true, cityCode);
    }

    protected void updateToolBarAlpha() {
        // Fades over the first 250 px. For example, scrollOffset 125 gives progress 0.5 and alpha
        // (int)(127.5) = 127, which is half-transparent white. Any offset of 250 or more gives an
        // opaque toolbar, and a negative offset is clamped to 0.
        float progress = (float) scrollOffset / (float) 250;
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 1) {
            progress = 1;
        }
        // Toolbar and status bar share the same white with the computed alpha.
        int transColor = Color.argb((int) (255 * progress), 255, 255, 255);
        transToolBar.setBackgroundColor(transColor);
        getWindow().setStatusBarColor(transColor);
        // Past halfway the background is light enough for a black arrow and dark status icons. At
        // exactly 0.5 the white arrow and light icons stay.
        if (progress > 0.5) {
            mBackImg.setImageResource(R.drawable.back_arrow_black);
            // Below API 23 the light-status-bar flag does not exist, so only the arrow changes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            getWindow().getDecorView().setSystemUiVisibility(darkStatusFlags);
        } else {
            mBackImg.setImageResource(R.drawable.back_arrow_white);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            getWindow().getDecorView().setSystemUiVisibility(lightStatusFlags);
        }
    }

    /**
     * Opens the system Wi-Fi settings. initViews installs it as the adapter's item click listener.
     */
    private View.OnClickListener wifiSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
    };

    protected void initViews() {
        transToolBar = findViewById(R.id.trans_tool_bar_layout);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mSwipeToLoadRecyclerView = (SwipeToLoadRecyclerView) findViewById(R.id.swipe_to_load_recycler_view);
        mBackImg.setOnClickListener(this);
        // The cast assumes the toolbar sits in a RelativeLayout. Its top margin is set to the
        // status-bar height so that it starts below the transparent status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) transToolBar.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(this);
        transToolBar.setLayoutParams(params);

        mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        // The RecyclerView lives inside the swipe layout, so it is taken from there rather than
        // found by id.
        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addOnScrollListener(scrollListener);

        recyclerAdapter = new ComponentAdapter(this);
        // The adapter gets the presenter's channel page type before it is attached to the list.
        recyclerAdapter.setChannelPageType(presenter.getChannelPageType());
        mRecyclerView.setAdapter(recyclerAdapter);

        recyclerAdapter.setItemClickListener(wifiSettingsListener);
    }

    /**
     * Replaces the list contents, as on a refresh; appendComponents adds to the end, as for
     * load-more.
     */
    public void setComponents(List<BaseComponentBean> models) {
        recyclerAdapter.setData(models);
    }

    public void appendComponents(List<BaseComponentBean> models) {
        recyclerAdapter.addData(models);
    }
}
