/*
 * Shows merchandise list items in a RecyclerView. Each row gets the merchandise name, the minimum
 * monthly pay, the merchant name and an image loaded through GlideUtil. onCreateViewHolder
 * delegates to createCustomViewHolder, which inflates the row and hands it the inherited click
 * listener. onBindViewHolder looks up the item by position and passes it to bindData.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.model.bean.MerchandiseListItemBean;

public class MerchandiseListAdapter extends BaseRecyclerAdapter<MerchandiseListItemBean> {
    public MerchandiseListAdapter(Context context) {
        super(context);
    }

    private void bindData(CustomViewHolder holder, MerchandiseListItemBean itemBean) {
        holder.merchandiseName.setText(itemBean.getMerchandiseName());
        // String.valueOf prints the value as Java does, with no currency sign or number
        // formatting.
        holder.minMonthPay.setText(String.valueOf(itemBean.getMinMonthPay()));
        holder.merchantName.setText(itemBean.getMerchantName());
        // The placeholder shows while the image loads and again if loading fails. centerCrop fills
        // the image view, and dontAnimate skips the transition so recycled rows swap images at
        // once.
        GlideUtil.with(mContext)
                .load(itemBean == null ? null :itemBean.getImageUrl())
                .placeholder(R.drawable.pgc_merchandise_placeholder)
                .error(R.drawable.pgc_merchandise_placeholder)
                .centerCrop()
                .dontAnimate()
                .into(holder.merchandiseImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((CustomViewHolder) holder,getItems().get(position));
    }

    /**
     * Public, so callers get the concrete CustomViewHolder type. clickListener is the inherited
     * field, so every row reports to the same listener.
     */
    public CustomViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_merchandise_list_item,parent,false);
        // here can return a custom ViewHolder
        return new CustomViewHolder(view, clickListener);
    }

    class CustomViewHolder extends ClickableViewHolder {

        @BindView(R.id.iv_merchandise_logo)
        ImageView merchandiseImage;

        @BindView(R.id.show_name)
        TextView merchandiseName;

        @BindView(R.id.show_min_month_pay_txt)
        TextView minMonthPay;

        @BindView(R.id.tx_merchant_name)
        TextView merchantName;

        public CustomViewHolder(View view, OnItemClickListener clickListener) {
            super(view, clickListener);
            ButterKnife.bind(this, view);
        }
    }
}
