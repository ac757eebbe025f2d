/*
 * Shows a vertical list of pin cards from a HotPinCardContentBean through a HotPinCardAdapter and
 * reports taps on its rows. The first setData creates the adapter and attaches it; later calls
 * give the same adapter the new list and redraw it. Every setData registers this view as the
 * adapter's click listener again. The adapter calls onItemClick with the row position and link,
 * which is then opened and logged.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.HotPinCardAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.HotPinCardContentBean;

import java.util.HashMap;

public class HotPinCardView extends BaseComponentView implements HotPinCardAdapter.HotPinCardClickListener {
    private RecyclerView mRecyclerView;

    /**
     * Created on the first setData so the RecyclerView is given an adapter only once.
     */
    private HotPinCardAdapter adapter;
    private HotPinCardContentBean contentBean;

    public HotPinCardView(Context context) {
        super(context);
    }

    public HotPinCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotPinCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemClick(int position, String link) {
        openLink(link);

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_subindex", position);
        map.put("event_link", link);
        // The row position goes in as event_subindex next to the link, so the logged click tells
        // which row of this component was tapped.
        StatisticsUtils.getInstance()
                .onEventWithParams(
                        getContext().getString(R.string.event_name_on_click, this.componentBean.getId()),
                        map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mRecyclerView = this.findViewById(R.id.start_pk_recycler_view);
        // The layout manager is set at inflation, so the list lays out vertically before any data
        // arrives.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);
        // setData expects a non-null bean whose content is a HotPinCardContentBean.
        this.contentBean = (HotPinCardContentBean) bean.getContent();

        if (this.adapter == null) {
            this.adapter = new HotPinCardAdapter(this.getContext(), this.contentBean.getPinCardList());
            this.mRecyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.setData(this.contentBean.getPinCardList());
            // After the list is replaced, notifyDataSetChanged redraws every row.
            this.adapter.notifyDataSetChanged();
        }

        this.adapter.setOnItemClickListener(this);
    }
}
