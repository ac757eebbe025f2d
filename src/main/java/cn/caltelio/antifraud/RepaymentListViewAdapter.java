/*
 * Feeds a ListView with a flat list of repayment rows of three kinds: merchant title rows (item
 * type 0), instalment stage rows (type 1) and early-clearance fee rows (type 2). getView inflates
 * or reuses a row by its item type and passes it to the matching bind method, which reads the
 * row's RepayItem. Selection lives only in each item's selected flag. toggleSelection marks every
 * row sharing one order number, redraws the list and reports the selected title row's clear total
 * to the listener. While anything is selected, the other rows are tinted. Tapping a title row's
 * body asks the presenter to open that order's details.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

public class RepaymentListViewAdapter extends BaseAdapter {
    /**
     * The only copy of the rows. setItems and clearItems change its contents in place, so the
     * reference itself is never swapped. Every bind method, getSelectedId and getSelectedItems
     * read the selected flags stored on these items.
     */
    private List<RepayItem> mList = new ArrayList<>();
    private Context mContext;
    private RepayListPresenter orderDetailNavigator;
    /**
     * Optional; toggleSelection skips the callback while this is null.
     */
    private RepaymentListAdapter.Callback selectionListener;

    public RepaymentListViewAdapter(Context context, RepayListPresenter repayListPresenter) {
        mContext = context;
        orderDetailNavigator = repayListPresenter;
    }

    /**
     * Linear scan over all rows. Bind methods call it for unselected rows, so one redraw after a
     * toggle can scan the list once per such row.
     */
    private boolean hasSelectedItem() {
        for (RepayItem item : mList) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds a fee row. Visibility and colours are set on every call because a recycled view keeps
     * whatever the previous row left on it.
     */
    private void bindClearEarlyHolder(ClearEarlyHolder clearEarlyHolder,int position){
        clearEarlyHolder.mSelectImg.setVisibility(View.GONE);
        clearEarlyHolder.feeAmountTxt.setText(mContext.getString(R.string.wallet_reduce_yuan, StringUtils.formatAmount(mList.get(position).getClearFee())));

        // Rows of the selected order, or every row when nothing is selected, stay white. Rows of
        // other orders get the tint while some order is selected.
        if (mList.get(position).isSelected()||!hasSelectedItem()){
            clearEarlyHolder.itemLayout.setBackgroundColor(Color.WHITE);
        }else {
            clearEarlyHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_layout_selected));
        }
        //手续费为0或者订单来源为"1"时不显示提前还清手续费
        if (mList.get(position).getClearFee()==0||"1".equals(mList.get(position).getOrderSource())){
            clearEarlyHolder.itemLayout.setVisibility(View.GONE);
        }else {
            clearEarlyHolder.itemLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Binds an instalment row. The two branches below each set every attribute the other one
     * changes, so a view recycled from an overdue row is fully reset.
     */
    private void bindStageHolder(StageHolder stageHolder,int position){
        stageHolder.selectImg.setVisibility(View.GONE);
        stageHolder.stageTxt.setText(mContext.getString(R.string.wallet_repayment_list_current_stage_txt,mList.get(position).getTerm(),mList.get(position).getTotalTerms()));
        // The shown amount is the sum formatted once: a principal balance of 1000, interest of 50
        // and penalty of 20 are passed as 1070.
        String principal = StringUtils.formatAmount(mList.get(position).getPrincipalBalance() + mList.get(position).getInterest() + mList.get(position).getPenalty());
        stageHolder.mAmountTxt.setText(mContext.getString(R.string.wallet_reduce_yuan, principal));

        //如果是逾期，显示逾期区域，否则不显示并显示还款日信息
        if (mList.get(position).getType() == 2) {
            stageHolder.itemLayout.setBackgroundColor(Color.parseColor(mList.get(position).getBackgroundColor()));
            stageHolder.stageTxt.setTextColor(Color.WHITE);
            stageHolder.mAmountTxt.setTextColor(Color.WHITE);
            stageHolder.mLineView.setBackgroundColor(Color.WHITE);
            stageHolder.repayDateTxt.setVisibility(View.GONE);
            stageHolder.clearEarlyLayout.setVisibility(View.VISIBLE);
            stageHolder.overdueDayTxt.setTextColor(Color.WHITE);
            stageHolder.overdueDayTxt.setText(mContext.getString(R.string.wallet_repayment_list_overdue_day_txt,mList.get(position).getDays()));
            stageHolder.overdueInterestTxt.setTextColor(Color.WHITE);
            stageHolder.overdueInterestTxt.setText(mContext.getString(R.string.wallet_repayment_list_interest_txt,"\u00A5"+StringUtils.formatAmount(mList.get(position).getPenalty())));
            stageHolder.underlineView.setVisibility(View.GONE);
        } else {
            // This white is only a reset; the selection check further down decides the final
            // background.
            stageHolder.itemLayout.setBackgroundColor(Color.WHITE);
            stageHolder.stageTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_dialog_title));
            stageHolder.mAmountTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_dialog_title));
            stageHolder.mLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dialog_negative));
            stageHolder.clearEarlyLayout.setVisibility(View.GONE);
            stageHolder.repayDateTxt.setVisibility(View.VISIBLE);
            // A days value of 0 shows the "now" text. Any other value is put into the
            // remaining-days string, for example 5 gives the text for five days left.
            if (mList.get(position).getDays()==0){
                stageHolder.repayDateTxt.setText(mContext.getString(R.string.wallet_repayment_list_now_txt));
            }else {
                stageHolder.repayDateTxt.setText(mContext.getString(R.string.wallet_repayment_list_remain_days_txt, mList.get(position).getDays()));
            }

            if (mList.get(position).isSelected()||!hasSelectedItem()){
                stageHolder.itemLayout.setBackgroundColor(Color.WHITE);
            }else {
                stageHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_layout_selected));
            }

            stageHolder.underlineView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Binds a merchant header row: the icon through Glide, with the same placeholder and error
     * image, the names, and the clear-early button state.
     */
    private void bindTitleHolder(TitleHolder titleHolder,int position){
        titleHolder.selectImg.setVisibility(View.GONE);
        titleHolder.mArrowImg.setVisibility(View.GONE);
        GlideUtil.with(mContext).load(mList.get(position).getMerchantHeadUrl()).placeholder(R.drawable.common_order_list_default_img).error(R.drawable.common_order_list_default_img).centerCrop().into(titleHolder.mIconImg);
        titleHolder.mMerchantNameTxt.setText(mList.get(position).getMerchantName());
        titleHolder.mMerchandiseNameTxt.setText(mList.get(position).getProductName());
        // Source "1" hides the button; the fee row for the same source is hidden by
        // bindClearEarlyHolder too.
        if ("1".equals(mList.get(position).getOrderSource())){
            titleHolder.clearEarlyBtn.setVisibility(View.GONE);
        }else {
            titleHolder.clearEarlyBtn.setVisibility(View.VISIBLE);
        }

        // A selected header shows the cancel-style button on white. An unselected one shows the
        // choose-style button and is tinted only when another order is selected.
        if(mList.get(position).isSelected()) {
            titleHolder.clearEarlyBtn.setBackgroundResource(R.drawable.clear_early_clear_btn);
            titleHolder.clearEarlyBtn.setTextColor(ContextCompat.getColorStateList(mContext, R.color.repayment_list_clear_btn_non_status));
            titleHolder.clearEarlyBtn.setText(mContext.getString(R.string.wallet_repayment_list_clear_early_clear_txt));
            titleHolder.itemLayout.setBackgroundColor(Color.WHITE);
        } else {
            titleHolder.clearEarlyBtn.setBackgroundResource(R.drawable.clear_early_choice_btn);
            titleHolder.clearEarlyBtn.setTextColor(ContextCompat.getColorStateList(mContext, R.color.common_color_text_yellow_light));
            titleHolder.clearEarlyBtn.setText(mContext.getString(R.string.wallet_repayment_list_clear_early_choice_txt));
            if (hasSelectedItem()){
                titleHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_layout_selected));
            }else {
                titleHolder.itemLayout.setBackgroundColor(Color.WHITE);
            }

        }

        // Listeners are attached again on each bind so they capture the current position; a reused
        // view would otherwise act on the row it showed before.
        titleHolder.clearEarlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        });

        // A tap on the body navigates using the row's order source and order number; it does not
        // change the selection.
        titleHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String source = mList.get(position).getOrderSource();
                orderDetailNavigator.gotoOrderDetail(source,mList.get(position).getOrderNo());
            }
        });


    }


    /**
     * Tapping an already selected row clears every row. Tapping any other row selects all rows
     * whose order number matches it and clears the rest, so one order's header, stages and fee row
     * change together and at most one order is selected.
     */
    private void toggleSelection(int currentPosition) {
        String orderNo = mList.get(currentPosition).getOrderNo();
        if (mList.get(currentPosition).isSelected()) {
            for (RepayItem bean : mList) {
                bean.setSelected(false);
            }
        } else {
            for (RepayItem bean : mList) {
                if (bean.getOrderNo().equals(orderNo)) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }
        // A full redraw is needed because the tint of every row depends on the selection.
        notifyDataSetChanged();
        if (selectionListener != null) {
            // Reports getSelectedId, which is 0 right after the selection was cleared.
            selectionListener.onSelectedAmountChanged(getSelectedId());
        }
    }

    public void clearItems() {
        mList.clear();
        notifyDataSetChanged();

    }

    /**
     * Returns the clearTotalAmt of the selected type-0 row, or 0 when none is selected. If several
     * header rows were selected, the last one in the list wins.
     */
    public int getSelectedId() {
        int amount = 0;
        for (RepayItem bean : mList) {
            if (bean.isSelected()&&bean.getItemType()==0) {
                amount = bean.getClearTotalAmt();
            }
        }

        return amount;
    }

    public boolean hasItems() {
        // True only for a non-null list holding at least one row.
        return mList != null && mList.size() != 0;
    }

    /**
     * Collects selected rows of every type in list order into a new list, so the caller can change
     * it without affecting the adapter.
     */
    public ArrayList<RepayItem> getSelectedItems() {
        ArrayList<RepayItem> selectedItems = new ArrayList<>();

        for (RepayItem item : mList) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public void setSelectionListener(RepaymentListAdapter.Callback selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Copies the item references into the existing list, so adding or removing entries in the
     * passed list afterwards does not change the adapter's rows.
     */
    public void setItems(List<RepayItem> orderInfo) {
        mList.clear();
        mList.addAll(orderInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's item type as a boxed Integer, not the RepayItem itself.
        return mList.get(position).getItemType();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    /**
     * Matches item types 0 to 2. getItemViewType must stay inside that range for ListView's
     * recycler to accept it.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    /**
     * ListView hands back a convertView only from the same view type, so casting its tag to the
     * holder for that type holds. Types 1 and 2 are bound and returned inside the switch, while
     * type 0 breaks out to the shared bind at the end.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClearEarlyHolder clearEarlyHolder = null;
        StageHolder stageHolder = null;
        TitleHolder titleHolder = null;
        View view = convertView;

        if (convertView == null) {
            int itemType = getItemViewType(position);

            switch (itemType) {

                case 0: {
                    // With a null parent, the layout's root layout parameters are not applied when
                    // the view is inflated.
                    view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_repayment_title, null);
                    titleHolder = new TitleHolder(view);
                    view.setTag(titleHolder);

                    break;
                }

                case 1: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_repayment_stage, null);
                    stageHolder = new StageHolder(view);
                    view.setTag(stageHolder);
                    bindStageHolder(stageHolder,position);

                    return view;

                }
                case 2:{
                    view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_repayment_clear_early, null);
                    clearEarlyHolder = new ClearEarlyHolder(view);
                    view.setTag(clearEarlyHolder);
                    bindClearEarlyHolder(clearEarlyHolder,position);

                    return view;

                }
                default:
                    return view;
            }

        } else {
            int itemType = getItemViewType(position);


            switch (itemType) {

                case 0: {
                    titleHolder = (TitleHolder) convertView.getTag();

                    break;
                }

                case 1: {
                    stageHolder = (StageHolder) convertView.getTag();
                    bindStageHolder(stageHolder,position);

                    return convertView;
                }

                case 2:{
                    clearEarlyHolder = (ClearEarlyHolder) convertView.getTag();
                    bindClearEarlyHolder(clearEarlyHolder,position);

                    return convertView;

                }
                default:
                    return convertView;
            }

        }

        // Reached only for type 0, from either the freshly inflated branch or the reused branch.
        bindTitleHolder(titleHolder,position);
        return view;
    }

    /**
     * Holds the fee row's looked-up child views. It is stored as the row's tag and read back when
     * the view is reused.
     */
    class ClearEarlyHolder {
        public LinearLayout itemLayout;
        public ImageView mSelectImg;
        public TextView feeAmountTxt;

        public ClearEarlyHolder(View view){
            itemLayout = view.findViewById(R.id.repayment_list_item_clear_early_layout);
            mSelectImg = view.findViewById(R.id.repayment_list_clear_early_select_img);
            feeAmountTxt = view.findViewById(R.id.repayment_list_clear_fee_amount_txt);

        }

    }

    /**
     * Holds the header row's child views, stored as its tag. selectImg and mArrowImg are always
     * hidden by bindTitleHolder.
     */
    class TitleHolder {
        public LinearLayout itemLayout;
        public ImageView selectImg;
        public ImageView mIconImg;
        public TextView mMerchantNameTxt;
        public TextView mMerchandiseNameTxt;
        public ImageView mArrowImg;
        public TextView clearEarlyBtn;

        public TitleHolder(View view) {
            itemLayout = view.findViewById(R.id.title_item_layout);
            selectImg = view.findViewById(R.id.repayment_list_select_img);
            mIconImg = view.findViewById(R.id.repayment_list_merchant_img);
            mMerchantNameTxt = view.findViewById(R.id.repayment_list_merchant_name);
            mMerchandiseNameTxt = view.findViewById(R.id.repayment_list_merchandise_name);
            mArrowImg = view.findViewById(R.id.repayment_list_skip_arrow_img);
            clearEarlyBtn = view.findViewById(R.id.repayment_list_clear_early_btn);
        }

    }

    /**
     * Holds the instalment row's child views, stored as its tag. selectImg is always hidden by
     * bindStageHolder.
     */
    class StageHolder {
        public LinearLayout itemLayout;
        public ImageView selectImg;
        public TextView stageTxt;
        public TextView mAmountTxt;
        public TextView repayDateTxt;
        public LinearLayout clearEarlyLayout;
        public TextView overdueDayTxt;
        public TextView overdueInterestTxt;
        public View mLineView;
        public View underlineView;

        public StageHolder(View view) {
            itemLayout = view.findViewById(R.id.repayment_list_item_stage_layout);
            selectImg = view.findViewById(R.id.repayment_list_item_select_img);
            stageTxt = view.findViewById(R.id.repayment_list_item_stage_txt);
            mAmountTxt = view.findViewById(R.id.repayment_list_item_amount_txt);
            repayDateTxt = view.findViewById(R.id.repayment_list_item_repay_date_txt);
            clearEarlyLayout = view.findViewById(R.id.repayment_list_item_stage_clear_early_layout);
            overdueDayTxt = view.findViewById(R.id.repayment_list_item_overdue_day_txt);
            overdueInterestTxt = view.findViewById(R.id.repayment_list_item_overdue_interest_txt);
            mLineView = view.findViewById(R.id.repayment_list_item_vertical_view);
            underlineView = view.findViewById(R.id.underline_view);
        }

    }
}
