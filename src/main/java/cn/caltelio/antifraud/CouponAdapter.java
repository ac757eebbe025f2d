/*
 * Shows coupons in a selection dialog and tracks which single one is selected. setCoupons appends
 * an extra entry to the caller's list and records the first selected index. getView binds each row
 * from its CouponBean, choosing how to show the discount from the bean's position value.
 * setSelection moves the selected flag between two beans and rebinds only those two visible rows
 * through the list view captured in getView.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.utillib.NumberUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private Context mContext;

    private List<CouponBean> mCouponList;

    /**
     * Index of the selected row. It is written by setCoupons, by setSelection and also whenever
     * getView binds a selected coupon.
     */
    private int selectedPosition;

    /**
     * Captured from the parent of the first getView call; until then refreshPositions does
     * nothing.
     */
    private ListView mListView;

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Rebinds the two given rows in place by calling getView on their current child views. Rows
     * scrolled out of view are skipped and take the new state when next bound. For example, with
     * rows 3 to 8 visible, moving from 2 to 5 rebinds only child 2, which is position 5.
     */
    private void refreshPositions(int lastPosition, int currentPosition) {
        if (mListView != null) {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastVisiblePosition = mListView.getLastVisiblePosition();
            for (int i = firstPosition; i <= lastVisiblePosition; i++) {
                if (currentPosition == i || lastPosition == i) {
                    View item = mListView.getChildAt(i - firstPosition);
                    getView(i, item, mListView);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mCouponList == null ? 0 : mCouponList.size();
    }

    @Override
    public Object getItem(int i) {
        return getCouponAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The cast assumes the parent passed in is a ListView.
        if (mListView == null) {
            mListView = (ListView) viewGroup;
        }
        CouponViewHolder holder;
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = View.inflate(mContext, R.layout.listview_item_coupon_select_dialog, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.coupon_select_coupon_name_txt);
            holder.privilegeFirstText = (TextView) convertView.findViewById(R.id.coupon_select_coupon_privilege_first);
            holder.privilegeSecondText = (TextView) convertView.findViewById(R.id.coupon_select_coupon_privilege_second);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.coupon_select_coupon_selected_img);
            holder.selectNoneText = (TextView) convertView.findViewById(R.id.coupon_select_dialog_select_none_txt);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        CouponBean coupon = getCouponAt(position);
        holder.nameText.setText(coupon.getCouponName());
        if (coupon.isSelected()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
            // Binding a selected coupon also overwrites selectedPosition, so the last selected row
            // to be bound wins.
            this.selectedPosition = position;
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_layout_selected));
        } else {
            convertView.setBackgroundResource(R.drawable.common_item_layout_selector);
            holder.selectedImage.setVisibility(View.GONE);
        }
        // A value of 1 shows the discount description, and 2 shows the ¥ sign with a formatted
        // amount; any other value is treated as the no-coupon row.
        if (coupon.getPosition() == 1) {
            holder.privilegeFirstText.setText("");
            holder.privilegeSecondText.setText(coupon.getDiscountDesc());
        } else if (coupon.getPosition() == 2) {
            holder.privilegeFirstText.setText("\u00A5");
            holder.privilegeSecondText.setText(NumberUtil.formatAmount(coupon.getDiscountAmount()));
        } else {
            // “不使用优惠券”的选项
            holder.privilegeFirstText.setText("");
            holder.privilegeSecondText.setText("");
            // Returns early with the none label shown. The other branches hide it at the end
            // because a recycled row may still have it visible.
            holder.selectNoneText.setVisibility(View.VISIBLE);
            return convertView;
        }
        holder.selectNoneText.setVisibility(View.GONE);
        return convertView;
    }

    static class CouponViewHolder {
        TextView nameText;
        TextView privilegeFirstText;
        TextView privilegeSecondText;
        TextView selectNoneText;
        ImageView selectedImage;
    }

    /**
     * Assumes selectedPosition still points at the previously selected bean; both indices must lie
     * within the list.
     */
    public void setSelection(int position) {
        mCouponList.get(selectedPosition).setSelected(false);
        mCouponList.get(position).setSelected(true);

        refreshPositions(selectedPosition, position);

        selectedPosition = position;
    }

    public CouponBean getCouponAt(int index) {
        return mCouponList.get(index);
    }

    /**
     * Mutates the given list by adding one extra bean at its end, so passing the same list twice
     * adds two. If no bean is selected, selectedPosition keeps its previous value.
     */
    public void setCoupons(List<CouponBean> couponList) {
        CouponBean nothing = new CouponBean(0, false);
        couponList.add(nothing);
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
        mCouponList = couponList;
        notifyDataSetChanged();
    }
}
