/*
 * Shows merchants in a RecyclerView, one row each with a logo, a name and a letter header taken
 * from the merchant's first character. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * and these delegate to inflateViewHolder and bindViewHolder. During binding, a row's position is
 * compared with the first position that has the same upper-cased first character, so each distinct
 * letter gets one header, on its first row. The list passed to the constructor is kept by
 * reference, and row taps go to the listener set through setOnItemClickListener.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.OnlineMerchantBean;

import java.util.List;

public class OnlineMerchantListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<OnlineMerchantBean> merchantList;
    private OnItemClickListener listener;
    private LayoutInflater layoutInflater;

    public OnlineMerchantListAdapter(Context context, List<OnlineMerchantBean> merchantList) {
        this.mContext = context;
        this.merchantList = merchantList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the merchant at this position, loads its logo through GlideUtil with one drawable
     * serving as both placeholder and error image, and decides whether the header shows. Example:
     * for rows with first chars 'a', 'A' and 'B', row 1 yields code 'A' and the scan returns 0, so
     * row 1 hides its label while rows 0 and 2 show theirs.
     */
    public void bindViewHolder(final OnlineMerchantViewHolder holder, final int position) {
        final OnlineMerchantBean merchant = merchantList.get(position);

        GlideUtil.with(mContext)
                .load(merchant.getMerchantLogo())
                .placeholder(R.drawable.place_holder_merchant_list_item)
                .error(R.drawable.place_holder_merchant_list_item)
                .into(holder.mMerchantLogoImg);

        holder.mMerchantNameTxt.setText(merchant.getMerchantName());

        // 首字母索引
        int sectionCode = getSectionForPosition(position);
        // This is -1 when no row's upper-cased first character equals this row's upper-cased first
        // character code.
        int sectionPosition = getPositionForSection(sectionCode);

        // Both sides of this test are upper-cased the same way, so "a" and "A" fall into one group
        // and the label keeps the char as stored.
        if (position == sectionPosition) {
            holder.mLabelTxt.setVisibility(View.VISIBLE);
            holder.mLabelTxt.setText(merchant.getFirstChar());
        } else {
            holder.mLabelTxt.setVisibility(View.GONE);
        }

        // The handler captures position and merchant from this bind, and a rebind replaces it;
        // listener is read at tap time, so a listener set after binding still gets taps.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, merchant);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no binds and no lookups in
        // that case.
        return merchantList == null ? 0 : merchantList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OnlineMerchantViewHolder) holder, position);
    }

    /**
     * Scans from the top for the first row whose upper-cased first char code equals section; this
     * runs once per bind, and its cost grows with list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (merchantList.get(i).getFirstChar().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // The character code is returned upper-cased. An empty first-char string throws
        // here.
        return merchantList.get(position).getFirstChar().toUpperCase().charAt(0);
    }

    /**
     * attachToRoot is false so that RecyclerView attaches the row itself while the parent's layout
     * params still apply.
     */
    public OnlineMerchantViewHolder inflateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = layoutInflater.inflate(R.layout.mall_list_item_online_merchant,
                parent, false);
        return new OnlineMerchantViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface OnItemClickListener {

        void onItemClick(int position, OnlineMerchantBean merchantBean);
    }

    /**
     * This is an inner class, and its constructor fills the four annotated fields through
     * ButterKnife before bindViewHolder can use them.
     */
    public class OnlineMerchantViewHolder extends RecyclerView.ViewHolder {

        @BindView(cn.caltelio.mmd.R.id.label_txt)
        TextView mLabelTxt;
        @BindView(cn.caltelio.mmd.R.id.merchant_logo_img)
        RoundBorderImageView mMerchantLogoImg;
        @BindView(cn.caltelio.mmd.R.id.merchant_name_txt)
        TextView mMerchantNameTxt;
        @BindView(R.id.content_layout)
        LinearLayout mContentLayout;

        public OnlineMerchantViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
