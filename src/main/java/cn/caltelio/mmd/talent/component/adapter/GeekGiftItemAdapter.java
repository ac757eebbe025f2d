/*
 * Lists gift entitlements for one of two tabs, chosen once in the constructor: waiting items
 * (RightsBean, WaitingHolder, waiting layout) or received items (CouponBean, ReceivedHolder,
 * received layout). The isWaiting flag decides the layout, holder type, list and count together,
 * so the casts in onBindViewHolder match what onCreateViewHolder built. Within each row, a type
 * value picks between a goods layout with image and price and a ticket layout with tag, value and
 * tip text. Clicks on a waiting row's status text, and emptying of the waiting list, are reported
 * to the hosting fragment, which must implement GiftActionListener.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.utillib.StringUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.model.bean.CouponBean;
import cn.caltelio.mmd.talent.model.bean.RightsBean;

import java.util.ArrayList;

public class GeekGiftItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host that receives callbacks; it is cast to GiftActionListener on each click and when the
     * waiting list empties, so a host without that interface fails with ClassCastException at that
     * moment.
     */
    private Fragment fragment;
    /**
     * Fixed for the adapter's life; selects waitingGifts or receivedGifts for every read and
     * write.
     */
    private boolean isWaiting;
    private Context mContext;
    private ArrayList<CouponBean> receivedGifts = new ArrayList<>();
    private ArrayList<RightsBean> waitingGifts = new ArrayList<>();

    /**
     * Implemented by the host fragment. isTicket is false for goods rows and true for ticket rows,
     * and position is the adapter position captured at bind time.
     */
    public interface GiftActionListener {
        void onGiftAction(boolean isTicket, int position, String id);

        /**
         * Called from removeItem once the waiting list reaches size zero, before the list is
         * rebound.
         */
        void onListEmpty();
    }

    /**
     * Holder for the received layout; its fields stay null until ButterKnife.bind in the
     * constructor fills them.
     */
    class ReceivedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_image)
        ImageView mGiftImage;
        @BindView(R.id.gift_name_txt)
        TextView mGiftNameTxt;
        @BindView(R.id.price_tag_txt)
        TextView mGiftPriceTagTxt;
        @BindView(R.id.price_info_txt)
        TextView mGiftPriceTxt;
        @BindView(R.id.received_dt_txt)
        TextView mReceivedDtTxt;
        @BindView(2131428002)
        TextView mTaskDescTxt;
        @BindView(2131428030)
        LinearLayout mTicketsLayout;
        @BindView(2131427992)
        TextView mTicketsTagTxt;
        @BindView(2131428103)
        TextView mTicketsTipTxt;
        @BindView(2131428111)
        TextView mTicketsValueTxt;

        ReceivedHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the waiting layout, with a status text that takes the click listener and a
     * validity text in place of the received date and task text.
     */
    class WaitingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_image)
        ImageView mGiftImage;
        @BindView(R.id.gift_name_txt)
        TextView mGiftNameTxt;
        @BindView(R.id.price_tag_txt)
        TextView mGiftPriceTagTxt;
        @BindView(R.id.price_info_txt)
        TextView mGiftPriceTxt;
        @BindView(R.id.gift_status_txt)
        TextView mGiftStatusTxt;
        @BindView(2131428109)
        TextView mGiftValidationTxt;
        @BindView(2131428030)
        LinearLayout mTicketsLayout;
        @BindView(2131427992)
        TextView mTicketsTagTxt;
        @BindView(2131428103)
        TextView mTicketsTipTxt;
        @BindView(2131428111)
        TextView mTicketsValueTxt;

        WaitingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public GeekGiftItemAdapter(Fragment fragment, boolean isWaiting, RecyclerView recyclerView) {
        this.fragment = fragment;
        // The context is read once here, so the fragment must already be attached when the adapter
        // is built.
        this.mContext = this.fragment.getContext();
        this.isWaiting = isWaiting;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Layout and holder are picked by the same flag, so each holder always matches the row
        // layout it wraps; viewType is unused.
        View itemView = LayoutInflater.from(this.mContext).inflate(this.isWaiting ? R.layout.talent_layout_geek_gift_detail_waiting_item : R.layout.talent_layout_geek_gift_detail_received_item, viewGroup, false);
        return this.isWaiting ? new WaitingHolder(itemView) : new ReceivedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String value;
        if (this.isWaiting) {
            WaitingHolder waitingHolder = (WaitingHolder) viewHolder;
            final RightsBean rightsBean = this.waitingGifts.get(position);
            // Rights type 0 is shown as goods, with the image and price visible and the ticket
            // block hidden; every other type takes the ticket branch below. Each branch sets both
            // visibilities because a recycled row may still carry the other branch's state.
            if (rightsBean.getRightsType() == 0) {
                waitingHolder.mTicketsLayout.setVisibility(View.GONE);
                waitingHolder.mGiftImage.setVisibility(View.VISIBLE);
                waitingHolder.mGiftPriceTagTxt.setText(R.string.talent_task_gift_price);
                waitingHolder.mGiftPriceTxt.setVisibility(View.VISIBLE);
                waitingHolder.mGiftPriceTxt.setText(this.mContext.getString(R.string.talent_geek_gift_received_price, new Object[]{rightsBean.getUseCondition()}));
                GlideUtil.with(this.mContext).asBitmap().load(rightsBean.getEndTime()).error(R.drawable.talent_geek_task_img_holder).placeholder(R.drawable.talent_geek_task_img_holder).into(waitingHolder.mGiftImage);
                waitingHolder.mGiftNameTxt.setText(StringUtils.ellipsize(rightsBean.getDisplayName(), 15));
                waitingHolder.mGiftValidationTxt.setText(this.mContext.getString(R.string.talent_geek_gift_validation, new Object[]{rightsBean.getValidPeriod()}));
                // The listener is replaced on every bind, so a recycled row reports its current
                // position and rights name, with isTicket false.
                waitingHolder.mGiftStatusTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((GiftActionListener) GeekGiftItemAdapter.this.fragment).onGiftAction(false, position, rightsBean.getRightsName());
                    }
                });
                return;
            }
            waitingHolder.mTicketsLayout.setVisibility(View.VISIBLE);
            waitingHolder.mGiftImage.setVisibility(View.GONE);
            // Type 1 is a discount ticket, and any other nonzero type is treated as an amount
            // ticket. For example, type 2 shows the amount unit, the getAmount value and the cash
            // tip.
            boolean isDiscount = rightsBean.getRightsType() == 1;
            TextView textView = waitingHolder.mTicketsTagTxt;
            int tagRes;
            if (isDiscount) {
                tagRes = R.string.talent_coupon_unit_discount;
            } else {
                tagRes = R.string.talent_coupon_unit_amount;
            }
            textView.setText(this.mContext.getString(tagRes));
            textView = waitingHolder.mTicketsValueTxt;
            if (isDiscount) {
                value = rightsBean.getDiscount();
            } else {
                value = rightsBean.getAmount();
            }
            textView.setText(value);
            int tipRes;
            if (isDiscount) {
                tipRes = R.string.talent_type_tickets_discount;
            } else {
                tipRes = R.string.talent_type_tickets_cash;
            }
            waitingHolder.mTicketsTipTxt.setText(this.mContext.getString(tipRes));
            waitingHolder.mGiftPriceTagTxt.setText(this.mContext.getString(R.string.talent_geek_gift_use_range, new Object[]{rightsBean.getCouponCode()}));
            waitingHolder.mGiftPriceTxt.setVisibility(View.GONE);
            waitingHolder.mGiftNameTxt.setText(StringUtils.ellipsize(rightsBean.getCouponName(), 15));
            waitingHolder.mGiftValidationTxt.setText(this.mContext.getString(R.string.talent_geek_gift_validation, new Object[]{rightsBean.getRightsDesc()}));
            // Ticket rows report isTicket true together with the rights record id.
            waitingHolder.mGiftStatusTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((GiftActionListener) GeekGiftItemAdapter.this.fragment).onGiftAction(true, position, rightsBean.getRightsRecordId());
                }
            });
            return;
        }
        // In received mode the coupon id string, not a numeric type, selects the layout.
        ReceivedHolder receivedHolder = (ReceivedHolder) viewHolder;
        CouponBean couponBean = this.receivedGifts.get(position);
        String couponId = couponBean.getCouponId();
        String displayName;
        // "merchandise" selects the goods layout; "cash" selects an amount ticket, and any other
        // id, including null, selects a discount ticket.
        if ("merchandise".equals(couponId)) {
            receivedHolder.mTicketsLayout.setVisibility(View.GONE);
            receivedHolder.mGiftImage.setVisibility(View.VISIBLE);
            receivedHolder.mGiftPriceTagTxt.setText(R.string.talent_task_gift_price);
            receivedHolder.mGiftPriceTxt.setVisibility(View.VISIBLE);
            receivedHolder.mGiftPriceTxt.setText(this.mContext.getString(R.string.talent_geek_gift_received_price, new Object[]{couponBean.getUseCondition()}));
            displayName = couponBean.getDisplayName();
            GlideUtil.with(this.mContext).asBitmap().load(couponBean.getEndTime()).error(R.drawable.talent_geek_task_img_holder).placeholder(R.drawable.talent_geek_task_img_holder).into(receivedHolder.mGiftImage);
        } else {
            receivedHolder.mTicketsLayout.setVisibility(View.VISIBLE);
            receivedHolder.mGiftImage.setVisibility(View.GONE);
            int tagRes;
            int tipRes;
            if ("cash".equals(couponId)) {
                // From here on couponId holds the value to display, not the id.
                couponId = couponBean.getAmount();
                tagRes = R.string.talent_coupon_unit_amount;
                tipRes = R.string.talent_type_tickets_cash;
            } else {
                couponId = couponBean.getDiscount();
                tagRes = R.string.talent_coupon_unit_discount;
                tipRes = R.string.talent_type_tickets_discount;
            }
            receivedHolder.mTicketsTagTxt.setText(this.mContext.getString(tagRes));
            receivedHolder.mTicketsValueTxt.setText(couponId);
            receivedHolder.mTicketsTipTxt.setText(this.mContext.getString(tipRes));
            receivedHolder.mGiftPriceTagTxt.setText(this.mContext.getString(R.string.talent_geek_gift_use_range, new Object[]{couponBean.getCouponCode()}));
            receivedHolder.mGiftPriceTxt.setVisibility(View.GONE);
            displayName = couponBean.getCouponName();
        }
        // Runs for both branches, after displayName has been chosen by type.
        receivedHolder.mGiftNameTxt.setText(StringUtils.ellipsize(displayName, 15));
        receivedHolder.mReceivedDtTxt.setText(this.mContext.getString(R.string.talent_geek_gift_received_datetime, new Object[]{couponBean.getStartTime()}));
        receivedHolder.mTaskDescTxt.setText(this.mContext.getString(R.string.talent_geek_gift_task_desc, new Object[]{couponBean.getActivityName()}));
    }

    /**
     * refresh swaps in the caller's list itself for the current mode; otherwise items are appended
     * to it. Elements must be RightsBean in waiting mode and CouponBean in received mode, because
     * binding reads them as those types; the raw ArrayList defers any mismatch until bind time.
     */
    public void updateItems(boolean refresh, ArrayList items) {
        if (refresh) {
            if (this.isWaiting) {
                this.waitingGifts = items;
            } else {
                this.receivedGifts = items;
            }
        } else if (this.isWaiting) {
            this.waitingGifts.addAll(items);
        } else {
            this.receivedGifts.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts only the list of the current mode.
        return this.isWaiting ? this.waitingGifts.size() : this.receivedGifts.size();
    }

    /**
     * Works only on waitingGifts. A position at or beyond the size is ignored: with 3 items,
     * removeItem(3) does nothing, while removeItem(2) removes the last one and, if that leaves
     * none, tells the host the list is empty before the rebind.
     */
    public void removeItem(int position) {
        if (this.waitingGifts.size() > position) {
            this.waitingGifts.remove(position);
            if (this.waitingGifts.size() == 0) {
                ((GiftActionListener) this.fragment).onListEmpty();
            }
            // A full rebind, rather than a single removal notice, also refreshes the positions
            // captured in every visible row's click listener.
            notifyDataSetChanged();
        }
    }
}
