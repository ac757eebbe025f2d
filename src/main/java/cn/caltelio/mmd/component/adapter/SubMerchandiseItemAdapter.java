/*
 * RecyclerView adapter that draws each MerchandiseSpecBean as a tile with a label and an icon,
 * with one position highlighted. The selected tile gets the selected background and white text,
 * and takes its icon URL from getSpecName. Every other tile gets the default background and black
 * text, and uses getSpecValue for its icon. setSelectedPosition moves the highlight and rebinds
 * all rows.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.model.bean.MerchandiseSpecBean;

public class SubMerchandiseItemAdapter extends BaseRecyclerAdapter<MerchandiseSpecBean> {

    /**
     * Starts at the int default of 0, so the first item is highlighted until another position is
     * set.
     */
    private int selectedPosition;

    public SubMerchandiseItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflater and clickListener are inherited fields; the click listener is passed to each
        // holder it creates.
        View itemView = inflater.inflate(R.layout.item_merchandise_first_level, parent, false);
        return new SubFirstItemViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        SubFirstItemViewHolder itemViewHolder = (SubFirstItemViewHolder) holder;

        String iconUrl;

        MerchandiseSpecBean merchandiseSpecBean = getItems().get(position);

        // The label shows the spec code, not the spec name.
        itemViewHolder.mNameView.setText(merchandiseSpecBean.getSpecCode());

        if (position == selectedPosition) {
            itemViewHolder.mBgLayout.setBackgroundResource(R.drawable.bg_sub_project_selected);
            itemViewHolder.mNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_white));
            // Both branches set the background, text colour and icon URL, so a recycled tile never
            // keeps the other state's look.
            iconUrl = merchandiseSpecBean.getSpecName();
        } else {
            itemViewHolder.mBgLayout.setBackgroundResource(R.drawable.bg_sub_project_default);
            itemViewHolder.mNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black));
            iconUrl = merchandiseSpecBean.getSpecValue();
        }

        GlideUtil.with(getContext())
                .load(iconUrl)
                .into(itemViewHolder.mIconView);

    }

    public void setSelectedPosition(int position) {
        // Returns early when the position is unchanged, avoiding a needless full rebind.
        if (selectedPosition == position) return;

        selectedPosition = position;
        // A full refresh is used because two rows change: the one that was highlighted and the
        // newly selected one.
        notifyDataSetChanged();
    }

    class SubFirstItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.item_bg_layout)
        LinearLayout mBgLayout;
        @BindView(R.id.item_icon_img)
        ImageView mIconView;
        @BindView(R.id.item_project_name_txt)
        TextView mNameView;

        public SubFirstItemViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);

            // Fills the @BindView fields through the generated SubFirstItemViewHolder_ViewBinding;
            // the returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
