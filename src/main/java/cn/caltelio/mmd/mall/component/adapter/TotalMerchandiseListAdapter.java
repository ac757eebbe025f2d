/*
 * Feeds a RecyclerView a merchandise list with two fixed rows in front of it. Position 0 is a
 * blank white view, position 1 is a sort bar, and position p from 2 on shows mData at p - 2.
 * getItemViewType picks the row type from the position alone, and onCreateViewHolder and
 * onBindViewHolder branch on that type. The sort state lives in mSortType and mSortOrder. Clicks
 * on the sort bar change these fields, rebind every row through notifyDataSetChanged, and pass the
 * new values to the ItemActionListener. No row shows at all until setData has been called.
 */
package cn.caltelio.mmd.mall.component.adapter;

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

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.InstallmentMerchandise;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TotalMerchandiseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Null until the first setData, and getItemCount returns 0 while it is null, so not even the
     * two header rows appear.
     */
    private List<InstallmentMerchandise> mData;

    /**
     * 1 highlights the count button, and 2 highlights the price button and shows an order icon;
     * any other value only logs a warning in bindSort.
     */
    private int mSortType = 1;
    /**
     * Read only when mSortType is 2, where 0 shows icon_sort_d and 1 shows icon_sort_a; a count
     * click resets it to 0.
     */
    private int mSortOrder = 0;

    public TotalMerchandiseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * position is already an index into mData, because onBindViewHolder subtracts the two header
     * rows first.
     */
    private void bindMerchandise(CustomViewHolder mHolder, final int position) {
        InstallmentMerchandise outerMerchandise = mData.get(position);

        mHolder.mMerchandiseNameTxt.setText(outerMerchandise.getMerchandiseName());
        // -1 marks an item with no activity price; the discount text is then made INVISIBLE, not
        // GONE, so the row keeps its height.
        if (outerMerchandise.getActivityMonthPay() == -1) {
            //无活动
            mHolder.mMinMonthPayTxt.setText(mContext.getString(R.string.mall_month_pay, StringUtils.formatPrice(outerMerchandise.getMinMonthPay())));
            mHolder.mDiscountDescTxt.setVisibility(View.INVISIBLE);
        } else {
            //有活动
            mHolder.mMinMonthPayTxt.setText(mContext.getString(R.string.mall_month_pay, StringUtils.formatPrice(outerMerchandise.getActivityMonthPay())));
            mHolder.mDiscountDescTxt.setVisibility(View.VISIBLE);
            mHolder.mDiscountDescTxt.setText(outerMerchandise.getDiscountDesc());
        }

        // An exception from either image load is only logged, so the name and price text set above
        // stay on the row.
        try {
            GlideUtil.with(mContext)
                    .load(outerMerchandise.getImageUrl())
                    .placeholder(R.drawable.mall_merchandise_placeholder)
                    .error(R.drawable.mall_merchandise_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(mHolder.mMerchandiseImg);
            // This image loads from the getInstallmentDesc value and has no placeholder or error
            // drawable, so a failed load leaves the view empty.
            GlideUtil.with(mContext)
                    .load(outerMerchandise.getInstallmentDesc())
                    .centerCrop()
                    .dontAnimate()
                    .into(mHolder.mMerchantLogoImg);
        } catch (Exception e) {
            DebugLogger.logError("glide error,maybe activity is destroyed !");
        }


        // The listener is replaced on each bind, so a recycled row reports the data index of its
        // current item; itemActionListener is read at click time, so a listener set after binding
        // still receives the click.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(position);
                }
            }
        });
    }

    private void bindSort(SortViewHolder sortHolder, int position) {
        if (position == 0) {
            sortHolder.mSortCountTxt.setVisibility(View.GONE);
            sortHolder.mSortPriceTxt.setVisibility(View.GONE);
            return;
        }

        // Colors and fonts are fetched again on every bind of the sort row.
        int colorHighlight = ContextCompat.getColor(mContext, R.color.common_color_dialog_positive);
        int colorNormal = ContextCompat.getColor(mContext, R.color.common_color_dialog_content);

        Typeface fangZhengBoldFont = FontUtils.loadFangZhengBoldFont(mContext);
        Typeface fangZhengNormalFont = FontUtils.loadFangZhengNormalFont(mContext);

        //绘制按钮文字颜色，字体和尾部图标
        Drawable drawable;
        switch (mSortType) {
            case 1:
                //默认
                sortHolder.mSortCountTxt.setTextColor(colorHighlight);
                sortHolder.mSortCountTxt.setTypeface(fangZhengBoldFont);

                sortHolder.mSortPriceTxt.setTextColor(colorNormal);
                sortHolder.mSortPriceTxt.setTypeface(fangZhengNormalFont);

                drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_sort_none);
                // setCompoundDrawables draws a drawable only within its bounds, so without
                // setBounds the icon would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sortHolder.mSortPriceTxt.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                //升序或降序

                sortHolder.mSortCountTxt.setTextColor(colorNormal);
                sortHolder.mSortCountTxt.setTypeface(fangZhengNormalFont);

                sortHolder.mSortPriceTxt.setTextColor(colorHighlight);
                sortHolder.mSortPriceTxt.setTypeface(fangZhengBoldFont);

                // Example: after the first price click mSortOrder is 0, so icon_sort_d is drawn; a
                // second click sets it to 1 and icon_sort_a is drawn.
                if (mSortOrder == 0) {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_sort_d);
                } else {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_sort_a);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sortHolder.mSortPriceTxt.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                DebugLogger.logWarn("No such sort type:" + mSortType);
        }


        //绑定事件,每次刷新都刷新监听器
        sortHolder.mSortCountTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking count while count is already active does nothing, so neither a redraw
                // nor a listener call happens.
                if (mSortType == 1) {
                    return;
                }
                mSortType = 1;
                mSortOrder = 0;
                notifyDataSetChanged();
                if (itemActionListener != null) {
                    itemActionListener.onSortChanged(mSortType, mSortOrder);
                }
            }
        });
        sortHolder.mSortPriceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: from type 1 a price click sets order 0; from type 2 with order 0 it sets
                // 1; from type 2 with order 1 it sets 0 again. Price clicks therefore toggle 0 and
                // 1 after the first.
                if (mSortType == 1 || mSortOrder != 0) {
                    //无排序或降序
                    mSortOrder = 0;
                } else {
                    //升序排列
                    mSortOrder = 1;
                }
                mSortType = 2;
                // Rebinding all rows redraws the sort bar with the new colors and icon, and also
                // rebinds every merchandise row.
                notifyDataSetChanged();
                if (itemActionListener != null) {
                    itemActionListener.onSortChanged(mSortType, mSortOrder);
                }
            }
        });
    }

    private void bindBlank(BlankViewHolder holder) {
        // The blank row is a bare View with no layout, so this background color is all it shows.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
    }

    private ItemActionListener itemActionListener;

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers must match getItemViewType: 0 gives the blank row, 1 the sort bar, and
        // any other value a merchandise row.
        if (viewType == 0) {
            View blankView = new View(mContext);
            return new BlankViewHolder(blankView);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_merchandise_sort, parent, false);
            return new SortViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.mall_layout_total_merchandise_list_item, parent, false);
            return new CustomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            bindBlank((BlankViewHolder) holder);
        } else if (getItemViewType(position) == 1) {
            bindSort((SortViewHolder) holder, position);
        } else {
            // Example: adapter position 2 binds mData index 0, and position 3 binds index 1.
            bindMerchandise((CustomViewHolder) holder, position - 2);
        }
    }

    @Override
    public int getItemCount() {
        // Example: five items give seven rows, the blank row and the sort bar plus five
        // merchandise rows.
        return mData == null ? 0 : mData.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again; a null argument throws from addAll.
     */
    public void setData(List<InstallmentMerchandise> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;
        @BindView(R.id.merchandise_logo)
        ImageView mMerchandiseImg;
        @BindView(R.id.show_name_txt)
        TextView mMerchandiseNameTxt;
        @BindView(R.id.show_min_month_pay_txt)
        TextView mMinMonthPayTxt;
        @BindView(R.id.merchant_logo_img)
        ImageView mMerchantLogoImg;
        @BindView(R.id.discount_desc_txt)
        TextView mDiscountDescTxt;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sort_count_txt)
        TextView mSortCountTxt;
        @BindView(R.id.sort_price_txt)
        TextView mSortPriceTxt;

        public SortViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public BlankViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }


    public interface ItemActionListener {
        /**
         * innerPosition is the index in the data list, that is the adapter position minus 2.
         */
        void onItemClick(int innerPosition);

        /**
         * sortType is 1 or 2 and sortOrder is 0 or 1, as set by the sort-bar click handlers.
         */
        void onSortChanged(int sortType, int sortOrder);
    }
}
