/*
 * RecyclerView adapter that draws each card in the list as a prepaid card with a picture, pay
 * button, balance or use count, and a progress bar. Every item uses one holder type. Binding fills
 * the texts from the amount info for card type "04" and from the times info otherwise. It then
 * sizes the inner progress view as a share of the outer one, at once if the outer width is known
 * and again on each global layout pass. Pay and detail taps go to the Context given at
 * construction, which must implement CardActionListener.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.model.bean.CardBagBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CardBagAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;

    /**
     * Callbacks for taps on a card: the pay button, and the detail text with the card's name and
     * id.
     */
    public interface CardActionListener {
        void onPaymentClicked();

        void onCardSelected(String name, String cardId);
    }

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setCardList replaces it.
     */
    private List<CardBagBean> cardList = new ArrayList<>();

    public CardBagAdapter(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Sets progressView's width to available / total of parentWidth, capped at parentWidth and 0
     * when total is not positive; e.g. available 3, total 4 and a 200 px parent give 150 px. For
     * type "04" the two values come from the term info amounts, otherwise from remaining and total
     * times.
     */
    private void updateProgressWidth(View parent, View progressView,
                                     int parentWidth, CardBagBean bean) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        int oldWidth = params.width;
        double total;
        double available;
        if ("04".equals(bean.getCardType())) {
            CardBagBean.AmountBean amountInfo = bean.getTermInfo();
            total = amountInfo.getAvailableAmount();
            available = amountInfo.getTotalAmount();
        } else {
            CardBagBean.TimesBean timesInfo = bean.getTimes();
            total = timesInfo.getTotalTimes();
            available = timesInfo.getRemainTimes();
        }
        if (total <= 0) {
            params.width = 0;
        } else {
            // The cast truncates, so 2 of 3 on a 100 px parent gives 66 px.
            params.width = (int) (available / total * parentWidth);
            if (params.width > parentWidth) {
                params.width = parentWidth;
            }
        }
        // Set only when the width changes: setting it requests a layout, whose pass calls this again.
        if (params.width != oldWidth) {
            progressView.setLayoutParams(params);
        }
    }

    /**
     * Hands the card's name and id to the Context; the cast throws ClassCastException if the
     * Context does not implement CardActionListener.
     */
    private void notifyCardClicked(CardBagBean bean, View view) {
        ((CardActionListener) mContext).onCardSelected(bean.getCardName(), bean.getCardId());
    }

    private void bindPrepaidHolder(final CardBagBean bean, final PrepaidHolder holder) {
        GlideUtil.with(mContext).load(bean.getCardPicture()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).centerCrop().into(holder.mBgCardImg);
        int bgRes;
        int textColor;
        // Status "01" makes the pay button active with the layout's own text; any other status
        // shows the invalid text in a lighter style. Both branches set text, color and background,
        // since a recycled holder may carry the other state.
        if ("01".equals(bean.getCardStatus())) {
            bgRes = R.drawable.shape_prepaid_pay;
            textColor = R.color.common_black_dark;
            holder.mRepaidPayTxt.setText(holder.mActivePayText);
        } else {
            bgRes = R.drawable.shape_prepaid_pay_disabled;
            textColor = R.color.common_black_light;
            holder.mRepaidPayTxt.setText(R.string.pincard_prepaid_pay_invalid);
        }
        holder.mRepaidPayTxt.setTextColor(ContextCompat.getColor(mContext, textColor));
        holder.mRepaidPayTxt.setBackgroundResource(bgRes);
        if ("04".equals(bean.getCardType())) {
            holder.mUseInfoTitle.setText(R.string.pincard_prepaid_available);
            CardBagBean.AmountBean amountInfo = bean.getTermInfo();
            String remainBalanceStr = StringUtils.formatAmount(amountInfo.getTotalAmount());
            // The formatted amount is split at the decimal point into whole and fractional parts,
            // so it must contain a '.'; e.g. "12.50" shows "12" and then "50" in the point string.
            String[] amountInfoList = remainBalanceStr.split("\\.");
            holder.mRemindAmountFirstTxt.setText(amountInfoList[0]);
            holder.mRemainAmountSecondTxt.setText(mContext.getString(R.string.package_card_amount_point,
                    amountInfoList[1]));
            holder.mRemainAmountSecondTxt.setVisibility(View.VISIBLE);
            holder.mTotalAmountTxt.setText(mContext.getString(R.string.pincard_prepaid_amount_own,
                    StringUtils.formatAmount(amountInfo.getAvailableAmount())));
            long expireValue = amountInfo.getExpireTime();
            // Values of 100 or more drop their last two digits for the reward text, e.g. 1234
            // shows "12"; smaller values hide it, and INVISIBLE keeps its space.
            if (expireValue >= 100L) {
                String expireValueStr = String.valueOf(expireValue);
                holder.mRewardAmountTxt.setText(mContext.getString(R.string.pincard_prepaid_amount_award,
                        expireValueStr.substring(0, expireValueStr.length() - 2)));
                holder.mRewardAmountTxt.setVisibility(View.VISIBLE);
            } else {
                holder.mRewardAmountTxt.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mUseInfoTitle.setText(R.string.pincard_prepaid_available_time);
            CardBagBean.TimesBean timesInfo = bean.getTimes();
            holder.mTotalAmountTxt.setText(mContext.getString(R.string.pincard_prepaid_times_own,
                    String.valueOf(timesInfo.getTotalTimes())));
            holder.mRemindAmountFirstTxt.setText(mContext.getString(R.string.pincard_time_unit,
                    String.valueOf(timesInfo.getRemainTimes())));
            // Counted cards show the count in the first text, so the fractional text is removed
            // from layout.
            holder.mRemainAmountSecondTxt.setVisibility(View.GONE);
            holder.mRewardAmountTxt.setVisibility(View.INVISIBLE);
        }
        // A width of 0 means the bar has not been laid out yet; the listener added below then
        // sizes it on the first layout pass.
        int allProgressViewWidth = holder.mAllProgressView.getWidth();
        if (allProgressViewWidth != 0) {
            updateProgressWidth(holder.mAllProgressView, holder.mCurrentProgressView,
                    allProgressViewWidth, bean);
        }
        // A recycled holder still has the listener bound to its previous card; removing it stops
        // that card's numbers from being written over this one.
        if (holder.mProgressLayoutListener != null) {
            holder.mAllProgressView.getViewTreeObserver().removeOnGlobalLayoutListener(holder.mProgressLayoutListener);
        }
        holder.mProgressLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateProgressWidth(holder.mAllProgressView, holder.mCurrentProgressView,
                        holder.mAllProgressView.getWidth(), bean);
            }
        };
        holder.mAllProgressView.getViewTreeObserver().addOnGlobalLayoutListener(holder.mProgressLayoutListener);
        // The lambda captures this bean, so each rebind of a recycled holder reports the card now
        // shown.
        holder.mDetailTxt.setOnClickListener(v -> notifyCardClicked(bean, v));
    }

    class PrepaidHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zoom_layout)
        CardView mZoomLayout;
        @BindView(R.id.bg_card_img)
        ImageView mBgCardImg;
        @BindView(R.id.repaid_card_available_title_txt)
        TextView mUseInfoTitle;
        @BindView(R.id.repaid_card_available_first_txt)
        TextView mRemindAmountFirstTxt;
        @BindView(R.id.repaid_card_available_second_txt)
        TextView mRemainAmountSecondTxt;
        @BindView(R.id.repaid_card_amount_own_txt)
        TextView mTotalAmountTxt;
        @BindView(R.id.repaid_card_amount_award_txt)
        TextView mRewardAmountTxt;
        @BindView(R.id.repaid_card_pay_txt)
        TextView mRepaidPayTxt;
        @BindView(R.id.repaid_card_amount_all_view)
        View mAllProgressView;
        @BindView(R.id.repaid_card_amount_current_view)
        View mCurrentProgressView;
        @BindView(R.id.repaid_card_detail_txt)
        TextView mDetailTxt;
        /**
         * Pay text as inflated from the layout, saved in the constructor so a status "01" card can
         * restore it after an invalid card changed the text.
         */
        CharSequence mActivePayText;
        /**
         * Layout listener for the card now bound, kept so the next bind can remove it.
         */
        ViewTreeObserver.OnGlobalLayoutListener mProgressLayoutListener;

        public PrepaidHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mActivePayText = mRepaidPayTxt.getText();
        }

        /**
         * Forwards the pay tap to the Context, which must implement CardActionListener for the
         * cast to succeed.
         */
        @OnClick(R.id.repaid_card_pay_txt)
        public void clickToPayment() {
            ((CardActionListener) mContext).onPaymentClicked();
        }
    }

    public void bindHolder(PrepaidHolder holder, int positon) {
        final CardBagBean bean = cardList.get(positon);
        bindPrepaidHolder(bean, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPrepaidHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        // Every holder comes from createPrepaidHolder, so the cast holds for all view types.
        PrepaidHolder prepaidHolder = (PrepaidHolder) holder;
        bindHolder(prepaidHolder, positon);
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    public PrepaidHolder createPrepaidHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false takes the layout params from the
        // RecyclerView and leaves attaching the view to it.
        return new PrepaidHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_prepaid_card_item, parent, false));
    }

    public void setCardList(List<CardBagBean> cards) {
        // Keeps the given list itself, not a copy, and redraws every item.
        this.cardList = cards;
        notifyDataSetChanged();
    }
}
