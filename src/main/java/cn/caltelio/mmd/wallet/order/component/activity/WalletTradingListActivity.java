/*
 * Shows the user's trading records as a pinned-section list with pull to refresh and load more.
 * onCreate binds the views, sets up the adapter and listeners, then asks the presenter for the
 * first list. The presenter drives the screen back through the TradingListView callbacks. These
 * callbacks replace or append list data, end the swipe spinners, or show the network error or
 * empty views. Taps on items and on the error view go to the presenter, and taps on the empty view
 * go to the main screen.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.TradingListPresenter;
import cn.caltelio.antifraud.TradingListView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.PinnedSectionListView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.component.adapter.WalletTradingListAdapter;
import cn.caltelio.mmd.wallet.order.model.bean.OrderGroup;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class WalletTradingListActivity extends BaseMvpActivity<TradingListPresenter, TradingListView> implements TradingListView {

    @BindView(2131428638)
    LinearLayout mEmptyLayout;

    @BindView(R.id.error_desc_txt)
    TextView mErrorDescTxt;

    @BindView(2131428051)
    LinearLayout mNetErrorLayout;

    @BindView(2131428249)
    PinnedSectionListView mPinnedListView;

    @BindView(2131428551)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Created in initView. appendItems and showRefreshedItems use it, so it must exist before any
     * list result arrives.
     */
    private WalletTradingListAdapter tradingListAdapter;

    @OnClick(2131428639)
    public void emptyLayoutClick() {
        startMainActivity();
    }

    @Override
    protected Class<TradingListPresenter> getPresenterClass() {
        return TradingListPresenter.class;
    }

    @Override
    protected Class<TradingListView> getModelClass() {
        return TradingListView.class;
    }

    @Override
    public void stopRefreshing() {
        // Ends the refresh spinner that the swipe layout started; without this call the spinner
        // keeps showing.
        this.mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void stopLoadingMore() {
        this.mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showNetError() {
        this.mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMoreData() {
        // The no-more-data flag stays set until showRefreshedItems clears it.
        this.mSwipeToLoadLayout.setNoMoreData(true);
    }

    @Override
    public void appendItems(List<OrderGroup> list) {
        this.tradingListAdapter.appendData(list);
    }

    @Override
    public void openCashLoanDetail(String orderNo) {
        Intent intent = new Intent(this, CashLoanTradingDetailActivity.class);
        // Cash loan records and other records open different detail screens, but both pass the
        // order number under "extra_key_order_no".
        intent.putExtra("extra_key_order_no", orderNo);
        startActivity(intent);
    }

    @Override
    public void openOrderRecord(String orderNo) {
        Intent intent = new Intent(this, WalletTradingDetailActivity.class);
        intent.putExtra("extra_key_order_no", orderNo);
        startActivity(intent);
    }

    @Override
    public void showRefreshedItems(List<OrderGroup> list) {
        // The first successful load hides the error view and turns on the swipe gestures that
        // initView leaves off. The list starts again at page 1, so load more may go on past an
        // end reached before.
        this.mNetErrorLayout.setVisibility(View.GONE);
        this.mSwipeToLoadLayout.setLoadMoreEnabled(true);
        this.mSwipeToLoadLayout.setRefreshEnabled(true);
        this.mSwipeToLoadLayout.setNoMoreData(false);
        this.tradingListAdapter.replaceData(list);
    }

    @Override
    public void showRefreshEmpty() {
        this.mNetErrorLayout.setVisibility(View.GONE);
        // If no list has been shown yet, the swipe gestures that initView turned off are still off
        // at this point.
        this.mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setCenterTitleById(R.string.wallet_trading_list_title);
        // The error view's text is set once here; showNetError only makes the view visible.
        this.mErrorDescTxt.setText(R.string.wallet_trading_list_no_item2);
        this.tradingListAdapter = new WalletTradingListAdapter(this);
        this.mPinnedListView.setAdapter(this.tradingListAdapter);
        this.mPinnedListView.setShadowVisible(false);
        this.tradingListAdapter.setClickListener(new WalletTradingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderGroup.OrderItem orderItem) {
                WalletTradingListActivity.this.presenter.handleRecordItemClick(orderItem);
            }
        });
        this.mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                WalletTradingListActivity.this.presenter.handleRefresh();
            }
        });
        this.mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                WalletTradingListActivity.this.presenter.handleLoadMore();
            }
        });
        // With both gestures off, neither a refresh nor a load more can start before the first
        // list result.
        this.mSwipeToLoadLayout.setLoadMoreEnabled(false);
        this.mSwipeToLoadLayout.setRefreshEnabled(false);
    }

    @OnClick(2131428051)
    public void netErrorLayoutClick() {
        // checkNetworkOrShowError gates the retry: when it returns false, no request is made and
        // the error view stays shown.
        if (checkNetworkOrShowError()) {
            this.presenter.getTradingList();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wallet_activity_trading_list);
        ButterKnife.bind(this);
        // initView must follow ButterKnife.bind because it uses the bound views. getTradingList
        // comes last so that the adapter and listeners are ready for the result.
        initView();
        this.presenter.getTradingList();
    }
}
