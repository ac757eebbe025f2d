/*
 * Lists hot cities as single-label rows on top of the base recycler adapter, reusing its inflater,
 * click listener and item list. Each row shows the city name of the item at its position.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.CityBean;

public class HotCityAdapter extends BaseRecyclerAdapter<CityBean> {
    public HotCityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tv_city_name, parent, false);
        return new CityHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The base adapter's binding runs first; the name is set afterwards.
        super.onBindViewHolder(vh, position);
        ((CityHolder) vh).mCityTv.setText(getItems().get(position).getCityName());
    }

    class CityHolder extends ClickableViewHolder {

        @BindView(R.id.city_name_label)
        TextView mCityTv;

        /**
         * The listener passed from onCreateViewHolder goes to the base holder, and ButterKnife
         * then fills mCityTv from the row.
         */
        public CityHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }

    }

}
