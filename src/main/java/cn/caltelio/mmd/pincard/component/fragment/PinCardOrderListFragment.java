/*
 * Shows one type of pin-card orders as a list and routes the presenter's callbacks to three
 * mutually exclusive panels: error, empty and list. onCreateView passes the "extra_order_type"
 * argument to the presenter and starts the first load. The presenter reports back through
 * showRecords, appendRecords, showEmptyView, showNetError and the loading-stop methods. Refresh
 * and load-more call the same requestOrderList with different flag pairs. Tapping a row opens its
 * detail screen, and tapping its invert control hands the order's pay time to ShareDialogHelper.
 */
package cn.caltelio.mmd.pincard.component.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.PinCardOrderListPresenter;
import cn.caltelio.antifraud.PinCardRecordListView;
import cn.caltelio.antifraud.ShareDialogHelper;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.activity.PinCardOrderDetailActivity;
import cn.caltelio.mmd.pincard.component.adapter.OrderListAdapter;
import cn.caltelio.mmd.pincard.model.bean.CardOrderBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class PinCardOrderListFragment extends BaseMvpFragment<PinCardOrderListPresenter, PinCardRecordListView> implements BaseRecyclerAdapter.OnItemClickListener, OrderListAdapter.OnInvertClickListener, PinCardRecordListView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Created in initView and shared by every callback; showRecords, appendRecords and the click
     * handlers all read or change its items.
     */
    private OrderListAdapter orderListAdapter;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;

    @BindView(R.id.order_list_empty_linearlayout)
    LinearLayout mEmptyLinearLayout;

    @BindView(2131428089)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    private RecyclerView mRecyclerView;

    /**
     * Must run after view binding, because it reads the bound swipe view to get its inner
     * RecyclerView.
     */
    private void initView() {
        this.mRecyclerView = this.mSwipeToLoadRecyclerView.getRecyclerView();
        this.orderListAdapter = new OrderListAdapter(getHostActivity());
        // The two casts pick the two setOnItemClickListener overloads, so this fragment gets both
        // row clicks and invert clicks.
        this.orderListAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this);
        this.orderListAdapter.setOnItemClickListener((OrderListAdapter.OnInvertClickListener) this);
        this.mRecyclerView.setAdapter(this.orderListAdapter);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        this.mSwipeToLoadRecyclerView.setOnRefreshListener(this);
        this.mSwipeToLoadRecyclerView.setOnLoadMoreListener(this);
        // Both gestures stay off until showRecords delivers the first page, so an empty or failed
        // screen cannot be pulled.
        this.mSwipeToLoadRecyclerView.setRefreshEnabled(false);
        this.mSwipeToLoadRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void stopLoadingMore() {
        this.mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    public void hideRecordLoading() {
        this.mSwipeToLoadRecyclerView.setRefreshing(false);
    }

    @Override
    public void showNoMoreData() {
        this.mSwipeToLoadRecyclerView.setNoMoreData(true);
    }

    @Override
    public void showNetError() {
        // The error panel is shown and the other two are hidden; clicking it calls clickNetError
        // to retry.
        this.mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        this.mEmptyLinearLayout.setVisibility(View.GONE);
        this.mSwipeToLoadRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Returns silently if no adapter or items exist yet; a position outside the items list
        // would still throw from List.get.
        if (this.orderListAdapter == null || this.orderListAdapter.getItems() == null) {
            return;
        }
        String orderId = this.orderListAdapter.getItems().get(position).getOrderId();
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), PinCardOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void showRecords(List<CardOrderBean> records) {
        this.mEmptyLinearLayout.setVisibility(View.GONE);
        this.mNetErrorLinearLayout.setVisibility(View.GONE);
        // The list is left as the only visible view.
        this.mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        // Replaces the whole list, unlike appendRecords, which adds a page to the end.
        this.orderListAdapter.setItems(records);
        this.orderListAdapter.notifyDataSetChanged();
        // Enables the gestures that initView turned off.
        this.mSwipeToLoadRecyclerView.setRefreshEnabled(true);
        this.mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void appendRecords(List<CardOrderBean> list) {
        // Adds the next page after the current items and redraws the whole list.
        this.orderListAdapter.appendAll(list);
        this.orderListAdapter.notifyDataSetChanged();
    }

    @OnClick({2131427796})
    public void clickNetError() {
        // Repeats the same request that onCreateView makes for the first page.
        this.presenter.requestOrderList(false, false);
    }

    @Override
    public void onInvertClick(int position) {
        // This reads the items without a null check, and the host activity must be a
        // BaseMvpActivity or the cast throws.
        CardOrderBean orderBean = this.orderListAdapter.getItems().get(position);
        ShareDialogHelper.shareToWechat((BaseMvpActivity) getHostActivity(), orderBean.getPayTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null here; the string under "extra_order_type" sets which
        // orders the presenter loads.
        this.presenter.setType(getArguments().getString("extra_order_type"));
        initView();
        // Flags (false, false) mark a plain first load. onRefresh passes (true, false) and
        // onLoadMore passes (false, true).
        this.presenter.requestOrderList(false, false);
        return view;
    }

    @Override
    public void onRefresh() {
        this.presenter.requestOrderList(true, false);
    }

    @Override
    public void resetView() {
        // Clears the no-more-data flag before the presenter restarts, so load-more can work again
        // on the new first page.
        this.mSwipeToLoadRecyclerView.setNoMoreData(false);
        this.presenter.reset();
        this.presenter.requestOrderList(false, false);
    }

    @Override
    protected Class<PinCardOrderListPresenter> getPresenterClass() {
        return PinCardOrderListPresenter.class;
    }

    @Override
    protected Class<PinCardRecordListView> getModelClass() {
        return PinCardRecordListView.class;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, for example by paging away, any share dialog that is
        // still open is closed.
        if (!isVisibleToUser) {
            ShareDialogHelper.dismissShareDialog();
        }
    }

    @Override
    public void showEmptyView() {
        // Only the list is hidden here. The error panel keeps whatever visibility it had before.
        this.mEmptyLinearLayout.setVisibility(View.VISIBLE);
        this.mSwipeToLoadRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        this.presenter.requestOrderList(false, true);
    }
}
