/*
 * Lists joinable pin cards through a JoinPinCardAdapter that runs a countdown, plus a "more" row
 * that can be hidden. The first setData creates and attaches the adapter. Later calls stop its
 * countdown before swapping in the new list. Either way the countdown is then started and this
 * view is registered again as the item listener. Row taps come through onItemClick and more-row
 * taps through onClick, and both open a link and log a click under the component id.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.JoinPinCardAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.JoinPinCardContentBean;

import java.util.HashMap;

public class JoinPinCardView extends BaseComponentView implements View.OnClickListener, JoinPinCardAdapter.JoinPinCardClickListener {
    private View moreLayout;
    private RecyclerView mRecyclerView;

    /**
     * Created on the first setData and reused afterwards, so its countdown must be stopped and
     * restarted around each data swap.
     */
    private JoinPinCardAdapter adapter;
    private JoinPinCardContentBean contentBean;

    public JoinPinCardView(Context context) {
        super(context);
    }

    public JoinPinCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinPinCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemClick(int position, String link) {
        openLink(link);

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_subindex", position);
        // The row position is logged as event_subindex with the link, so clicks on different rows
        // of this component can be told apart.
        map.put("event_link", link);
        StatisticsUtils.getInstance()
                .onEventWithParams(
                        getContext().getString(R.string.event_name_on_click, this.componentBean.getId()),
                        map);
    }

    @Override
    public void onClick(View v) {
        // A tap on the more row opens the more link; its event map holds only the link, with no
        // subindex.
        openLink(this.contentBean.getMoreLink());

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_link", contentBean.getMoreLink());
        StatisticsUtils.getInstance()
                .onEventWithParams(
                        getContext().getString(R.string.event_name_on_click, this.componentBean.getId()),
                        map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mRecyclerView = this.findViewById(R.id.join_pk_recycler_view);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        this.moreLayout = this.findViewById(R.id.more_layout);

        // Only the more row uses this view's OnClickListener; row taps arrive through the
        // adapter's listener instead.
        this.moreLayout.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);
        // setData expects a non-null bean whose content is a JoinPinCardContentBean.
        this.contentBean = (JoinPinCardContentBean) bean.getContent();

        if (this.adapter == null) {
            this.adapter = new JoinPinCardAdapter(this.getContext(), this.contentBean.getPinCardList());
            this.mRecyclerView.setAdapter(this.adapter);
        } else {
            // Stopping the countdown before the list is replaced keeps it from running over the
            // old data; startCountdown below restarts it for the new list.
            this.adapter.stopCountdown();
            this.adapter.setData(this.contentBean.getPinCardList());
            this.adapter.notifyDataSetChanged();
        }

        // Runs for both the new adapter and the reused one, so every setData ends with the
        // countdown running.
        this.adapter.startCountdown();
        this.adapter.setOnItemClickListener(this);

        // GONE rather than INVISIBLE, so a hidden more row takes no space in the layout.
        this.moreLayout.setVisibility(this.contentBean.isShowMore() ? View.VISIBLE : View.GONE);
    }
}
