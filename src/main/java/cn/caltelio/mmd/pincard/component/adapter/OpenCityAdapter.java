/*
 * Lists open cities mixed with tag rows in a single list, and each CityBean picks its row kind
 * through getType. getItemViewType passes that type to onCreateViewHolder, which inflates either a
 * tag layout or a city layout. onBindViewHolder then fills in the tag or the city name, choosing
 * by the holder's class. Only city rows get the adapter's click listener.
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

public class OpenCityAdapter extends BaseRecyclerAdapter<CityBean> {

    public OpenCityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is a tag row, any other type a city row
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_open_city_tag, parent, false);
            // Passing null leaves tag rows without the adapter's click listener.
            return new TagViewHolder(view, null);
        } else {
            View view = inflater.inflate(R.layout.item_open_city_name, parent, false);
            return new CityViewHolder(view, clickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
        // The holder's class, not the item's type, picks the field, so an item's type must stay
        // the same between create and bind.
        if (vh instanceof TagViewHolder) {
            ((TagViewHolder)vh).mTagTv.setText(getItems().get(position).getTag());
        } else {
            ((CityViewHolder) vh).mCityNameTv.setText(getItems().get(position).getCityName());
        }
    }

    /**
     * Type 0 gives a tag row; 1 or any other value gives a city row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getType();
    }

    class TagViewHolder extends ClickableViewHolder {

        @BindView(R.id.tag_label)
        TextView mTagTv;

        public TagViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }

    }

    class CityViewHolder extends ClickableViewHolder {

        @BindView(R.id.city_name_label)
        TextView mCityNameTv;

        public CityViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }

    }

}
