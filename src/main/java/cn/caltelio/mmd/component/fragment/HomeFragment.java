/*
 * Drives the home screen: a pull-to-refresh, load-more list of components requested from the
 * presenter for the current city, under a toolbar that fades from clear to white as the list
 * scrolls. The presenter calls back into the view methods that fill the list and set the refresh,
 * load-more and header or footer states. City changes come from the picker activity, from location
 * results offered through a dialog, and from onCityChanged; each applied change scrolls the list
 * to the top, resets paging and requests the first page again. Screen-on and sticky pin-group
 * events from EventBus trigger the same reload.
 */
package cn.caltelio.mmd.component.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory2;
import cn.caltelio.antifraud.HomeSearchPresenter;
import cn.caltelio.antifraud.HomeSearchView;
import cn.caltelio.antifraud.LocationCallback;
import cn.caltelio.antifraud.LocationPermissionHelper;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.component.adapter.ComponentAdapter;
import cn.caltelio.mmd.pincard.component.activity.ChooseCityActivity;
import cn.caltelio.mmd.pincard.model.bean.PinGroupInfoBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment<HomeSearchPresenter, HomeSearchView>
        implements HomeSearchView, OnLoadMoreListener, OnRefreshListener {
    private RecyclerView mRecyclerView;
    private ComponentAdapter channelAdapter;
    /**
     * Running sum of vertical scroll deltas in pixels, used as the list's distance from the top;
     * set back to 0 whenever the list is scrolled back by that amount.
     */
    private int scrollOffset;
    /**
     * Gates updateToolbarAlpha; set in onCreateView and flipped by onHiddenChanged.
     */
    private boolean isPageVisible;

    private String cityName;
    /**
     * Last located city, kept apart from cityName so the dialog can offer it and onCityChanged can
     * check whether it is known.
     */
    private String locatedCityName;
    private CommonDialog locationDialog;

    /**
     * Captured in onCreateView on API 23 and up, with the light-status-bar bit set or cleared; on
     * older releases they stay 0 and are never applied.
     */
    private int lightStatusBarFlags;
    private int darkStatusBarFlags;

    @BindView(R.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    @BindView(R.id.current_city_txt)
    TextView mCurrentCityTxt;
    @BindView(R.id.current_city_txt_2)
    TextView mCurrentCityTxt2;
    @BindView(R.id.search_bar_txt)
    TextView mSearchBarTxt;
    @BindView(R.id.search_bar_txt_2)
    TextView mSearchBarTxt2;
    @BindView(R.id.home_toolbar_layout)
    FrameLayout mToolbarLayout;
    @BindView(R.id.dark_mode_layout)
    LinearLayout mDarkModeLayout;
    @BindView(R.id.light_mode_layout)
    LinearLayout mLightModeLayout;

    private void initView() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getHostActivity());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbarLayout.getLayoutParams();
        // Moves the toolbar down by the status bar height so it sits beneath the status bar.
        layoutParams.topMargin = statusBarHeight;

        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setBackgroundColor(Color.WHITE);

        mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.addOnScrollListener(scrollListener);
        channelAdapter = new ComponentAdapter(getActivity());
        // Same page type that onCreateView passes to the presenter.
        channelAdapter.setChannelPageType(0);
        mRecyclerView.setAdapter(channelAdapter);

        // Adapter item clicks open the system Wi-Fi settings screen.
        channelAdapter.setItemClickListener(wifiSettingsListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when scrolling toward later items, so the sum grows with distance
            // from the top.
            scrollOffset += dy;
            updateToolbarAlpha();

            // While no silent request is running, every scroll event passes the last visible
            // position and the city to the presenter.
            if (!presenter.isSilenceRequesting()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                    presenter.silenceLoadMore(lastVisibleItemPos, cityName);
                }
            }
        }
    };

    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationReceived(LocationBean locationBean) {
            // Stored even when no dialog follows, so onCityChanged can later see that a location
            // is known.
            locatedCityName = locationBean.getCity();
            // No prompt when the located city matches the one already shown.
            if ((cityName != null) && (cityName.equals(locatedCityName))) {
                return;
            }
            // Any earlier location dialog is dismissed first, so at most one is open.
            if (locationDialog != null) {
                locationDialog.dismiss();
                locationDialog = null;
            }
            if (StringUtils.isNull(locatedCityName)) {
                return;
            }

            locationDialog = DialogFactory2.createDialogBuilder(getHostActivity())
                    .setContent(getString(R.string.pincard_location_new_address, locatedCityName))
                    .setNegativeText(R.string.action_cancel)
                    .setPositiveText(R.string.common_dialog_change)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            cityName = locatedCityName;
                            presenter.saveLocationCity(cityName);
                            setCityText(cityName);
                            // Scrolling by the negative offset returns the list to its top; e.g.
                            // after 400px down, scrollBy(0, -400) brings it back, and the zeroing
                            // that follows keeps the offset and the toolbar fade in step.
                            mRecyclerView.scrollBy(0, -scrollOffset);
                            scrollOffset = 0;

                            presenter.resetPageNo();
                            presenter.requestAppHomeInfo(false, cityName);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            super.onNegativeClick(dialog);
                            dialog.dismiss();
                        }
                    })
                    .create();
            locationDialog.show();
        }

        @Override
        public void onLocationError(int error, String errMsg) {
            if (locationDialog != null) {
                locationDialog.dismiss();
                locationDialog = null;
            }
            locationDialog = DialogFactory2.createDialogBuilder(getHostActivity())
                    .setContent(R.string.pincard_location_fail_txt_in_dialog)
                    .setNegativeText(R.string.action_cancel)
                    .setPositiveText(R.string.common_dialog_retry)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            // Retry asks for location again with this same callback, so a success
                            // comes back through onLocationReceived.
                            LocationPermissionHelper.requestLocation(getHostActivity(), mLocationCallback, null);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            super.onNegativeClick(dialog);
                            dialog.dismiss();
                        }
                    })
                    .create();
            locationDialog.show();
        }
    };

    private View.OnClickListener wifiSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }
    };

    /**
     * Maps scroll distance to toolbar opacity as offset / 250 clamped to 0..1; e.g. 125px gives
     * 0.5 and a color alpha of 127, and 300px or more gives solid white.
     */
    private void updateToolbarAlpha() {
        // Skipped while detached or hidden, so the fragment leaves the activity's toolbar and
        // status bar colors alone when it is not on screen.
        if (!isAdded() || !isPageVisible) {
            return;
        }
        float headAlpha = scrollOffset / 250f;
        if (headAlpha < 0f) {
            headAlpha = 0f;
        }
        if (headAlpha > 1f) {
            headAlpha = 1f;
        }
        int alphaColor = Color.argb((int) (headAlpha * 255), 255, 255, 255);
        mToolbarLayout.setBackgroundColor(alphaColor);
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(alphaColor);
        }
        // Above half opacity the light layout and light status bar, with dark icons, are used; at
        // 0.5 or below, the dark ones.
        if (headAlpha > 0.5f) {
            mDarkModeLayout.setVisibility(View.GONE);
            mLightModeLayout.setVisibility(View.VISIBLE);

            // The status bar flag needs API 23, so older releases only swap the layouts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            View decor = getActivity().getWindow().getDecorView();
            decor.setSystemUiVisibility(lightStatusBarFlags);
        } else {
            mDarkModeLayout.setVisibility(View.VISIBLE);
            mLightModeLayout.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            View decor = getActivity().getWindow().getDecorView();
            decor.setSystemUiVisibility(darkStatusBarFlags);
        }
    }

    private void startSearch() {
        if (!isAdded()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("search_type", "search_type_merchandise");
        // Searches merchandise with the search bar's current text, trimmed.
        bundle.putString("search_key", mSearchBarTxt.getText().toString().trim());
        startActivity("mmd://open?page=searchMerchandiseOrArticle", bundle);
    }

    @Override
    public void setHeaderVisible(boolean makeVisible) {
        channelAdapter.setHeaderVisible(makeVisible);
    }

    @Override
    public void setFooterVisible(boolean makeVisible) {
        channelAdapter.setFooterVisible(makeVisible);
    }

    @OnClick({R.id.city_layout, R.id.city_layout_2})
    public void changeCity() {
        Intent intent = new Intent(getHostActivity(), ChooseCityActivity.class);
        // Request code 17 is the one onActivityResult checks; change both together.
        startActivityForResult(intent, 17);
    }

    @Override
    public void onCityChanged(String city) {
        // Same-city calls are ignored; city must not be null here.
        if (city.equals(cityName)) {
            return;
        }
        // Applied only while the located or the current city is still unknown; once both are set,
        // this call changes nothing.
        if (StringUtils.isNull(locatedCityName) || StringUtils.isNull(cityName)) {
            cityName = city;
            setCityText(cityName);
            mRecyclerView.scrollBy(0, -scrollOffset);
            scrollOffset = 0;

            presenter.resetPageNo();
            presenter.requestAppHomeInfo(false, cityName);
        }
    }

    public void setCityText(String city) {
        if (!StringUtils.isNull(city)) {
            // Names longer than four characters are cut to their first four plus "...", so a
            // six-character name shows four characters and the ellipsis; names StringUtils.isNull
            // rejects leave both texts unchanged.
            if (city.length() > 4) {
                city = city.substring(0, 4) + "...";
            }
            mCurrentCityTxt.setText(city);
            mCurrentCityTxt2.setText(city);
        }
    }

    @Override
    public void setSearchText(String text) {
        if (!isAdded()) {
            return;
        }

        mSearchBarTxt.setText(text);
        mSearchBarTxt2.setText(text);
    }

    @OnClick({R.id.search_bar_txt, R.id.search_bar_txt_2})
    public void onSearchClick() {
        startSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick that differs from the current city is applied.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            String selectCityName = intent.getStringExtra("extra_city_info");
            if (selectCityName != null && !selectCityName.equals(cityName)) {
                cityName = selectCityName;
                setCityText(cityName);
                mRecyclerView.scrollBy(0, -scrollOffset);
                scrollOffset = 0;

                presenter.resetPageNo();
                presenter.requestAppHomeInfo(false, cityName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // Visible from creation; onHiddenChanged updates this when the fragment is hidden or
        // shown.
        isPageVisible = true;
        presenter.setChannelPageType(0);

        initView();
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists. Registered after initView, since a sticky event is delivered at once and its
        // handler uses the list.
        EventBus.getDefault().register(this);
        presenter.getLastOrDefaultCity();
        // The result arrives in mLocationCallback, which may prompt to switch city.
        LocationPermissionHelper.requestLocation(getHostActivity(), mLocationCallback, null);
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "01"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both flag sets start from the window's current flags, so they differ only in the
            // light-status-bar bit.
            int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            lightStatusBarFlags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            darkStatusBarFlags = flags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isPageVisible = !hidden;
        // On hide, the status bar is put back to dark flags and a page-out event is logged; on
        // show, search keys reload and the toolbar is redrawn for the current offset.
        if (hidden) {
            StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "01"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getActivity().getWindow().getDecorView();
                decor.setSystemUiVisibility(darkStatusBarFlags);
            }
        } else {
            presenter.loadCacheSearchKeys();
            updateToolbarAlpha();
            StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "01"));
        }
    }

    @Override
    public void onLoadMore() {
        presenter.requestAppHomeInfo(true, cityName);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again at page one, while onLoadMore continues from the
        // presenter's current page.
        presenter.resetPageNo();
        presenter.requestAppHomeInfo(true, cityName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search keys are reloaded on every resume.
        presenter.loadCacheSearchKeys();
    }

    @Override
    protected Class<HomeSearchPresenter> getPresenterClass() {
        return HomeSearchPresenter.class;
    }

    @Override
    protected Class<HomeSearchView> getModelClass() {
        return HomeSearchView.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        // A screen-on event scrolls the list to the top and reloads page one, the same steps a
        // city change takes.
        mRecyclerView.scrollBy(0, -scrollOffset);
        scrollOffset = 0;

        presenter.resetPageNo();
        presenter.requestAppHomeInfo(false, cityName);
    }

    @Override
    public void setLoadingMore(boolean isLoading) {
        mSwipeToLoadRecyclerView.setLoadingMore(isLoading);
    }

    @Override
    public void setNoMoreData(boolean hasLoadedAll) {
        mSwipeToLoadRecyclerView.setNoMoreData(hasLoadedAll);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeToLoadRecyclerView.setRefreshing(isRefreshing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void uploadPinGroupInfo(PinGroupInfoBean pinGroupInfo) {
        // The event's contents are not read; any pin-group update just reloads page one from the
        // top.
        mRecyclerView.scrollBy(0, -scrollOffset);
        scrollOffset = 0;

        presenter.resetPageNo();
        presenter.requestAppHomeInfo(false, cityName);
    }

    @Override
    public void setComponents(List<BaseComponentBean> components) {
        // Replaces the adapter's components, while appendComponents adds to them.
        channelAdapter.setData(components);
    }

    @Override
    public void appendComponents(List<BaseComponentBean> componentList) {
        channelAdapter.addData(componentList);
    }
}
