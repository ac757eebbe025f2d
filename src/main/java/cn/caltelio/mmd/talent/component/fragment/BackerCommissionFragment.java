/*
 * Shows one page of commission records, either income or withdrawals as chosen by the "index"
 * argument, with pull-to-refresh and load-more. onCreateView binds the views, builds
 * BackerCommissionAdapter and asks BackerCommissionPresenter for the first page. The presenter
 * then calls back through the BackerCommissionInfoView methods to fill the list, stop the
 * spinners, or swap in the empty or error panel. The hosting activity must implement
 * WithdrawStatusView and is told through it when loading starts and finishes.
 */
package cn.caltelio.mmd.talent.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BackerCommissionInfoView;
import cn.caltelio.antifraud.BackerCommissionPresenter;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.WithdrawStatusView;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.component.adapter.BackerCommissionAdapter;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

public class BackerCommissionFragment extends BaseMvpFragment<BackerCommissionPresenter, BackerCommissionInfoView> implements BackerCommissionInfoView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.backer_commission_recyclerview)
    SwipeToLoadRecyclerView mCommissionRecyclerView;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    @BindView(R.id.tip_image)
    ImageView mTipImage;

    @BindView(R.id.tip_txt)
    TextView mTipTxt;

    private BackerCommissionAdapter adapter;
    /**
     * Set in onAttach from the host context; the load callbacks check it for null.
     */
    private WithdrawStatusView listener;
    /**
     * True when index is 0 (the income page); any other index means the withdrawal page.
     */
    private boolean isIncome;

    @Override
    protected Class<BackerCommissionPresenter> getPresenterClass() {
        return BackerCommissionPresenter.class;
    }

    @Override
    protected Class<BackerCommissionInfoView> getModelClass() {
        return BackerCommissionInfoView.class;
    }

    @Override
    public void showLoadView() {
        if (listener != null) {
            listener.setCanWithdraw(isIncome);
        }
    }

    @Override
    public void finishLoadView() {
        if (listener != null) {
            listener.setCanApply(isIncome);
        }
    }

    @Override
    public void showCommissionList(boolean isRefresh, ArrayList dataList) {

        // The adapter receives the data before the count check below, so on refresh getItemCount
        // reflects the new list; an empty first page therefore leads to showEmptyView.
        adapter.setData(isRefresh, dataList);

        if (isRefresh) {

            if (adapter.getItemCount() > 0) {
                mCommissionRecyclerView.setVisibility(View.VISIBLE);
                // Load-more stays off from onCreateView until a refresh returns at least one item.
                mCommissionRecyclerView.setLoadMoreEnabled(true);
                mNetErrorLayout.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }
            mCommissionRecyclerView.setRefreshing(false);

        } else {
            // An append never changes visibility, even when it brings no rows.
            mCommissionRecyclerView.setLoadingMore(false);
        }
    }


    @Override
    public void onListLoaded(boolean isRefresh) {

        if (isRefresh) {
            mCommissionRecyclerView.setRefreshing(false);
        } else {
            mCommissionRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void showEmptyView() {
        // The same tip panel serves as both the empty view and the error view; only its image and
        // text differ, by page type here.
        mCommissionRecyclerView.setVisibility(View.GONE);

        mTipImage.setImageResource(isIncome ? R.mipmap.talent_icon_backer_none_income : R.mipmap.talent_icon_backer_none_withdraw);
        mTipTxt.setText(isIncome ? R.string.talent_backer_commission_none_income : R.string.talent_backer_commission_none_withdraw);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        mCommissionRecyclerView.setVisibility(View.GONE);

        mTipImage.setImageResource(R.drawable.icon_net_error);
        mTipTxt.setText(R.string.common_net_error_click);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement WithdrawStatusView.
        listener = (WithdrawStatusView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.talent_fragment_backer_commission, container, false);
        ButterKnife.bind(this, rootView);

        // Requires an arguments bundle; a missing "index" key counts as 0, the income page. It is
        // read before the adapter is built, since the adapter takes the page type.
        isIncome = getArguments().getInt("index", 0) == 0;

        RecyclerView recyclerView = mCommissionRecyclerView.getRecyclerView();

        mCommissionRecyclerView.setOnRefreshListener(this);
        mCommissionRecyclerView.setOnLoadMoreListener(this);
        mCommissionRecyclerView.setLoadMoreEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        adapter = new BackerCommissionAdapter(getHostActivity(), isIncome);

        recyclerView.setAdapter(adapter);

        // The first load passes true for both flags; pull-to-refresh passes true then false, and
        // load-more passes false then false. So the second flag is true only for this first load
        // and for the panel retry.
        presenter.requestBackerCommissionInfo(true, true, isIncome);

        return rootView;
    }

    @OnClick(R.id.net_error_linearlayout)
    public void onNetErrorClick() {
        // Clicking the tip panel, whether it shows the empty or the error state, repeats the
        // first-load request.
        presenter.requestBackerCommissionInfo(true, true, isIncome);
    }

    @Override
    public void onRefresh() {
        presenter.requestBackerCommissionInfo(true, false, isIncome);
    }

    @Override
    public void onLoadMore() {
        presenter.requestBackerCommissionInfo(false, false, isIncome);
    }
}
