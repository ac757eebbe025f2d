/*
 * Lists merchandise items for returns in a RecyclerView and reports row taps by position.
 * onCreateViewHolder delegates to createListViewHolder, which inflates the row with the inflater
 * built once in the constructor. onBindViewHolder casts the holder and passes it to bindHolder,
 * which fills the views from mData and attaches the click handler. A null list from the
 * constructor or from setData becomes an empty list, so getItemCount never sees null.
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
import cn.caltelio.mmd.mall.model.bean.MerchandiseItem;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MerchandiseItem> mData;
    private LayoutInflater layoutInflater;

    public ReturnGoodsListAdapter(Context context, List<MerchandiseItem> mData) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }
    }

    /**
     * 绑定每个holder的数据
     */
    public void bindHolder(ListViewHolder holder, final int position) {
        final MerchandiseItem item = mData.get(position);
        GlideUtil.with(mContext).load(item.getMerchandiseImgUrl())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .into(holder.merchandiseImg);
        holder.mMerchandiseNameTxt.setText(item.getMerchandiseName());
        // The params text shows the merchandise id.
        holder.mParamsTxt.setText(item.getMerchandiseId());
        // Count is converted to a string before formatting; for example, a count of 3 fills the
        // resource's placeholder with "3".
        holder.mCountTxt.setText(mContext.getString(R.string.mall_return_count, String.valueOf(item.getCount())));
        holder.mStatusTxt.setText(item.getSpecification());
        // An installment period of exactly 2 picks the money-and-goods label. Every other value, 0
        // included, picks the money-only label.
        holder.mReturnTypeTxt.setText(item.getInstallmentPeriod() == 2 ? mContext.getString(R.string.mall_return_money_and_goods) : mContext.getString(R.string.mall_just_return_money));
        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // and it reports the position captured at bind time. itemClickListener is read at click
        // time, so a listener set after binding still receives taps.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 根据布局创建具体的holder
     */
    public ListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        View item = layoutInflater.inflate(R.layout.list_item_return_goods, parent, false);
        return new ListViewHolder(item);
    }

    public void setData(List<MerchandiseItem> data) {
        // Swaps the backing list without notifying RecyclerView, so rows change only after a later
        // notify call.
        this.mData = data == null ? new ArrayList<MerchandiseItem>() : data;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Whole row view, which receives the click handler.
         */
        View rootView;

        @BindView(cn.caltelio.mmd.R.id.merchandise_img)
        ImageView merchandiseImg;
        @BindView(R.id.merchandise_name_txt)
        TextView mMerchandiseNameTxt;
        @BindView(R.id.merchandise_params_txt)
        TextView mParamsTxt;
        @BindView(R.id.count_txt)
        TextView mCountTxt;
        @BindView(R.id.return_status_txt)
        TextView mStatusTxt;
        @BindView(R.id.return_type_txt)
        TextView mReturnTypeTxt;

        public ListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
