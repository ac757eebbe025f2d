/*
 * Backs a list that mixes order title rows (item type 0) with instalment rows (item type 1),
 * binding each row through a view holder kept in the view's tag. Clicks on a title, an ordinary
 * instalment or an instalment of type 2 go to three handlers that rewrite the selected flags
 * across the whole list. Each handler then redraws with notifyDataSetChanged and reports the new
 * total from getSelectedAmount to the Callback. While any row is selected, rows of other orders
 * are drawn with the dimmed background colour. Tapping a title row's body opens the order detail
 * through the presenter instead of changing the selection.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

public class RepaymentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter keeps its own list; setItems copies the references into it, so selection flags
     * are written on the RepayItem objects the caller supplied.
     */
    private ArrayList<RepayItem> items = new ArrayList<>();
    /**
     * Used only to open an order's detail when a title row's body is clicked.
     */
    private WalletRepayListSevenDayPresenter orderNavigator;
    private Callback callback;

    public RepaymentListAdapter(Context context, WalletRepayListSevenDayPresenter orderNavigator) {
        this.mContext = context;
        this.orderNavigator = orderNavigator;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Sums principal balance, interest and penalty over selected instalment rows only, skipping
     * selected title rows; for example, selected rows of 1000+50+0 and 1000+50+20 give 2120.
     */
    public int getSelectedAmount() {
        int amount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected() && items.get(i).getItemType() == 1) {
                amount = amount + items.get(i).getPrincipalBalance() + items.get(i).getInterest() + items.get(i).getPenalty();
            }
        }
        return amount;
    }

    /**
     * 是否有项目
     */
    public boolean hasItems() {
        // Because the field is initialised and never reassigned, this reduces to whether the list
        // has any rows.
        return items != null && items.size() != 0;
    }

    /**
     * 获得items
     */
    public ArrayList<RepayItem> getItems() {
        return items;
    }

    /**
     * 设置Callback对象
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the content rather than appending, and keeps whatever selected flags the new items
     * already carry.
     */
    public void setItems(List<RepayItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they do not follow an item when setItems reorders or replaces
        // rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout, so a recycled view passed back by the list carries
        // the holder class this position needs.
        return items.get(position).getItemType();
    }

    private boolean hasSelection() {
        for (RepayItem item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A fresh view gets its holder stored as the tag, so later rebinds of a recycled view skip
        // the findViewById lookups.
        if (v == null) {
            switch (getItemViewType(position)) {
                case 0: {
                    TitleViewHolder holder = null;
                    v = LayoutInflater.from(mContext).inflate(R.layout.listview_item_repayment_title, null);
                    holder = new TitleViewHolder(v);
                    v.setTag(holder);

                    bindTitleItem(holder, position);
                    break;
                }
                case 1: {
                    StageViewHolder holder = null;
                    v = LayoutInflater.from(mContext).inflate(R.layout.listview_item_repayment_stage, null);
                    holder = new StageViewHolder(v);
                    v.setTag(holder);

                    bindStageItem(holder, position);
                    break;
                }
            }
        } else {
            switch (getItemViewType(position)) {
                case 0: {
                    TitleViewHolder holder = (TitleViewHolder) v.getTag();

                    bindTitleItem(holder, position);
                    break;
                }
                case 1: {
                    StageViewHolder holder = (StageViewHolder) v.getTag();

                    bindStageItem(holder, position);
                    break;
                }
            }
        }

        return v;
    }

    /**
     * A selected title gets the filled icon on white; an unselected one is dimmed only when some
     * other order holds the selection.
     */
    private void bindTitleItem(TitleViewHolder holder, final int position) {
        if (items.get(position).isSelected()) {
            holder.selectImg.setImageResource(R.drawable.select_circle_img_choice);
            holder.titleLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
        } else {
            holder.selectImg.setImageResource(R.drawable.select_circle_img_empty);

            if (!isOrderGroupSelected(position)) {
                holder.titleLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_layout_selected));
            } else {
                holder.titleLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
            }
        }

        // Listeners are set again on every bind because they capture the position, and a recycled
        // view may now show a different row.
        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClicked(position);
            }
        });

        GlideUtil.with(mContext).load(items.get(position).getMerchantHeadUrl()).placeholder(R.drawable.common_order_list_default_img).error(R.drawable.common_order_list_default_img).centerCrop().into(holder.mIconImg);
        holder.mMerchantNameTxt.setText(items.get(position).getMerchantName());
        holder.mMerchandiseNameTxt.setText(items.get(position).getProductName());

        // Passes the item's order source as the first argument and its order number as the second.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appOrderNo = items.get(position).getOrderSource();
                orderNavigator.gotoOrderDetail(appOrderNo, items.get(position).getOrderNo());
            }
        });
    }

    /**
     * Instalment rows of type 2 get a coloured, early-settlement look with overdue days and
     * penalty; all other instalments show the due text on a white or dimmed background.
     */
    private void bindStageItem(StageViewHolder holder, final int position) {
        if (items.get(position).isSelected()) {
            holder.selectImg.setImageResource(R.drawable.select_circle_img_choice);
        } else {
            holder.selectImg.setImageResource(R.drawable.select_circle_img_empty);
        }

        holder.stageTxt.setText(mContext.getString(R.string.wallet_repayment_list_current_stage_txt, items.get(position).getTerm(), items.get(position).getTotalTerms()));
        // The amount shown per row is the same principal plus interest plus penalty sum that
        // getSelectedAmount adds up.
        holder.mAmountTxt.setText(mContext.getString(R.string.wallet_reduce_yuan, StringUtils.formatMoney(items.get(position).getPrincipalBalance() + items.get(position).getInterest() + items.get(position).getPenalty())));
        if (items.get(position).getType() == 2) { //已到期的提前结清
            // The item must supply a string that Color.parseColor accepts, such as a hex colour;
            // otherwise the parse throws an IllegalArgumentException.
            holder.stageLayout.setBackgroundColor(Color.parseColor(items.get(position).getBackgroundColor()));
            holder.stageTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_white));
            holder.mAmountTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_white));
            holder.mLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));

            holder.repayDateTxt.setVisibility(View.GONE);
            holder.clearEarlyLayout.setVisibility(View.VISIBLE);
            holder.overdueDayTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_white));
            holder.overdueDayTxt.setText(mContext.getString(R.string.wallet_repayment_list_overdue_day_txt, items.get(position).getDays()));
            holder.overdueInterestTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_white));
            holder.overdueInterestTxt.setText(mContext.getString(R.string.wallet_repayment_list_interest_txt, "¥" + StringUtils.formatMoney(items.get(position).getPenalty())));

            holder.selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position);
                }
            });
            holder.stageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position);
                }
            });
            // Replaces the empty icon set above with its white variant so it stays visible on the
            // coloured background.
            if (!items.get(position).isSelected()) {
                holder.selectImg.setImageResource(R.drawable.select_circle_img_empty_white);
            }
            holder.underlineView.setVisibility(View.GONE);
        } else {
            // Every property changed in the type 2 branch is reset here, since a recycled view may
            // last have shown such a row.
            holder.stageLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
            holder.stageTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_dialog_title));
            holder.mAmountTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_dialog_title));
            holder.mLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dialog_negative));

            holder.clearEarlyLayout.setVisibility(View.GONE);
            holder.repayDateTxt.setVisibility(View.VISIBLE);
            // Zero days shows the due-now text; any other count is formatted into the
            // remaining-days text.
            if (items.get(position).getDays() == 0) {
                holder.repayDateTxt.setText(mContext.getString(R.string.wallet_repayment_list_now_txt));
            } else {
                holder.repayDateTxt.setText(mContext.getString(R.string.wallet_repayment_list_remain_days_txt, items.get(position).getDays()));
            }

            holder.selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStageClicked(position);
                }
            });
            holder.stageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStageClicked(position);
                }
            });

            // Background set earlier in this branch is overridden: white when selected or when no
            // other order holds the selection, dimmed otherwise.
            if (items.get(position).isSelected() || isOrderGroupSelected(position)) {
                holder.stageLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
            } else {
                holder.stageLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_layout_selected));
            }

            holder.underlineView.setVisibility(View.VISIBLE);
        }
    }

    public RepayItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Caches the title layout's views; created once per inflated view and stored in its tag.
     */
    class TitleViewHolder {
        public LinearLayout titleLayout;
        public ImageView selectImg;
        public ImageView mIconImg;
        public TextView mMerchantNameTxt;
        public TextView mMerchandiseNameTxt;

        public TitleViewHolder(View v) {
            titleLayout = (LinearLayout) v.findViewById(R.id.title_item_layout);
            selectImg = (ImageView) v.findViewById(R.id.repayment_list_select_img);
            mIconImg = (ImageView) v.findViewById(R.id.repayment_list_merchant_img);
            mMerchantNameTxt = (TextView) v.findViewById(R.id.repayment_list_merchant_name);
            mMerchandiseNameTxt = (TextView) v.findViewById(R.id.repayment_list_merchandise_name);
        }
    }

    /**
     * Caches the instalment layout's views, including the early-settlement block that only type 2
     * rows show.
     */
    class StageViewHolder {
        public LinearLayout stageLayout;
        public ImageView selectImg;
        public TextView stageTxt;
        public TextView mAmountTxt;
        public TextView repayDateTxt;
        public LinearLayout clearEarlyLayout;
        public TextView overdueDayTxt;
        public TextView overdueInterestTxt;
        public View mLineView;
        public View underlineView;

        public StageViewHolder(View v) {
            stageLayout = (LinearLayout) v.findViewById(R.id.repayment_list_item_stage_layout);
            selectImg = (ImageView) v.findViewById(R.id.repayment_list_item_select_img);
            stageTxt = (TextView) v.findViewById(R.id.repayment_list_item_stage_txt);
            mAmountTxt = (TextView) v.findViewById(R.id.repayment_list_item_amount_txt);
            repayDateTxt = (TextView) v.findViewById(R.id.repayment_list_item_repay_date_txt);
            clearEarlyLayout = (LinearLayout) v.findViewById(R.id.repayment_list_item_stage_clear_early_layout);
            overdueDayTxt = (TextView) v.findViewById(R.id.repayment_list_item_overdue_day_txt);
            overdueInterestTxt = (TextView) v.findViewById(R.id.repayment_list_item_overdue_interest_txt);
            mLineView = v.findViewById(R.id.repayment_list_item_vertical_view);
            underlineView = v.findViewById(R.id.underline_view);
        }
    }

    /**
     * 分组标题点击
     */
    private void onTitleClicked(int position) {

        // Toggles the whole order: if the clicked title was selected everything is cleared,
        // otherwise every row of that order is selected and every other row cleared.
        String orderNo = items.get(position).getOrderNo();
        if (items.get(position).isSelected()) {
            for (RepayItem item : items) {
                item.setSelected(false);
            }
        } else {
            for (RepayItem item : items) {
                if (item.getOrderNo().equals(orderNo)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

        // Each handler redraws every row, because other orders' dimming can change along with the
        // clicked order, then reports the recomputed total.
        notifyDataSetChanged();

        if (callback != null) {
            callback.onSelectedAmountChanged(getSelectedAmount());
        }

    }

    /**
     * 分期点击
     */
    private void onStageClicked(int position) {
        // If the row was unselected, the whole order becomes the only selection. If it was
        // selected, an order holding a type 2 instalment loses only this row and its title,
        // keeping the type 2 rows selected; otherwise everything is cleared.
        String orderNo = items.get(position).getOrderNo();
        if (items.get(position).isSelected()) {
            // Deselecting only part of the order keeps the rows of type 2 chosen.
            if (hasClearEarlyItem(orderNo)) {
                items.get(position).setSelected(false);

                for (RepayItem item : items) {
                    if (item.getOrderNo().equals(orderNo) && item.getItemType() == 0) {
                        item.setSelected(false);
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                }
            }
        } else {
            for (RepayItem item : items) {
                if (item.getOrderNo().equals(orderNo)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();

        if (callback != null) {
            callback.onSelectedAmountChanged(getSelectedAmount());
        }
    }

    /**
     * 分期item按钮或item点击
     */
    private void onItemClicked(int position) {

        // Selecting a type 2 row also selects every other type 2 row of the same order; clicking
        // one already selected clears the whole list.
        String orderNo = items.get(position).getOrderNo();
        if (items.get(position).isSelected()) {
            for (RepayItem item : items) {
                item.setSelected(false);
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                // For example, with rows A1 (title), A2 (type 1), A3 and A4 (type 2) and B1,
                // clicking A3 selects A3 and A4 and clears A1, A2 and B1.
                if (i == position || (items.get(i).getOrderNo().equals(orderNo) && items.get(i).getType() == 2)) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }

            // The order's title is added only when the order has no instalment row of type 1, so
            // the title shows as selected when every instalment of the order is selected.
            if (isOrderSingleType(orderNo)) {
                for (RepayItem item : items) {
                    if (item.getOrderNo().equals(orderNo) && item.getItemType() == 0) {
                        item.setSelected(true);
                    }
                }
            }
        }

        notifyDataSetChanged();

        if (callback != null) {
            callback.onSelectedAmountChanged(getSelectedAmount());
        }
    }

    /**
     * 订单组是否处于选中状态：没有任何选中项时返回true，否则仅当该订单有选中项时返回true
     */
    private boolean isOrderGroupSelected(int position) {
        // Called while binding each row and scanning the list up to twice, so binding all rows
        // costs time growing with the square of the list size.
        String orderNo = items.get(position).getOrderNo();
        if (hasSelection()) {
            for (RepayItem item : items) {
                if (item.getOrderNo().equals(orderNo) && item.isSelected()) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    /**
     * 当前订单是否不包含type为1的分期项
     */
    private boolean isOrderSingleType(String orderNo) {
        // Only instalment rows count; an order number matching no rows also returns true.
        for (RepayItem item : items) {
            if (item.getOrderNo().equals(orderNo)) {

                if (item.getItemType() == 1 && item.getType() == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 当前订单是否有提前还款分期项
     */
    private boolean hasClearEarlyItem(String orderNo) {
        // Looks only at instalment rows of the given order, ignoring its title rows.
        for (RepayItem item : items) {
            if (item.getOrderNo().equals(orderNo)) {
                if (item.getItemType() == 1 && item.getType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * onSelectedAmountChanged gets the getSelectedAmount total after each selection click.
     */
    public interface Callback {
        void onSelectedAmountChanged(int selectedAmount);
        void onSelectAllChanged(boolean selectAll);
    }
}
