/*
 * Shows a list view whose first row is a grid of merchandise types and whose other rows are
 * merchants. getCount adds one for the grid row, and getItem, getItemViewType and getView subtract
 * it again before reading the merchant list. While collapsed, the grid shows at most 10 types.
 * With more than 10, a more button toggles the shared expandState between 1 (collapsed) and 2
 * (expanded) and refills the grid through applyGridItems. Taps on a grid cell go to the
 * OnMerchantClickListener; merchant rows get no click handling here.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.component.widget.simplegridview.LinearGridView;
import cn.caltelio.mmd.model.bean.GridItemBean;
import cn.caltelio.mmd.model.bean.MerchantBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineMerchantAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Feeds the grid row only; these entries are never shown as list rows.
     */
    private List<GridItemBean> merchandiseTypes = new ArrayList<>();
    private List<MerchantBean> merchants = new ArrayList<>();
    private OnMerchantClickListener merchantClickListener;
    /**
     * 1 shows at most the first 10 types and 2 shows them all; only these two values are assigned
     * in this class.
     */
    private int expandState = 1;

    public OnlineMerchantAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the current merchants, for example another page of results; null is ignored.
     */
    public void addMerchants(List<MerchantBean> merchants) {
        if (merchants == null) {
            return;
        }

        this.merchants.addAll(merchants);
        this.notifyDataSetChanged();
    }

    public void setOnMerchantClickListener(OnMerchantClickListener listener) {
        this.merchantClickListener = listener;
    }

    /**
     * Replaces both lists with copies of the arguments' elements, and a null argument leaves that
     * list empty; expandState is left as it is.
     */
    public void setData(List<GridItemBean> merchandiseTypes, List<MerchantBean> merchants) {
        this.merchandiseTypes.clear();
        this.merchants.clear();

        if (merchandiseTypes != null) {
            this.merchandiseTypes.addAll(merchandiseTypes);
        }

        if (merchants != null) {
            this.merchants.addAll(merchants);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns: 0 for the grid row and 1 for merchant
        // rows.
        return 2;
    }

    @Override
    public int getCount() {
        // 0: gridView
        return merchants.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The grid row has no data item, so position 0 gives null and position n gives merchant
        // n-1.
        if (position < 1) {
            return null;
        }
        return merchants.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it show only after a notify.
     */
    public List<MerchantBean> getMerchantList() {
        return merchants;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineGridViewHolder gridViewHolder = null;
        MerchantItemViewHolder merchantViewHolder = null;
        int viewType = getItemViewType(position);
        // A fresh view is inflated for its type and its holder stored in the tag; a recycled view
        // comes from the same view type, so its tag holds the matching holder.
        if (convertView == null) {
            if (viewType == 0) {
                gridViewHolder = new OnlineGridViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_merchant_online_layout, null);
                gridViewHolder.gridView =
                        (LinearGridView) convertView.findViewById(R.id.merchant_online_grid_view);
                gridViewHolder.moreImg =
                        (ImageView) convertView.findViewById(R.id.merchant_online_load_more_img);
                convertView.setTag(gridViewHolder);

            } else if (viewType == 1) {
                merchantViewHolder = new MerchantItemViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_merchant_list, null);

                merchantViewHolder.logoImg = (ImageView) convertView.findViewById(R.id.iv_merchant_list_merchant_logo);
                merchantViewHolder.nameTxt = (TextView) convertView.findViewById(R.id.tx_merchant_name);
                merchantViewHolder.addressTxt = (TextView) convertView.findViewById(R.id.tx_merchant_address);
                convertView.setTag(merchantViewHolder);
            }
        } else {
            if (viewType == 0) {
                gridViewHolder = (OnlineGridViewHolder) convertView.getTag();
            } else if (viewType == 1) {
                merchantViewHolder = (MerchantItemViewHolder) convertView.getTag();
            }
        }

        // Visibility is set in every branch because a reused grid row may have been hidden or
        // shown for an earlier type count.
        if (viewType == 0 && gridViewHolder != null) {
            if (merchandiseTypes.size() == 0) {
                gridViewHolder.gridView.setVisibility(View.GONE);
                gridViewHolder.moreImg.setVisibility(View.GONE);
            } else if (merchandiseTypes.size() > 10) {
                gridViewHolder.gridView.setVisibility(View.VISIBLE);
                gridViewHolder.moreImg.setVisibility(View.VISIBLE);
                gridViewHolder.moreImg.setImageResource(expandState == 2
                        ? R.drawable.online_merchant_hide_more : R.drawable.online_merchant_show_more);
                // A new listener is built on each bind so that it acts on this row's image and
                // grid.
                gridViewHolder.moreImg.setOnClickListener(
                        new MoreButtonClickListener(gridViewHolder.moreImg, gridViewHolder.gridView));
            } else {
                gridViewHolder.gridView.setVisibility(View.VISIBLE);
                gridViewHolder.moreImg.setVisibility(View.GONE);
            }

            // Refilled on every bind so the grid follows the latest types and expandState.
            applyGridItems(gridViewHolder.gridView);
            gridViewHolder.gridView.setOnGridItemClickListener(new GridItemClickListener());

        } else if (viewType == 1 && merchantViewHolder != null) {
            // Subtracts one because the grid occupies position 0.
            MerchantBean merchantBean = merchants.get(position - 1);    // gridView: position = 0
            if (merchantBean != null) {
                GlideUtil.with(mContext)
                        .load(merchantBean.getMerchantLogoPath())
                        .placeholder(R.drawable.icon_merchant_list_logo_default)
                        .error(R.drawable.icon_merchant_list_logo_default)
                        .transform(new CircleTransform(mContext))
                        .into(merchantViewHolder.logoImg);
                merchantViewHolder.nameTxt.setText(merchantBean.getMerchantDisplayName());
                merchantViewHolder.addressTxt.setText(merchantBean.getAddress());
            }
        }

        return convertView;
    }

    public void clearMerchants() {
        merchants.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Only resets the flag; the grid changes on the next getView, for example after
     * notifyDataSetChanged.
     */
    public void resetExpandState() {
        expandState = 1;
    }

    /**
     * In state 1 with 14 types, the grid gets subList(0, 10), a view of the first 10 entries; in
     * state 2 it gets all 14. Any other state leaves the grid as it was.
     */
    private void applyGridItems(LinearGridView gridView) {
        switch (expandState) {
            case 1:
                if (merchandiseTypes.size() > 10) {
                    gridView.setGridItems(merchandiseTypes.subList(0, 10));
                } else {
                    gridView.setGridItems(merchandiseTypes);
                }
                break;

            case 2:
                gridView.setGridItems(merchandiseTypes);
                break;

            default:
                break;
        }
    }

    private class GridItemClickListener implements LinearGridView.GridItemClickListener {
        @Override
        public void onGridItemClick(GridItemBean merchandiseType) {
            // Ignores taps when no listener is set or when the cell carries no type.
            if (merchantClickListener != null && merchandiseType != null) {
                merchantClickListener.onMerchantSelected(merchandiseType);
            }
        }
    }

    public interface OnMerchantClickListener {
        public void onMerchantSelected(GridItemBean merchant);
    }

    private class MoreButtonClickListener implements View.OnClickListener {
        private ImageView moreImg;
        private LinearGridView gridView;

        public MoreButtonClickListener(ImageView moreImg, LinearGridView gridView) {
            this.moreImg = moreImg;
            this.gridView = gridView;
        }

        @Override
        public void onClick(View v) {
            // Flips the shared state, swaps the icon and refills the grid at once without a full
            // notify; any other state does nothing.
            switch (expandState) {
                case 1:
                    moreImg.setImageResource(R.drawable.online_merchant_hide_more);
                    expandState = 2;
                    applyGridItems(gridView);
                    break;

                case 2:
                    moreImg.setImageResource(R.drawable.online_merchant_show_more);
                    expandState = 1;
                    applyGridItems(gridView);
                    break;
            }
        }
    }

    private class OnlineGridViewHolder {
        LinearGridView gridView;
        ImageView moreImg;
    }

    private class MerchantItemViewHolder {
        ImageView logoImg;
        TextView nameTxt;
        TextView addressTxt;
    }

}
