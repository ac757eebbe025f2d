/*
 * Shows a list of medical beauty merchants in a vertical RecyclerView, with an optional "more" row
 * under it. setData stores the latest non-null content, shows or hides the more row, and either
 * creates the adapter or hands it the new items. Tapping an item opens the store detail page with
 * that merchant's storeId. Tapping the more row opens the configured more link. Both taps log a
 * click event keyed by the component id.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.MedicalBeautiesAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.MedicalBeautyViewContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.router.Router;

import java.util.HashMap;

public class MedicalBeautiesView extends BaseComponentView implements View.OnClickListener {
    RecyclerView merchantList;
    LinearLayout moreLayout;
    /**
     * Holds the latest non-null content; both click paths read it at click time.
     */
    MedicalBeautyViewContentBean contentBean;

    MedicalBeautiesAdapter adapter;

    public MedicalBeautiesView(Context context) {
        super(context);
    }

    public MedicalBeautiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalBeautiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Only the more row uses this listener, and it is set in setData after contentBean is
        // assigned, so the clicked view is not checked.
        openLink(contentBean.getMoreLink());
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_link", contentBean.getMoreLink());
        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(
                R.string.event_name_on_click, componentBean.getId()), map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        merchantList = (RecyclerView) findViewById(R.id.merchant_list);

        // A LinearLayoutManager built from only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        merchantList.setLayoutManager(layoutManager);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        // Null content leaves the previous list and listeners in place.
        MedicalBeautyViewContentBean content = (MedicalBeautyViewContentBean) componentBean.getContent();
        if (content != null) {
            contentBean = content;

            moreLayout.setVisibility(contentBean.isShowMore() ? VISIBLE : GONE);

            moreLayout.setOnClickListener(this);

            // The adapter is created once; later calls only replace its items and notify it, which
            // keeps the RecyclerView's adapter in place.
            if (adapter == null) {
                adapter = new MedicalBeautiesAdapter(getContext());
                adapter.setItems(contentBean.getMedicalBeautyList());
                merchantList.setAdapter(adapter);
            } else {
                adapter.setItems(contentBean.getMedicalBeautyList());
                adapter.notifyDataSetChanged();
            }

            // The listener is reinstalled on every call. It looks up contentBean when clicked, so
            // a position always indexes the current list.
            adapter.setOnItemClickListener(new MedicalBeautiesAdapter.OnMerchantClickListener() {
                @Override
                public void onMerchantClick(int position) {
                    // Example: position 2 picks the third unit, and that unit's storeId is passed
                    // in the Bundle to the store detail route.
                    MedicalBeautyUnit merchantInfoUnit = contentBean.getMedicalBeautyList().get(position);
                    Bundle storeIdStr = new Bundle();
                    storeIdStr.putString("storeId", merchantInfoUnit.getStoreId());
                    Router.createRequestFromString("mmd://open?page=medicalBeautyStoreDetailPage")
                            .putExtras(storeIdStr)
                            .withAnimations(R.anim.side_right_in, R.anim.side_left_out)
                            .go(getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("event_subindex", position);
                    StatisticsUtils.getInstance().onEventWithParams(getContext().getString(
                            R.string.event_name_on_click, MedicalBeautiesView.this.componentBean.getId()), map);
                }
            });
        }
    }
}
