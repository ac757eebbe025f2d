/*
 * Shows the component's merchandise units in a horizontal list and passes a "more" link to the
 * adapter. Item clicks and "more" clicks each open their link and log a click event keyed by the
 * component id. The layout manager and spacing decoration are set once after inflation, while
 * setData builds a new adapter and sets its listener on every call that has content.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.MerchandiseAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.ScrollMerchandiseContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MerchandiseUnit;

import java.util.HashMap;
import java.util.List;

public class ScrollMerchandiseView extends BaseComponentView
        implements MerchandiseAdapter.MerchandiseClickListener {

    private RecyclerView mRecyclerView;
    private MerchandiseAdapter merchandiseAdapter;

    public ScrollMerchandiseView(Context context) {
        super(context);
    }

    public ScrollMerchandiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollMerchandiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.merchandise_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Added once here, because RecyclerView stacks every decoration added and would repeat the
        // spacing if this ran again.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext()));
    }

    @Override
    public void setData(BaseComponentBean baseComponentBean) {
        super.setData(baseComponentBean);

        if (baseComponentBean != null && baseComponentBean.getContent() != null) {
            ScrollMerchandiseContentBean merchandiseContentBean =
                    (ScrollMerchandiseContentBean) baseComponentBean.getContent();
            List<MerchandiseUnit> merchandiseUnitList = merchandiseContentBean.getMerchandiseList();
            // A new adapter is built on each call rather than updating the previous one.
            merchandiseAdapter = new MerchandiseAdapter(getContext(), merchandiseUnitList,
                    merchandiseContentBean.getMoreLink());
            mRecyclerView.setAdapter(merchandiseAdapter);
            // This view is the adapter's listener, so onItemClick and onMoreClick below receive
            // its clicks.
            merchandiseAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(int position, String link) {
        openLink(link);

        HashMap<String, Object> values = new HashMap<>();
        values.put("event_subindex", position);
        values.put("event_link", link);
        StatisticsUtils.getInstance().onEventWithParams(
                getContext().getString(R.string.event_name_on_click, componentBean.getId()),
                values);
    }

    @Override
    public void onMoreClick(String link) {
        // "More" clicks log only the link, with no position.
        openLink(link);

        HashMap<String, Object> values = new HashMap<>();
        values.put("event_link", link);
        StatisticsUtils.getInstance().onEventWithParams(
                getContext().getString(R.string.event_name_on_click, componentBean.getId()),
                values);
    }
}
