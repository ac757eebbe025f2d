/*
 * Shows the component's image units as a horizontally scrolling list. Tapping an item opens its
 * link and logs a click event with its position. The layout manager and spacing decoration are set
 * once after inflation, while setData creates the adapter on first use and afterwards only swaps
 * its items and refreshes it.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.ScrollBannerAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BannerContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;

import java.util.HashMap;
import java.util.List;

public class ScrollBannerView extends BaseComponentView {

    private RecyclerView mRecyclerView;
    /**
     * Created by the first setData call that has content and reused by later calls.
     */
    private ScrollBannerAdapter adapter;

    public ScrollBannerView(Context context) {
        super(context);
    }

    public ScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.content_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // The first item gets the wider 36px-named gap on its left and the last item gets
                // the same gap on its right, while every other item gets the 20px-named gap on its
                // left only. With three items the left and right offsets are (36,0), (20,0) and
                // (20,36), and a single item gets (36,36).
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                int firstLen = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_36px);
                int otherLen = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px);
                outRect.set(position == 0 ? firstLen : otherLen, 0, position == itemCount - 1 ? firstLen : 0, 0);
            }
        });
    }

    @Override
    public void setData(BaseComponentBean baseComponentBean) {
        super.setData(baseComponentBean);
        if (baseComponentBean != null && baseComponentBean.getContent() != null) {
            // Kept final so the click listener reads the same list that this call hands to the
            // adapter.
            final List<ImgUnit> imgUnitList =
                    ((BannerContentBean) baseComponentBean.getContent()).getImgUnitList();
            if (adapter == null) {
                adapter = new ScrollBannerAdapter(getContext());
                adapter.setItems(imgUnitList);
                mRecyclerView.setAdapter(adapter);
            } else {
                // An existing adapter is reused, so the new items need notifyDataSetChanged to be
                // drawn.
                adapter.setItems(imgUnitList);
                adapter.notifyDataSetChanged();
            }
            // The listener is replaced on every call, so clicks always index into the latest list.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position indexes straight into imgUnitList, so it must match the adapter's
                    // item order.
                    openLink(imgUnitList.get(position).getLink());

                    HashMap<String, Object> values = new HashMap<>();
                    values.put("event_subindex", position);
                    values.put("event_link",
                            imgUnitList.get(position).getLink());
                    StatisticsUtils.getInstance().onEventWithParams(
                            getContext().getString(R.string.event_name_on_click, componentBean.getId()),
                            values);
                }
            });
        }
    }
}
