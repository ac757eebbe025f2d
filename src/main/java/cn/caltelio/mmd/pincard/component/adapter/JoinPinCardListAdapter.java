/*
 * Shows a list of joinable group cards, each with a cover image, member avatars, remaining slots
 * and a live hh:mm:ss countdown. A full bind draws every part of a row, while a rebind that
 * carries a payload only refreshes the button background and the countdown text. Countdown ticks
 * come from a java.util.Timer started by startRefreshing. Each tick posts an empty message, and
 * the handler callback takes one second off every item's left time and rebinds each row with
 * payload 0. stopRefreshing cancels the timer, and startRefreshing calls it first, so at most one
 * timer runs per adapter.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.JoinPinCardListItemBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JoinPinCardListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with its argument, which may be null. getItemCount and the
     * tick loop both check for null.
     */
    private List<JoinPinCardListItemBean> mData = new ArrayList<>();

    /**
     * Both timer fields are null while no countdown runs. startRefreshing and stopRefreshing set
     * or clear them together.
     */
    private Timer timer;
    private RefreshTimerTask refreshTask;

    // Counts every item down by one second and rebinds it with a payload
    private SafeHandler refreshHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JoinPinCardListItemBean bean;
            for (int i = 0; mData != null && i < mData.size(); i++) {
                bean = mData.get(i);
                // Times at or below one second clamp to 0, so left time never goes negative. For
                // example, 1500 becomes 500, then 500 becomes 0 on the next tick.
                bean.setLeftTime(bean.getLeftTime() <= 1000 ? 0 : bean.getLeftTime() - 1000);
                // The payload 0 makes onBindViewHolder receive a non-empty payload list, which
                // selects the partial bind in bindItemContent.
                notifyItemChanged(i, 0);
            }
            return true;
        }
    });

    private OnJoinPinCardItemClickListener listener;

    /**
     * The list is kept by reference, so the caller's later changes to it show up on the next bind
     * or tick.
     */
    public JoinPinCardListAdapter(Context context, List<JoinPinCardListItemBean> datas) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mData = datas;
    }

    // With createFlag set (payload rebind) only the button state and countdown are updated
    private void bindItemContent(final JoinPinCardViewHolder itemHolderView, final int position, boolean createFlag) {
        final JoinPinCardListItemBean bean = mData.get(position);
        // Image, member count, name, avatars, remaining count and click handler are set only on a
        // full bind. A countdown tick leaves them as they were.
        if(!createFlag) {
            GlideUtil.with(mContext).load(bean.getImgUrl())
                    .error(R.color.common_gray)
                    .placeholder(R.color.common_gray)
                    .transform(new CenterCrop(), new RoundedCornerTransform(mContext, 5))
                    .into(itemHolderView.cardImg);

            itemHolderView.memberCountTxt.setText(mContext.getString(R.string.join_pin_card_all_member_count ,bean.getAllMemberCount()));
            itemHolderView.mNameTxt.setText(bean.getGroupName());

            int width = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_36px);
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_26px);
            // Avatars are rebuilt only when the list has entries. With a null or empty list, the
            // row is left without avatars.
            itemHolderView.headImgContainerLayout.removeAllViews();
            if (bean.getHeadImgList() != null && !bean.getHeadImgList().isEmpty()) {
                // One avatar slot is added per member in the total count, each shifted right by
                // margin times its index so the avatars overlap. With 3 members the offsets are 0,
                // margin and 2 × margin. Slots past the URL list load with url left null.
                for (int i=0;i<bean.getAllMemberCount();i++) {
                    String url = null;
                    if (i < bean.getHeadImgList().size()) {
                        url = bean.getHeadImgList().get(i);
                    }
                    RoundBorderImageView headImg = new RoundBorderImageView(mContext);
                    headImg.setShapeType(1);
                    headImg.setBorderWidth(1);
                    headImg.setBorderColor(mContext.getResources().getColor(R.color.common_color_dialog_negative));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                    params.leftMargin = margin * i;
                    itemHolderView.headImgContainerLayout.addView(headImg, params);
                    GlideUtil.with(mContext).load(url)
                            .error(R.drawable.icon_default_avatar)
                            .placeholder(R.drawable.icon_default_avatar)
                            .transform(new CircleCrop())
                            .into(headImg);
                }
            }

            itemHolderView.countTxt.setText(String.valueOf(bean.getLeftMemberCount()));
            itemHolderView.mActionTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at click time, so the check sees the left time after
                    // countdown ticks, not the value from bind time. Once it reaches 0, clicks
                    // stop before the listener.
                    JoinPinCardListItemBean itemBean = mData.get(position);
                    if (itemBean.getLeftTime() <= 0) {
                        return;
                    }

                    if (listener != null) {
                        listener.onJoinPinCardItemClick(position);
                    }
                }
            });
        }

        // This runs on both full and partial binds, so the button switches to the disabled look on
        // the tick that brings left time to 0.
        if (bean.getLeftTime() <= 0) {
            itemHolderView.mActionTxt.setBackgroundResource(R.drawable.shape_pin_card_btn_bg_disable);
        } else {
            itemHolderView.mActionTxt.setBackgroundResource(R.drawable.shape_pin_card_btn_bg);
        }

        // Milliseconds are split into whole hours, minutes and seconds, and the sub-second rest is
        // dropped. For example, 3,725,400 ms gives 1 hour, then 2 minutes with 125,400 left, then
        // 5 seconds. Hours are not capped at 24.
        long leftTime = bean.getLeftTime();
        int hour = (int) (leftTime / (60 * 60 * 1000));
        leftTime -= hour * (60 * 60 * 1000);
        int min = (int) (leftTime / (60 * 1000));
        leftTime -= min * (60 * 1000);
        int sec = (int) (leftTime / 1000);

        // Each part below 10 gets a leading zero, so 1, 2, 5 become 01, 02, 05. Values of 10 or
        // more, including hours over 99, are used as they are.
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        String minStr = String.valueOf(min);
        if (min < 10) {
            minStr = "0" + min;
        }
        String secStr = String.valueOf(sec);
        if (sec < 10) {
            secStr = "0" + sec;
        }
        itemHolderView.mTimeTxt.setText(mContext.getString(R.string.pincard_join_pin_card_time_txt, hourStr, minStr, secStr));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        bindItem((JoinPinCardViewHolder) holder, position, list);
    }

    public interface OnJoinPinCardItemClickListener {
        public void onJoinPinCardItemClick(int position);
    }

    public void setOnJoinPinCardItemClickListener(OnJoinPinCardItemClickListener l) {
        listener = l;
    }

    public void bindItem(JoinPinCardListAdapter.JoinPinCardViewHolder itemHolderView, final int position) {
        bindItemContent(itemHolderView, position, false);
    }

    public void bindItem(JoinPinCardViewHolder itemHolderView, int position, List<Object> payload) {
        // A non-empty payload list means a countdown rebind. An empty list, as RecyclerView passes
        // for a normal bind, means a full bind.
        bindItemContent(itemHolderView, position, !payload.isEmpty());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJoinPinCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((JoinPinCardListAdapter.JoinPinCardViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<JoinPinCardListItemBean> data) {
        this.mData = data;
    }

    class JoinPinCardViewHolder extends RecyclerView.ViewHolder {

        ImageView cardImg;
        TextView memberCountTxt;
        TextView mNameTxt;
        TextView preCountTxt;
        TextView countTxt;
        TextView sufCountTxt;
        RelativeLayout headImgContainerLayout;
        TextView mTimeTxt;
        TextView mActionTxt;

        public JoinPinCardViewHolder(View itemView) {
            super(itemView);
            cardImg = (ImageView) itemView.findViewById(R.id.card_img);
            memberCountTxt = (TextView) itemView.findViewById(R.id.member_count_txt);
            mNameTxt = (TextView) itemView.findViewById(R.id.card_name_txt);
            preCountTxt = (TextView) itemView.findViewById(R.id.pre_count_txt);
            countTxt = (TextView) itemView.findViewById(R.id.count_txt);
            sufCountTxt = (TextView) itemView.findViewById(R.id.suf_count_txt);
            headImgContainerLayout = (RelativeLayout) itemView.findViewById(R.id.head_img_container_layout);
            mTimeTxt = (TextView) itemView.findViewById(R.id.time_txt);
            mActionTxt = (TextView) itemView.findViewById(R.id.action_txt);
        }
    }

    /**
     * Any running timer is stopped first. The first tick comes one second after this call, then
     * one every second.
     */
    public void startRefreshing() {
        stopRefreshing();
        timer = new Timer();
        refreshTask = new RefreshTimerTask(this);
        timer.schedule(refreshTask, 1000, 1000);
    }

    /**
     * Does nothing when no timer is running. Both fields end up null, which is what
     * startRefreshing relies on.
     */
    public void stopRefreshing() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (timer != null) {
            timer.cancel();
            // purge returns how many cancelled tasks it removed from the timer's queue, and that
            // count is only logged.
            Log.i("JoinPinCardListAdapter", "Timer purge="+timer.purge());
            timer = null;
        }
    }

    /**
     * Only posts a message. The decrement and rebinds happen in the handler callback when the
     * message is handled, not in the caller.
     */
    public void refreshCountdown() {
        refreshHandler.sendEmptyMessage(0);
    }

    private static class RefreshTimerTask extends TimerTask {

        /**
         * The task holds the adapter softly, so a pending task alone does not keep it reachable.
         * Once the adapter is reclaimed, ticks do nothing.
         */
        private SoftReference<JoinPinCardListAdapter> adapterRef;

        public RefreshTimerTask(JoinPinCardListAdapter adapter) {
            adapterRef = new SoftReference<JoinPinCardListAdapter>(adapter);
        }

        @Override
        public void run() {
            JoinPinCardListAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.refreshCountdown();
            }
        }
    }

    public JoinPinCardListAdapter.JoinPinCardViewHolder createJoinPinCardViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the layout params fit the
        // RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.list_item_join_pin_card_list, parent, false);
        return new JoinPinCardListAdapter.JoinPinCardViewHolder(view);
    }
}
