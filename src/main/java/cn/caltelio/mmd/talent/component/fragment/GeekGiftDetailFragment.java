/*
 * Shows one tab of gift records in a list with pull-to-refresh and load-more, driven by a
 * GiftDetailPresenter that reports back through the RecordListView methods. The tab is fixed in
 * onCreateView from the "index" argument. It is then passed with every request, to the adapter,
 * and to the host's ActionView loading calls. Refresh, load-more and the retry tap all go through
 * requestGiftInfo. Results arrive in showRecords, which switches between the list and one tip
 * layout that serves both the network-error state and the empty state.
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

import cn.caltelio.antifraud.ActionView;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.GiftDetailPresenter;
import cn.caltelio.antifraud.RecordListView;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.R2;
import cn.caltelio.mmd.talent.component.adapter.GeekGiftItemAdapter;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;

public class GeekGiftDetailFragment extends BaseMvpFragment<GiftDetailPresenter, RecordListView> implements GeekGiftItemAdapter.GiftActionListener, RecordListView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Created in onCreateView only after the tab is known, because its constructor takes
     * isWaitingTab.
     */
    private GeekGiftItemAdapter giftAdapter;

    /**
     * True for the waiting tab, which is chosen when the "index" argument is 0 or absent; any
     * other index selects the received tab.
     */
    private boolean isWaitingTab;

    @BindView(R2.id.gift_recycler_view)
    SwipeToLoadRecyclerView mGiftRecyclerView;

    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    @BindView(R2.id.tip_image)
    ImageView mTipImage;

    @BindView(R2.id.tip_txt)
    TextView mTipTxt;

    /**
     * Host activity seen as an ActionView, set in onAttach. It shows or finishes the loading view
     * for this tab and refreshes received gifts after a removal.
     */
    private ActionView mGeekGiftView;

    public void refreshGiftInfo() {
        // Same request as a pull-to-refresh: first page (true) with the second flag false, unlike
        // the initial load and the retry tap, which pass true.
        this.presenter.requestGiftInfo(true, false, this.isWaitingTab);
    }

    @Override
    public void showNetError() {
        // Hides the list and reuses the tip layout with the error icon and text; tapping that
        // layout retries through onNetErrorClick.
        this.mGiftRecyclerView.setVisibility(View.GONE);
        this.mTipImage.setImageResource(R.drawable.icon_net_error);
        this.mTipTxt.setText(R.string.common_net_error_click);
        this.mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyTip() {
        this.mGiftRecyclerView.setVisibility(View.GONE);
        this.mTipImage.setImageResource(R.mipmap.talent_geek_gift_none_icon);
        // The empty text depends on the tab: the waiting tab gets the waiting message and the
        // received tab gets the received one.
        this.mTipTxt.setText(this.isWaitingTab ? R.string.talent_geek_gift_waiting_none : R.string.talent_geek_gift_received_none);
        this.mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListEmpty() {
        showEmptyTip();
    }

    @Override
    public void onGiftAction(boolean isCoupon, int couponId, String info) {
        // A coupon is claimed through the presenter with its id and info; any other item hands
        // info to startActivity instead.
        if (isCoupon) {
            this.presenter.receiveCoupon(couponId, info);
        } else {
            startActivity(info);
        }
    }

    @Override
    public void showRecords(boolean isRefresh, ArrayList list) {
        // The adapter is updated before counting, so the emptiness check sees the result after
        // this batch; a refresh that leaves zero items shows the empty tip.
        this.giftAdapter.updateItems(isRefresh, list);
        if (isRefresh) {
            if (this.giftAdapter.getItemCount() > 0) {
                this.mGiftRecyclerView.setVisibility(View.VISIBLE);
                // Load-more stays off from onCreateView until the first refresh that yields items,
                // so an empty list never triggers paging.
                this.mGiftRecyclerView.setLoadMoreEnabled(true);
                this.mNetErrorLayout.setVisibility(View.GONE);
            } else {
                showEmptyTip();
            }
            this.mGiftRecyclerView.setRefreshing(false);
            return;
        }
        // A load-more result only stops the footer indicator and leaves list and tip visibility as
        // they are.
        this.mGiftRecyclerView.setLoadingMore(false);
    }

    @Override
    public void finishLoading(boolean isRefresh) {
        // Unlike showRecords, this only stops the matching indicator and never changes list or tip
        // visibility.
        if (isRefresh) {
            this.mGiftRecyclerView.setRefreshing(false);
        } else {
            this.mGiftRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void finishLoadView() {
        if (this.mGeekGiftView != null) {
            this.mGeekGiftView.finishTabLoadView(this.isWaitingTab);
        }
    }

    @Override
    public void removeItem(int position) {
        this.giftAdapter.removeItem(position);
        // After the row is dropped locally, the host is asked to refresh the received gifts.
        this.mGeekGiftView.refreshReceivedGifts();
    }

    @Override
    public void showLoadView() {
        if (this.mGeekGiftView != null) {
            this.mGeekGiftView.showTabLoadView(this.isWaitingTab);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActionView, or this cast throws ClassCastException.
        this.mGeekGiftView = (ActionView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.talent_fragment_geek_gift_detail, container, false);
        // Binding must come first, because every later step here uses the bound views.
        ButterKnife.bind(this, view);
        RecyclerView recyclerView = this.mGiftRecyclerView.getRecyclerView();
        this.mGiftRecyclerView.setOnRefreshListener(this);
        this.mGiftRecyclerView.setOnLoadMoreListener(this);
        this.mGiftRecyclerView.setLoadMoreEnabled(false);
        // Requires arguments to be set. The tab must be known before the adapter is built and the
        // first request is sent.
        this.isWaitingTab = getArguments().getInt("index", 0) == 0;
        this.giftAdapter = new GeekGiftItemAdapter(this, this.isWaitingTab, recyclerView);
        recyclerView.setAdapter(this.giftAdapter);
        // Initial load: first page with the second flag true, the same call the retry tap makes.
        this.presenter.requestGiftInfo(true, true, this.isWaitingTab);
        return view;
    }

    @OnClick({R2.id.net_error_linearlayout})
    public void onNetErrorClick() {
        this.presenter.requestGiftInfo(true, true, this.isWaitingTab);
    }

    @Override
    public void onRefresh() {
        this.presenter.requestGiftInfo(true, false, this.isWaitingTab);
    }

    @Override
    public void onLoadMore() {
        // false asks for the next page; showRecords then only stops the footer.
        this.presenter.requestGiftInfo(false, false, this.isWaitingTab);
    }

    @Override
    protected Class<GiftDetailPresenter> getPresenterClass() {
        return GiftDetailPresenter.class;
    }

    @Override
    protected Class<RecordListView> getModelClass() {
        return RecordListView.class;
    }
}
