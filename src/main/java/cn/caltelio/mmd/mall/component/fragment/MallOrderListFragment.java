/*
 * Shows one page of the user's mall orders in a list with pull-to-refresh and load-more, driven by
 * a MallOrderListPresenter that calls back through the EmptyStateListView methods here. The page
 * to load is read from the "key_page" argument, so the fragment must be created with arguments.
 * Visibility changes are passed on to the presenter, and item taps go to the presenter by
 * position. A confirm-receive action opens a dialog whose confirm button sends the order and
 * express numbers back to the presenter. Refresh and load-more stay off until a result reports
 * more data.
 */
package cn.caltelio.mmd.mall.component.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.EmptyStateListView;
import cn.caltelio.antifraud.LoadingStub;
import cn.caltelio.antifraud.MallOrderListPresenter;
import cn.caltelio.antifraud.SelectableListView;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.activity.MallOrderDetailActivity;
import cn.caltelio.mmd.mall.component.adapter.MallOrderListAdapter;
import cn.caltelio.mmd.mall.model.bean.OrderSummary;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallOrderListFragment extends BaseMvpFragment<MallOrderListPresenter, EmptyStateListView> implements EmptyStateListView {
    @BindView(R.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    @BindView(R.id.order_list_empty_linearlayout)
    LinearLayout mEmptyLinearLayout;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;

    private MallOrderListAdapter orderAdapter;
    private CommonDialog confirmDialog;
    private RecyclerView mRecyclerView;

    private SelectableListView hostCallback;

    @Override
    public void onAttach(Context context) {
        // hostCallback is set only when the host implements SelectableListView. clearHostSelection depends
        // on it.
        if (context instanceof SelectableListView) {
            hostCallback = (SelectableListView) context;
        }
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the fragment is set up; the presenter may still
        // be null then, and the call is skipped.
        if (presenter != null) {
            if (getUserVisibleHint()) {
                presenter.handleVisible();
            } else {
                presenter.handleInvisible();
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces confirmDialog; because it is not cancelable, a
     * back press does not close it.
     */
    private void showConfirmReceiveDialog(final String orderNO, final String expressNO) {
        confirmDialog = DefaultUiHelper.createDialogBuilder(getHostActivity())
            .setPositiveText(getString(R.string.common_dialog_sure)).setGravity(Gravity.CENTER)
            .setNegativeText(getString(R.string.common_dialog_cancel))
            .setContent(R.string.mall_order_detail_confirm_receive_tip)
            .setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog mDialog) {
                    // Only the positive button acts here, passing on the numbers captured from the
                    // tapped order.
                    presenter.handleConfirmReceive(orderNO, expressNO);
                }
            }).create();
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mall_fragment_order_list, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        /** init data for page */
        int selectedPage = getArguments().getInt("key_page");
        presenter.requestOrderList(selectedPage);
        return rootView;
    }

    private void initView() {
        // The RecyclerView sits inside SwipeToLoadRecyclerView, so the layout manager and adapter
        // go on this inner view.
        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        orderAdapter = new MallOrderListAdapter(getHostActivity());
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only the position is passed on; the presenter decides what to open, and
                // openOrderDetail below is the view call that opens a detail screen.
                presenter.handleOrderListItemClick(position);
            }
        });
        orderAdapter.setOnItemClickListener(new MallOrderListAdapter.OnOrderActionListener() {
            @Override
            public void onOrderAction(String orderNO, String expressNO) {
                // The order's action button asks for confirmation before anything is sent to the
                // presenter.
                showConfirmReceiveDialog(orderNO, expressNO);
            }
        });
        mRecyclerView.setAdapter(orderAdapter);
        mSwipeToLoadRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more-data flag so load-more can run again after a refresh.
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
        // Both gestures start disabled; showItems enables them once a result reports more data.
        mSwipeToLoadRecyclerView.setLoadMoreEnabled(false);
        mSwipeToLoadRecyclerView.setRefreshEnabled(false);
    }

    @Override
    public void showItems(List<OrderSummary> orderSummaries, boolean moreData) {
        mNetErrorLinearLayout.setVisibility(View.GONE);
        mEmptyLinearLayout.setVisibility(View.GONE);
        // The gestures are only ever enabled here, never disabled, so a later result with moreData
        // false leaves them as they were.
        if (moreData) {
            mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
            mSwipeToLoadRecyclerView.setRefreshEnabled(true);
        }
        // The adapter's contents are replaced with the given list, not appended to.
        orderAdapter.replaceAll(orderSummaries);
    }

    @Override
    public void showNetworkError() {
        // Shown over whatever the list holds; showItems hides the panel again on the next
        // successful result.
        mNetErrorLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        mEmptyLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadOrderList() {
        // Clears the no-more-data state before the reload, so load-more works again afterwards.
        mSwipeToLoadRecyclerView.setNoMoreData(false);
        /** load page default */
        presenter.requestOrderList(true, false);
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
    public void showFooter() {
        // The footer request goes out as a LoadingStub event on the default EventBus, and no view
        // is changed here.
        EventBus.getDefault().post(new LoadingStub());
    }

    @Override
    public void showNoMoreData() {
        mSwipeToLoadRecyclerView.setNoMoreData(true);
    }

    @Override
    public void clearHostSelection() {
        hostCallback.resetOrderLists();
    }

    @Override
    public void openOrderDetail(String orderNo, int orderType) {
        // The order number and order type travel to the detail screen as the "orderNO" and
        // "orderType" extras.
        Intent intent = new Intent(getHostActivity(), MallOrderDetailActivity.class);
        intent.putExtra("orderNO", orderNo);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    @OnClick(R.id.net_error_linearlayout)
    public void netErrorClick() {
        // Retries with the presenter's no-argument request, whereas onCreateView passes the page
        // number.
        presenter.requestOrderList();
    }

    @Override
    protected Class<MallOrderListPresenter> getPresenterClass() {
        return MallOrderListPresenter.class;
    }

    @Override
    protected Class<EmptyStateListView> getModelClass() {
        return EmptyStateListView.class;
    }

    @OnClick(R.id.order_list_empty_relativelayout)
    public void emptyButtonClick() {
        startMainPage();
    }
}
