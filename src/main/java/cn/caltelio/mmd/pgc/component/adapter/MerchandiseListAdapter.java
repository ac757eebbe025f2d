/*
 * Shows merchandise search results as a RecyclerView with two fixed header rows: a blank
 * placeholder at position 0, a sort bar at position 1, then one card per MerchandiseItem from
 * position 2 on. Data arrives through clearData and addData, and each redraws the whole list. The
 * sort bar keeps the current sort type and order in this adapter and restyles itself from them on
 * every bind. On a tap it updates them, redraws and passes the new pair to onSortChanged, leaving
 * any reordering or reloading to the listener. Card taps report the item's index in the data list
 * through onItemClick.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.model.bean.MerchandiseItem;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Stays null until clearData or addData runs; while it is null getItemCount reports 0, so not
     * even the header rows appear.
     */
    private List<MerchandiseItem> mData;

    // 排序类型 1：默认（个数）  2：价格
    private int mSortType = 1;
    // 排序顺序：0、降序  1、升序
    private int mSortOrder = 0;

    private MerchandiseActionListener listener;

    public interface MerchandiseActionListener {
        void onItemClick(int position);
        void onSortChanged(int sortType, int sortOrder);
    }

    /**
     * Header row at position 0; its view is a plain View created in code and only given a white
     * background when bound.
     */
    class PlaceholderHolder extends RecyclerView.ViewHolder {
        // 占位view
        View rootView;
        public PlaceholderHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.sort_count_txt)
        TextView mSortCountTxt;
        @BindView(R2.id.sort_price_txt)
        TextView mSortPriceTxt;

        public SortViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class MerchandiseHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.merchandise_img)
        ImageView mImg;
        @BindView(R2.id.merchandise_title)
        TextView mTitleTxt;
        @BindView(R2.id.merchandise_month_pay)
        TextView mPayTxt;
        @BindView(R2.id.discount_desc_txt)
        TextView mDiscountDescTxt;

        View rootView;

        public MerchandiseHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }

    public MerchandiseListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy, and it may be null before the first clearData or addData.
     */
    public List<MerchandiseItem> getData() {
        return mData;
    }

    /**
     * Leaves a non-null empty list, so afterwards the placeholder and sort rows still show (item
     * count 2).
     */
    public void clearData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing items; the argument must not be null, since addAll reads it
     * directly.
     */
    public void addData(List<MerchandiseItem> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setActionListener(MerchandiseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes purely from the position, so row order is fixed: 0 is the
        // placeholder, 1 the sort bar, and everything else a card.
        if (position == 0) {
            return 0;    // 占位符
        } else if (position == 1) {
            return 1;   // 排序
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PlaceholderHolder(new View(mContext));
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_merchandise_sort, parent, false);
            return new SortViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.pgc_layout_merchandise_item, parent, false);
            return new MerchandiseHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            bindPlaceholder((PlaceholderHolder) holder);
        } else if (getItemViewType(position) == 1) {
            bindSort((SortViewHolder) holder, position);
        } else {
            // Adapter positions are offset by the two header rows, so adapter position 5 binds
            // mData index 3.
            bindMerchandise((MerchandiseHolder) holder, position - 2);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows are added for the headers; for example, 10 items give a count of 12, and
        // an empty but non-null list gives 2.
        return mData == null ? 0 : mData.size() + 2;
    }

    private void bindMerchandise(MerchandiseHolder holder, final int position) {
        MerchandiseItem item = mData.get(position);
        // A null entry is skipped, and nothing on the card is changed for it.
        if (holder == null || item == null) {
            return;
        }
        // 设置商品图片
        GlideUtil.with(mContext)
                .load(item.getImageUrl())
                .placeholder(R.drawable.pgc_merchandise_placeholder)
                .error(R.drawable.pgc_merchandise_placeholder)
                .centerCrop()
                .dontAnimate()
                .into(holder.mImg);

        // 设置商品名称
        holder.mTitleTxt.setText(item.getMerchandiseName());

        // 设置商品的月付
        if (item.getActivityMonthPay() == -1) {
            // An activity pay of -1 marks an item with no activity price. In that case the minimum
            // monthly pay is shown and the discount tag is made INVISIBLE, which keeps its space
            // in the layout. Otherwise the activity pay and the tag are shown.
            holder.mPayTxt.setText(mContext.getResources().getString(R.string.pgc_search_merchandise_month_pay_order,
                    StringUtils.formatAmount(item.getMinMonthPay())));
            holder.mDiscountDescTxt.setVisibility(View.INVISIBLE);
        } else {
            holder.mPayTxt.setText(mContext.getResources().getString(R.string.pgc_search_merchandise_month_pay_order,
                    StringUtils.formatAmount(item.getActivityMonthPay())));
            holder.mDiscountDescTxt.setVisibility(View.VISIBLE);
            holder.mDiscountDescTxt.setText(item.getTag());
        }

        // The listener is replaced on every bind and captures the data index, not the adapter
        // position, so onItemClick(3) refers to getData().get(3).
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    private void bindSort(SortViewHolder holder, final int position) {
        if (position == 0) {
            // 位置为0时隐藏排序选项
            holder.mSortCountTxt.setVisibility(View.GONE);
            holder.mSortPriceTxt.setVisibility(View.GONE);
            return;
        }
        // Colors and fonts are fetched on each bind; the highlighted option gets the primary color
        // and bold font, and the other gets the default color and normal font.
        int primaryColor = ContextCompat.getColor(mContext, R.color.common_color_dialog_positive);
        int defaultColor = ContextCompat.getColor(mContext, R.color.common_color_dialog_content);
        Typeface boldFont = FontUtils.loadFangZhengBoldFont(mContext);
        Typeface normalFont = FontUtils.loadFangZhengNormalFont(mContext);

        switch (mSortType) {
            case 1:
                holder.mSortCountTxt.setTextColor(primaryColor);
                holder.mSortCountTxt.setTypeface(boldFont);
                holder.mSortPriceTxt.setTextColor(defaultColor);
                holder.mSortPriceTxt.setTypeface(normalFont);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_sort_none);
                // setCompoundDrawables needs explicit bounds, so the bounds are set to the
                // drawable's minimum size before it is attached on the right.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mSortPriceTxt.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                holder.mSortCountTxt.setTextColor(defaultColor);
                holder.mSortCountTxt.setTypeface(normalFont);
                holder.mSortPriceTxt.setTextColor(primaryColor);
                holder.mSortPriceTxt.setTypeface(boldFont);
                // In price mode the arrow icon follows the order: order 0 (descending) shows
                // icon_sort_d, and order 1 shows icon_sort_a.
                Drawable drawableAD;
                if (mSortOrder == 0) {
                    drawableAD = ContextCompat.getDrawable(mContext, R.drawable.icon_sort_d);
                } else {
                    drawableAD = ContextCompat.getDrawable(mContext, R.drawable.icon_sort_a);
                }
                drawableAD.setBounds(0, 0, drawableAD.getMinimumWidth(), drawableAD.getMinimumHeight());
                holder.mSortPriceTxt.setCompoundDrawables(null, null, drawableAD, null);
                break;
            // Only types 1 and 2 restyle the bar; any other value just logs a warning and keeps
            // the earlier styling.
            default:
                DebugLogger.logWarn("No such sort type:" + mSortType);
                break;
        }

        holder.mSortCountTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping count while it is already the sort type does nothing, so no reload is
                // requested; otherwise the order resets to 0 (descending).
                if (mSortType == 1) {
                    return;
                }
                mSortType = 1;
                mSortOrder = 0;
                // The full redraw rebinds the sort bar, so its colors and icon match the new state
                // before the listener is told.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSortChanged(mSortType, mSortOrder);
                }
            }
        });

        holder.mSortPriceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price taps cycle like this: from count sort to price descending (order 0), from
                // price descending to price ascending (order 1), and from price ascending back to
                // descending, so every price tap reports a change.
                if (mSortType == 1 || mSortOrder != 0) {
                    mSortOrder = 0;
                } else {
                    mSortOrder = 1;
                }
                mSortType = 2;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSortChanged(mSortType, mSortOrder);
                }
            }
        });
    }

    private void bindPlaceholder(PlaceholderHolder holder) {
        holder.rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
    }
}
