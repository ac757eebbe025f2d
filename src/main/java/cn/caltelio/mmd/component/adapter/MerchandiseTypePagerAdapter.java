/*
 * Drives a tabbed pager of merchandise groups. Each group gives one tab, labelled with its type,
 * and one page, a MerchandiseListView holding that group's merchandise. The adapter registers
 * itself as each page's item click listener and passes every click on to the single
 * OnMerchandiseClickListener. Reused tab and page views are refilled rather than re-created.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.widget.MerchandiseListView;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.IndicatorViewPagerBinder;
import cn.caltelio.mmd.model.bean.MerchandiseGroupBean;
import cn.caltelio.mmd.model.bean.MerchandiseListItemBean;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseTypePagerAdapter extends IndicatorViewPagerBinder.PagerAdapter
        implements MerchandiseListView.OnListItemClickListener {
    private Context mContext;
    private List<MerchandiseGroupBean> mMerchandiseList = new ArrayList<>();
    private OnMerchandiseClickListener merchandiseClickListener;

    public interface OnMerchandiseClickListener {
        void onMerchandiseClick(MerchandiseListItemBean merchandiseBean);
    }

    public MerchandiseTypePagerAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        // The tab layout's root must be a TextView, because the view is cast to one below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merchandise_type, container, false);
        }
        TextView typeTxt = (TextView) convertView;
        typeTxt.setText(mMerchandiseList.get(position).getType());
        return convertView;
    }

    public void setOnMerchandiseClickListener(OnMerchandiseClickListener listener) {
        this.merchandiseClickListener = listener;
    }

    @Override
    public void onItemClick(MerchandiseListItemBean merchandiseBean) {
        // Forwards directly, so the listener must be set before any list item can be clicked.
        merchandiseClickListener.onMerchandiseClick(merchandiseBean);
    }

    @Override
    public View getPageView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = new MerchandiseListView(mContext);
        }

        MerchandiseListView view = (MerchandiseListView) convertView;
        List<MerchandiseListItemBean> merchandises = mMerchandiseList.get(position).getMerchandises();
        view.setData(merchandises);
        // Set on each bind, so a reused page also reports its clicks through this adapter.
        view.setOnListItemClickListener(this);
        return convertView;
    }

    @Override
    public int getCount() {
        return mMerchandiseList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * Keeps the given list itself and redraws tabs and pages; getCount reads its size.
     */
    public void setMerchandiseList(List<MerchandiseGroupBean> merchandiseList) {
        this.mMerchandiseList = merchandiseList;
        this.notifyDataSetChanged();
    }
}
