/*
 * Drives a ListView over one ShoppingCart whose rows are either merchant titles (view type 0) or
 * merchandise items, read by position and changed in place. Selection taps, amount edits,
 * select-all, removal and edit-mode switches all go through the cart, and most of them then call
 * notifyDataSetChanged so every visible row rebinds. Changes in selected and total counts go to an
 * optional OnCartChangeListener. setCartList must come before binding or any cart operation, since
 * only getCount checks the cart for null.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.component.widget.CartItemEditView;
import cn.caltelio.mmd.mall.model.bean.Merchandise;
import cn.caltelio.mmd.mall.model.bean.Merchant;
import cn.caltelio.mmd.mall.model.bean.ShoppingCart;
import cn.caltelio.utillib.StringUtils;

public class CartListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Null until setCartList is called; while null, getCount reports zero rows.
     */
    private ShoppingCart mCartList;
    private OnCartChangeListener cartChangeListener;
    private OnCartStateListener stateListener;
    /**
     * In edit mode item rows show the amount editor instead of their text fields, titles hide the
     * coupon text, and every selection image is enabled.
     */
    private boolean isInEdit;
    /**
     * Passed to a title holder only when its row view is first inflated, so recycled title views
     * keep whatever listener was set at that time.
     */
    private View.OnClickListener titleClickListener;

    /**
     * Shared by every selection image and reads the row position from the view tag set during
     * binding. Rebinding all rows afterwards keeps title and item images in step with whatever the
     * cart's toggle changed.
     */
    private final View.OnClickListener selectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            mCartList.togglePosition(position);
            if (cartChangeListener != null) {
                cartChangeListener.onSelectionChanged(mCartList.getSelectedCount());
            }

            notifyDataSetChanged();
        }
    };

    /**
     * Writes the amount into the cart at the position the edit view carries, without notifying the
     * list or the change listener, so no row rebinds.
     */
    private final CartItemEditView.OnAmountChangeListener amountChangeListener = new CartItemEditView.OnAmountChangeListener() {
        @Override
        public void onAmountChanged(View view, int amount) {
            CartItemEditView editView = (CartItemEditView) view;
            mCartList.setMerchandiseAmount(amount, editView.getPosition());
        }
    };

    public CartListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Casting the tag of a recycled view relies on ListView recycling per view type, so
     * getPositionType must only return values below getViewTypeCount.
     */
    private View getItemView(View convertView, int position) {
        CartItemViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_cart_content_item, null);
            holder = new CartItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CartItemViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    private View getTitleView(View convertView, int position) {
        CartTitleViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_cart_title_item, null);
            holder = new CartTitleViewHolder(convertView, titleClickListener);
            convertView.setTag(holder);
        } else {
            holder = (CartTitleViewHolder) convertView.getTag();
        }

        bindTitle(holder, position);

        return convertView;
    }

    private void bindTitle(CartTitleViewHolder holder, int position) {
        // Coupon text is visible only for an available merchant outside edit mode; an available
        // merchant in edit mode gets GONE.
        Merchant merchant = mCartList.getMerchantAt(position);
        final boolean isAvailable = merchant.isAvailable();
        holder.mCouponTxt.setVisibility(isAvailable && !isInEdit ? View.VISIBLE : View.GONE);
        holder.mMerchantNameTxt.setText(merchant.getMerchantName());
        // Enabled for every title in edit mode; outside it only where the cart does not report the
        // position as second list.
        holder.mSelectionImg.setEnabled(isInEdit || !mCartList.isSecondList(position));
        holder.mSelectionImg.setSelected(mCartList.isSelected(position));
        // All three views carry the row position, so any handler given one of them can recover the
        // row.
        holder.mSelectionImg.setTag(position);
        holder.mCouponTxt.setTag(position);
        holder.mMerchantNameTxt.setTag(position);

        holder.mSelectionImg.setOnClickListener(selectionClickListener);
        if (stateListener != null) {
        }
    }

    private void bindItem(CartItemViewHolder holder, int position) {
        Merchandise merchandise = mCartList.getMerchandiseAt(position);

        // One default drawable covers both the loading and the failed state; dontAnimate skips the
        // load transition.
        GlideUtil.with(mContext).load(merchandise.getImgUrl())
                .placeholder(R.drawable.mall_icon_mechandise_default)
                .error(R.drawable.mall_icon_mechandise_default).centerCrop().dontAnimate().into(holder.mMerchandiseImg);
        holder.mSelectionImg.setSelected(mCartList.isSelected(position));
        holder.mSelectionImg.setTag(position);
        holder.mSelectionImg.setOnClickListener(selectionClickListener);
        // Second-list rows show the sell-out label in both modes.
        final boolean isSecondList = mCartList.isSecondList(position);
        holder.mSellOutTxt.setVisibility(isSecondList ? View.VISIBLE : View.GONE);

        if (isInEdit) {
            holder.mTitleTxt.setVisibility(View.GONE);
            holder.propertiesTxt.setVisibility(View.GONE);
            holder.quantityTxt.setVisibility(View.GONE);
            holder.mPriceTxt.setVisibility(View.GONE);
            holder.mSelectionImg.setEnabled(true);

            holder.editLayout.setVisibility(View.VISIBLE);
            holder.editPriceTxt.setText(mContext.getString(R.string.common_price, StringUtils.formatAmount(merchandise.getPrice())));
            int amount = merchandise.getAmount();
            // clamp the amount to the allowed maximum and store it back
            if (merchandise.getAmount() > merchandise.getDisplayOrder()) {
                // For example, an amount of 5 with a display order of 3 is stored back as 3, so
                // merely binding the row in edit mode changes the cart.
                amount = merchandise.getDisplayOrder();
                mCartList.setMerchandiseAmount(amount, position);
            }
            holder.editView.setAmount(amount);
            holder.editView.setPosition(position);
            // The editor's upper bound is the same display order value used for the clamp above.
            holder.editView.setMaxAmount(merchandise.getDisplayOrder());
            holder.editView.setOnAmountChangeListener(amountChangeListener);
        } else {
            holder.mTitleTxt.setVisibility(View.VISIBLE);
            holder.propertiesTxt.setVisibility(View.VISIBLE);
            holder.quantityTxt.setVisibility(View.VISIBLE);
            holder.mPriceTxt.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.GONE);
            // Outside edit mode, second-list items cannot be selected.
            holder.mSelectionImg.setEnabled(!isSecondList);

            holder.mTitleTxt.setText(merchandise.getMerchandiseName());
            holder.propertiesTxt.setText(merchandise.getMerchandiseType());
            // Display mode shows the cart amount as stored, without the edit-mode clamp.
            holder.quantityTxt.setText(mContext.getString(R.string.mall_quantity_des, merchandise.getAmount()));
            holder.mPriceTxt.setText(mContext.getString(R.string.common_price, StringUtils.formatAmount(merchandise.getPrice())));
        }
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setCartChangeListener(OnCartChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    public void setStateListener(OnCartStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Keeps the given cart object itself, so later adapter operations change that same object.
     */
    public void setCartList(ShoppingCart cartList) {
        mCartList = cartList;
        notifyDataSetChanged();
    }

    /**
     * Selection is cleared before the mode flag changes, so selections never carry across modes;
     * no listener hears of the cleared count.
     */
    public void setEditMode(boolean isEditMode) {
        mCartList.clearSelection();
        isInEdit = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Passing true clears the selection; passing false selects every row in edit mode, or only the
     * first list outside it.
     */
    public void toggleSelectAll(boolean selectAll) {
        if (selectAll) {
            mCartList.clearSelection();
        } else {
            if (isInEdit) {
                mCartList.selectAll();
            } else {
                mCartList.selectFirstList();
            }
        }
        if (cartChangeListener != null) {
            cartChangeListener.onSelectionChanged(mCartList.getSelectedCount());
        }

        notifyDataSetChanged();
    }

    /**
     * Reports both the total and the selected count, since a removal can change either.
     */
    public void removeItem(int position) {
        mCartList.removeMerchandise(position);
        if (cartChangeListener != null) {
            cartChangeListener.onTotalChanged(mCartList.getTotalCount());
            cartChangeListener.onSelectionChanged(mCartList.getSelectedCount());
        }
        notifyDataSetChanged();
    }

    public Merchandise getMerchandise(int position) {
        return mCartList.getMerchandiseAt(position);
    }

    @Override
    public int getCount() {
        return mCartList == null ? 0 : mCartList.size();
    }

    @Override
    public Object getItem(int position) {
        return getMerchandise(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The cart decides each row's type; 0 means a title row in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return mCartList.getPositionType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view type 0 is a merchant title row
        if (getItemViewType(position) == 0) {
            return getTitleView(convertView, position);
        } else {
            return getItemView(convertView, position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types, title and item, so ListView keeps separate recycling pools for them.
        return 2;
    }

    /**
     * Calls commitRemoval on the cart rather than emptying it; afterwards the listener gets the
     * cart's fresh total and selected counts.
     */
    public void clear() {
        mCartList.commitRemoval();
        if (cartChangeListener != null) {
            cartChangeListener.onTotalChanged(mCartList.getTotalCount());
            cartChangeListener.onSelectionChanged(mCartList.getSelectedCount());
        }

        notifyDataSetChanged();
    }

    /**
     * The coupon text's click listener is fixed when the holder is constructed, after ButterKnife
     * has filled the annotated fields.
     */
    static class CartTitleViewHolder {
        @BindView(R.id.cart_item_selection_img)
        ImageView mSelectionImg;
        @BindView(R.id.cart_merchant_name_txt)
        TextView mMerchantNameTxt;
        @BindView(R.id.cart_title_coupon_txt)
        TextView mCouponTxt;

        CartTitleViewHolder(View view, View.OnClickListener clickListener) {
            ButterKnife.bind(this, view);
            mCouponTxt.setOnClickListener(clickListener);
        }
    }

    /**
     * Looks up its views directly by id, so the item layout must contain every one of these ids,
     * or bindItem meets a null field.
     */
    static class CartItemViewHolder {
        View itemView;
        ImageView mSelectionImg;
        ImageView mMerchandiseImg;
        TextView mSellOutTxt;
        TextView mTitleTxt;
        TextView propertiesTxt;
        TextView quantityTxt;
        TextView mPriceTxt;
        LinearLayout editLayout;
        TextView editPriceTxt;
        CartItemEditView editView;

        CartItemViewHolder(View view) {
            itemView = view;
            mSelectionImg = (ImageView) view.findViewById(R.id.cart_item_selection_img);
            mMerchandiseImg = (ImageView) view.findViewById(R.id.cart_item_merchandise_img);
            mSellOutTxt = (TextView) view.findViewById(R.id.cart_item_sell_out_txt);
            mTitleTxt = (TextView) view.findViewById(R.id.cart_item_title_txt);
            propertiesTxt = (TextView) view.findViewById(R.id.cart_item_properties_txt);
            quantityTxt = (TextView) view.findViewById(R.id.cart_item_quantity_txt);
            mPriceTxt = (TextView) view.findViewById(R.id.cart_item_price_txt);
            editLayout = (LinearLayout) view.findViewById(R.id.item_edit_linearlayout);
            editPriceTxt = (TextView) view.findViewById(R.id.cart_item_edit_price_txt);
            editView = (CartItemEditView) view.findViewById(R.id.cart_item_edit_view);
        }
    }

    /**
     * onSelectionChanged gets the cart's selected count; onTotalChanged gets its total count.
     */
    public interface OnCartChangeListener {
        void onSelectionChanged(int count);

        void onTotalChanged(int count);
    }

    public interface OnCartStateListener {

    }
}
