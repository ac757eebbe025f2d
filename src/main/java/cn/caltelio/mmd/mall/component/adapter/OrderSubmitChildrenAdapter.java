/*
 * Shows the merchandise lines of an order being submitted as RecyclerView rows. The caller passes
 * a list to setMerchandiseItems, which replaces the backing list and redraws everything.
 * onCreateViewHolder inflates a row layout whose views the holder binds by id. onBindViewHolder
 * fills those views from the item at that position: the image through GlideUtil, then the name,
 * specification, formatted quantity and formatted price.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchandiseItemBean;

import java.util.ArrayList;
import java.util.List;

class OrderSubmitChildrenAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before any items are set.
     */
    private List<SubmitOrderMerchandiseItemBean> merchandiseItems = new ArrayList<>();

    public OrderSubmitChildrenAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list reference itself and then redraws all rows, so later changes to that
     * list show up on the next bind.
     */
    public void setMerchandiseItems(List<SubmitOrderMerchandiseItemBean> merchandiseItems) {
        this.merchandiseItems = merchandiseItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, leaving RecyclerView to attach the row itself.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mall_item_submit_order_children, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SubmitOrderMerchandiseItemBean item = merchandiseItems.get(position);
        // A light gray color stands in while the image loads, and also when loading fails.
        GlideUtil.with(mContext).load(item.getMerchandiseImgUrl()).placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light).into(((RecyclerViewHolder) holder).mMerchandiseImg);
        ((RecyclerViewHolder) holder).mMerchandiseNameTxt.setText(item.getSubMerchandiseName());
        ((RecyclerViewHolder) holder).mMerchandisePropertiesTxt.setText(item.getSpecification());
        ((RecyclerViewHolder) holder).mMerchandiseQuantityTxt.setText(mContext
                .getString(R.string.mall_order_submit_item_quantity, item.getQuantity()));
        ((RecyclerViewHolder) holder).mMerchandisePriceTxt.setText(mContext
                .getString(R.string.mall_order_submit_item_money_unit, item.getAmountOfMerchandiseFormatSeparator()));
    }

    @Override
    public int getItemCount() {
        return merchandiseItems.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(cn.caltelio.mmd.R.id.merchandise_img)
        ImageView mMerchandiseImg;
        @BindView(R.id.merchandise_name_txt)
        TextView mMerchandiseNameTxt;
        @BindView(R.id.merchandise_properties_txt)
        TextView mMerchandisePropertiesTxt;
        @BindView(R.id.merchandise_quantity_txt)
        TextView mMerchandiseQuantityTxt;
        @BindView(R.id.merchandise_price_txt)
        TextView mMerchandisePriceTxt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
