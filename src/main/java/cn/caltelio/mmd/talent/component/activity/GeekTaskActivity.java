/*
 * Lists tasks in a swipe-to-load list that the presenter fills page by page. onCreate binds the
 * views, attaches the adapter and sends the first request. Pull-to-refresh, load-more and a tap on
 * the tip layout each send another request, and the presenter answers through showTalents,
 * finishLoading, showNetError or showEmptyTip. The network-error and empty states share one tip
 * layout that replaces the list, and load-more stays off until a refresh returns at least one
 * task.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.GeekTaskPresenter;
import cn.caltelio.antifraud.TalentListView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.R2;
import cn.caltelio.mmd.talent.component.adapter.GeekTaskAdapter;
import cn.caltelio.mmd.talent.model.bean.ActivityInfoBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

public class GeekTaskActivity extends BaseMvpActivity<GeekTaskPresenter, TalentListView>
                                implements GeekTaskAdapter.OnTaskClickListener, TalentListView,
                                OnLoadMoreListener, OnRefreshListener {

    /**
     * Created in onCreate before the first request is sent.
     */
    private GeekTaskAdapter taskAdapter;

    @BindView(R2.id.task_recycler_view)
    SwipeToLoadRecyclerView mTaskRecyclerView;

    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    @BindView(R2.id.tip_image)
    ImageView mTipImage;

    @BindView(R2.id.tip_txt)
    TextView mTipTxt;

    @OnClick(R2.id.toolbar_back_imgbtn)
    public void clickBackButton() {
        onBackPressed();
    }

    @OnClick(R2.id.task_gift_txt)
    public void clickGiftButton() {
        startActivity(new Intent(this, GeekGiftActivity.class));
    }

    @Override
    public void showNetError() {
        mTipImage.setImageResource(R.drawable.icon_net_error);
        mTipTxt.setText(R.string.common_net_error_click);
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mTaskRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reuses the network error layout with a different image and text, so a tap triggers
     * onNetErrorClick in the empty state too.
     */
    @Override
    public void showEmptyTip() {
        mTipImage.setImageResource(R.mipmap.talent_geek_none_task_icon);
        mTipTxt.setText(R.string.talent_geek_none_task);
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mTaskRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showTalents(boolean refresh, ArrayList<ActivityInfoBean> activityList) {
        // The adapter is updated first so that getItemCount below reflects this result. When
        // refresh is false, the list and the tip layout keep their current visibility.
        taskAdapter.updateTasks(refresh, activityList);

        if (refresh) {
            // A refresh that returns items, for example three tasks, enables load-more and swaps
            // the tip layout back for the list. Zero items shows the empty tip instead.
            if (taskAdapter.getItemCount() > 0) {
                mTaskRecyclerView.setLoadMoreEnabled(true);
                mNetErrorLayout.setVisibility(View.GONE);
                mTaskRecyclerView.setVisibility(View.VISIBLE);
            } else {
                this.showEmptyTip();
            }
            // Each branch stops only the indicator for the kind of request that finished.
            mTaskRecyclerView.setRefreshing(false);
        } else {
            mTaskRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            mTaskRecyclerView.setRefreshing(false);
        } else {
            mTaskRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void openActivityUrl(String url) {
        startActivity(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_activity_task_geek);
        ButterKnife.bind(this);

        RecyclerView recyclerView = mTaskRecyclerView.getRecyclerView();

        mTaskRecyclerView.setOnRefreshListener(this);
        mTaskRecyclerView.setOnLoadMoreListener(this);
        // Load-more starts off and is turned on by showTalents once a refresh returns items.
        mTaskRecyclerView.setLoadMoreEnabled(false);

        taskAdapter = new GeekTaskAdapter(this, recyclerView);
        recyclerView.setAdapter(taskAdapter);

        // The first argument is true only here and in onNetErrorClick. The second is false only in
        // onLoadMore.
        presenter.requestTaskInfo(true, true);
    }

    @OnClick(R2.id.net_error_linearlayout)
    public void onNetErrorClick() {
        presenter.requestTaskInfo(true, true);
    }

    @Override
    public void onRefresh() {
        presenter.requestTaskInfo(false, true);
    }

    @Override
    public void onLoadMore() {
        presenter.requestTaskInfo(false, false);
    }

    @Override
    protected Class<GeekTaskPresenter> getPresenterClass() {
        return GeekTaskPresenter.class;
    }

    @Override
    protected Class<TalentListView> getModelClass() {
        return TalentListView.class;
    }
}
