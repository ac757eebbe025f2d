/*
 * Shows the merchandise side of the search screen: hot-search terms above a two-column grid that
 * pages in through load-more, plus empty, network-error and tip views. It is the view that
 * MerchandiseSearchPresenter drives. initViews passes the stored key to the presenter and asks for
 * hot searches. The presenter answers through showHotSearch, showMerchandise, showEmptyView and
 * the other view methods, each skipped once the fragment is detached. Sort clicks, hot-term taps
 * and error-layout clicks go to the presenter, while item taps open a detail page through a deep
 * link. The saved Unbinder releases the bindings in onDestroyView.
 */
package cn.caltelio.mmd.pgc.component.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.MerchandiseSearchPresenter;
import cn.caltelio.antifraud.MerchandiseSearchView2;
import cn.caltelio.antifraud.SearchKeyHolder;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.component.adapter.HotSearchAdapter;
import cn.caltelio.mmd.pgc.component.adapter.MerchandiseListAdapter;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.mmd.pgc.model.bean.MerchandiseItem;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MerchandiseSearchFragment extends BaseMvpFragment<MerchandiseSearchPresenter, MerchandiseSearchView2> implements
        HotSearchAdapter.HotSearchClickListener, MerchandiseSearchView2, OnLoadMoreListener {

    @BindView(R2.id.search_hot_flex_box)
    CustomFlexBox mHotSearchBox;

    @BindView(R2.id.search_merchandise_swipe_load_view)
    SwipeToLoadRecyclerView mSwipeLoadView;

    @BindView(R2.id.search_empty_layout)
    LinearLayout mEmptyLayout;

    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mErrorLayout;

    @BindView(R2.id.merchandise_tip_txt)
    TextView mMerchandiseTipTxt;

    private HotSearchAdapter hotSearchAdapter;
    private MerchandiseListAdapter merchandiseAdapter;
    /**
     * Stored by setSearchKey and passed to the presenter once, in initViews; later keys go through
     * applySearchKey.
     */
    private String mSearchKey;
    /**
     * Set in onCreateView and cleared in onDestroyView, so a non-null value means the views are
     * bound.
     */
    private Unbinder mUnbinder;

    @Override
    protected Class<MerchandiseSearchPresenter> getPresenterClass() {
        return MerchandiseSearchPresenter.class;
    }

    @Override
    protected Class<MerchandiseSearchView2> getModelClass() {
        return MerchandiseSearchView2.class;
    }

    /**
     * 初始化view信息
     */
    private void initViews() {
        hotSearchAdapter = new HotSearchAdapter(getActivity(), 0);
        hotSearchAdapter.setOnHotSearchClickListener(this);

        merchandiseAdapter = new MerchandiseListAdapter(getActivity());
        // Sort changes go to the presenter with the position and resource id, while item taps open
        // the detail page without it.
        merchandiseAdapter.setActionListener(new MerchandiseListAdapter.MerchandiseActionListener() {
            @Override
            public void onSortChanged(int position, int resId) {
                presenter.handlerSortClick(position, resId);
            }

            @Override
            public void onItemClick(int position) {
                openMerchandiseDetail(position);
            }
        });

        mSwipeLoadView.setOnLoadMoreListener(this);
        RecyclerView recyclerView = mSwipeLoadView.getRecyclerView();
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Lays the merchandise out two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(merchandiseAdapter);

        // Both adapters already exist at this point, which the presenter's callbacks need.
        presenter.setEditSearch(mSearchKey);

        presenter.checkHotSearch();
    }

    @Override
    public void showHotSearch(ArrayList<HotSearchBean> hotSearchBeans) {
        if (isAdded()) {
            hotSearchAdapter.setItems(hotSearchBeans);
            mHotSearchBox.setAdapter(hotSearchAdapter);
        }
    }

    @Override
    public void showEmptyView() {
        if (isAdded()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);

            // Hides the grid as well as turning off load-more; showMerchandise turns both back on.
            mSwipeLoadView.setVisibility(View.GONE);
            mSwipeLoadView.setLoadMoreEnabled(false);

            hideMerchandiseTip();
        }
    }

    @Override
    public void showErrorNoNetwork() {
        super.showErrorNoNetwork();
    }

    @Override
    public void showNoNetworkView() {
        if (isAdded()) {
            mEmptyLayout.setVisibility(View.GONE);
            // Leaves load-more enabled, unlike showEmptyView, and only hides the grid.
            mErrorLayout.setVisibility(View.VISIBLE);

            mSwipeLoadView.setVisibility(View.GONE);

            hideMerchandiseTip();
        }
    }

    @Override
    public void showMerchandise(ArrayList<MerchandiseItem> merchandiseItems) {
        if (isAdded()) {
            mSwipeLoadView.setLoadMoreEnabled(true);
            mSwipeLoadView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);

            // Appends the page instead of replacing the data, so a new search must first pass
            // through resetSearchResult.
            merchandiseAdapter.addData(merchandiseItems);

            hideMerchandiseTip();
        }
    }

    @Override
    public void showNoMoreData() {
        if (isAdded()) {
            mSwipeLoadView.setNoMoreData(true);
        }
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            mSwipeLoadView.setLoadingMore(false);
        }
    }

    @Override
    public void resetSearchResult() {
        if (isAdded()) {
            // Clears the no-more-data flag and all items so paging starts again from an empty
            // grid.
            mSwipeLoadView.setNoMoreData(false);
            merchandiseAdapter.clearData();
            merchandiseAdapter.notifyDataSetChanged();
        }
    }

    public void showMerchandiseTip() {
        // The null check covers calls made after unbind nulls the field.
        if (isAdded() && mMerchandiseTipTxt != null) {
            mMerchandiseTipTxt.setVisibility(View.VISIBLE);
        }
    }

    public void hideMerchandiseTip() {
        if (isAdded() && mMerchandiseTipTxt != null) {
            mMerchandiseTipTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHotSearchClick(HotSearchBean hotSearchBean) {
        if (isAdded()) {
            presenter.handleHotSearch(hotSearchBean);
        }
    }

    @Override
    public void openUrl(String url) {
        if (isAdded()) {
            startActivity(url);
        }
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    public void showSearchKey(String hotSearchTitle) {
        if (isAdded()) {
            SearchKeyHolder searchKeyHolder = new SearchKeyHolder(hotSearchTitle);
            // Posted on the default EventBus; this fragment never registers, so only other
            // subscribers receive it.
            EventBus.getDefault().post(searchKeyHolder);
        }
    }

    public void applySearchKey(String searchKey) {
        if (isAdded()) {
            presenter.setEditSearch(searchKey);
        }
    }

    @Override
    public void onLoadMore() {
        if (isAdded()) {
            presenter.requestMerchandiseWithKey(false);
        }
    }

    public void openMerchandiseDetail(int position) {
        if (isAdded()) {
            Bundle params = new Bundle();
            params.putString("merchandiseId", merchandiseAdapter.getData().get(position).getMerchandiseId());
            startActivity("mmd://open?page=MerchandiseDetail", params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pgc_fragment_merchandise_search, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound fields.
        mUnbinder = ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds once and drops the handle, so a repeated call does nothing instead of hitting
        // the binding's already-cleared exception.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Package-private so MerchandiseSearchFragment_ViewBinding can call it from its debounced
     * click listener.
     */
    @OnClick(R2.id.net_error_linearlayout)
        /* package */ void onNetErrorClick() {
        if (isAdded()) {
            presenter.handleNetErrorClick();
        }
    }

}
