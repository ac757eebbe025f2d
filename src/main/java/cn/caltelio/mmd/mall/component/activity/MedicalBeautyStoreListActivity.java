/*
 * Shows a paged list of medical beauty stores for a province and city taken from the launching
 * intent. onCreate binds the views, sets up pull-to-refresh, load-more and item clicks, then
 * passes the location to the presenter and requests the first page. The presenter answers through
 * the view callbacks, and showUnits either replaces or appends adapter rows. Tapping a row opens
 * the store detail activity with that row's storeId.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.MedicalBeautyView;
import cn.caltelio.antifraud.StoreListPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.configcomponent.adapter.MedicalBeautiesAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class MedicalBeautyStoreListActivity extends BaseMvpActivity<StoreListPresenter, MedicalBeautyView> implements MedicalBeautyView {
    private MedicalBeautiesAdapter medicalBeautiesAdapter;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call and again after the
     * binding is unbound.
     */
    @BindView(2131428214)
    SwipeToLoadRecyclerView mStoreListRecyclerView;

    /**
     * Must run after ButterKnife.bind, since every step dereferences mStoreListRecyclerView.
     */
    private void initViews() {
        setCenterTitleById(R.string.mall_medical_beauty_store_list_title);
        this.mStoreListRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        this.mStoreListRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first argument is true for a refresh and false for load-more, matching the
                // isRefresh flag that showUnits later receives. The second argument is true only
                // in the initial request made from onCreate.
                MedicalBeautyStoreListActivity.this.presenter.requestStoreList(true, false);
            }
        });
        this.mStoreListRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MedicalBeautyStoreListActivity.this.presenter.requestStoreList(false, false);
            }
        });
        this.medicalBeautiesAdapter = new MedicalBeautiesAdapter(this);
        this.medicalBeautiesAdapter.setOnItemClickListener(new MedicalBeautiesAdapter.OnMerchantClickListener() {
            @Override
            public void onMerchantClick(int position) {
                Intent intent = new Intent(MedicalBeautyStoreListActivity.this, MedicalBeautyStoreDetailActivity.class);
                // The store id is looked up by position in the presenter's list, not in the
                // adapter. That list and the adapter rows must stay in the same order and length,
                // or the wrong store opens or the lookup throws.
                intent.putExtra("storeId", MedicalBeautyStoreListActivity.this.presenter.getMedicalItemList().get(position).getStoreId());
                MedicalBeautyStoreListActivity.this.startActivity(intent);
            }
        });
        this.mStoreListRecyclerView.getRecyclerView().setBackgroundColor(Color.WHITE);
        this.mStoreListRecyclerView.getRecyclerView().setAdapter(this.medicalBeautiesAdapter);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.mStoreListRecyclerView.setRefreshing(refreshing);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        this.mStoreListRecyclerView.setLoadingMore(loadingMore);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.mStoreListRecyclerView.setNoMoreData(noMoreData);
    }

    @Override
    public void showUnits(boolean isRefresh, List<MedicalBeautyUnit> list) {
        if (isRefresh) {
            this.medicalBeautiesAdapter.replaceAll(list);
            this.mStoreListRecyclerView.setRefreshing(false);
        } else {
            this.medicalBeautiesAdapter.addAll(list);
            this.mStoreListRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_beauty_store_list);
        // Binding must come before initViews, which uses the bound list view.
        ButterKnife.bind(this);
        initViews();
        Intent intent = getIntent();
        // If either extra is absent, getStringExtra returns null and that null is passed on to the
        // presenter.
        this.presenter.initLocationInfo(intent.getStringExtra("province"), intent.getStringExtra("city"));
        // The first load is requested as a refresh, so its results replace the empty adapter
        // rather than append to it.
        this.presenter.requestStoreList(true, true);
    }

    @Override
    protected Class<StoreListPresenter> getPresenterClass() {
        return StoreListPresenter.class;
    }

    @Override
    protected Class<MedicalBeautyView> getModelClass() {
        return MedicalBeautyView.class;
    }
}
