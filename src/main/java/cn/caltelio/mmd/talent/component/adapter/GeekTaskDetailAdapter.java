/*
 * Feeds a RecyclerView with a task detail page: a head row for the task, section titles and gift
 * rows in between, and a share footer, chosen by position and by the class of each list item. The
 * constructor installs a linear layout and starts a one-second loop that rewrites the head row's
 * countdown through updateTaskTime. The loop ends once the list is detached and starts again on
 * reattach. Binding a title records the row below it in tipPositions, which gift rows read to show
 * their arrow. Taps are passed to the Context, which must implement TaskActionListener.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.antifraud.DateUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.model.bean.ActivityTaskBean;
import cn.caltelio.mmd.talent.model.bean.RightsDetailBean;
import cn.caltelio.mmd.talent.model.bean.TipItemBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Expects an ActivityTaskBean at index 0, a ShareInfoBean at the last index, and TipItemBean or
 * RightsDetailBean entries between them. The casts in binding and in the click handlers throw
 * ClassCastException if this order is broken.
 */
public class GeekTaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_TYPE_TIP = 1;

    private static final int ITEM_TYPE_GIFT = 2;

    private static final int ITEM_TYPE_HEAD = 3;

    private static final int ITEM_TYPE_FOOT = 4;

    // title position -> position of the gift item right below it
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> tipPositions = new HashMap<>();

    /**
     * A raw list that mixes several bean types. setItems replaces the reference, and the refresh
     * loop and the footer tap read index 0 from whichever list is current.
     */
    private ArrayList items = new ArrayList();

    private Context mContext;

    /**
     * Null while the list is detached. run checks it before posting again, so setting it to null
     * ends the loop.
     */
    private SafeHandler handler;

    // refreshes the countdown of the head item every second
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            RecyclerView.ViewHolder holder;
            // Finds a holder only while the head row is laid out at position 0. When the row is
            // scrolled off this is null and the text is left alone, but the loop still posts
            // again.
            holder = mRecyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                TaskHeadHolder taskHeadHolder = (TaskHeadHolder) holder;
                ActivityTaskBean bean = (ActivityTaskBean) items.get(0);
                updateTaskTime(taskHeadHolder.mTaskTimeTxt, bean.getStartTimeMs(), bean.getEndTimeMs());
            }
            if (null != handler) {
                handler.postDelayed(refreshRunnable, 1000);
            }
        }
    };

    private RecyclerView mRecyclerView;

    public GeekTaskDetailAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        handler = new SafeHandler();
        handler.postDelayed(refreshRunnable, 1000);
        mRecyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Starts a new loop only when a detach has stopped the previous one, so repeated
                // attaches never run two loops at once.
                if (null == handler) {
                    handler = new SafeHandler();
                    handler.postDelayed(refreshRunnable, 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Dropping the handler makes the next run skip its re-post, which ends the loop.
                handler = null;
            }
        });
    }

    /**
     * Before startMs it shows the waiting string, with the time until the start, on the default
     * background. From startMs on it shows the running string with the time left, floored at 0
     * after endMs, on the running background. Example with start 5000 and end 8000: at 4000 it
     * waits with 1000, at 6000 it runs with 2000, and at 9000 it runs with 0. Exactly at 5000 or
     * 8000 the running branch applies, giving 3000 and 0.
     */
    private void updateTaskTime(TextView waitingTxt, long startMs, long endMs) {
        String taskTime;
        int backgroundResourceId;
        long currentMs = System.currentTimeMillis();
        boolean isFinished = currentMs > endMs;
        boolean isNotStarted = startMs > currentMs;
        if (isNotStarted) {
            backgroundResourceId = R.drawable.talent_shape_task_time_bg_default;
            taskTime = mContext.getString(R.string.talent_geek_task_time_waiting, DateUtils.formatDuration(startMs - currentMs));
        } else {
            backgroundResourceId = R.drawable.talent_shape_task_time_bg_running;
            if (isFinished) {
                taskTime = mContext.getString(R.string.talent_geek_task_time_running, DateUtils.formatDuration(0L));
            } else {
                taskTime = mContext.getString(R.string.talent_geek_task_time_running, DateUtils.formatDuration(endMs - currentMs));
            }
        }
        waitingTxt.setText(taskTime);
        waitingTxt.setBackgroundResource(backgroundResourceId);
    }

    /**
     * Swaps the whole list and redraws every row. tipPositions is not cleared, so entries from the
     * previous list stay until titles at those positions are bound again.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type, but getItemViewType only ever returns the four codes
        // below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_HEAD:
                holder = new TaskHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.talent_layout_task_gift_detail_item_head, parent, false), mContext);
                break;
            case ITEM_TYPE_GIFT:
                holder = new TaskGiftHolder(LayoutInflater.from(mContext).inflate(R.layout.talent_layout_task_gift_detail_item, parent, false));
                break;
            case ITEM_TYPE_TIP:
                holder = new TaskTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.talent_layout_task_gift_detail_title_item, parent, false));
                break;
            case ITEM_TYPE_FOOT:
                holder = new TaskFootHolder(LayoutInflater.from(mContext).inflate(R.layout.talent_layout_task_gift_detail_item_foot, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case ITEM_TYPE_HEAD:
                TaskHeadHolder taskHeadHolder = (TaskHeadHolder) holder;
                ActivityTaskBean bean = (ActivityTaskBean) items.get(position);
                GlideUtil.with(mContext)
                        .load(bean.getTaskId())
                        .placeholder(R.drawable.talent_geek_task_img_holder)
                        .error(R.drawable.talent_geek_task_img_holder)
                        .centerCrop()
                        .into(taskHeadHolder.mDetailBackgroundImage);
                updateTaskTime(taskHeadHolder.mTaskTimeTxt, bean.getStartTimeMs(), bean.getEndTimeMs());
                taskHeadHolder.mTaskInfoTxt.setText(bean.getTaskName());
                taskHeadHolder.mReceivedCountTxt.setText(bean.getTaskIcon());
                taskHeadHolder.mNextCountTxt.setText(bean.getTaskUrl());
                // mRuleTxt belongs to the holder's rule dialog, not to the row, so this fills in
                // the text that the rule button later shows.
                taskHeadHolder.mRuleTxt.setText(bean.getTaskDesc());
                // Both branches set both views because holders are reused for other rows.
                if (bean.isCompleted()) {
                    taskHeadHolder.mProgressLayout.setVisibility(View.GONE);
                    taskHeadHolder.mCompletedTxt.setVisibility(View.VISIBLE);
                } else {
                    taskHeadHolder.mProgressLayout.setVisibility(View.VISIBLE);
                    taskHeadHolder.mCompletedTxt.setVisibility(View.GONE);
                }
                break;
            case ITEM_TYPE_GIFT:
                final RightsDetailBean detailBean = (RightsDetailBean) items.get(position);
                final TaskGiftHolder giftHolder = (TaskGiftHolder) holder;
                // The arrow shows only if a title that was already bound recorded this position as
                // its next row. The map fills during binding, so the title must be bound first.
                if (tipPositions.containsValue(position)) {
                    giftHolder.mProgressTipImage.setVisibility(View.VISIBLE);
                } else {
                    giftHolder.mProgressTipImage.setVisibility(View.GONE);
                }
                final int type = detailBean.getType();
                final int status = detailBean.getStatus();
                giftHolder.mGiftNameTxt.setText(detailBean.getDisplayName());
                // Statuses 0 and 2 get the normal button shape and all others the unable one. The
                // text reads "received" for 1 and 3 and "waiting" otherwise. Ticket rows with
                // status 2 override both of these below.
                giftHolder.mGiftReceiveTxt.setBackgroundResource((status == 0 || status == 2) ? R.drawable.talent_btn_common_normal_shape : R.drawable.talent_btn_common_unable_shape);
                giftHolder.mGiftReceiveTxt.setText((status == 1 || status == 3) ? R.string.talent_geek_gift_action_received : R.string.talent_geek_gift_action_waiting);
                // Type 3 loads the image and shows the price line while hiding the ticket block;
                // every other type shows the ticket block instead.
                if (type == 3) {
                    giftHolder.mTicketInfoLayout.setVisibility(View.GONE);
                    giftHolder.mGiftPriceTxt.setVisibility(View.VISIBLE);
                    GlideUtil.with(mContext)
                            .load(detailBean.getRightsUrl())
                            .placeholder(R.drawable.talent_geek_task_img_holder)
                            .error(R.drawable.talent_geek_task_img_holder)
                            .centerCrop()
                            .into(giftHolder.mGiftImage);
                    giftHolder.mGiftSecondTxt.setText(mContext.getString(R.string.talent_task_gift_price));
                    giftHolder.mGiftPriceTxt.setText(mContext.getString(R.string.talent_geek_gift_received_price, detailBean.getRightsNote()));
                } else {
                    giftHolder.mTicketInfoLayout.setVisibility(View.VISIBLE);
                    giftHolder.mGiftPriceTxt.setVisibility(View.GONE);
                    giftHolder.mGiftSecondTxt.setText(mContext.getString(R.string.talent_geek_gift_use_range, detailBean.getRightsIcon()));
                    int stringId;
                    String ticketValue;
                    // Type 2 shows the amount tag with the cash label and takes its value from
                    // getExpireDesc. Any other type except 3 shows the discount tag with the
                    // discount label and getRateValue.
                    if (type == 2) {
                        giftHolder.mTicketAmountTagTxt.setVisibility(View.VISIBLE);
                        giftHolder.mTicketDiscountTagTxt.setVisibility(View.GONE);
                        stringId = R.string.talent_type_tickets_cash;
                        ticketValue = detailBean.getExpireDesc();
                    } else {
                        giftHolder.mTicketAmountTagTxt.setVisibility(View.GONE);
                        giftHolder.mTicketDiscountTagTxt.setVisibility(View.VISIBLE);
                        stringId = R.string.talent_type_tickets_discount;
                        ticketValue = detailBean.getRateValue();
                    }
                    giftHolder.mTicketValueTxt.setText(ticketValue);
                    giftHolder.mTicketTypeTxt.setText(mContext.getString(stringId));
                    // So type 2 with status 2 shows the unable shape and wait-for-give text, while
                    // type 3 with status 2 keeps the normal shape and the waiting text.
                    if (status == 2) {
                        giftHolder.mGiftReceiveTxt.setBackgroundResource(R.drawable.talent_btn_common_unable_shape);
                        giftHolder.mGiftReceiveTxt.setText(R.string.talent_geek_gift_action_wait_for_give);
                    }
                }
                // Statuses 0 to 3 draw the completed track and any other value, such as -1, draws
                // the waiting track. Position getItemCount() - 2 sits just above the footer and
                // gets the down-ended shape; with 6 items that is position 4.
                if ((1 == status || status == 3) || 2 == status || status == 0) {
                    giftHolder.mProgressImage.setBackgroundResource(position == (getItemCount() - 2) ? R.drawable.talent_shape_task_completed_down : R.drawable.talent_shape_task_completed_normal);
                    if (tipPositions.containsValue(position)) {
                        giftHolder.mProgressTipImage.setBackgroundResource(R.mipmap.talent_task_detail_arrow_completed_down);
                    }
                } else {
                    giftHolder.mProgressImage.setBackgroundResource(position == (getItemCount() - 2) ? R.drawable.talent_shape_task_waiting_down : R.drawable.talent_shape_task_waiting_normal);
                    if (tipPositions.containsValue(position)) {
                        giftHolder.mProgressTipImage.setBackgroundResource(R.mipmap.talent_task_detail_arrow_waiting_down);
                    }
                }
                // A new listener is set on every bind, replacing the one from the row's earlier
                // data, and it captures this row's type, status and bean.
                giftHolder.mGiftReceiveTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast throws on tap unless the adapter's context implements
                        // TaskActionListener.
                        TaskActionListener listener = (TaskActionListener) mContext;
                        // Status -1 only shows a toast with getRightsCount, and only when that
                        // count is above zero. Status 0 claims the gift, passing getRightsTip for
                        // type 3 and getRightsRecordId for other types. Any other status ignores
                        // the tap.
                        if (-1 == status) {
                            int step = detailBean.getRightsCount();
                            if (step > 0) {
                                listener.showToast(mContext.getString(R.string.talent_task_step_count, step));
                            }
                        } else if (0 == status) {
                            listener.receiveGift(type, type == 3 ? detailBean.getRightsTip() : detailBean.getRightsRecordId());
                        }
                    }
                });
                break;
            case ITEM_TYPE_TIP:
                TaskTitleHolder titleHolder = (TaskTitleHolder) holder;
                TipItemBean tipItem = (TipItemBean) items.get(position);
                titleHolder.mTaskTitleTxt.setText(tipItem.getContent());
                // Later titles keep the divider and pick the completed or waiting track from
                // isSelected.
                if (position == 1) {
                    titleHolder.mLineView.setVisibility(View.GONE);//the first title is place below the head,so set as special type
                    titleHolder.mProgressImage.setBackgroundResource(R.drawable.talent_shape_task_completed_up);
                } else {
                    titleHolder.mLineView.setVisibility(View.VISIBLE);
                    titleHolder.mProgressImage.setBackgroundResource(tipItem.isSelected() ? R.drawable.talent_shape_task_completed_normal : R.drawable.talent_shape_task_waiting_normal);
                }
                // Maps this title to the row right after it, so a title at 3 maps to 4, which the
                // gift binding checks for its arrow.
                tipPositions.put(position, position + 1);
                break;
            case ITEM_TYPE_FOOT:
                TaskFootHolder footHolder = (TaskFootHolder) holder;
                final ShareInfoBean shareBean = (ShareInfoBean) items.get(position);
                footHolder.mShareTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskActionListener listener = (TaskActionListener) mContext;
                        ActivityTaskBean taskBean = (ActivityTaskBean) items.get(0);
                        long now = System.currentTimeMillis();
                        // Sharing is allowed only from the start time up to and including the end
                        // time; outside that window the not-started toast is shown.
                        if (taskBean.getStartTimeMs() > now || now > taskBean.getEndTimeMs()) {
                            listener.showToast(R.string.talent_task_not_start);
                        } else {
                            listener.shareTask(shareBean);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Head and footer are fixed by position and checked first, so index 0 is the head even in
        // a list of one item. Between them a TipItemBean becomes a title and anything else a gift.
        if (position == 0) {
            return ITEM_TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return ITEM_TYPE_FOOT;
        }
        Object object = items.get(position);
        if (object instanceof TipItemBean) {
            return ITEM_TYPE_TIP;
        }
        return ITEM_TYPE_GIFT;
    }

    class TaskTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_progress_title_txt)
        TextView mTaskTitleTxt;
        @BindView(R.id.line_view)
        View mLineView;
        @BindView(R.id.progress_image)
        ImageView mProgressImage;

        TaskTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class TaskFootHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_share_txt)
        TextView mShareTxt;

        TaskFootHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class TaskGiftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_image)
        ImageView mProgressImage;
        @BindView(R.id.progress_tip_image)
        ImageView mProgressTipImage;
        @BindView(R.id.gift_name_txt)
        TextView mGiftNameTxt;
        @BindView(R.id.price_tag_txt)
        TextView mGiftSecondTxt;
        @BindView(R.id.gift_status_txt)
        TextView mGiftReceiveTxt;
        @BindView(R.id.gift_image)
        ImageView mGiftImage;
        @BindView(R.id.price_info_txt)
        TextView mGiftPriceTxt;
        @BindView(R.id.tickets_info_layout)
        LinearLayout mTicketInfoLayout;
        @BindView(R.id.tag_tickets_amount_txt)
        TextView mTicketAmountTagTxt;
        @BindView(R.id.tag_tickets_discount_txt)
        TextView mTicketDiscountTagTxt;
        @BindView(R.id.value_tickets_txt)
        TextView mTicketValueTxt;
        @BindView(R.id.type_tickets_txt)
        TextView mTicketTypeTxt;

        TaskGiftHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each head holder builds its own rule dialog once, in the constructor, and reuses it for
     * every bind.
     */
    class TaskHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_detail_bg_image)
        ImageView mDetailBackgroundImage;
        @BindView(R.id.task_time_txt)
        TextView mTaskTimeTxt;
        @BindView(R.id.task_info_txt)
        TextView mTaskInfoTxt;
        @BindView(R.id.task_gift_rec_txt)
        TextView mReceivedCountTxt;
        @BindView(R.id.task_gift_next_txt)
        TextView mNextCountTxt;
        @BindView(R.id.progress_layout)
        LinearLayout mProgressLayout;
        @BindView(R.id.completed_txt)
        TextView mCompletedTxt;
        private Dialog ruleDialog;
        private TextView mRuleTxt;
        private Context mContext;

        TaskHeadHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = context;
            initRuleDialog();
        }

        /**
         * Builds a dialog without a title that does not close when the user touches outside it.
         * The content view is inflated and added only when the dialog has a window, so mRuleTxt
         * stays null otherwise. The content is 600px square, taken from the shared dimension.
         */
        private void initRuleDialog() {
            ruleDialog = new Dialog(mContext);
            ruleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ruleDialog.setCanceledOnTouchOutside(false);
            Window win = ruleDialog.getWindow();
            if (null != win) {
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View ruleView = LayoutInflater.from(mContext).inflate(R.layout.talent_layout_task_detail_rule_dialog, null);
                mRuleTxt = ruleView.findViewById(R.id.task_detail_rule_txt);
                ruleView.findViewById(R.id.task_detail_rule_close_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleDialog.dismiss();
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_600px),
                        mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_600px));
                ruleDialog.addContentView(ruleView, params);
            }
        }

        /**
         * Reached through the rule button listener set in the head ViewBinding; it shows the
         * dialog built in the constructor.
         */
        @SuppressWarnings("unused")
        @OnClick(R.id.task_rule_btn)
        public void clickTaskRuleButton() {
            ruleDialog.show();
        }
    }

    /**
     * Implemented by the Context passed to the adapter, which calls it for toasts, gift claims and
     * sharing.
     */
    public interface TaskActionListener {
        void showToast(int txtId);

        void showToast(String txt);

        void receiveGift(int type, String giftId);

        void shareTask(ShareInfoBean bean);
    }
}
