/*
 * Lists pin card groups the user can join, with pull-to-refresh and paging, and opens the group
 * that is tapped. onCreate binds the swipe layout and takes its inner RecyclerView. It then
 * registers for refresh, load-more and EventBus callbacks and asks JoinPinCardListPresenter for
 * the list. The presenter keeps the page number and pushes results and indicator states back
 * through showJoinPinCards and the set methods. Item taps go to the presenter, which calls
 * openPinCardJoin with a group id.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.JoinPinCardListPresenter;
import cn.caltelio.antifraud.JoinPinCardListView;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.JoinPinCardListAdapter;
import cn.caltelio.mmd.pincard.model.bean.JoinPinCardListItemBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinPinCardListActivity extends BaseMvpActivity<JoinPinCardListPresenter, JoinPinCardListView>
        implements JoinPinCardListAdapter.OnJoinPinCardItemClickListener, JoinPinCardListView, OnLoadMoreListener, OnRefreshListener {

    private JoinPinCardListAdapter adapter;
    /**
     * This field is not bound by id; onCreate takes it from the swipe layout.
     */
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_pin_card_list);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy; without it, screenOnEvent
        // is never called.
        EventBus.getDefault().register(this);

        setCenterTitleById(R.string.pincard_join_title);

        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        presenter.requestJoinPinCardList(false);
    }

    @Override
    public void showJoinPinCards(List<JoinPinCardListItemBean> items) {
        // The adapter is created on the first result and then reused. Later results replace its
        // data and redraw the whole list.
        if (adapter == null) {
            adapter = new JoinPinCardListAdapter(this, items);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
        // startRefreshing runs on every result, while stopRefreshing is called only once, in
        // onDestroy.
        adapter.startRefreshing();
        adapter.setOnJoinPinCardItemClickListener(this);
    }

    @Override
    public void openPinCardJoin(String shareGroupId) {
        Intent intent = new Intent(this, PinCardJoinActivity.class);
        intent.putExtra("shareGroupId", shareGroupId);
        startActivity(intent);
    }

    @Override
    protected Class<JoinPinCardListPresenter> getPresenterClass() {
        return JoinPinCardListPresenter.class;
    }

    @Override
    protected Class<JoinPinCardListView> getModelClass() {
        return JoinPinCardListView.class;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (adapter != null) {
            adapter.stopRefreshing();
        }
    }

    @Override
    public void onJoinPinCardItemClick(int position) {
        presenter.onJoinPinCardItemClick(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent pinCardEvent){
        // When the screen comes on, the page number is reset and the list reloads with the same
        // false flag as the first load.
        presenter.resetPageNum();
        presenter.requestJoinPinCardList(false);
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
        // Load-more does not reset the page number, so the presenter carries on from the current
        // page. Pull-to-refresh below resets it first.
        presenter.requestJoinPinCardList(true);
    }

    @Override
    public void onRefresh() {
        presenter.resetPageNum();
        presenter.requestJoinPinCardList(true);
    }
}
