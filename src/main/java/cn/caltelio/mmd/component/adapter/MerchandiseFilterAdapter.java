/*
 * Shows merchandise filter labels in a RecyclerView grid and lets the user toggle any number of
 * them on and off. Each tap updates the shared list of selected positions and forces a full
 * rebind. onBindViewHolder then reads that list to set each label's selected state and to show or
 * hide its check image. The first two positions also get a top margin.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseFilterAdapter extends BaseRecyclerAdapter<MerchandiseTypeBean.Filter> {

    /**
     * Holds adapter positions, not filter objects, so a selection stays on its position if the
     * item list is replaced.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View merchandiseFilterItemView = inflater.inflate(R.layout.view_merchandise_filter_item, parent, false);

        MerchandiseFilterViewHolder merchandiseFilterViewHolder = new MerchandiseFilterViewHolder(merchandiseFilterItemView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectedPositions.contains(position)) {
                    // Integer.valueOf makes this remove by value, since remove(int) would remove
                    // by index. For example, with [3, 5], tapping 3 leaves [5], and tapping 7 next
                    // gives [5, 7].
                    selectedPositions.remove(Integer.valueOf(position));
                } else {
                    selectedPositions.add(position);
                }

                // Rebinds every row so each one re-reads selectedPositions.
                notifyDataSetChanged();
            }
        });

        return merchandiseFilterViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandiseTypeBean.Filter filter = getItems().get(position);

        MerchandiseFilterViewHolder merchandiseFilterViewHolder = (MerchandiseFilterViewHolder) holder;

        merchandiseFilterViewHolder.mMerchandiseFilterTxt.setText(filter.getLabelName());

        boolean selected = selectedPositions.contains(position);
        merchandiseFilterViewHolder.mMerchandiseFilterTxt.setSelected(selected);
        merchandiseFilterViewHolder.mMerchandiseFilterSelectionImg.setVisibility(selected ? View.VISIBLE : View.GONE);

        // The cast holds only when the container's layout params are
        // GridLayoutManager.LayoutParams; any other type throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) merchandiseFilterViewHolder.mContainerLinearLayout.getLayoutParams();
        // Positions 0 and 1 get the top margin and every later position is reset to 0. The reset
        // matters because holders are reused across positions.
        layoutParams.setMargins(0, (position <= 1) ? mContext.getResources().getDimensionPixelSize(R.dimen.mar_pad_len_20px) : 0, 0, 0);
    }

    protected MerchandiseFilterAdapter() {
        super(null);
    }

    static class MerchandiseFilterViewHolder extends ClickableViewHolder {

        @BindView(R.id.merchandise_filter_txt)
        TextView mMerchandiseFilterTxt;

        @BindView(R.id.merchandise_filter_selection_img)
        ImageView mMerchandiseFilterSelectionImg;

        @BindView(R.id.container_linearlayout)
        LinearLayout mContainerLinearLayout;

        MerchandiseFilterViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);

            ButterKnife.bind(this, itemView);
        }
    }
}
