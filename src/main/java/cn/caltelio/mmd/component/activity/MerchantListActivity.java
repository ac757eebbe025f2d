/*
 * Lists merchants for a province and city, switching between a paged merchant list, a grid of
 * online merchants with a footer for picking a capital city, and an empty state, as the presenter
 * directs. onCreate binds the views and hands the province and city from the launching intent to
 * the presenter. initViews then wires the pull-to-refresh and load-more callbacks, the adapter and
 * the footer, and starts both the merchant request and a device location fix. The presenter drives
 * the screen through the view methods, while taps on merchants, the footer and dialogs, and the
 * city selector's result, go back to the presenter. The adapter and the footer view live for the
 * whole activity and are shared by every display mode.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.LocationCallback;
import cn.caltelio.antifraud.MerchantListPresenter;
import cn.caltelio.antifraud.MerchantListView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WebViewActivity;
import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.component.adapter.OnlineMerchantAdapter;
import cn.caltelio.mmd.component.widget.MerchantFootView;
import cn.caltelio.mmd.model.bean.GridItemBean;
import cn.caltelio.mmd.model.bean.MerchantBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class MerchantListActivity extends BaseFragmentActivity<MerchantListPresenter, MerchantListView> implements AdapterView.OnItemClickListener, OnlineMerchantAdapter.OnMerchantClickListener, MerchantFootView.CityClickListener, MerchantListView, OnLoadMoreListener, OnRefreshListener {
    private MerchantFootView capitalFooterView;
    private OnlineMerchantAdapter merchantAdapter;
    @BindView(R.id.content_root_layout)
    LinearLayout mContentRootLayout;
    @BindView(R.id.merchant_list_empty_layout_txt)
    TextView mEmptyTxt;
    @BindView(R.id.merchant_list_view)
    ListView mMerchantListView;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.toolbar_center_title_txt)
    TextView mTitleTxt;

    /**
     * When isEmpty is true, shows the no-data text with an image above it; when false, hides the
     * text and clears both text and image.
     */
    private void setEmptyState(boolean isEmpty) {
        Drawable drawable;
        if (isEmpty) {
            Drawable emptyImage = ContextCompat.getDrawable(this, R.drawable.merchant_list_null_img);
            if (emptyImage != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so without this call
                // the image would have zero size. The image's minimum size is used, and a missing
                // image just leaves no top image.
                emptyImage.setBounds(0, 0, emptyImage.getMinimumWidth(), emptyImage.getMinimumHeight());
                drawable = emptyImage;
            } else {
                drawable = emptyImage;
            }
            mEmptyTxt.setVisibility(View.VISIBLE);
            mEmptyTxt.setText(getString(R.string.text_merchant_list_no_data));
            mEmptyTxt.setCompoundDrawables(null, drawable, null, null);
            return;
        }
        mEmptyTxt.setVisibility(View.GONE);
        mEmptyTxt.setText("");
        mEmptyTxt.setCompoundDrawables(null, null, null, null);
    }

    private void setProvinceCityText(String text) {
        capitalFooterView.setProvinceCityTxt(text);
    }

    /**
     * remindCode is handed back to the presenter untouched on confirm; cancel only closes the dialog.
     */
    private void showChangeCityDialog(String content, final int remindCode) {
        DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(R.string.text_merchant_list_change)).setNegativeText(getString(R.string.action_cancel)).setContent(content).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                presenter.handleChangeCity(remindCode);
            }
        }).create().show();
    }

    /**
     * Asks for a high-accuracy fix and passes the result to the presenter as the real location,
     * kept apart from the province and city given at launch.
     */
    private void requestLocation() {
        new MapLocationHelper(this, MapLocationHelper.TYPE_HIGH, new LocationCallback() {
            @Override
            public void onLocationReceived(LocationBean locationBean) {
                presenter.setRealLocation(locationBean);
            }

            @Override
            public void onLocationError(int errorCode, String errorMsg) {
            }
        }).startLocation();
    }

    private void initViews() {
        mTitleTxt.setText(R.string.title_merchant_list);
        // The footer is created here but is attached to the list only in the online-merchant grid
        // mode.
        this.capitalFooterView = new MerchantFootView(this);
        this.capitalFooterView.setCapitalClickListener(this);
        this.mSwipeToLoadLayout.setOnRefreshListener(this);
        this.mSwipeToLoadLayout.setOnLoadMoreListener(this);
        this.mMerchantListView.setOnItemClickListener(this);
        this.merchantAdapter = new OnlineMerchantAdapter(this);
        this.merchantAdapter.setOnMerchantClickListener(this);
        this.mMerchantListView.setAdapter(this.merchantAdapter);
        this.mMerchantListView.setFooterDividersEnabled(false);
        // The list is requested with the intent's location; a device fix that arrives later
        // reaches the presenter through setRealLocation.
        this.presenter.handleLocationGet();
        this.presenter.requestOnlineMerchantList();
        requestLocation();
    }

    private void addFooterView() {
        // Removing the footer first keeps it from being added twice, since a ListView accepts the
        // same footer more than once.
        this.mMerchantListView.removeFooterView(this.capitalFooterView);
        this.mMerchantListView.addFooterView(this.capitalFooterView);
    }

    private void removeFooterView() {
        this.mMerchantListView.removeFooterView(this.capitalFooterView);
    }

    @Override
    public void showOnlineMerchants(List<MerchantBean> merchants) {
        this.mNetErrorLayout.setVisibility(View.GONE);
        this.mContentRootLayout.setVisibility(View.VISIBLE);
        this.capitalFooterView.hideProvinceTxt();
        this.merchantAdapter.addMerchants(merchants);
        this.mSwipeToLoadLayout.setRefreshEnabled(true);
        this.mSwipeToLoadLayout.setLoadMoreEnabled(true);
        removeFooterView();
    }

    @Override
    public void showAdMerchants(List<GridItemBean> merchandiseTypes) {
        this.mNetErrorLayout.setVisibility(View.GONE);
        this.mContentRootLayout.setVisibility(View.VISIBLE);
        // Replaces the adapter data with the grid only, passing null merchants. Load-more is off
        // and the capital-city footer is shown.
        this.merchantAdapter.setData(merchandiseTypes, null);
        this.mSwipeToLoadLayout.setRefreshEnabled(true);
        this.mSwipeToLoadLayout.setLoadMoreEnabled(false);
        addFooterView();
    }

    @Override
    public void onMerchantSelected(GridItemBean gridItemBean) {
        this.presenter.handleMerchantOnlineClick(gridItemBean.getLink());
    }

    @Override
    public void showMerchantLists(List<GridItemBean> merchandiseTypes, List<MerchantBean> merchants) {
        this.mNetErrorLayout.setVisibility(View.GONE);
        this.mContentRootLayout.setVisibility(View.VISIBLE);
        this.capitalFooterView.hideProvinceTxt();
        // Replaces both the grid and the merchant list at once, unlike showOnlineMerchants, which
        // appends.
        this.merchantAdapter.setData(merchandiseTypes, merchants);
        this.mSwipeToLoadLayout.setRefreshEnabled(true);
        this.mSwipeToLoadLayout.setLoadMoreEnabled(true);
        removeFooterView();
    }

    @Override
    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The address is passed under the web_url extra.
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    public void onProvinceSelected(String province) {
        setProvinceCityText(province);
    }

    @Override
    public void onCityClick(String cityName) {
        this.capitalFooterView.hideProvinceTxt();
        this.presenter.setProvincialCapitalCity(cityName);
    }

    @Override
    public void openNativeLink(String link) {
        // The link string is passed to the base class's string-based startActivity.
        startActivity(link);
    }

    @Override
    public void showDefaultCityToast(int remindCode) {
        showChangeCityDialog(getString(R.string.text_merchant_list_default_toast), remindCode);
    }

    @Override
    public void showCurrentCityToast(String city, int remindCode) {
        // The current city name is formatted into the resource string to build the dialog text.
        showChangeCityDialog(getString(R.string.text_merchant_list_current_toast, new Object[]{city}), remindCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city selector's request code with a non-null result is handled. The chosen
        // entry comes back as a serialized WalletDictSearchBean under select_item.
        if (requestCode == 273 && data != null) {
            this.presenter.handleLocationSelect((WalletDictSearchBean) data.getSerializableExtra("select_item"));
        }
    }

    @OnClick({2131233038})
    public void onBackBtnClick() {
        // Calls the inherited back handling directly; the binding class routes the toolbar back
        // button here.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        ButterKnife.bind(this);
        // Either extra may be absent, in which case getStringExtra returns null and the presenter
        // receives that null as is.
        this.presenter.setLocation(getIntent().getStringExtra("province"), getIntent().getStringExtra("city"));
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, and every other position maps one lower into the merchant list: a
        // tap on position 3 sends the id of merchant index 2.
        if (position > 0 && !this.merchantAdapter.getMerchantList().isEmpty()) {
            this.presenter.handleMerchantClick(this.merchantAdapter.getMerchantList().get(position - 1).getMerchantId());
        }
    }

    @Override
    public void onRefresh() {
        // A refresh resets expanded rows and the presenter's search state, then asks for the
        // online list again.
        this.merchantAdapter.resetExpandState();
        this.presenter.resetSearchInfo();
        this.presenter.requestOnlineMerchantList();
    }

    @OnClick({2131232013})
    public void onSearchLayoutClick() {
        Intent intent = new Intent(this, MerchantSearchActivity.class);
        // The search screen receives the presenter's current province and city under its own extra
        // keys.
        intent.putExtra("extra_key_province", this.presenter.getProvince());
        intent.putExtra("extra_key_city", this.presenter.getCity());
        startActivity(intent);
    }

    @Override
    protected Class<MerchantListPresenter> getPresenterClass() {
        return MerchantListPresenter.class;
    }

    @Override
    protected Class<MerchantListView> getModelClass() {
        return MerchantListView.class;
    }

    /**
     * Province then city, in the shared selector; the choice comes back to onActivityResult
     * under request 273.
     */
    @Override
    public void startSelectCityActivity() {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("type_key", 1);
        intent.putExtra("key_level", 2);
        startActivityForResult(intent, 273);
    }

    @Override
    public void showEmptyView() {
        // setEmptyView makes the ListView show the empty text in place of the list whenever the
        // adapter has no rows.
        this.mMerchantListView.setEmptyView(this.mEmptyTxt);
        setEmptyState(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more calls requestMerchantList(false), rather than the online-list request that
        // onRefresh and initViews use.
        this.presenter.requestMerchantList(false);
    }

    @Override
    public void stopRefreshing() {
        // Stops both the refresh and load-more indicators, so one call ends whichever request was
        // running.
        this.mSwipeToLoadLayout.setRefreshing(false);
        this.mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showAllLoadedToast() {
        showToast(R.string.has_load_all);
    }

    @Override
    public void resetMerchantList() {
        this.merchantAdapter.resetExpandState();
        // Drops expanded rows and all merchants, so the next show call fills the adapter from
        // empty.
        this.merchantAdapter.clearMerchants();
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void showOnLinkToast() {
        showToast(R.string.text_merchant_list_on_link);
    }

    @Override
    public void setRefreshOnly() {
        // Sets the same switches as the grid mode but leaves the footer alone: pull-to-refresh
        // stays on and load-more is off.
        this.mSwipeToLoadLayout.setRefreshEnabled(true);
        this.mSwipeToLoadLayout.setLoadMoreEnabled(false);
    }
}
