/*
 * Shows a pull-to-refresh, load-more list of pin card stores and hands every user action to
 * PinCardStoreListPresenter. onCreate binds the views, attaches a vertical layout manager, passes
 * the launching intent and its extraFromType value (0 when absent) to the presenter, and asks for
 * the first list. The presenter calls back through the PinCardRecordView methods to fill the list,
 * switch the refresh and load-more spinners, mark the end of the data and open a store's detail
 * screen. Item taps go back to the presenter by position.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.PinCardRecordView;
import cn.caltelio.antifraud.PinCardStoreListPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.PinCardStoreListAdapter;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class PinCardStoreListActivity extends BaseMvpActivity<PinCardStoreListPresenter, PinCardRecordView> implements PinCardStoreListAdapter.OnStoreItemClickListener, PinCardRecordView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Bound by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.swipe_to_load_recycler_view) SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;

    /**
     * The inner list taken from the swipe layout. It must be set in onCreate before showRecordList
     * runs, because that method installs the adapter on it.
     */
    RecyclerView recyclerView;
    private PinCardStoreListAdapter adapter;

    /**
     * The first call builds the adapter over the given list, which the presenter keeps and fills
     * page by page. Later calls redraw it in place, so the list keeps its scroll position.
     */
    @Override public void showRecordList(List<StoreSimpleBean> list) {
        if (adapter == null) {
            adapter = new PinCardStoreListAdapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnStoreItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openStoreDetail(String storeId) {
        Intent intent = new Intent(this, PinCardStoreDetailActivity.class);
        intent.putExtra("extraStoreId", storeId);
        startActivity(intent);
    }

    @Override public void onItemClick(int position) {
        // Only the row position is sent, so the presenter must map it to its own store list.
        presenter.onStoreListItemClick(position);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_card_store_list);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pincard_store_list);
        mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);

        // A RecyclerView lays out no rows until it has a layout manager, so this runs before any
        // list request is made.
        recyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Intent fromIntent = getIntent();
        // getIntExtra yields 0 when extraFromType is missing, and the whole intent is passed along
        // with it.
        presenter.setFromType(fromIntent.getIntExtra("extraFromType", 0), fromIntent);
        // The first load passes false, while refresh and load-more both pass true.
        presenter.requestStoreList(false);
    }

    @Override public void onRefresh() {
        // Refresh differs from load-more only by this reset of the current page before the same
        // request.
        presenter.resetCurrentPage();
        presenter.requestStoreList(true);
    }

    @Override
    protected Class<PinCardStoreListPresenter> getPresenterClass() {
        return PinCardStoreListPresenter.class;
    }

    @Override
    protected Class<PinCardRecordView> getModelClass() {
        return PinCardRecordView.class;
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        mSwipeToLoadRecyclerView.setLoadingMore(loadingMore);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mSwipeToLoadRecyclerView.setNoMoreData(noMoreData);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadRecyclerView.setRefreshing(refreshing);
    }

    @Override
    public void onLoadMore() {
        // Uses the same request as onRefresh but leaves the current page counter as it is.
        presenter.requestStoreList(true);
    }
}
