/*
 * Backs a PinnedSectionListView of grouped trading orders, with the groups flattened into list
 * positions by a GroupedOrderList model. For each position the model gives a section flag: 0 for a
 * group title row, which the list pins while scrolling, and 1 for an order row. getItem,
 * getItemViewType and getView all branch on that flag, so title rows read the group key and order
 * rows read the order item. replaceData and appendData change the model and then notify the list
 * so it asks again for counts and views.
 */
package cn.caltelio.mmd.wallet.order.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.PinnedSectionListView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.OrderGroup;
import cn.caltelio.mmd.wallet.order.model.bean.GroupedOrderList;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class WalletTradingListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private OnItemClickListener clickListener;
    private final Context mContext;
    /**
     * Starts as an empty model, so the list shows nothing until data is supplied.
     */
    private GroupedOrderList model;

    public WalletTradingListAdapter(Context context) {
        this.mContext = context;
        this.model = new GroupedOrderList();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows (type 0) stay pinned at the top while their section scrolls.
        return viewType == 0;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.model.getTotalCount();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (getItemViewType(position) == 0) {
            return this.model.getGroupKeyAt(position);
        }
        return this.model.getItemAt(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * The flag must be 0 or 1 to fit within getViewTypeCount, which ListView requires of every
     * view type.
     */
    @Override // android.widget.Adapter
    public int getItemViewType(int position) {
        return this.model.getSectionFlag(position);
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView built for the same view type, so the holder cast
        // here and the TextView cast for titles match the row kind.
        if (getItemViewType(position) == 1) {
            ContentViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(this.mContext, R.layout.wallet_list_item_trading_list_content, null);
                holder = new ContentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContentViewHolder) convertView.getTag();
            }
            OrderGroup.OrderItem item = this.model.getItemAt(position);
            holder.mDateTxt.setText(item.getProductType());
            GlideUtil.with(this.mContext).load(item.getProductId()).into(holder.mMerchantImg);
            holder.mWeekTxt.setText(item.getDueDate());
            holder.mTermAmountTxt.setText(this.mContext.getString(R.string.wallet_trading_list_instalment_detail, StringUtils.formatAmount(item.getPeriodIndex()), Integer.valueOf(item.getPeriodCount())));
            // A new listener is set on every bind so it captures this row's position; it looks the
            // item up again at click time and does nothing if no click listener is set.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (WalletTradingListAdapter.this.clickListener != null) {
                        WalletTradingListAdapter.this.clickListener.onItemClick(WalletTradingListAdapter.this.model.getItemAt(position));
                    }
                }
            });
            holder.mMerchantNameTxt.setText(item.getProductName());
            // getRecordId must not be null here. A value of "002" shows the to-repay text in red,
            // and any other value shows the closed text in grey; both branches set the color
            // because views are recycled.
            if (item.getRecordId().equals("002")) {
                holder.mStatusDescTxt.setText(this.mContext.getString(R.string.wallet_trading_to_repay));
                holder.mStatusDescTxt.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_red));
            } else {
                holder.mStatusDescTxt.setText(this.mContext.getString(R.string.wallet_trading_repay_closed));
                holder.mStatusDescTxt.setTextColor(ContextCompat.getColor(this.mContext, R.color.wallet_95989a));
            }
        } else {
            // Title rows reuse their view when given one, and the title layout's root must be a
            // TextView because it is cast directly below.
            if (convertView == null) {
                convertView = View.inflate(this.mContext, R.layout.wallet_list_item_trading_list_title, null);
            }
            ((TextView) convertView).setText(this.model.getGroupKeyAt(position));
        }
        return convertView;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 2;
    }

    public void replaceData(List<OrderGroup> newOrderList) {
        this.model.setGroups(newOrderList);
        notifyDataSetChanged();
    }

    public void appendData(List<OrderGroup> newOrderList) {
        this.model.appendGroups(newOrderList);
        notifyDataSetChanged();
    }

    static class ContentViewHolder {
        @BindView(R.id.date_txt)
        TextView mDateTxt;
        @BindView(R.id.merchant_img)
        ImageView mMerchantImg;
        @BindView(R.id.merchant_name_txt)
        TextView mMerchantNameTxt;
        @BindView(R.id.status_desc_txt)
        TextView mStatusDescTxt;
        @BindView(R.id.term_amount_txt)
        TextView mTermAmountTxt;
        @BindView(R.id.week_txt)
        TextView mWeekTxt;

        ContentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the order item found at the clicked row's position, looked up when the click
     * happens.
     */
    public interface OnItemClickListener {
        void onItemClick(OrderGroup.OrderItem item);
    }
}
