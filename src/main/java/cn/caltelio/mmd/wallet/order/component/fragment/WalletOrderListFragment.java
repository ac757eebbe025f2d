/*
 * Shows a paged order list in a swipe-to-load recycler view and sends each click, refresh,
 * load-more and retry to WalletOrderListPresenter, which answers through the PatchBoltView methods
 * implemented here by filling the list, stopping the spinners, showing the error or empty overlay,
 * or opening a detail screen. onCreateView must bind the views and build the list in initView
 * before it asks the presenter for the page number stored in the arguments. Visibility changes
 * from the host are passed on as handleVisible and handleInvisible.
 */
package cn.caltelio.mmd.wallet.order.component.fragment;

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
import cn.caltelio.antifraud.WalletOrderListPresenter;
import cn.caltelio.antifraud.PatchBoltView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.adapter.WalletOrderListAdapter;
import cn.caltelio.mmd.wallet.order.model.bean.OrderItemBean;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletNewPatchBoltActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class WalletOrderListFragment extends BaseMvpFragment<WalletOrderListPresenter, PatchBoltView> implements PatchBoltView {

    /**
     * Created in initView; showPatchItems and the listeners use it, so they assume onCreateView
     * has already run.
     */
    private WalletOrderListAdapter mAdapter;
    /**
     * Taken from the swipe view in initView rather than bound on its own.
     */
    private RecyclerView mRecyclerView;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;

    @BindView(R.id.order_list_empty_linearlayout)
    LinearLayout mEmptyLinearLayout;

    @BindView(R.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;

    /**
     * Must run after ButterKnife.bind, since every step goes through mSwipeToLoadRecyclerView; it
     * wires the adapter and listeners but requests no data itself.
     */
    private void initView() {
        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayout.VERTICAL, false));
        mAdapter = new WalletOrderListAdapter(getHostActivity());
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only the clicked position reaches the presenter; the item view is not forwarded.
                presenter.handleOrderListItemClick(position);
            }
        });

        mAdapter.setOrderActionListener(new WalletOrderListAdapter.OrderActionListener() {
            @Override
            public void onOrderAction(String orderNo) {
                // The adapter reports an order number here instead of a position, and the
                // presenter handles it separately from a plain item click.
                presenter.handlePatchBolt(orderNo);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mSwipeToLoadRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the presenter reloads, so a list that earlier reached its end can
                // page again after the refresh.
                mSwipeToLoadRecyclerView.setNoMoreData(false);
                presenter.handleRefresh();
            }
        });

        mSwipeToLoadRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.handleLoadMore();
            }
        });
        // Both gestures start off; showPatchItems turns them on when called with isAppend true,
        // and nothing in this class turns them off again.
        mSwipeToLoadRecyclerView.setLoadMoreEnabled(false);
        mSwipeToLoadRecyclerView.setRefreshEnabled(false);
    }

    @Override
    public void stopRefreshing() {
        mSwipeToLoadRecyclerView.setRefreshing(false);
    }

    @Override
    public void stopLoadingMore() {
        mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    public void showNoMoreData() {
        // Marks the end of data; it is cleared again only by a refresh or reloadOrderList.
        mSwipeToLoadRecyclerView.setNoMoreData(true);
    }

    @Override
    public void showPatchDetail(PatchBoltListBean patchBoltListBean, String orderNo) {
        // The three extra keys and the where-from value must match what WalletNewPatchBoltActivity
        // reads, so renaming one here needs the same change there.
        Intent intent = new Intent(getHostActivity(), WalletNewPatchBoltActivity.class);
        intent.putExtra("patch_bolt_extra_key", patchBoltListBean);
        intent.putExtra("order_no_extra_key", orderNo);
        intent.putExtra("where_from_type_key", "where_from_type_order_detail");
        startActivity(intent);
    }

    @Override
    public void showPatchItems(List<OrderItemBean> list, boolean isAppend) {
        // isAppend only gates enabling the gestures; with false they keep their current state,
        // which is off until some call passes true.
        if (isAppend) {
            mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
            mSwipeToLoadRecyclerView.setRefreshEnabled(true);
        }
        // These two lines are the only place the overlays are hidden, so a successful load is what
        // clears an earlier error or empty state.
        mNetErrorLinearLayout.setVisibility(View.GONE);
        mEmptyLinearLayout.setVisibility(View.GONE);
        // replaceAll is called whether or not isAppend is set.
        mAdapter.replaceAll(list);
    }

    @Override
    public void showNetError() {
        // Only shows the overlay; the list under it keeps its last items, and the overlay stays up
        // until showPatchItems hides it.
        mNetErrorLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        // Stays visible until the next showPatchItems call.
        mEmptyLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openRetailingOrderDetail(String orderNo) {
        Intent intent = new Intent(getHostActivity(), RetailingOrderDetailActivity.class);
        // Both detail screens receive the order number under the same extra key, orderId.
        intent.putExtra("orderId", orderNo);
        startActivity(intent);
    }

    @Override
    public void openOrderDetail(String orderNo) {
        Intent intent = new Intent(getHostActivity(), WalletOrderDetailActivity.class);
        intent.putExtra("orderId", orderNo);
        startActivity(intent);
    }

    @OnClick(R.id.net_error_linearlayout)
    public void netErrorClick() {
        // Retries with the no-argument request; the error overlay stays up until showPatchItems
        // runs.
        presenter.requestOrderList();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own context instead of the passed inflater, and with
        // attachToRoot false, leaving attachment to the fragment machinery.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.wallet_fragment_order_list, container, false);

        // Binding has to come before initView, which dereferences the bound swipe view.
        ButterKnife.bind(this, rootView);
        initView();
        // getArguments() must be non-null here or this throws; a missing key_page entry reads as
        // 0. The presenter must already exist at this point.
        presenter.requestOrderList(getArguments().getInt("key_page"));

        return rootView;
    }

    @Override
    public void reloadOrderList() {
        // Clears the end flag the same way a refresh does, then requests through the two-flag
        // overload.
        mSwipeToLoadRecyclerView.setNoMoreData(false);
        presenter.requestOrderList(true, false);
    }

    @Override
    protected Class<WalletOrderListPresenter> getPresenterClass() {
        return WalletOrderListPresenter.class;
    }

    @Override
    protected Class<PatchBoltView> getModelClass() {
        return PatchBoltView.class;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before the presenter is set, so the null check drops such early
        // changes instead of forwarding them.
        if (null != presenter) {
            if (getUserVisibleHint()) {
                presenter.handleVisible();
            }
            else {
                presenter.handleInvisible();
            }
        }
    }

}
