/*
 * Shows a list of news messages that can be refreshed and paged, plus an unread-count badge, and
 * acts as the view side of MsgPresenter. onCreate binds the views, sets up the listeners and the
 * adapter, stores the push client id, and issues the first loads. It then registers on the
 * EventBus, and onDestroy unregisters. Gestures and NewsUpdateEvent are forwarded to the
 * presenter. The presenter answers through the NewsView callbacks below, which fill the adapter,
 * stop the loading indicators and update the badge.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.NewsView;
import cn.caltelio.antifraud.NewsUpdateEvent;
import cn.caltelio.antifraud.MsgRefreshEvent;
import cn.caltelio.antifraud.MsgPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.adapter.NewsAdapter;
import cn.caltelio.mmd.model.bean.NewsMsgBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends BaseFragmentActivity<MsgPresenter, NewsView> implements NewsView {

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.news_list_view)
    ListView mNewsListView;

    @BindView(R.id.news_num_txt)
    TextView mMsgNumTxt;

    private NewsAdapter newsAdapter;

    @OnClick(R.id.news_type_btn)
    void openActiveMsg() {
        // Passes a count of zero to the presenter's unread-number handler before ActiveActivity is
        // opened.
        presenter.handleUnReadMsgNumTxtChange(0);

        Intent intent = new Intent(this, ActiveActivity.class);
        startActivity(intent);
    }

    private void initData() {
        // Empties the adapter first, because onMsgDataLoaded appends. handleGetMsgData is called
        // with (true, false) only here, with (false, false) on pull-to-refresh and
        // NewsUpdateEvent, and with (false, true) on load-more.
        clearAdapter();
        presenter.handleGetActiveUnreadNum(false);
        presenter.handleGetMsgData(true, false);
    }

    private void initView() {
        setCenterTitleById(R.string.news_title);

        mSwipeToLoadLayout.setRefreshEnabled(true);
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both refresh and load-more call presenter.clear() before requesting data.
                // Results come back through onMsgDataLoaded.
                presenter.clear();
                presenter.handleGetMsgData(false, false);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.clear();
                presenter.handleGetMsgData(false, true);
            }
        });

        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (presenter != null) {
                    // The row's tag is cast to NewsAdapter.ViewHolder, so every row view must
                    // carry one for msgId to be read.
                    NewsAdapter.ViewHolder viewHolder = (NewsAdapter.ViewHolder) view.getTag();
                    String msgId = viewHolder.msgId;

                    presenter.handleClickItem(newsAdapter.getItems(), msgId);

                    // position is used directly as an index into the adapter's item list, and the
                    // content URL found there is handed to the presenter.
                    String skipUrl = newsAdapter.getItems().get(position).getContentBean().getUrl();
                    presenter.checkSkipUrl(skipUrl);
                }
            }
        });

        // Created here so newsAdapter exists before initData calls clearAdapter on it in onCreate.
        newsAdapter = new NewsAdapter(this);
        mNewsListView.setAdapter(newsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_news);
        ButterKnife.bind(this);
        initView();
        // Stores the push client id from PushManager through AppMetaUtils.
        AppMetaUtils.saveMmAppId(PushManager.getInstance().getClientid(this));
        initData();

        // Registration comes last, after the first data requests have been issued.
        EventBus.getDefault().register(this);
    }

    @Override
    protected Class<MsgPresenter> getPresenterClass() {
        return MsgPresenter.class;
    }

    @Override
    protected Class<NewsView> getModelClass() {
        return NewsView.class;
    }

    /**
     * Delivered on the main thread, so the presenter calls and any UI updates they trigger run
     * there. Here the unread count is fetched with true, unlike the false used in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgData(NewsUpdateEvent event) {
        presenter.handleGetActiveUnreadNum(true);
        presenter.handleGetMsgData(false, false);
    }

    @Override
    public void notifyAdapterChanged() {
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAdapter() {
        newsAdapter.clear();
    }

    /**
     * Stops both indicators, because this one callback ends either gesture.
     */
    @Override
    public void finishRefresh() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void openUrl(String openUrl) {
        startActivity(openUrl);
    }

    @Override
    public void postMsgRefreshEvent() {
        EventBus.getDefault().post(new MsgRefreshEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUnreadNum(boolean over99, int unreadNum) {
        // When over99 is set, a fixed string resource is shown; otherwise the count is shown as
        // text, for example 42 becomes "42".
        mMsgNumTxt.setText(over99 ? getString(R.string.news_unread_msg_over_ninety_nine) : String.valueOf(unreadNum));
    }

    @Override
    public void setUnreadBadgeVisible(boolean show) {
        mMsgNumTxt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends to the existing rows; only clearAdapter empties them.
     */
    @Override
    public void onMsgDataLoaded(ArrayList<NewsMsgBean> data) {
        finishRefresh();
        newsAdapter.addAll(data);
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUnreadBadgeStyle(boolean highStyle) {
        // Swaps between two badge backgrounds according to highStyle.
        mMsgNumTxt.setBackgroundResource(highStyle ? R.drawable.news_red2 : R.drawable.news_red1);
    }
}
