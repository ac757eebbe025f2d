/*
 * Lists commission entries in a RecyclerView in one of two modes fixed at construction: income or
 * withdrawal. Item 0 is always a tip row; each later item becomes a title row when it is a String
 * and a content row otherwise. incomeMode picks the content layout and holder in
 * onCreateViewHolder. It also decides how onBindViewHolder casts each item: a String[] or Long for
 * the tip, a GiftOrderBean or BankCardBean for content. Each holder fills its fields through
 * ButterKnife.bind.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.DateUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.model.bean.BankCardBean;
import cn.caltelio.mmd.talent.model.bean.GiftOrderBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BackerCommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM_TYPE_TIP = 0;
    private static final int ITEM_TYPE_TITLE = 1;
    private static final int ITEM_TYPE_CONTENT = 2;

    private Context mContext;
    /**
     * Raw list of mixed element types; its shape, a tip first and then Strings and beans, decides
     * each row's type.
     */
    private List items = new ArrayList<>();
    /**
     * Fixed for the adapter's life, so every title and content holder takes the same branch.
     */
    private boolean incomeMode;

    public BackerCommissionAdapter(final Context context, final boolean incomeMode) {
        this.mContext = context;
        this.incomeMode = incomeMode;
    }

    /**
     * With refresh, the adapter keeps the caller's own list object, so later appends go into that
     * list. Otherwise data is appended, and must hold no tip element, since only position 0 is
     * treated as the tip. A null data throws on append, or when the list is next read after a
     * refresh.
     */
    public void setData(final boolean refresh, final ArrayList data) {
        if (refresh) {
            items = data;
        } else {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final int layoutId;
        if (viewType == ITEM_TYPE_TIP) {
            layoutId = R.layout.talent_layout_backer_commission_item_tip;
        } else if (viewType == ITEM_TYPE_TITLE) {
            layoutId = R.layout.talent_layout_backer_commission_item_title;
        } else {
            // Only the content layout depends on the mode; tip and title layouts are shared by
            // both modes.
            layoutId = incomeMode ? R.layout.talent_layout_backer_commission_income_item_content
                    : R.layout.talent_layout_backer_commission_withdraw_item_content;
        }
        final View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

        // The holder choice mirrors the layout choice above. Changing one without the other pairs
        // a holder with a layout lacking its ids, and ButterKnife then throws.
        return viewType == ITEM_TYPE_TIP ? new CommissionTipHolder(itemView)
                : viewType == ITEM_TYPE_TITLE ? new CommissionTitleHolder(itemView)
                : incomeMode ? new IncomeContentHolder(itemView)
                : new WithdrawContentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Object data = items.get(position);
        final int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_TIP) {
            final CommissionTipHolder tipHolder = (CommissionTipHolder) holder;

            String tips;
            if (incomeMode) {
                // In income mode the tip item must be a String[]. With exactly two entries both go
                // into the tip format, e.g. {"A","B"} fills both placeholders; any other length
                // shows empty text.
                final String[] pair = (String[]) data;
                if (pair.length == 2) {
                    tips = mContext.getString(R.string.talent_backer_commission_income_tip, pair[0], pair[1]);
                } else {
                    tips = "";
                }
            } else {
                // In withdrawal mode the tip item must be a Long; unboxing a null throws
                // NullPointerException.
                long money = (Long) data;
                tips = mContext.getString(R.string.talent_backer_commission_withdraw_tip, StringUtils.formatMoney(money));
            }

            tipHolder.mCommissionTipTxt.setText(tips);
        } else if (viewType == ITEM_TYPE_TITLE) {
            final CommissionTitleHolder titleHolder = (CommissionTitleHolder) holder;
            titleHolder.mCommissionTitleTxt.setText((String) data);
            // Only withdrawal mode shows the top spacer and line and forces a white background.
            // Income mode leaves the layout's own settings, and no reset is needed on recycling
            // because a holder's mode never changes.
            if (!incomeMode) {
                titleHolder.mCommissionTitleTopView.setVisibility(View.VISIBLE);
                titleHolder.mCommissionTitleLayout.setBackgroundColor(
                        ContextCompat.getColor(mContext, R.color.common_white));
                titleHolder.mCommissionTitleLineView.setVisibility(View.VISIBLE);
            }
        } else {
            int textColor;
            if (incomeMode) {
                final IncomeContentHolder incomeHolder = (IncomeContentHolder) holder;
                final GiftOrderBean order = (GiftOrderBean) data;

                // The order ID string is passed to Glide as the image source and cropped by
                // CircleTransform; the placeholder shows while loading and on failure.
                GlideUtil.with(mContext).asBitmap()
                        .load(order.getOrderId())
                        .placeholder(R.drawable.talent_geek_task_img_holder)
                        .error(R.drawable.talent_geek_task_img_holder)
                        .transform(new CircleTransform(mContext))
                        .into(incomeHolder.mIncomeAvatarImg);

                incomeHolder.mIncomeFromTxt.setText(order.getOrderNumber());
                incomeHolder.mIncomeDisplayTxt.setText(order.getProductName());
                incomeHolder.mIncomeStatusTxt.setText(order.getStatusDesc());
                // getCreateTime must be a decimal number string, or Long.parseLong throws
                // NumberFormatException; the number is then formatted by DateUtils.formatDateTime.
                incomeHolder.mIncomeDateTimeTxt.setText(mContext.getString(R.string.talent_backer_commission_income_dt,
                        DateUtils.formatDateTime(Long.parseLong(order.getCreateTime()))));
                incomeHolder.mIncomeAmountTxt.setText(mContext.getString(R.string.talent_backer_commission_income_amount,
                        StringUtils.formatMoney(order.getSortTime())));

                // Status 3 gives talent_color_refresh, any other status the hint color. The color
                // is set on every bind, so a recycled row never keeps the previous order's color.
                textColor = ContextCompat.getColor(mContext, order.getStatus() == 3
                        ? R.color.talent_color_refresh : R.color.talent_color_commission_money_input_hint);

                incomeHolder.mIncomeAmountTxt.setTextColor(textColor);

            } else {
                final WithdrawContentHolder withdrawHolder = (WithdrawContentHolder) holder;
                final BankCardBean bankCardBean = (BankCardBean) data;

                withdrawHolder.mWithdrawBankTxt.setText(mContext.getString(R.string.talent_backer_commission_withdraw_to,
                        bankCardBean.getBankName(), bankCardBean.getBankCode()));

                withdrawHolder.mWithdrawAmountTxt.setText(mContext.getString(R.string.talent_backer_commission_withdraw_amount,
                        StringUtils.formatMoney(bankCardBean.getBindTime())));
                // getCardNo is parsed as a long and formatted as a date, so it must hold only
                // digits with an optional sign.
                withdrawHolder.mWithdrawDateTxt.setText(DateUtils.formatDate(Long.parseLong(bankCardBean.getCardNo())));

                withdrawHolder.mWithdrawStatusTxt.setText(bankCardBean.getBankLogo());

                final int status = bankCardBean.getCardType();
                // Card type 4 maps to talent_color_fa8b88, 2 to the hint color, and every other
                // value, such as 1 or 3, to talent_color_475966.
                textColor = ContextCompat.getColor(mContext, status == 4 ? R.color.talent_color_fa8b88
                        : status == 2 ? R.color.talent_color_commission_money_input_hint
                        : R.color.talent_color_475966);

                withdrawHolder.mWithdrawStatusTxt.setTextColor(textColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 0 is the tip whatever it holds. For [tip, "title", bean], position 1 gives
        // ITEM_TYPE_TITLE and position 2 gives ITEM_TYPE_CONTENT.
        if (position == 0) {
            return ITEM_TYPE_TIP;
        } else {
            return items.get(position) instanceof String ? ITEM_TYPE_TITLE : ITEM_TYPE_CONTENT;
        }
    }

    /**
     * The holders are non-static inner classes, so each keeps a reference to this adapter.
     */
    class CommissionTipHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.backer_commission_income_tip_txt)
        TextView mCommissionTipTxt;

        public CommissionTipHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class by this holder's binary class
            // name and fills the annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    class CommissionTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.backer_commission_top_view)
        View mCommissionTitleTopView;
        @BindView(R.id.backer_commission_title_layout)
        LinearLayout mCommissionTitleLayout;
        @BindView(R.id.backer_commission_title_txt)
        TextView mCommissionTitleTxt;
        @BindView(R.id.backer_commission_title_line_view)
        View mCommissionTitleLineView;

        public CommissionTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class IncomeContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.backer_commission_income_avatar_img)
        ImageView mIncomeAvatarImg;
        @BindView(R.id.backer_commission_income_from_txt)
        TextView mIncomeFromTxt;
        @BindView(R.id.backer_commission_income_display_txt)
        TextView mIncomeDisplayTxt;
        @BindView(R.id.backer_commission_income_status_txt)
        TextView mIncomeStatusTxt;
        @BindView(R.id.backer_commission_income_dt_txt)
        TextView mIncomeDateTimeTxt;
        @BindView(R.id.backer_commission_income_amount_txt)
        TextView mIncomeAmountTxt;

        public IncomeContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class WithdrawContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.backer_commission_withdraw_to_txt)
        TextView mWithdrawBankTxt;
        @BindView(R.id.backer_commission_withdraw_amount_txt)
        TextView mWithdrawAmountTxt;
        @BindView(R.id.backer_commission_withdraw_date_txt)
        TextView mWithdrawDateTxt;
        /**
         * Bound by the income status id, the same id IncomeContentHolder uses, so the withdraw
         * content layout must define it.
         */
        @BindView(R.id.backer_commission_income_status_txt)
        TextView mWithdrawStatusTxt;

        public WithdrawContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
