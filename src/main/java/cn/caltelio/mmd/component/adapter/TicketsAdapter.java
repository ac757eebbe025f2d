/*
 * BaseAdapter for a list of coupons, where each row is drawn from a CouponDetail. Status 1 draws
 * the row in colour with a "use now" button. Any other status greys the row out, and statuses 2
 * and 3 also show a stamp image. Type 2 shows the amount as cash and type 1 shows the discount.
 * Row clicks go to TicketsPresenter: detail only for status 1, and use now only when a jump URL is
 * present. updateCoupons either replaces or extends the list, and only the first row gets a top
 * margin.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.TicketsPresenter;
import cn.caltelio.mmd.mall.model.bean.CouponDetail;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;

public class TicketsAdapter extends BaseAdapter {
    private Context mContext;
    private TicketsPresenter actionListener;
    /**
     * Raw list; bindCouponItem casts each element to CouponDetail, so an element of any other type
     * throws ClassCastException when its row is drawn.
     */
    private ArrayList coupons = new ArrayList();
    /**
     * Both margins come from the same dimension resource, so the first row's top gap equals the
     * side gaps.
     */
    private final int topMargin, sideMargin;

    public TicketsAdapter(Context context, TicketsPresenter listener) {
        mContext = context;
        actionListener = listener;

        // Converted to pixels once here, instead of on every getView.
        topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.mar_pad_len_30px);
        sideMargin = mContext.getResources().getDimensionPixelSize(R.dimen.mar_pad_len_30px);
    }

    /**
     * Every colour, background and visibility is set in both states because rows are recycled. A
     * row drawn for a used coupon can later show an active one.
     */
    private void bindCouponItem(int position, UserTicketHolder holder) {
        final CouponDetail coupon = (CouponDetail) coupons.get(position);

        // any status other than 1 is drawn greyed out
        final boolean hasUsed = coupon.getStatus() != 1;
        holder.mCouponInnerLayout.setBackgroundResource(hasUsed ? R.drawable.receive_coupon_item_dark_bg : R.drawable.receive_coupon_item_light_bg);
        holder.mInfoView.setBackgroundResource(hasUsed ? R.drawable.icon_ticket_item_info_gray : R.drawable.icon_ticket_item_info);
        holder.mCouponDiscountTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.color_ff5566));
        holder.mRightUnitTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.color_ff5566));
        holder.mCouponTypeTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.mall_receive_coupon_type));
        holder.mCouponTitleTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.common_black_dark));
        holder.mCouponRangeTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.common_black));
        holder.mCouponRuleTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.common_black));
        holder.mCouponDateTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.common_black));
        holder.mCouponUnitDateTxt.setBackgroundResource(hasUsed ? R.drawable.icon_little_gray_circle : R.drawable.icon_little_black_circle);
        holder.mCouponUnitRangeTxt.setBackgroundResource(hasUsed ? R.drawable.icon_little_gray_circle : R.drawable.icon_little_black_circle);
        holder.mCouponUnitRuleTxt.setBackgroundResource(hasUsed ? R.drawable.icon_little_gray_circle : R.drawable.icon_little_black_circle);
        holder.mLookDetailTxt.setTextColor(mContext.getResources().getColor(hasUsed ? R.color.common_gray_dark : R.color.common_black));

        // Status 2 shows the unusable stamp, status 3 the failure stamp, and all others hide it.
        // For example, status 4 is greyed out with no stamp, and status 1 never shows one.
        if (coupon.getStatus() == 2) {
            holder.mCouponPickedImg.setVisibility(View.VISIBLE);
            holder.mCouponPickedImg.setImageResource(R.drawable.icon_ticket_item_unusable);
        } else if (coupon.getStatus() == 3) {
            holder.mCouponPickedImg.setVisibility(View.VISIBLE);
            holder.mCouponPickedImg.setImageResource(R.drawable.icon_ticket_item_failure);
        } else {
            holder.mCouponPickedImg.setVisibility(View.GONE);
        }

        // The button is shown only for status 1, matching the colour scheme above.
        holder.mUseNowBtn.setVisibility(hasUsed ? View.GONE : View.VISIBLE);

        holder.mCouponTitleTxt.setText(coupon.getCouponName());
        holder.mCouponRangeTxt.setText(coupon.getUseRule());
        // The null check comes first so equals() is never called on null. A null value, "0" and
        // the literal text "null" all show the unlimited rule, and any other value is placed into
        // the limited-rule string.
        if (coupon.getExpireTime() == null || coupon.getExpireTime().equals("0") || coupon.getExpireTime().equals("null")) {
            holder.mCouponRuleTxt.setText(mContext.getString(R.string.mall_ticket_use_unlimit));
        } else {
            holder.mCouponRuleTxt.setText(mContext.getString(R.string.mall_ticket_use_limit, coupon.getExpireTime()));
        }
        // Start and end times are placed into the validity string as given, with no formatting
        // here.
        holder.mCouponDateTxt.setText(mContext.getString(R.string.mall_cart_coupon_validity, coupon.getStartTime(), coupon.getEndTime()));

        // Types other than 1 and 2 set none of the discount, unit and type texts.
        if (coupon.getType() == 2) {
            holder.mCouponDiscountTxt.setText(coupon.getAmount());
            holder.mRightUnitTxt.setText(R.string.mall_coupon_crash_unit);
            holder.mCouponTypeTxt.setText(mContext.getString(R.string.mall_cart_coupon_cash));
        } else if (coupon.getType() == 1) {
            holder.mCouponDiscountTxt.setText(coupon.getDiscount());
            holder.mRightUnitTxt.setText(R.string.mall_coupon_discount_unit);
            holder.mCouponTypeTxt.setText(mContext.getString(R.string.mall_cart_coupon_discount));
        }

        holder.mLookDetailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is checked again at click time, so tapping "look detail" on a greyed row
                // does nothing.
                if (coupon.getStatus() == 1) {
                    actionListener.lookTicketDetail(coupon);
                }
            }
        });

        holder.mUseNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the URL only when StringUtils.isNull returns false for it; otherwise
                // the tap is ignored.
                if (!StringUtils.isNull(coupon.getJumpUrl())) {
                    actionListener.useNowClick(coupon.getJumpUrl());
                }
            }
        });
    }

    /**
     * Returns the live backing list, so changes made through it show at the next
     * notifyDataSetChanged.
     */
    public ArrayList getCoupons() {
        return coupons;
    }

    /**
     * When isRefresh is false the list is cleared first, so the new coupons replace the old ones.
     * When it is true they are appended; for example, 10 existing coupons plus 10 new ones give 20
     * rows. A null coupons argument makes addAll throw NullPointerException.
     */
    public void updateCoupons(boolean isRefresh, ArrayList coupons) {
        if(!isRefresh) {
            this.coupons.clear();
        }
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserTicketHolder userTicketHolder;

        if (convertView == null) {
            userTicketHolder = new UserTicketHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating against the parent with attachToRoot false applies the root's layout
            // attributes without adding it to the parent.
            convertView = inflater.inflate(R.layout.item_ticket_list, parent, false);
            // initViews must run before bindCouponItem, because the holder's fields are null until
            // ButterKnife fills them.
            userTicketHolder.initViews(convertView);
            convertView.setTag(userTicketHolder);
        } else {
            userTicketHolder = (UserTicketHolder) convertView.getTag();
        }

        bindCouponItem(position, userTicketHolder);

        // The margins are set again on every bind. Position 0 gets topMargin above it and every
        // other row gets 0, so a recycled first row does not carry its gap down the list.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) userTicketHolder.mCouponOutLayout.getLayoutParams();
        lp.setMargins(sideMargin, position == 0 ? topMargin : 0, sideMargin, 0);

        return convertView;
    }

    class UserTicketHolder {
        View rootView;
        @BindView(R.id.receive_coupon_out_layout)
        FrameLayout mCouponOutLayout;
        @BindView(R.id.receive_coupon_inner_layout)
        LinearLayout mCouponInnerLayout;
        @BindView(R.id.coupon_discount_linearlayout)
        LinearLayout mCouponDiscountLayout;
        @BindView(R.id.coupon_discount_txt)
        TextView mCouponDiscountTxt;
        @BindView(R.id.right_unit_txt)
        TextView mRightUnitTxt;
        @BindView(R.id.coupon_type_txt)
        TextView mCouponTypeTxt;
        @BindView(R.id.coupon_title_txt)
        TextView mCouponTitleTxt;
        @BindView(R.id.coupon_range_txt)
        TextView mCouponRangeTxt;
        @BindView(R.id.coupon_rule_txt)
        TextView mCouponRuleTxt;
        @BindView(R.id.coupon_date_txt)
        TextView mCouponDateTxt;
        @BindView(R.id.coupon_range_unit_txt)
        View mCouponUnitRangeTxt;
        @BindView(R.id.coupon_rule_unit_txt)
        View mCouponUnitRuleTxt;
        @BindView(R.id.coupon_date_unit_txt)
        View mCouponUnitDateTxt;
        @BindView(R.id.ticket_item_info_view)
        View mInfoView;
        @BindView(R.id.look_detail_txt)
        TextView mLookDetailTxt;
        @BindView(R.id.use_now_btn)
        Button mUseNowBtn;
        @BindView(R.id.coupon_picked_img)
        ImageView mCouponPickedImg;

        void initViews(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }
}
