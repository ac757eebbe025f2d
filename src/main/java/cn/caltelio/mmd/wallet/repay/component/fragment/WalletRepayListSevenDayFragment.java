/*
 * Fragment that shows a repayment list filtered by the type passed as the bundle_key_type
 * argument. It uses a RepaymentListAdapter over WalletRepayListSevenDayPresenter and switches
 * between the list, empty and network-error panels as the presenter calls back through
 * OrderRepayView. When the type is 7, or the key is absent, the list is fetched as soon as the
 * view is created; for any other type the first fetch waits for loadDataOnce. Every request reads
 * the type again from the arguments, so a fragment created without arguments never asks the
 * presenter for data.
 */
package cn.caltelio.mmd.wallet.repay.component.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.RepayItem;
import cn.caltelio.antifraud.WalletRepayListSevenDayPresenter;
import cn.caltelio.antifraud.OrderRepayView;
import cn.caltelio.antifraud.RepaymentListAdapter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.order.component.activity.CashLoanTradingDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingDetailActivity;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletRepayListSevenDayFragment extends BaseMvpFragment<WalletRepayListSevenDayPresenter, OrderRepayView> implements OrderRepayView {
    @BindView(R2.id.repayment_list_view)
    ListView mRepaymentListView;
    @BindView(R2.id.empty_repaylist_layout)
    LinearLayout mEmptyLayout;
    @BindView(R2.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    private RepaymentListAdapter adapter;
    /**
     * Cleared once the first fetch is made, either in onCreateView for type 7 or later by
     * loadDataOnce.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Kept so that a listener set before onCreateView is applied when initViews builds the
     * adapter.
     */
    private RepaymentListAdapter.Callback mStatusListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates from the fragment's own context, and attachToRoot is false so the fragment
        // manager adds the view.
        LayoutInflater lif = LayoutInflater.from(getContext());
        View rootView = lif.inflate(R.layout.fragment_wallet_repay_list, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        Bundle args = getArguments();
        if (args != null) {
            // Example: type 7 fetches here and clears mIsFirstLoad. For type 14 this step is
            // skipped, and loadDataOnce later fetches with 14.
            int type = args.getInt("bundle_key_type", 7);
            if (type == 7) {
                presenter.handlerRequestRepayList(args.getInt("bundle_key_type", 7));
                mIsFirstLoad = false;
            }
        }
        return rootView;
    }

    private void initViews() {
        // Pull-to-refresh and load-more stay off until showError turns them on.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        // A new adapter is built each time the view is created.
        adapter = new RepaymentListAdapter(getContext(), presenter);
        if (mStatusListener != null) {
            adapter.setCallback(mStatusListener);
        }
        mRepaymentListView.setAdapter(adapter);
    }

    /**
     * Returns the adapter's getSelectedAmount result, or 0 before the view exists.
     */
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getSelectedAmount();
        }
        return 0;
    }

    /**
     * Returns false before onCreateView has built the adapter.
     */
    public boolean hasSelectedItems() {
        if (adapter != null) {
            return adapter.hasItems();
        }
        return false;
    }

    public void loadDataOnce() {//防多次加载数据
        // Without arguments, requestRepayList sends nothing, yet the flag is still cleared.
        if (mIsFirstLoad) {
            requestRepayList();
            mIsFirstLoad = false;
        }
    }

    /**
     * 请求重新加载数据
     */
    public void requestRepayList() {
        Bundle args = getArguments();
        // Skipped when there are no arguments or no presenter. The type defaults to 7 when the key
        // is absent.
        if (args != null && presenter != null) {
            presenter.handlerRequestRepayList(args.getInt("bundle_key_type", 7));
        }
    }

    public void setStatusListener(RepaymentListAdapter.Callback statusListener) {
        // The listener is stored first so that initViews can apply it if the adapter does not
        // exist yet.
        this.mStatusListener = statusListener;
        if (adapter != null) {
            adapter.setCallback(mStatusListener);
        }
    }

    public ArrayList<RepayItem> getDataList() {
        // Returns the adapter's getItems result.
        return adapter.getItems();
    }

    @Override
    public void showError() {
        // Shows only the error panel and clears the list. Refresh and load-more are turned on
        // here, unlike in showEmpty, and the listener is told that select-all is off.
        mEmptyLayout.setVisibility(View.GONE);
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.GONE);
        adapter.clear();
        mSwipeToLoadLayout.setRefreshEnabled(true);
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        if (mStatusListener != null) {
            mStatusListener.onSelectAllChanged(false);
        }
    }

    @Override
    public void showEmpty() {
        // Shows only the empty panel, which has no click handler in this fragment, so only the
        // error panel retries.
        mNetErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.GONE);
        adapter.clear();
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        if (mStatusListener != null) {
            mStatusListener.onSelectAllChanged(false);
        }
    }

    @Override
    public void showRepayList(List<RepayItem> repayItemList) {
        mEmptyLayout.setVisibility(View.GONE);
        mNetErrorLayout.setVisibility(View.GONE);
        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.setItems(repayItemList);
            if (mStatusListener != null) {
                // After new items are set, the listener is told that select-all is on.
                mStatusListener.onSelectAllChanged(true);
            }
        }
    }

    @Override
    public void showNotSupportDialog() {
        // Shown as a toast.
        showToast(R.string.wallet_repayment_list_not_support);
    }

    @Override
    public void openTradingDetail(String orderNo) {
        // Both detail screens take the order number under extra_key_order_no. This one opens the
        // trading detail screen, and the next one opens the cash loan detail screen.
        Intent intent = new Intent();
        intent.setClass(getActivity(), WalletTradingDetailActivity.class);
        intent.putExtra("extra_key_order_no", orderNo);
        startActivity(intent);
    }

    @Override
    public void openCashLoanTradingDetail(String orderNo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CashLoanTradingDetailActivity.class);
        intent.putExtra("extra_key_order_no", orderNo);
        startActivity(intent);
    }

    @OnClick(R2.id.net_error_linearlayout)
    public void onNetErrorLayoutClick() {
        // Without a network, the no-network message is shown. Otherwise the list is fetched again
        // with the argument's type.
        if (!isNetworkAvailable()) {
            showErrorNoNetwork();
            return;
        }

        Bundle args = getArguments();
        if (args != null) {
            presenter.handlerRequestRepayList(args.getInt("bundle_key_type", 7));
        }
    }

    @Override
    protected Class<WalletRepayListSevenDayPresenter> getPresenterClass() {
        return WalletRepayListSevenDayPresenter.class;
    }

    @Override
    protected Class<OrderRepayView> getModelClass() {
        return OrderRepayView.class;
    }

}
