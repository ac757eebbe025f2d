/*
 * Shows activity messages in a list that supports pull-to-refresh and load-more, driven by
 * ActiveMsgPresenter through the MessageView callbacks. onCreate picks one of two layouts. With a
 * network, it binds the list layout and asks the presenter to process the read list and load the
 * first page. Without one, it shows an error layout whose tap retries the same steps once the
 * network is back. Each page arrives at showMessageList, which adds it to the adapter and switches
 * between the list and the empty view.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ActiveMsgEvent;
import cn.caltelio.antifraud.ActiveMsgPresenter;
import cn.caltelio.antifraud.MessageView;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.adapter.ActiveAdapter;
import cn.caltelio.mmd.model.bean.ActiveMsgBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.utillib.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ActiveActivity extends BaseFragmentActivity<ActiveMsgPresenter, MessageView> implements MessageView {
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.activity_list_view)
    ListView mActivityListView;

    @BindView(R.id.empty_active_layout)
    LinearLayout mEmptyLayout;

    private ActiveAdapter activeAdapter;

    /**
     * This layout leaves the ButterKnife fields and the adapter unset, so the presenter must not
     * be asked to load until showActiveView has run.
     */
    private void showNetErrorView() {
        setContentView(R.layout.activity_net_error);
        TextView title = findViewById(R.id.toolbar_center_title_txt);
        title.setText(R.string.news_active);
        findViewById(R.id.net_error_back_imgbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.net_error_linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still offline: the error is shown and the error layout stays.
                if (!NetworkUtils.isConnected(ActiveActivity.this)) {
                    showErrorNoNetwork();
                    return;
                }
                // The list layout is bound before the presenter calls, so its callbacks find the
                // views and the adapter in place.
                showActiveView();
                presenter.handleReadMsgList();
                presenter.handleActiveMsgData(true, false);
            }
        });
    }

    /**
     * setContentView must come before ButterKnife.bind for the ids to resolve. setupListeners then
     * creates the adapter that showMessageList writes into.
     */
    private void showActiveView() {
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.news_active);
        setupListeners();
    }

    private void setupListeners() {
        mActivityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's data is read from the ActiveAdapter.ViewHolder stored as the row
                // view's tag, so a row without that tag would throw ClassCastException.
                String msgId = ((ActiveAdapter.ViewHolder) view.getTag()).msgId;
                String msgTitle = ((ActiveAdapter.ViewHolder) view.getTag()).msgTitle;
                String msgH5Url = ((ActiveAdapter.ViewHolder) view.getTag()).msgH5Url;
                presenter.handleClickItem(activeAdapter.getItems(), msgId, msgTitle, msgH5Url);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes (false, false) and load-more passes (false, true). The first load
                // and the retries pass (true, false).
                if (isNetworkAvailable()) {
                    presenter.handleActiveMsgData(false, false);
                } else {
                    // When offline, both spinners are stopped so the swipe gesture does not stay
                    // stuck in its loading state.
                    stopRefreshing();
                    showErrorNoNetwork();
                }
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isNetworkAvailable()) {
                    presenter.handleActiveMsgData(false, true);
                } else {
                    stopRefreshing();
                    showErrorNoNetwork();
                }
            }
        });

        activeAdapter = new ActiveAdapter(this);
        mActivityListView.setAdapter(activeAdapter);
    }

    @Override
    public void showMessageDetail(String title, String detailH5Url) {
        // The title is not used. The detail is opened from its URL through the base activity's
        // startActivity(String).
        startActivity(detailH5Url);
    }

    @Override
    public void showMessageList(ArrayList<ActiveMsgBean> activeMsgBeen) {
        // Appends to what is already shown; only clearMessages clears it. The empty state is
        // judged on the adapter's full contents, not just this batch.
        activeAdapter.addAll(activeMsgBeen);
        activeAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);

        boolean noData = activeAdapter.getItems() == null || activeAdapter.getItems().isEmpty();

        if (noData) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNetworkAvailable()) {
            showActiveView();
            presenter.handleReadMsgList();
            presenter.handleActiveMsgData(true, false);
        } else {
            showNetErrorView();
        }
    }

    @OnClick(R.id.empty_active_layout)
    public void onNoDataLayoutClick() {
        // Reloads with the same flags as the first load, but without the network check that
        // refresh and load-more make.
        presenter.handleActiveMsgData(true, false);
    }

    @Override
    protected Class<ActiveMsgPresenter> getPresenterClass() {
        return ActiveMsgPresenter.class;
    }

    @Override
    protected Class<MessageView> getModelClass() {
        return MessageView.class;
    }

    @Override
    public void stopRefreshing() {
        // Used on the offline paths above, and by the presenter, to end both the refresh and
        // load-more indicators.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void clearMessages() {
        // Clears the adapter without notifying the list. The next showMessageList call does the
        // notifying.
        activeAdapter.clear();
    }

    @Override
    public void postActiveMsgEvent() {
        // Posts an ActiveMsgEvent on the default EventBus so subscribers elsewhere can react.
        EventBus.getDefault().post(new ActiveMsgEvent());
    }
}
