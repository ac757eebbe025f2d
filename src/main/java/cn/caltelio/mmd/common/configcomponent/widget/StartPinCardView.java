/*
 * Shows pin cards from a component's content in a horizontal list and turns taps into link opens
 * plus click statistics. onFinishInflate sets up the RecyclerView, and setData creates or
 * refreshes the adapter from the content bean and registers this view as its click listener. The
 * two click callbacks open the link first, then log an event whose name is built from the
 * component id.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.StartPinCardAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.StartPinCardContentBean;

import java.util.HashMap;

public class StartPinCardView extends BaseComponentView implements StartPinCardAdapter.OnCardClickListener {

    private StartPinCardContentBean contentBean;

    private RecyclerView mRecyclerView;

    private StartPinCardAdapter adapter;

    public StartPinCardView(Context context) {
        super(context);
    }

    public StartPinCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartPinCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.start_pk_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setData(BaseComponentBean data) {
        super.setData(data);
        // Cast with no null check, so data and its content must be present and hold a
        // StartPinCardContentBean.
        contentBean = (StartPinCardContentBean) data.getContent();
        // The adapter is built only once; later calls push the new card list and more-link into it
        // and redraw every row.
        if (adapter == null) {
            adapter = new StartPinCardAdapter(getContext(), contentBean.getPinCardList(), contentBean.getMoreLink());
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(contentBean.getPinCardList(), contentBean.getMoreLink());
            adapter.notifyDataSetChanged();
        }
        // Set on every call, for a new adapter and a reused one alike.
        adapter.setOnCardClickListener(this);
    }

    @Override
    public void onItemClick(int pos, String link) {
        openLink(link);

        HashMap<String, Object> param = new HashMap<>();
        // A card tap reports its position as event_subindex; the more tap below has no position
        // and sends only the link.
        param.put("event_subindex", pos);
        param.put("event_link", link);
        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, componentBean.getId()), param);
    }

    @Override
    public void onMoreClick(String link) {
        openLink(link);

        HashMap<String, Object> param = new HashMap<>();
        param.put("event_link", link);
        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, componentBean.getId()), param);
    }
}
