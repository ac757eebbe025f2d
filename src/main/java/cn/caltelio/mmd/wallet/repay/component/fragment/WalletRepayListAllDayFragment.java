/*
 * Fragment that shows the all-days repayment list. It inflates the shared repay list layout, gives
 * the ListView an AllDayRepaymentAdapter built over the presenter, and switches between the list,
 * empty and network-error panels as the presenter calls back through RepayListView. Data loads
 * only on request: the host calls loadDataOnce for the first fetch or requestRepayList to reload,
 * and taps on the empty or error panel retry when a network is available. A selection callback
 * from the host may arrive before or after the views exist, so it is stored and applied to the
 * adapter whichever comes first.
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

import cn.caltelio.antifraud.AllDayRepaymentAdapter;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.RepayItem;
import cn.caltelio.antifraud.RepayListPresenter;
import cn.caltelio.antifraud.RepayListView;
import cn.caltelio.antifraud.RepaymentListAdapter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.order.component.activity.CashLoanTradingDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingDetailActivity;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletRepayListAllDayFragment extends BaseMvpFragment<RepayListPresenter, RepayListView> implements RepayListView {
    @BindView(R2.id.repayment_list_view)
    ListView mRepaymentListView;
    @BindView(R2.id.empty_repaylist_layout)
    LinearLayout mEmptyLayout;
    @BindView(R2.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    private AllDayRepaymentAdapter adapter;
    /**
     * Stays true until loadDataOnce has requested the first fetch.
     */
    private boolean mIsFisrtLoad = true;
    /**
     * Kept so that a listener set before onCreateView is still applied when initViews builds the
     * adapter.
     */
    private RepaymentListAdapter.Callback mStatusListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates from the fragment's own context instead of the passed inflater. attachToRoot is
        // false, so the fragment manager adds the view.
        LayoutInflater lif = LayoutInflater.from(getContext());
        View rootView = lif.inflate(R.layout.fragment_wallet_repay_list, container, false);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Pull-to-refresh and load-more stay off until showError turns them on.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        // A new adapter is built each time the view is created.
        adapter = new AllDayRepaymentAdapter(getContext(), presenter);
        if (mStatusListener != null) {
            adapter.setSelectionListener(mStatusListener);
        }
        mRepaymentListView.setAdapter(adapter);
    }

    /**
     * Returns the adapter's getSelectedId result, or 0 before the view exists.
     */
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getSelectedId();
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
        // The flag is cleared once the request is made, even if that request later fails. After
        // that only requestRepayList triggers a reload.
        if (mIsFisrtLoad) {
            requestRepayList();
            mIsFisrtLoad = false;
        }
    }

    /**
     * 请求重新加载数据
     */
    public void requestRepayList() {
        // Does nothing when no presenter is set.
        if (presenter != null) {
            presenter.handlerRequestRepayList();
        }
    }

    public void setStatusListener(RepaymentListAdapter.Callback statusListener) {
        // The listener is stored first so that initViews can apply it if the adapter does not
        // exist yet.
        this.mStatusListener = statusListener;
        if (adapter != null) {
            adapter.setSelectionListener(mStatusListener);
        }
    }

    public ArrayList<RepayItem> getDataList() {
        return adapter.getSelectedItems();
    }

    @Override
    public void showError() {
        // Shows only the error panel and clears the list. Unlike showEmpty, this turns refresh and
        // load-more on, and it tells the listener that select-all is off.
        mEmptyLayout.setVisibility(View.GONE);
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.GONE);
        adapter.clearItems();
        mSwipeToLoadLayout.setRefreshEnabled(true);
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        if (mStatusListener != null) {
            mStatusListener.onSelectAllChanged(false);
        }
    }

    @Override
    public void showEmpty() {
        // Shows only the empty panel. Tapping that panel retries through onEmptyLayoutClick.
        mNetErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.GONE);
        adapter.clearItems();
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
            // After new items are set, the listener is told that select-all is on.
            if (mStatusListener != null) {
                mStatusListener.onSelectAllChanged(true);
            }
        }
    }

    @Override
    public void showOrderDetail(String orderNo) {
        // Both detail screens get the order number under "extra_key_order_no". This one opens the
        // trading detail screen, and openCashLoanDetail opens the cash loan detail screen.
        Intent intent = new Intent();
        intent.setClass(getActivity(), WalletTradingDetailActivity.class);
        intent.putExtra("extra_key_order_no", orderNo);
        startActivity(intent);
    }

    @Override
    public void openCashLoanDetail(String orderNo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CashLoanTradingDetailActivity.class);
        intent.putExtra("extra_key_order_no", orderNo);
        startActivity(intent);
    }

    @OnClick(R2.id.empty_repaylist_layout)
    public void onEmptyLayoutClick() {
        // Without a network, the no-network message is shown and no request is made.
        if (!isNetworkAvailable()) {
            showErrorNoNetwork();
            return;
        }
        presenter.handlerRequestRepayList();
    }

    @OnClick(R2.id.net_error_linearlayout)
    public void onNetErrorLayoutClick() {
        // Follows the same retry rule as onEmptyLayoutClick.
        if (!isNetworkAvailable()) {
            showErrorNoNetwork();
            return;
        }

        presenter.handlerRequestRepayList();
    }

    @Override
    protected Class<RepayListPresenter> getPresenterClass() {
        return RepayListPresenter.class;
    }

    @Override
    protected Class<RepayListView> getModelClass() {
        return RepayListView.class;
    }

}
