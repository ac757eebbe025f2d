/*
 * Shows the user's return requests as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, wires the list and its listeners in initView, then asks the presenter for the
 * first load. The PagedListView overrides are how list data and loading state reach the screen:
 * they swap between the list and the empty layout and stop the refresh and load-more indicators. A
 * row tap goes to the presenter by position, and openReturnDetail opens ReturnGoodsDetailActivity
 * for one return id.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ReturnGoodsListPresenter;
import cn.caltelio.antifraud.PagedListView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.ReturnGoodsListAdapter;
import cn.caltelio.mmd.mall.model.bean.MerchandiseItem;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class ReturnGoodsListActivity extends BaseMvpActivity<ReturnGoodsListPresenter, PagedListView> implements ReturnGoodsListAdapter.OnItemClickListener, PagedListView {
    @BindView(R.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    @BindView(R.id.return_goods_list_empty_layout)
    LinearLayout mEmptyLinearLayout;
    private RecyclerView mRecyclerView;
    private ReturnGoodsListAdapter adapter;

    /**
     * Must run after ButterKnife.bind, because it reads mSwipeToLoadRecyclerView.
     */
    private void initView() {
        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mSwipeToLoadRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page before requesting, while load-more does not, so the
                // presenter's current page decides which page comes next. Both pass true; the
                // first load and the empty-layout retry pass false.
                presenter.resetCurrentPage();
                presenter.requestReturnGoodsList(true);
            }
        });

        mSwipeToLoadRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.requestReturnGoodsList(true);
            }
        });
        mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
        mSwipeToLoadRecyclerView.setRefreshEnabled(true);
        // The adapter starts with null data until showList supplies a list.
        adapter = new ReturnGoodsListAdapter(this, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected Class<ReturnGoodsListPresenter> getPresenterClass() {
        return ReturnGoodsListPresenter.class;
    }

    @Override
    protected Class<PagedListView> getModelClass() {
        return PagedListView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_list);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.mall_title_return_list);
        initView();
        // This runs after initView, so the adapter and listeners already exist when results
        // arrive.
        presenter.requestReturnGoodsList(false);
    }

    @OnClick(R.id.return_goods_list_empty_layout)
    public void onEmptyLayoutClick() {
        presenter.requestReturnGoodsList(false);
    }

    @OnClick(R.id.order_list_empty_relativelayout)
    public void emptyButtonClick() {
        // The empty-state button leaves this screen for the main activity instead of retrying.
        backToMainActivity();
    }

    @Override
    public void onItemClick(int position) {
        presenter.handlerItemClick(position);
    }

    @Override
    public void showList(List<MerchandiseItem> list) {
        // The list is shown even for an empty list; only setEmptyVisible shows the empty layout.
        mSwipeToLoadRecyclerView.setVisibility(View.VISIBLE);
        mEmptyLinearLayout.setVisibility(View.GONE);
        mSwipeToLoadRecyclerView.setRefreshing(false);
        mSwipeToLoadRecyclerView.setLoadingMore(false);
        // Data is replaced wholesale and the whole list is redrawn.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        // The list and the empty layout always take opposite visibility.
        mSwipeToLoadRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyLinearLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openReturnDetail(String returnGoodsId) {
        Intent intent = new Intent(this, ReturnGoodsDetailActivity.class);
        // The key "returnGoodsId" must match the one ReturnGoodsDetailActivity reads in onCreate.
        intent.putExtra("returnGoodsId", returnGoodsId);
        startActivity(intent);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        mSwipeToLoadRecyclerView.setLoadingMore(loadingMore);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mSwipeToLoadRecyclerView.setNoMoreData(noMoreData);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadRecyclerView.setRefreshing(refreshing);
    }
}
