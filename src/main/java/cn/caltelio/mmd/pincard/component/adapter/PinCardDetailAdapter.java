/*
 * Shows a card's detail page as one RecyclerView list whose first kind of row is a card summary
 * header and whose other rows are usage records. getItemViewType picks the row kind from each
 * item's class and card type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts holder and item back and fills them in bindInfo, bindPrepaidRecord or
 * bindTimesRecord. The host Activity is shared by all rows and must implement ShopActionListener,
 * because shop and brand taps are sent to it by cast. The item list is held by reference and grown
 * by addItems, which redraws every row.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.CardTimeBean;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;
import cn.caltelio.mmd.pincard.model.bean.CardSummary;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PinCardDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed raw list: a CardTimeBean becomes a record row and anything else gets view type 0 and
     * is cast to CardSummary when bound, throwing ClassCastException if it is not one.
     */
    private List items = new ArrayList();
    /**
     * Used for inflation, strings, Glide and display size, and cast to ShopActionListener for tap
     * callbacks.
     */
    private Activity activity;

    /**
     * Callbacks the host Activity must provide; the adapter reaches them only by casting activity.
     */
    public interface ShopActionListener {

        void handleShopList();

        void openBrand(String content);
    }

    /**
     * Header row, view type 0; ButterKnife.bind in its constructor fills the annotated fields
     * through InfoHolder_ViewBinding, which also wires handleShopList to the shop layout.
     */
    class InfoHolder extends RecyclerView.ViewHolder {
        @BindView(2131428043)
        TextView mShopNameTxt;

        @BindView(R.id.addr_layout)
        LinearLayout mAddrLayout;

        @BindView(R.id.distance_layout)
        LinearLayout mDistanceLayout;

        @BindView(R.id.card_bg_img)
        ImageView mCardBgImg;

        @BindView(R.id.available_amount_txt)
        TextView mAvailableAmountTxt;

        @BindView(R.id.available_title_txt)
        TextView mAvailableTitleTxt;

        @BindView(R.id.brand_detail_txt)
        TextView mBrandInfoTxt;

        @BindView(R.id.card_num_txt)
        TextView mCardNumTxt;

        @BindView(2131428044)
        TextView mShopCountTxt;

        @BindView(2131428041)
        TextView mShopAddrTxt;

        @BindView(R.id.business_hours_txt)
        TextView mBusinessHoursTxt;

        @BindView(R.id.distance_shop_txt)
        TextView mShopDistanceTxt;

        @BindView(2131428198)
        ImageView mUsageRuleImg;

        @BindView(R.id.none_record_txt)
        TextView mNoneExpensesRecordTxt;

        @BindView(R.id.info_top_layout)
        LinearLayout mTopLayout;

        public InfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Forwards the shop layout tap to the activity; a ClassCastException is thrown here if the
         * activity does not implement ShopActionListener.
         */
        @OnClick({2131428042})
        public void handleShopList() {
            ((ShopActionListener) PinCardDetailAdapter.this.activity).handleShopList();
        }

    }

    /**
     * Record row for view type 1, the "04" card type.
     */
    class RecordPrepaidHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_date_txt)
        TextView mDateTxt;

        @BindView(R.id.detail_time_txt)
        TextView mTimeTxt;

        @BindView(R.id.detail_name_txt)
        TextView mNameTxt;

        @BindView(R.id.detail_amount_txt)
        TextView mAmountTxt;

        @BindView(R.id.detail_split_view)
        View mSplitTxt;

        public RecordPrepaidHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Record row for view type 2, any card type other than "04".
     */
    class RecordTimesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_date_txt)
        TextView mDateTxt;

        @BindView(R.id.detail_time_txt)
        TextView mTimeTxt;

        @BindView(R.id.detail_desc_txt)
        TextView mDescTxt;

        @BindView(R.id.detail_times_txt)
        TextView mTimesTxt;

        @BindView(R.id.detail_split_view)
        View mSplitTxt;

        public RecordTimesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * The caller's list is stored itself, so later addItems calls append to that same list; the
     * layout manager is set here so callers need not.
     */
    public PinCardDetailAdapter(Activity activity, RecyclerView recyclerView, List cardItems) {
        this.activity = activity;
        this.items = cardItems;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 get record layouts; every other type, including 0, falls through to the
        // header layout.
        if (viewType == 1) {
            return new RecordPrepaidHolder(LayoutInflater.from(activity).inflate(R.layout.layout_prepaid_card_detail_item, parent, false));
        }
        if (viewType == 2) {
            return new RecordTimesHolder(LayoutInflater.from(activity).inflate(R.layout.layout_times_card_detail_item, parent, false));
        }
        return new InfoHolder(LayoutInflater.from(activity).inflate(R.layout.layout_prepaid_card_detail_top, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type rule as onCreateViewHolder, so each cast below matches the holder
        // class built for that position.
        switch (getItemViewType(position)) {
            case 0:
                bindInfo((InfoHolder) holder, (CardSummary) items.get(position));
                return;
            case 1:
                bindPrepaidRecord((RecordPrepaidHolder) holder, position);
                return;
            case 2:
                bindTimesRecord((RecordTimesHolder) holder, position);
                return;
            default:
                return;
        }
    }

    /**
     * Fills the header from the summary: background picture, card number, balance line, brand tap,
     * first shop, empty-record note and the usage rule image.
     */
    private void bindInfo(InfoHolder holder, final CardSummary cardSummary) {
        GlideUtil.with(activity).load(cardSummary.getCardPicture()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).centerCrop().into(holder.mCardBgImg);
        holder.mCardNumTxt.setText(this.activity.getString(R.string.pincard_detail_num, new Object[]{cardSummary.getCardNumber()}));
        String availableAmount;
        int availableDesc;
        // card type "04" shows an amount balance, other types show remaining times
        if (cardSummary.getCardType().equals("04")) {
            // The sale price is formatted by StringUtils.formatAmount and placed into the balance
            // string.
            availableAmount = this.activity.getString(R.string.pincard_detail_available_amount, new Object[]{StringUtils.formatAmount(cardSummary.getAmountInfo().getSalePrice())});
            availableDesc = R.string.pincard_detail_available_amount_tip;
        } else {
            // For other types the remaining count is shown as text, e.g. 3 remaining becomes "3"
            // inside pincard_time_unit.
            availableAmount = this.activity.getString(R.string.pincard_time_unit, new Object[]{String.valueOf(cardSummary.getUsageTimes().getRemainTimes())});
            availableDesc = R.string.pincard_prepaid_available_time;
        }
        holder.mAvailableAmountTxt.setText(availableAmount);
        holder.mAvailableTitleTxt.setText(availableDesc);
        // Each bind sets a new listener capturing the current summary, replacing any listener left
        // from an earlier bind of a recycled holder.
        holder.mBrandInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopActionListener) PinCardDetailAdapter.this.activity).openBrand(cardSummary.getCardLevel());
            }
        });
        // With a null store list the count and address views are not touched, so they keep what
        // the layout or an earlier bind left there.
        if (cardSummary.getCardItems() != null) {
            int shopLen = cardSummary.getCardItems().size();
            holder.mShopCountTxt.setText(this.activity.getString(R.string.pincard_detail_shops, new Object[]{shopLen + ""}));
            if (shopLen > 0) {
                holder.mAddrLayout.setVisibility(View.VISIBLE);
                // Only the first store is shown in detail; the count line above tells how many
                // there are.
                StoreSimpleBean storeSimpleBean = cardSummary.getCardItems().get(0);
                holder.mShopNameTxt.setText(storeSimpleBean.getStoreName());
                holder.mShopAddrTxt.setText(storeSimpleBean.getStoreAddress());
                holder.mBusinessHoursTxt.setText(this.activity.getString(R.string.pincard_detail_shop_business_hours, new Object[]{storeSimpleBean.getBusinessHours()}));
                // The distance row is hidden whenever StringUtils.isNull reports no distance, and
                // shown again otherwise so a recycled holder does not stay hidden.
                if (StringUtils.isNull(storeSimpleBean.getDistance())) {
                    holder.mDistanceLayout.setVisibility(View.GONE);
                } else {
                    holder.mDistanceLayout.setVisibility(View.VISIBLE);
                    holder.mShopDistanceTxt.setText(storeSimpleBean.getDistance());
                }
            } else {
                holder.mAddrLayout.setVisibility(View.GONE);
            }
        }
        // A size of 1 means the list holds only the header, so there are no records and the empty
        // note is shown; addItems redraws rows, so this is re-evaluated after records arrive.
        holder.mNoneExpensesRecordTxt.setVisibility(this.items.size() == 1 ? View.VISIBLE : View.GONE);
        // The fit to screen width is done by hand in onResourceReady.
        GlideUtil.with(activity).asBitmap().placeholder(R.color.common_gray_light).error(R.color.common_gray_light).load(cardSummary.getCardDesc()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Bitmap>(holder.mUsageRuleImg) {
            // Nothing is done when the resource is cleared, so the view keeps its last bitmap.
            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }

            // Nothing is set on failure, so the view keeps whatever image it already had.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
                // scale the rule image to the screen width minus the horizontal padding
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mUsageRuleImg.getLayoutParams();
                // Target width is display width minus twice the padding dimension; e.g. a 1080 px
                // display and a 36 px dimension give 1008 px.
                layoutParams.width = PinCardDetailAdapter.this.activity.getWindowManager().getDefaultDisplay().getWidth() - (PinCardDetailAdapter.this.activity.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_36px) * 2);
                // Continuing the example, a 504 px wide bitmap gives scale 1008 / 504 = 2.0.
                float scale = (((float) layoutParams.width) * 1.0f) / ((float) bitmap.getWidth());
                // Height keeps the aspect ratio: a 300 px tall bitmap becomes 600 px, with any
                // fraction truncated by the int cast.
                layoutParams.height = (int) (((float) bitmap.getHeight()) * scale);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // The matrix scales the pixels to the target size with filtering, so the new
                // bitmap matches the layout size set just below.
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                holder.mUsageRuleImg.setLayoutParams(layoutParams);
                holder.mUsageRuleImg.setImageBitmap(resizedBitmap);
            }
        });
    }

    /**
     * Fills a prepaid record row; getExpireTime is read as hundredths of the amount, e.g. -1250
     * becomes -12.5, which picks the "out" string with 12.5 formatted.
     */
    private void bindPrepaidRecord(RecordPrepaidHolder holder, int position) {
        CardTimeBean record = (CardTimeBean) this.items.get(position);
        holder.mDateTxt.setText(record.getCardNumber());
        holder.mTimeTxt.setText(record.getTime());
        holder.mNameTxt.setText(record.getName());
        double value = ((double) record.getExpireTime()) / 100.0d;
        // The sign only chooses the string, and the absolute value is formatted; zero counts as
        // "in".
        holder.mAmountTxt.setText(this.activity.getString(value < 0.0d ? R.string.pincard_repaid_card_record_amount_out : R.string.pincard_repaid_card_record_amount_in, new Object[]{StringUtils.formatAmount(Math.abs(value))}));
        // The separator is hidden on the last row, whose position equals size minus one.
        holder.mSplitTxt.setVisibility(position == this.items.size() + -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills a times record row; getExpireTime is used as a whole count, e.g. -2 picks the "out"
     * string with "2", while zero or more picks "in".
     */
    private void bindTimesRecord(RecordTimesHolder holder, int position) {
        CardTimeBean record = (CardTimeBean) this.items.get(position);
        holder.mDateTxt.setText(record.getCardNumber());
        holder.mTimeTxt.setText(record.getTime());
        holder.mDescTxt.setText(record.getName());
        long value = record.getExpireTime();
        holder.mTimesTxt.setText(this.activity.getString(value < 0 ? R.string.pincard_times_card_record_times_out : R.string.pincard_times_card_record_times_in, new Object[]{String.valueOf(Math.abs(value))}));
        holder.mSplitTxt.setVisibility(position == this.items.size() + -1 ? View.GONE : View.VISIBLE);
    }

    // 0: card info header, 1: prepaid card record, 2: times card record
    @Override
    public int getItemViewType(int position) {
        // Applies the same "04" test as bindInfo, so a CardTimeBean of that type gets the prepaid
        // row and every other CardTimeBean the times row.
        if (this.items.get(position) instanceof CardTimeBean) {
            return ((CardTimeBean) this.items.get(position)).getCardType().equals("04") ? 1 : 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A null or empty list is ignored without a refresh; otherwise the items are appended to the
     * shared list and every row is rebound, which also refreshes the header's empty note.
     */
    public void addItems(List list) {
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }
}
