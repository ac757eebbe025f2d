/*
 * Shows one list of fans, followed or purchased as chosen by the "index" argument, with
 * pull-to-refresh and load-more; BackerFansPagerAdapter creates it with that index set per page.
 * onCreateView binds the views, builds BackerFansItemAdapter and asks FansPresenter for the first
 * page. The presenter answers through the FansSubView callbacks, which fill the list, stop the
 * spinners, show the empty or error panel, or forward totals to the host. The host activity must
 * implement FansView.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.FansPresenter;
import cn.caltelio.antifraud.FansSubView;
import cn.caltelio.antifraud.FansView;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.component.adapter.BackerFansItemAdapter;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

public class BackerFansFragment extends BaseMvpFragment<FansPresenter, FansSubView> implements FansSubView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.gift_recycler_view)
    SwipeToLoadRecyclerView mFansRecyclerView;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    @BindView(R.id.tip_image)
    ImageView mTipImage;

    @BindView(R.id.tip_txt)
    TextView mTipTxt;

    private BackerFansItemAdapter adapter;
    /**
     * The host context, cast in onAttach; it receives the totals, the subtotals, and load start
     * and finish.
     */
    private FansView listener;
    /**
     * True for index 0, the followed list; any other index means the purchased list.
     */
    private boolean isFollowed;

    @Override
    protected Class<FansPresenter> getPresenterClass() {
        return FansPresenter.class;
    }

    @Override
    protected Class<FansSubView> getModelClass() {
        return FansSubView.class;
    }

    @Override
    public void showFansTotal(String fansTotal) {
        // Forwards straight to the host, so it relies on onAttach having set listener.
        listener.showFansTotal(fansTotal);
    }

    @Override
    public void showFansSub(String fansSub) {
        listener.showFansSub(fansSub);
    }

    @Override
    public void showLoadView() {
        if (listener != null) {
            listener.setCanWithdraw(isFollowed);
        }
    }

    @Override
    public void finishLoadView() {
        if (listener != null) {
            listener.setCanApply(isFollowed);
        }
    }

    @Override
    public void showFansList(boolean isRefresh, ArrayList dataList) {

        // The adapter is updated first so the refresh branch sees the new item count; an empty
        // refresh turns into the empty panel.
        adapter.updateItems(isRefresh, dataList);

        if (isRefresh) {
            if (adapter.getItemCount() > 0) {

                mFansRecyclerView.setVisibility(View.VISIBLE);
                // Load-more is off from onCreateView until a refresh returns at least one fan.
                mFansRecyclerView.setLoadMoreEnabled(true);
                mNetErrorLayout.setVisibility(View.GONE);

            } else {
                showEmptyView();
            }
            mFansRecyclerView.setRefreshing(false);
        } else {
            // Appends only end the load-more spinner and never change visibility.
            mFansRecyclerView.setLoadingMore(false);
        }
    }


    @Override
    public void onListLoaded(boolean isRefresh) {

        if (isRefresh) {
            mFansRecyclerView.setRefreshing(false);
        } else {
            mFansRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void showEmptyView() {
        mFansRecyclerView.setVisibility(View.GONE);

        // Both list types share one image; only the text tells followed from purchased.
        mTipImage.setImageResource(R.mipmap.talent_icon_none_fans);
        mTipTxt.setText(isFollowed ? R.string.talent_backer_fans_followed_none : R.string.talent_backer_fans_purchased_none);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        mFansRecyclerView.setVisibility(View.GONE);

        mTipImage.setImageResource(R.drawable.icon_net_error);
        mTipTxt.setText(R.string.common_net_error_click);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement FansView.
        listener = (FansView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.talent_fragment_backer_fans_detail, container, false);
        ButterKnife.bind(this, rootView);

        RecyclerView recyclerView = mFansRecyclerView.getRecyclerView();

        mFansRecyclerView.setOnRefreshListener(this);
        mFansRecyclerView.setOnLoadMoreListener(this);
        mFansRecyclerView.setLoadMoreEnabled(false);

        // Requires an arguments bundle; a missing "index" counts as 0, the followed list. It is
        // read before the adapter is built, since the adapter takes this flag.
        isFollowed = getArguments().getInt("index", 0) == 0;
        adapter = new BackerFansItemAdapter(getHostActivity(), isFollowed, recyclerView);

        recyclerView.setAdapter(adapter);

        // The first load and the panel retry pass true, true; pull-to-refresh passes true, false;
        // load-more passes false, false. So the first flag is true for every request except
        // load-more.
        presenter.requestFansInfo(true, true, isFollowed);

        return rootView;
    }

    @OnClick(R.id.net_error_linearlayout)
    public void onNetErrorClick() {
        presenter.requestFansInfo(true, true, isFollowed);
    }

    @Override
    public void onRefresh() {
        presenter.requestFansInfo(true, false, isFollowed);
    }

    @Override
    public void onLoadMore() {
        presenter.requestFansInfo(false, false, isFollowed);
    }
}
