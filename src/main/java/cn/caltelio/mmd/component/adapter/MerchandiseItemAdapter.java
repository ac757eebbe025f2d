/*
 * Lists merchandise specs in a recycler list, with one image and one label per row. The base
 * adapter supplies the inflater, click listener, items and context. Each row loads its image from
 * the spec value, shows the spec code as text, and then defers to the base class's binding.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.model.bean.MerchandiseSpecBean;

public class MerchandiseItemAdapter extends BaseRecyclerAdapter<MerchandiseSpecBean> {
    public MerchandiseItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_merchandise_item, parent, false);
        return new MerchandiseItemViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandiseItemViewHolder viewHolder = (MerchandiseItemViewHolder) holder;
        MerchandiseSpecBean merchandiseBean = getItems().get(position);
        // The spec value is used as the image source, cropped to fill the image view.
        GlideUtil.with(getContext())
                .load(merchandiseBean.getSpecValue())
                .centerCrop()
                .into(viewHolder.merchandiseImg);

        viewHolder.merchandiseNameTxt.setText(merchandiseBean.getSpecCode());
        // Called only after the row's own views are filled.
        super.onBindViewHolder(holder, position);
    }


    class MerchandiseItemViewHolder extends ClickableViewHolder {
        ImageView merchandiseImg;
        TextView merchandiseNameTxt;

        /**
         * Passes the adapter's click listener to ClickableViewHolder for every item view created
         * here.
         */
        public MerchandiseItemViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            merchandiseImg = (ImageView) itemView.findViewById(R.id.merchandise_type_img);
            merchandiseNameTxt = (TextView) itemView.findViewById(R.id.merchandise_type_name);
        }
    }

}
