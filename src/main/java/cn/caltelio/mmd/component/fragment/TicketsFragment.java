/*
 * Shows a paged list of coupons whose kind comes from the "index" argument, which goes to
 * TicketsPresenter before the first request. The presenter fetches pages and reports back through
 * OrderActionView. showCoupons fills TicketsAdapter and switches between the list, empty and error
 * layouts, hideLoading stops the swipe indicators, and showLoadView and finishLoadView forward to
 * the host activity. That host must implement PagerView, because onAttach casts it. A first
 * request is made on creation and from the error and empty retry layouts, a refresh on pull-down,
 * and a load-more on pull-up.
 */
package cn.caltelio.mmd.component.fragment;

import android.app.Activity;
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
import cn.caltelio.antifraud.DialogFactory2;
import cn.caltelio.antifraud.OrderActionView;
import cn.caltelio.antifraud.PagerView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.TicketsPresenter;
import cn.caltelio.mmd.component.activity.LoginActivity;
import cn.caltelio.mmd.component.adapter.TicketsAdapter;
import cn.caltelio.mmd.model.bean.CouponAmountBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.utillib.NetworkUtils;

import java.util.ArrayList;

public class TicketsFragment
        extends BaseMvpFragment<TicketsPresenter, OrderActionView>
        implements OrderActionView {
    /**
     * Created in onCreateView; isCouponListEmpty and showCoupons dereference it, so they must run
     * after that point.
     */
    private TicketsAdapter ticketsAdapter;
    /**
     * The host activity viewed as PagerView, set in onAttach, and null-checked before each use.
     */
    private PagerView mTicketsView;

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ticket_list_view)
    ListView mTicketListView;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;
    @BindView(R.id.empty_tickets_layout)
    LinearLayout mNoDataLayout;

    @Override
    protected Class<TicketsPresenter> getPresenterClass() {
        return TicketsPresenter.class;
    }

    @Override
    protected Class<OrderActionView> getModelClass() {
        return OrderActionView.class;
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getHostActivity());
    }

    @Override
    public void showLoadView() {
        if (mTicketsView != null) {
            mTicketsView.showLoadView();
        }
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more indicator, whichever gesture started the
        // request.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showNetErrorIfEmpty() {
        // The host is notified first. The error view replaces the list only when no coupons are
        // held, so a failed refresh or load-more keeps the coupons already on screen.
        finishLoadView();
        if (isCouponListEmpty()) {
            mNetErrorLinearLayout.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCouponListEmpty() {
        return ticketsAdapter.getCoupons().size() == 0;
    }

    @Override
    public void showTicketDetailDialog(CouponAmountBean productInfo) {
        DialogFactory2.createTicketDetailDialog(getHostActivity(), productInfo).show();
    }

    @Override
    public void showCoupons(boolean bIsFirstRequest, ArrayList couponAmountBeans) {
        // A delivered result clears any earlier error view before the list is updated.
        mNetErrorLinearLayout.setVisibility(View.GONE);
        mSwipeToLoadLayout.setVisibility(View.VISIBLE);

        // couponAmountBeans must not be null. A non-empty page enables both gestures. An empty
        // page disables load-more when the list was already empty or this is a later page. An
        // empty first request on a non-empty list leaves both flags unchanged. isCouponListEmpty() here
        // still reads the list from before updateCoupons.
        if (couponAmountBeans.size() > 0) {
            mSwipeToLoadLayout.setRefreshEnabled(true);
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        } else if (isCouponListEmpty() || !bIsFirstRequest) {
            mSwipeToLoadLayout.setRefreshEnabled(true);
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        }

        // Visibility depends on the list after the update. For example, an empty first page on an
        // already empty list leaves no coupons, so the empty layout replaces the swipe layout,
        // whose load-more was just switched off.
        ticketsAdapter.updateCoupons(bIsFirstRequest, couponAmountBeans);
        if (ticketsAdapter.getCoupons() == null || ticketsAdapter.getCoupons().isEmpty()) {
            mSwipeToLoadLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    public void refreshData(boolean onScrollLeft) {
        // The call is skipped while presenter is null, and statue() tells the presenter whether
        // the error view is shown or the list is hidden.
        if (this.presenter != null) {
            this.presenter.refreshFragment(onScrollLeft, statue());
        }
    }

    // true when the error view is shown or the list is hidden
    private boolean statue() {
        if (mNetErrorLinearLayout != null && mNetErrorLinearLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else if (mTicketListView != null && mTicketListView.getVisibility() == View.GONE) {
            return true;
        }

        return false;
    }

    @Override
    public void openUrl(String url) {
        // Passes the URL string unchanged to the base class's startActivity(String).
        startActivity(url);
    }

    @OnClick(R.id.net_error_linearlayout)
    public void netErrorClick() {
        // Both retry layouts check the network first and show the no-network error instead of
        // requesting; when connected they request the first page again with (true, false).
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showErrorNoNetwork();
            return;
        }
        presenter.requestTicketList(true, false);
    }

    @OnClick(R.id.empty_tickets_layout)
    public void onNoDataLayoutClick() {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showErrorNoNetwork();
            return;
        }
        presenter.requestTicketList(true, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement PagerView.
        mTicketsView = (PagerView) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null, and a missing "index" falls back to 0. The ticket type
        // is set before the first request at the end of this method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tickets, container, false);
        ButterKnife.bind(this, view);
        presenter.setTicketType(getArguments().getInt("index", 0));
        ticketsAdapter = new TicketsAdapter(getContext(), presenter);
        // Pull-down asks for a refresh with (false, false), and pull-up asks for the next page
        // with (false, true).
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestTicketList(false, false);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.requestTicketList(false, true);
            }
        });
        // The adapter is attached before the first request so that results go into a list that is
        // already set up.
        mTicketListView.setAdapter(ticketsAdapter);
        presenter.requestTicketList(true, false);
        return view;
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void startToLoginTransToMainActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing LoginActivity in the task to the front
        // instead of starting another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void finishLoadView() {
        // Reports the presenter's current ticket type to the host through onTabScrolled, and does
        // nothing when no host is attached.
        if (mTicketsView != null) { mTicketsView.onTabScrolled(presenter.getTicketType()); }
    }
}
