/*
 * Lists cash-loan orders in a pull-to-refresh, load-more list and switches between the list, an
 * empty layout and a network-error layout. onCreateView binds the views, passes the argument type
 * to the presenter, wires the list and asks for the first page. The presenter then calls back
 * through the CashLoanRecordView methods to fill, extend or hide the list and to stop the refresh
 * or load-more spinners. Taps on an order go to the presenter, and the start and open methods
 * launch the next screen only while the fragment is added.
 */
package cn.caltelio.mmd.wallet.cashloan.component.fragment;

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
import cn.caltelio.antifraud.CashLoanRecordView;
import cn.caltelio.antifraud.OrderListPresenter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanConfirmInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOrderDetailActivity;
import cn.caltelio.mmd.wallet.cashloan.component.adapter.CashLoanOrderItemAdapter;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class CashLoanOrdersFragment extends BaseMvpFragment<OrderListPresenter, CashLoanRecordView> implements CashLoanRecordView {
    private CashLoanOrderItemAdapter orderAdapter;
    @BindView(R.id.order_list_empty_linearlayout) LinearLayout mEmptyLinearLayout;
    @BindView(R.id.net_error_linearlayout) LinearLayout mNetErrorLinearLayout;
    /**
     * Not bound by ButterKnife; initView takes it from the SwipeToLoadRecyclerView, so it is null
     * until then.
     */
    private RecyclerView mRecyclerView;
    @BindView(R.id.swipe_to_load_recycler_view) SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;

    private void initView() {
        this.mRecyclerView = this.mSwipeToLoadRecyclerView.getRecyclerView();
        this.orderAdapter = new CashLoanOrderItemAdapter(this.getHostActivity());
        this.orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // The tapped order is looked up by position in the adapter's items and handed to
                // the presenter.
                CashLoanOrdersFragment.this.presenter.checkOrderStatus(CashLoanOrdersFragment.this.orderAdapter.getItems().get(position));
            }
        });
        this.mRecyclerView.setAdapter(this.orderAdapter);
        // The list is vertical and not reversed.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getHostActivity(), LinearLayoutManager.VERTICAL, false));
        this.mSwipeToLoadRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first flag is true only for pull-to-refresh and the second only for
                // load-more; the initial load, the retry and resetView pass both false.
                CashLoanOrdersFragment.this.presenter.requestOrders(true, false);
            }
        });
        this.mSwipeToLoadRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CashLoanOrdersFragment.this.presenter.requestOrders(false, true);
            }
        });
        // Refresh stays off until showOrders turns it back on, so a pull cannot start a request
        // before the first page has been shown; setLoadingMore(false) clears any load-more
        // spinner.
        this.mSwipeToLoadRecyclerView.setRefreshEnabled(false);
        this.mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    public void finishLoadMore() {
        this.mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    public void finishRefresh() {
        this.mSwipeToLoadRecyclerView.setRefreshing(false);
    }

    @Override
    public void showNoMoreData() {
        this.mSwipeToLoadRecyclerView.setNoMoreData(true);
    }

    @Override
    public void showNetError() {
        this.mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        this.mEmptyLinearLayout.setVisibility(View.GONE);
        this.mSwipeToLoadRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showOrders(final List<OrderBean> orders) {
        this.mEmptyLinearLayout.setVisibility(View.GONE);
        this.mNetErrorLinearLayout.setVisibility(View.GONE);
        this.mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        // Replaces the whole list, then enables refresh and load-more, which stay on afterwards
        // because no method here turns them off again.
        this.orderAdapter.setItems(orders);
        this.orderAdapter.notifyDataSetChanged();
        this.mSwipeToLoadRecyclerView.setRefreshEnabled(true);
        this.mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void appendOrders(final List<OrderBean> orders) {
        // Adds the next page after the existing orders rather than replacing them.
        this.orderAdapter.appendAll(orders);
        this.orderAdapter.notifyDataSetChanged();
    }

    /**
     * Retries with the same flags as the first load. The error layout stays visible until
     * showOrders or showEmptyView hides it.
     */
    @OnClick(value = {R.id.net_error_linearlayout}) public void clickNetError() {
        this.presenter.requestOrders(false, false);
    }

    @Override
    protected Class<CashLoanRecordView> getModelClass() {
        return CashLoanRecordView.class;
    }

    @Override
    protected Class<OrderListPresenter> getPresenterClass() {
        return OrderListPresenter.class;
    }

    @Override
    public void startOrderDetail(final String orderId) {
        // Starting an activity from a fragment that is no longer attached throws, so callbacks
        // arriving after detach are dropped.
        if(this.isAdded()) {
            Intent intent = new Intent();
            intent.setClass(this.getHostActivity(), CashLoanOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            this.startActivity(intent);
        }
    }

    @Override
    public void startConfirmInfo(final String orderNo) {
        if(this.isAdded()) {
            Intent intent = new Intent();
            intent.setClass(this.getHostActivity(), CashLoanConfirmInfoActivity.class);
            intent.putExtra("orderNo", orderNo);
            this.startActivity(intent);
        }
    }

    @Override
    public void openWebPage(final String url) {
        if(this.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            // The URL is passed in the bundle under web_url, together with the route string, to
            // the base class's startActivity overload.
            startActivity("mmd://open?page=web", bundle);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_fragment_cashloan_order_list, container, false);
        // Binding must come first, because initView reads mSwipeToLoadRecyclerView and would fail
        // on a null field.
        ButterKnife.bind(this, view);
        // Requires arguments holding argument_type; Bundle.getInt returns 0 when the key is
        // absent, and a fragment created without arguments fails here on the null bundle.
        this.presenter.setType(this.getArguments().getInt("argument_type"));
        this.initView();
        this.presenter.requestOrders(false, false);
        return view;
    }

    @Override
    public void resetView() {
        // The no-more-data flag is cleared before the presenter is reset, so the reloaded list can
        // load further pages again.
        this.mSwipeToLoadRecyclerView.setNoMoreData(false);
        this.presenter.reset();
        this.presenter.requestOrders(false, false);
    }

    @Override
    public void showEmptyView() {
        this.mEmptyLinearLayout.setVisibility(View.VISIBLE);
        this.mNetErrorLinearLayout.setVisibility(View.GONE);
        this.mSwipeToLoadRecyclerView.setVisibility(View.GONE);
    }
}
