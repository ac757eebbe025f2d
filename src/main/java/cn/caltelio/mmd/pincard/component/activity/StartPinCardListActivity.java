/*
 * Shows a card list with pull-to-refresh and load-more. The activity itself is the refresh,
 * load-more and item-click listener, and it forwards each event to the presenter. onCreate
 * requests the first page with requestStartPinCardList(false). Refresh resets the presenter's page
 * number and then requests with true, and load-more requests with true as well, so the presenter's
 * paging state decides which page comes back. The presenter answers through showStartPinCards and
 * the setLoadingMore, setNoMoreData and setRefreshing callbacks, which drive the swipe layout's
 * indicators. Item taps go to the presenter by position, and the presenter may call back
 * openBrandDetail.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.StartPinCardListAdapter;
import cn.caltelio.mmd.pincard.model.bean.StartPinCardListItemBean;
import cn.caltelio.antifraud.StartPinCardListPresenter;
import cn.caltelio.antifraud.StartPinCardListView;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class StartPinCardListActivity extends BaseMvpActivity<StartPinCardListPresenter, StartPinCardListView> implements StartPinCardListAdapter.OnStartPinCardListItemClickListener, StartPinCardListView, OnLoadMoreListener, OnRefreshListener {
    private StartPinCardListAdapter mAdapter;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;

    /**
     * The inner list of the swipe layout. It is not bound by id; onCreate assigns it.
     */
    RecyclerView mRecyclerView;

    @Override
    protected Class<StartPinCardListPresenter> getPresenterClass() {
        return StartPinCardListPresenter.class;
    }

    @Override
    protected Class<StartPinCardListView> getModelClass() {
        return StartPinCardListView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_pin_card_list);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pincard_start_title);
        // Must follow ButterKnife.bind, which is what fills mSwipeToLoadRecyclerView.
        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        presenter.requestStartPinCardList(false);
    }

    @Override
    public void showStartPinCards(List<StartPinCardListItemBean> startPinCardList) {
        // Each result builds a fresh adapter, so the list shows exactly the rows passed in this
        // call and replaces whatever was shown before.
        mAdapter = new StartPinCardListAdapter(this, startPinCardList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnStartPinCardListItemClickListener(this);
    }

    @Override
    public void openBrandDetail(String myPinShareCardBrandId, String brandId) {
        Intent intent = new Intent(this, BrandDetailActivity.class);
        // The first argument is sent as the "brandId" extra.
        intent.putExtra("brandId", myPinShareCardBrandId);
        startActivity(intent);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        mSwipeToLoadRecyclerView.setLoadingMore(loadingMore);
    }

    @Override
    public void setNoMoreData(boolean noMore) {
        mSwipeToLoadRecyclerView.setNoMoreData(noMore);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadRecyclerView.setRefreshing(refreshing);
    }

    @Override
    public void onLoadMore() {
        presenter.requestStartPinCardList(true);
    }

    @Override
    public void onStartPinCardListItemClick(int position) {
        presenter.onStartPinCardListItemClick(position);
    }

    @Override
    public void onRefresh() {
        // The page number is reset before the request, so a refresh starts again from the reset
        // page instead of continuing where load-more stopped.
        presenter.resetPageNum();
        presenter.requestStartPinCardList(true);
    }
}
