package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.caltelio.antifraud.ProductListView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.CouponStoreListPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.component.adapter.StoreListAdapter;
import cn.caltelio.mmd.model.bean.StoreBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * The stores where a coupon can be used (route storeList, extras couponId and couponCode), paged,
 * with pull to refresh and a tap on a phone number to dial it.
 */
public class StoreListActivity extends BaseMvpActivity<CouponStoreListPresenter, ProductListView>
        implements ProductListView, OnRefreshListener, OnLoadMoreListener, StoreListAdapter.PhoneClickListener {
    SwipeToLoadLayout mSwipeToLoadLayout;
    ListView mStoreListView;
    LinearLayout mNetErrorLayout;
    private StoreListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.title_store_list);
        mAdapter = new StoreListAdapter(this);
        mAdapter.setPhoneClickListener(this);
        mStoreListView.setAdapter(mAdapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        presenter.initIntentData(getIntent().getStringExtra(CouponStoreListPresenter.EXTRA_COUPON_ID),
                getIntent().getStringExtra(CouponStoreListPresenter.EXTRA_COUPON_CODE));
        mNetErrorLayout.setVisibility(isNetworkAvailable() ? View.GONE : View.VISIBLE);
        presenter.handleGetStoreList(true);
    }

    public void onNetErrorClick() {
        mNetErrorLayout.setVisibility(View.GONE);
        presenter.resetPageNo();
        presenter.handleGetStoreList(true);
    }

    @Override
    public void showStores(List<StoreBean> stores, boolean hasMore) {
        // hasMore is true for the pages after the first, which are appended.
        if (!hasMore) {
            mAdapter.clear();
        }
        mAdapter.addAll(stores);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadLayout.setRefreshing(refreshing);
    }

    @Override
    public void hideLoading() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        presenter.resetPageNo();
        presenter.handleGetStoreList(false);
    }

    @Override
    public void onLoadMore() {
        presenter.handleGetStoreList(false);
    }

    @Override
    public void onPhoneClick(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    protected Class<CouponStoreListPresenter> getPresenterClass() {
        return CouponStoreListPresenter.class;
    }

    @Override
    protected Class<ProductListView> getModelClass() {
        return ProductListView.class;
    }
}
