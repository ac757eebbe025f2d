/*
 * Shows a brand's share groups as a paged list with pull-to-refresh and load-more. onCreate gives
 * the presenter the brandId extra and asks for the first page. Refresh and screen-on requests pass
 * true, while the first load and load-more pass false. The presenter answers with showShareGroups
 * and setNoMoreData. An item tap goes to the presenter by position, and the presenter then calls
 * openPinCardJoin.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BrandPinCardListPresenter;
import cn.caltelio.antifraud.BrandShareGroupView;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.BrandJoinPinCardListAdapter;
import cn.caltelio.mmd.pincard.model.bean.BrandShareGroupListBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandPinCardListActivity extends BaseMvpActivity<BrandPinCardListPresenter, BrandShareGroupView> implements BrandJoinPinCardListAdapter.OnJoinPinCardItemClickListener, BrandShareGroupView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    private BrandJoinPinCardListAdapter adapter;
    /**
     * The list inside the swipe container, fetched in initView; the adapter is attached to it only
     * when the first result arrives.
     */
    private RecyclerView mRecyclerView;

    private void initView() {
        this.mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        this.mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        this.mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
        this.mSwipeToLoadRecyclerView.setRefreshEnabled(true);
        // The layout manager is set on the inner list taken from the container, not on the
        // container itself.
        this.mRecyclerView = this.mSwipeToLoadRecyclerView.getRecyclerView();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void showShareGroups(ArrayList<BrandShareGroupListBean> shareGroups) {
        // Both indicators are turned off on every result, whether a refresh or a load-more
        // produced it.
        this.mSwipeToLoadRecyclerView.setRefreshing(false);
        this.mSwipeToLoadRecyclerView.setLoadingMore(false);
        // The adapter is created from the first result; later results replace its data and redraw
        // the whole list.
        if (this.adapter == null) {
            this.adapter = new BrandJoinPinCardListAdapter(this, shareGroups);
            this.mRecyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.setData(shareGroups);
            this.adapter.notifyDataSetChanged();
        }
        // The timer is started after every result, and the click listener is set again each time.
        this.adapter.startTimer();
        this.adapter.setOnJoinPinCardItemClickListener(this);
    }

    @Override
    public void openPinCardJoin(BrandShareGroupListBean shareGroup) {
        Intent intent = new Intent(this, PinCardJoinActivity.class);
        intent.putExtra("shareGroupId", shareGroup.shareGroupId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_pin_card_list);
        setCenterTitle(getResources().getString(R.string.pincard_brand_list_title));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        this.presenter.initData(getIntent().getStringExtra("brandId"));
        // The first page is requested with false, the same flag load-more uses.
        this.presenter.requestJoinPinCardList(false);
    }

    @Override
    protected void onDestroy() {
        // The adapter is still null if the screen closes before any result has arrived.
        if (this.adapter != null) {
            this.adapter.stopTimer();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onJoinPinCardItemClick(int position) {
        // Only the position is passed on; the presenter maps it to a share group and then calls
        // openPinCardJoin.
        this.presenter.handlePinCardJoinPage(position);
    }

    @Override
    public void onRefresh() {
        this.presenter.requestJoinPinCardList(true);
    }

    @Override
    protected Class<BrandPinCardListPresenter> getPresenterClass() {
        return BrandPinCardListPresenter.class;
    }

    @Override
    protected Class<BrandShareGroupView> getModelClass() {
        return BrandShareGroupView.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        // A screen-on event reloads the list with the same flag as pull-to-refresh.
        this.presenter.requestJoinPinCardList(true);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // Lets the presenter tell the swipe container whether more pages can still be loaded.
        this.mSwipeToLoadRecyclerView.setNoMoreData(noMoreData);
    }

    @Override
    public void onLoadMore() {
        this.presenter.requestJoinPinCardList(false);
    }
}
